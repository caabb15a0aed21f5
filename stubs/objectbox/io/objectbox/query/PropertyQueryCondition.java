// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox.query;

public interface PropertyQueryCondition<T> extends QueryCondition<T> {
}
