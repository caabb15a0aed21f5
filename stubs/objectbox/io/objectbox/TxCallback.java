// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox;

public interface TxCallback<T> {
    void txFinished(T result, Throwable error);
}
