package theme

import app.state.LongStates

/** The theme editor's modes (Theme.mode): basic, card, detailed. */
object StyleOptions {
    val basic: Long = LongStates.zero
    val card: Long = LongStates.one
    val detailed: Long = LongStates.two
}
