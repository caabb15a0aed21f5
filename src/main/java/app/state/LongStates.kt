package app.state

object LongStates {
    val ZERO: Long = 0L
    val ONE: Long = 1L
    val TWO: Long = 2L
}
