package app.state

/**
 * The ids of the theme editor's colour fields: the colour picker's dialog id and the tag of the
 * ThemeColor view that shows the field (theme.ColorTags gives the tags from these ids).
 */
object ThemeEditIds {
    // Basic mode
    const val lightColor = 1
    /**
     * Ids are unique, 1 to 21; each is both a colour picker dialog id and the source of a view
     * tag, so two fields must never share one.
     */
    const val darkColor = 2

    // Results keyboard
    const val keyboardBgColor = 3
    const val keyboardTextColor = 4
    const val overlayColor = 5

    // Apps
    const val cardColor = 6
    const val borderColor = 7
    const val primaryTint = 8
    const val secondaryTint = 9
    const val accentTint = 10

    // Contacts
    const val buttonColor = 11
    const val buttonTextColor = 12
    const val labelColor = 13
    const val labelTint = 14
    const val shadowColor = 15
    const val dividerColor = 16

    // Widget keyboard
    const val widgetBgColor = 17
    const val widgetTextColor = 18

    // Gradient
    const val primaryColor = 19
    const val accentColor = 20
    const val gradientTextColor = 21
}
