package app.state

object LongStates {
    val zero: Long = 0L
    val one: Long = 1L
    val two: Long = 2L
}
