package theme

import app.state.ThemeEditIds

/**
 * The tag of each ThemeColor view of the theme editor (fragment_theme_engine_edit): the id of the
 * editor field the view shows, which the colour picker reports back.
 */
object ColorTags {
    /**
     * The picker reports a view's tag back, so each right-hand id decides which editor field that
     * view changes, whatever the property is called.
     */
    val primary: Int = ThemeEditIds.primaryColor
    val secondary: Int = ThemeEditIds.gradientTextColor
    val accent: Int = ThemeEditIds.accentColor
    val text: Int = ThemeEditIds.cardColor
    val icon: Int = ThemeEditIds.accentTint
    val border: Int = ThemeEditIds.primaryTint
    val divider: Int = ThemeEditIds.secondaryTint
    val highlight: Int = ThemeEditIds.borderColor
    val shadow: Int = ThemeEditIds.lightColor
    val overlay: Int = ThemeEditIds.buttonColor
    val surface: Int = ThemeEditIds.shadowColor
    val error: Int = ThemeEditIds.labelColor
    val success: Int = ThemeEditIds.dividerColor
    val warning: Int = ThemeEditIds.labelTint
    val info: Int = ThemeEditIds.buttonTextColor
    val link: Int = ThemeEditIds.darkColor
    val muted: Int = ThemeEditIds.keyboardBgColor
    val header: Int = ThemeEditIds.overlayColor
    val footer: Int = ThemeEditIds.keyboardTextColor
    val tab: Int = ThemeEditIds.widgetBgColor
    val selected: Int = ThemeEditIds.widgetTextColor
}
