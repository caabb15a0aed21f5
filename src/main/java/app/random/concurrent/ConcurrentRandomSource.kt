/*
 * Draws ints from the calling thread's ThreadLocalRandom, looked up on every read, so threads
 * never share one generator.
 */
package app.random.concurrent

import app.random.RandomIntSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A randomness source backed by java.util.concurrent.ThreadLocalRandom.
 */
class ConcurrentRandomSource : RandomIntSource() {
    override val random: Random
        get() = ThreadLocalRandom.current()
}
