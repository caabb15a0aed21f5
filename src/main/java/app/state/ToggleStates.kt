/*
 * Long codes for solid and gradient; ThemeAdapter compares Theme.style against gradient.
 */
package app.state

object ToggleStates {
    val solid: Long = 0L
    val gradient: Long = 1L
}
