// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
