/*
 * Names the Long codes 0, 1 and 2 as basic, card and detailed.
 */
package app.state

object LongStates {
    val basic: Long = 0L
    val card: Long = 1L
    val detailed: Long = 2L
}
