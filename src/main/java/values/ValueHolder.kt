/*
 * Readable value that is also a ValueProvider and exposes get, returning V.
 */
package values

import providers.ValueProvider

interface ValueHolder<V>: ReadableValue<V>, ValueProvider<V> {
    fun get(): V
}
