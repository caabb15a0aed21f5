package theme

import app.state.ToggleStates

/** The theme styles (Theme.style): solid, gradient. */
object ThemeStyles {
    /**
     * Each value is ToggleStates' own, stored in Theme.style.
     */
    val solid: Long = ToggleStates.solid
    val gradient: Long = ToggleStates.gradient
}
