/*
 * Adds set to a value that can already be read through ValueHolder.
 */
package values

interface MutableValue<V>: ValueHolder<V>, ReadableValue<V> {
    fun set(value: V)
}
