package app.state

object ToggleStates {
    val ZERO: Long = 0L
    val ONE: Long = 1L
}
