package theme

import app.state.ToggleStates

/** The theme styles (Theme.style): solid, gradient. */
object ThemeStyles {
    val solid: Long = ToggleStates.zero
    val gradient: Long = ToggleStates.one
}
