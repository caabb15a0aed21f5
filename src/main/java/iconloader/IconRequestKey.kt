package iconloader

/**
 * What the app-icon loader needs to draw one app's icon; the Glide model, and (as a data class)
 * its own cache key and signature.
 */
data class IconRequestKey(
    val componentName: String,
    val isHidden: Boolean,
    val iconSize: Int,
    val currentIconPack: String,
    val iconPackOverride: String?,
    val drawableOverride: String?,
    val useOverride: Boolean,
    val useCache: Boolean
)
