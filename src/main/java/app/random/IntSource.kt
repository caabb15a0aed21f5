package app.random

import java.io.Serializable

/**
 * Source of random ints.
 */
abstract class IntSource {
  /**
   * The sources here return any Int, negatives included, as Random.nextInt() does.
   */
  abstract fun nextInt(): Int

  /** Default source; hands every call to the platform's source.  */
  companion object Default : IntSource(), Serializable {
    /** The platform's source that the default instance delegates to.  */
    val delegate: IntSource = ThreadLocalRandomSource()

    override fun nextInt(): Int = delegate.nextInt()
  }
}
