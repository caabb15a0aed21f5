// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox.converter;

public interface PropertyConverter<P, D> {
    P convertToEntityProperty(D databaseValue);

    D convertToDatabaseValue(P entityProperty);
}
