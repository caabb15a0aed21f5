package app.collections

internal open class SequenceFactory : SequenceSupportCore() {
  companion object {
    /**
     * Wraps this iterator into a [Sequence], constraining it to a single-use.
     * In case the provided iterator allows removing elements, the resulting [Sequence] also allows removing elements.
     */
    fun <T> Iterator<T>.asSequence(): Sequence<T> = object : Sequence<T> {
      // Hands back the same iterator on every call; constrainOnce makes a second call throw
      // instead of returning a spent iterator.
      override fun iterator(): Iterator<T> = this@asSequence
    }.constrainOnce()

    /**
     * Returns a sequence which restricts the number of iterators that can be obtained from this sequence to one.
     *
     * Invoking [Sequence.iterator] a second time on the constrained sequence
     * throws an IllegalStateException.
     */
    fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
      // Avoids wrapping an already single-use sequence twice.
      return if (this is OnceSequence<T>) this else OnceSequence(this)
    }

  }
}
