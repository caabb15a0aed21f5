package app.random

import java.util.Random

/** A randomness source backed by one java.util.Random per thread.  */
class ThreadLocalRandomSource : RandomIntSource() {
    /**
     * Storage is per instance, so two sources give one thread two separate generators.
     */
    override val random: Random
        get() = implStorage.get()

    /**
     * Creates a new java.util.Random for each thread.
     */
    private class RandomStorage : ThreadLocal<Random>() {
        // Each thread gets its own Random on first use, so no two threads share a generator.
        override fun initialValue(): Random {
            return Random()
        }
    }

    /**
     * Holds this source's generator for the current thread.
     */
    private val implStorage = RandomStorage()
}
