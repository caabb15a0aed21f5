// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox.reactive;

public interface RunWithParam<T> {
    void run(T param);
}
