/*
 * Readable value type that only inherits Source of the same type.
 */
package values

interface ReadableValue<V>: Source<V>
