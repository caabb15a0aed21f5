// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import io.objectbox.Box;
import io.objectbox.Property;

/**
 * Collects conditions (joined by AND; or() and and() join the next condition with the previous one)
 * and orders, and builds a Query from them.
 */
public class QueryBuilder<T> {
    public static final int DESCENDING = 1;
    public static final int CASE_SENSITIVE = 2;
    public static final int UNSIGNED = 4;
    public static final int NULLS_LAST = 8;
    public static final int NULLS_ZERO = 16;

    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    private enum Operator {
        NONE, AND, OR
    }

    private final Box<T> box;
    private final List<QueryConditionImpl<T>> conditions = new ArrayList<>();
    private final List<Property<T>> orderProperties = new ArrayList<>();
    private final List<Integer> orderFlags = new ArrayList<>();
    private Operator pendingOperator = Operator.NONE;
    private boolean closed;

    /**
     * The store handle and entity name are ignored in this stub, while the ObjectBox QueryBuilder
     * uses them to create its native query builder.
     */
    public QueryBuilder(Box<T> box, long storeHandle, String entityName) {
        this.box = box;
    }

    /**
     * Only marks the builder closed in this stub; the ObjectBox QueryBuilder also frees its native
     * builder here.
     */
    public synchronized void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This QueryBuilder has already been closed. Please use a new instance.");
        }
    }

    public Query<T> build() {
        checkOpen();
        if (pendingOperator != Operator.NONE) {
            throw new IllegalStateException("Incomplete logic condition. Use or()/and() between two conditions only.");
        }
        QueryConditionImpl<T> condition = null;
        for (QueryConditionImpl<T> c : conditions) {
            condition = condition == null ? c : new LogicQueryCondition.AndCondition<>(condition, c);
        }
        Query<T> query = new Query<>(box, condition, orderProperties.isEmpty() ? null : comparator());
        close();
        return query;
    }

    public QueryBuilder<T> apply(QueryCondition<T> queryCondition) {
        return add((QueryConditionImpl<T>) queryCondition);
    }

    private QueryBuilder<T> add(QueryConditionImpl<T> condition) {
        checkOpen();
        if (pendingOperator == Operator.NONE) {
            conditions.add(condition);
        } else {
            int last = conditions.size() - 1;
            QueryConditionImpl<T> previous = conditions.get(last);
            conditions.set(last, pendingOperator == Operator.OR
                    ? new LogicQueryCondition.OrCondition<>(previous, condition)
                    : new LogicQueryCondition.AndCondition<>(previous, condition));
            pendingOperator = Operator.NONE;
        }
        return this;
    }

    private QueryBuilder<T> operator(Operator operator) {
        checkOpen();
        if (conditions.isEmpty()) {
            throw new IllegalStateException("No previous condition. Use operators like and() and or() only between two conditions.");
        }
        if (pendingOperator != Operator.NONE) {
            throw new IllegalStateException("Another operator is pending. Use operators like and() and or() only between two conditions.");
        }
        pendingOperator = operator;
        return this;
    }

    public QueryBuilder<T> or() {
        return operator(Operator.OR);
    }

    public QueryBuilder<T> and() {
        return operator(Operator.AND);
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, 0);
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return order(property, DESCENDING);
    }

    public QueryBuilder<T> order(Property<T> property, int flags) {
        checkOpen();
        if (pendingOperator != Operator.NONE) {
            throw new IllegalStateException("An operator is pending. Use operators like and() and or() only between two conditions.");
        }
        orderProperties.add(property);
        orderFlags.add(flags);
        return this;
    }

    // Strings compare ignoring case unless CASE_SENSITIVE; nulls come first unless NULLS_LAST.
    private Comparator<Map<Integer, Object>> comparator() {
        final List<Property<T>> properties = new ArrayList<>(orderProperties);
        final List<Integer> flagsList = new ArrayList<>(orderFlags);
        return new Comparator<Map<Integer, Object>>() {
            @Override
            public int compare(Map<Integer, Object> a, Map<Integer, Object> b) {
                for (int i = 0; i < properties.size(); i++) {
                    int flags = flagsList.get(i);
                    Object va = a.get(properties.get(i).id);
                    Object vb = b.get(properties.get(i).id);
                    int result;
                    // NULLS_ZERO is ignored in this stub, so a null still sorts before or after
                    // every value; ObjectBox instead treats a null as zero when that flag is set.
                    if (va == null || vb == null) {
                        result = va == vb ? 0 : (va == null ? -1 : 1);
                        if ((flags & NULLS_LAST) != 0) {
                            result = -result;
                        }
                    } else {
                        result = compareValues(va, vb, (flags & CASE_SENSITIVE) != 0);
                        if ((flags & DESCENDING) != 0) {
                            result = -result;
                        }
                    }
                    if (result != 0) {
                        return result;
                    }
                }
                return 0;
            }
        };
    }

    private static int compareValues(Object a, Object b, boolean caseSensitive) {
        if (a instanceof String) {
            return caseSensitive ? ((String) a).compareTo((String) b)
                    : String.CASE_INSENSITIVE_ORDER.compare((String) a, (String) b);
        } else if (a instanceof Float || a instanceof Double) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof Number) {
            // Integers always compare as signed in this stub because the UNSIGNED flag is never
            // read, whereas ObjectBox orders them as unsigned when it is set.
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        } else if (a instanceof Comparable) {
            @SuppressWarnings("unchecked")
            Comparable<Object> comparable = (Comparable<Object>) a;
            return comparable.compareTo(b);
        }
        return 0;
    }

    public QueryBuilder<T> isNull(Property<T> property) {
        return add(new PropertyQueryConditionImpl.NullCondition<>(property, true));
    }

    public QueryBuilder<T> notNull(Property<T> property) {
        return add(new PropertyQueryConditionImpl.NullCondition<>(property, false));
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return add(new PropertyQueryConditionImpl.LongCondition<>(property,
                PropertyQueryConditionImpl.LongCondition.Operation.EQUAL, value));
    }

    public QueryBuilder<T> notEqual(Property<T> property, long value) {
        return add(new PropertyQueryConditionImpl.LongCondition<>(property,
                PropertyQueryConditionImpl.LongCondition.Operation.NOT_EQUAL, value));
    }

    public QueryBuilder<T> less(Property<T> property, long value) {
        return add(new PropertyQueryConditionImpl.LongCondition<>(property,
                PropertyQueryConditionImpl.LongCondition.Operation.LESS, value));
    }

    public QueryBuilder<T> greater(Property<T> property, long value) {
        return add(new PropertyQueryConditionImpl.LongCondition<>(property,
                PropertyQueryConditionImpl.LongCondition.Operation.GREATER, value));
    }

    public QueryBuilder<T> in(Property<T> property, long[] values) {
        return add(new PropertyQueryConditionImpl.LongArrayCondition<>(property, values));
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return equal(property, value ? 1 : 0);
    }

    public QueryBuilder<T> notEqual(Property<T> property, boolean value) {
        return notEqual(property, value ? 1 : 0);
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        return add(new PropertyQueryConditionImpl.StringCondition<>(property,
                PropertyQueryConditionImpl.StringCondition.Operation.EQUAL, value, order));
    }

    public QueryBuilder<T> notEqual(Property<T> property, String value, StringOrder order) {
        return add(new PropertyQueryConditionImpl.StringCondition<>(property,
                PropertyQueryConditionImpl.StringCondition.Operation.NOT_EQUAL, value, order));
    }

    public QueryBuilder<T> contains(Property<T> property, String value, StringOrder order) {
        return add(new PropertyQueryConditionImpl.StringCondition<>(property,
                PropertyQueryConditionImpl.StringCondition.Operation.CONTAINS, value, order));
    }

    public QueryBuilder<T> startsWith(Property<T> property, String value, StringOrder order) {
        return add(new PropertyQueryConditionImpl.StringCondition<>(property,
                PropertyQueryConditionImpl.StringCondition.Operation.STARTS_WITH, value, order));
    }

    public QueryBuilder<T> endsWith(Property<T> property, String value, StringOrder order) {
        return add(new PropertyQueryConditionImpl.StringCondition<>(property,
                PropertyQueryConditionImpl.StringCondition.Operation.ENDS_WITH, value, order));
    }

    public QueryBuilder<T> in(Property<T> property, String[] values, StringOrder order) {
        return add(new PropertyQueryConditionImpl.StringArrayCondition<>(property, values, order));
    }
}
