package theme

import app.state.LongStates

/** The theme editor's modes (Theme.mode): basic, card, detailed. */
object StyleOptions {
    /**
     * Each value is LongStates' own, stored in Theme.mode.
     */
    val basic: Long = LongStates.basic
    val card: Long = LongStates.card
    val detailed: Long = LongStates.detailed
}
