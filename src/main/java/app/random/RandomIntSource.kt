package app.random

import java.util.Random

/** An entropy source backed by some java.util.Random implementation.  */
abstract class RandomIntSource : IntSource() {

    abstract val random: Random
        get

    /**
     * Reads random on every call, so a subclass can hand back a per-thread generator.
     */
    override fun nextInt(): Int = random.nextInt()
}
