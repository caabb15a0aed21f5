/*
 * Hands out the wrapped sequence's iterator at most once; the atomic swap ensures that even
 * concurrent callers cannot both get one.
 */
package app.collections

import java.util.concurrent.atomic.AtomicReference

class OnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
  private val ref = AtomicReference(sequence)

  override fun iterator(): Iterator<T> {
    return ref.getAndSet(null)?.iterator()
        ?: throw IllegalStateException("This sequence can be consumed only once.")
  }
}
