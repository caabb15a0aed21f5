// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox.query;

import java.util.Map;

/** A condition tested on one stored row (property id -> value). */
abstract class QueryConditionImpl<T> implements QueryCondition<T> {

    @Override
    public QueryCondition<T> and(QueryCondition<T> queryCondition) {
        return new LogicQueryCondition.AndCondition<>(this, (QueryConditionImpl<T>) queryCondition);
    }

    @Override
    public QueryCondition<T> or(QueryCondition<T> queryCondition) {
        return new LogicQueryCondition.OrCondition<>(this, (QueryConditionImpl<T>) queryCondition);
    }

    abstract boolean matches(Map<Integer, Object> row);
}
