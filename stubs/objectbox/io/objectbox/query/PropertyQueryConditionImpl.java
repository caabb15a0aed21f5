// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox.query;

import java.util.Locale;
import java.util.Map;

import io.objectbox.Property;
import io.objectbox.exception.DbException;
import io.objectbox.query.QueryBuilder.StringOrder;

/** Conditions on one property, tested on its stored value. A null value only matches isNull and notEqual. */
public abstract class PropertyQueryConditionImpl<T> extends QueryConditionImpl<T> implements PropertyQueryCondition<T> {
    public final Property<T> property;

    PropertyQueryConditionImpl(Property<T> property) {
        this.property = property;
    }

    long longValue(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        throw new DbException(property + " does not hold a number");
    }

    String stringValue(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        throw new DbException(property + " does not hold a string");
    }

    public static class NullCondition<T> extends PropertyQueryConditionImpl<T> {
        private final boolean isNull;

        public NullCondition(Property<T> property, boolean isNull) {
            super(property);
            this.isNull = isNull;
        }

        @Override
        boolean matches(Map<Integer, Object> row) {
            return (row.get(property.id) == null) == isNull;
        }
    }

    public static class LongCondition<T> extends PropertyQueryConditionImpl<T> {
        public enum Operation {
            EQUAL, NOT_EQUAL, GREATER, LESS
        }

        private final Operation op;
        private final long value;

        public LongCondition(Property<T> property, Operation op, long value) {
            super(property);
            this.op = op;
            this.value = value;
        }

        @Override
        boolean matches(Map<Integer, Object> row) {
            Object stored = row.get(property.id);
            if (stored == null) {
                return op == Operation.NOT_EQUAL;
            }
            long v = longValue(stored);
            switch (op) {
                case EQUAL:
                    return v == value;
                case NOT_EQUAL:
                    return v != value;
                case GREATER:
                    return v > value;
                default:
                    return v < value;
            }
        }
    }

    public static class LongArrayCondition<T> extends PropertyQueryConditionImpl<T> {
        private final long[] values;

        public LongArrayCondition(Property<T> property, long[] values) {
            super(property);
            this.values = values.clone();
        }

        @Override
        boolean matches(Map<Integer, Object> row) {
            Object stored = row.get(property.id);
            if (stored == null) {
                return false;
            }
            long v = longValue(stored);
            for (long value : values) {
                if (value == v) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class StringCondition<T> extends PropertyQueryConditionImpl<T> {
        public enum Operation {
            EQUAL, NOT_EQUAL, CONTAINS, STARTS_WITH, ENDS_WITH
        }

        private final Operation op;
        private final String value;
        private final boolean caseSensitive;

        public StringCondition(Property<T> property, Operation op, String value, StringOrder order) {
            super(property);
            if (value == null) {
                throw new IllegalArgumentException("value must not be null");
            }
            this.op = op;
            this.caseSensitive = order == StringOrder.CASE_SENSITIVE;
            this.value = caseSensitive ? value : value.toLowerCase(Locale.ROOT);
        }

        @Override
        boolean matches(Map<Integer, Object> row) {
            Object stored = row.get(property.id);
            if (stored == null) {
                return op == Operation.NOT_EQUAL;
            }
            String v = stringValue(stored);
            if (!caseSensitive) {
                v = v.toLowerCase(Locale.ROOT);
            }
            switch (op) {
                case EQUAL:
                    return v.equals(value);
                case NOT_EQUAL:
                    return !v.equals(value);
                case CONTAINS:
                    return v.contains(value);
                case STARTS_WITH:
                    return v.startsWith(value);
                default:
                    return v.endsWith(value);
            }
        }
    }

    public static class StringArrayCondition<T> extends PropertyQueryConditionImpl<T> {
        private final String[] values;
        private final boolean caseSensitive;

        public StringArrayCondition(Property<T> property, String[] values, StringOrder order) {
            super(property);
            this.caseSensitive = order == StringOrder.CASE_SENSITIVE;
            this.values = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                this.values[i] = caseSensitive ? values[i] : values[i].toLowerCase(Locale.ROOT);
            }
        }

        @Override
        boolean matches(Map<Integer, Object> row) {
            Object stored = row.get(property.id);
            if (stored == null) {
                return false;
            }
            String v = stringValue(stored);
            if (!caseSensitive) {
                v = v.toLowerCase(Locale.ROOT);
            }
            for (String value : values) {
                if (v.equals(value)) {
                    return true;
                }
            }
            return false;
        }
    }
}
