// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox.reactive;

public interface DataObserver<T> {
    void onData(T data);
}
