package app.items

/**
 * A sample item of the theme preview's grids: a label, the component name of the app whose icon it shows (if any),
 * and its favourite/recent badges.
 */
class PickerItem(val label: String, val componentName: String? = null) {
    /**
     * The badges can be read outside the class but change only through setFavoriteBadge and
     * setRecentBadge.
     */
    var isFavorite = false
        private set
    var isRecent = false
        private set

    fun setFavoriteBadge(shown: Boolean) {
        isFavorite = shown
    }

    fun setRecentBadge(shown: Boolean) {
        isRecent = shown
    }
}
