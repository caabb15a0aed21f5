package app.state

object ToggleStates {
    val zero: Long = 0L
    val one: Long = 1L
}
