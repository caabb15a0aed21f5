// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox.exception;

public class NonUniqueResultException extends DbException {
    public NonUniqueResultException(String message) {
        super(message);
    }
}
