// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox.query;

import java.util.Map;

abstract class LogicQueryCondition<T> extends QueryConditionImpl<T> {
    final QueryConditionImpl<T> left;
    final QueryConditionImpl<T> right;

    LogicQueryCondition(QueryConditionImpl<T> left, QueryConditionImpl<T> right) {
        this.left = left;
        this.right = right;
    }

    static class AndCondition<T> extends LogicQueryCondition<T> {
        AndCondition(QueryConditionImpl<T> left, QueryConditionImpl<T> right) {
            super(left, right);
        }

        @Override
        boolean matches(Map<Integer, Object> row) {
            return left.matches(row) && right.matches(row);
        }
    }

    static class OrCondition<T> extends LogicQueryCondition<T> {
        OrCondition(QueryConditionImpl<T> left, QueryConditionImpl<T> right) {
            super(left, right);
        }

        @Override
        boolean matches(Map<Integer, Object> row) {
            return left.matches(row) || right.matches(row);
        }
    }
}
