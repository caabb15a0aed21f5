package iconpack

/**
 * Everything needed to draw icons from one pack. Scale defaults to 1f, meaning unscaled.
 */
data class IconPackData(
    /** A map of component name to icon drawable name */
    val icons: Map<String, String>,
    val packageName: String,
    /** Drawable names for the background icon */
    val iconBacks: List<String>,
    /** Drawable names for the drawn icon */
    val iconUpons: List<String>,
    /** Drawable names for the mask upon which to draw the other icons */
    val iconMasks: List<String>,
    val prefixes: List<String>,
    val scale: Float = 1f
)
