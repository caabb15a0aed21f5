/*
 * Backs a theme editor. It loads a theme by id, or a fresh Theme for -1, and copies its values
 * into observable fields for data binding. The screen edits those fields, and saveTheme writes
 * them back into the theme object. Switching mode carries colours between the basic, card and
 * detailed layouts, and updateDerivedColors recomputes tint and divider colours from the base
 * colours through ThemeManager. A separately loaded saved theme can be rebound at any time and is
 * compared with the edited theme to detect changes.
 */
package app.themes.viewmodel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.lifecycle.AndroidViewModel
import app.themes.data.ThemeRepository
import app.state.LongStates
import app.state.ToggleStates
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme
import theme.ThemeManager
import theme.ThemeTypes

@Suppress("unused", "CanBeParameter")
class ThemeEditorViewModel(private val themeRepository: ThemeRepository, application: Application,
                           themeId: Long
) : AndroidViewModel(application) {

    /**
     * The instance saveTheme writes into; bindTheme never assigns it.
     */
    lateinit var theme: Theme
    var isCustomEnabled = false
        private set
    val themeName = ObservableField<String>()
    val editMode = ObservableLong()
    val themeKind = ObservableLong()
    val primaryColor = ObservableInt()
    val accentColor = ObservableInt()
    val gradientDirection = ObservableLong()
    val gradientTextColor = ObservableInt()
    val lightColor = ObservableInt()
    val darkColor = ObservableInt()
    val keyboardBgColor = ObservableInt()
    val keyboardTextColor = ObservableInt()
    val cardColor = ObservableInt()
    val borderColor = ObservableInt()
    val buttonColor = ObservableInt()
    val buttonTextColor = ObservableInt()
    val widgetBgColor = ObservableInt()
    val widgetTextColor = ObservableInt()
    val primaryTint = ObservableInt()
    val secondaryTint = ObservableInt()
    val accentTint = ObservableInt()
    val labelColor = ObservableInt()
    val labelTint = ObservableInt()
    val shadowColor = ObservableInt()
    val dividerColor = ObservableInt()
    val overlayColor = ObservableInt()
    lateinit var defaultTheme: Theme
    private var themeId: Long = -1
    private var themeType: Long = -1
    /**
     * Declared before the init block, so it is loaded first. It reads the constructor's themeId,
     * which shadows the private property in initialisers.
     */
    private val savedTheme = ThemeManager.loadSavedTheme(themeId, getApplication())
    init { loadTheme(themeId) }
    fun applySavedTheme() { savedTheme?.let { bindTheme(it) } }
    fun setGradientDirection(direction: Int) { gradientDirection.set(direction.toLong()) }

    fun loadTheme(themeId: Long) {
        this.themeId = themeId

        val loadedTheme = when {
            // Both -1 and an id the repository cannot find fall back to a new default Theme.
            themeId != -1L -> themeRepository.findById(themeId)
            else -> null
        } ?: Theme()

        theme = loadedTheme
        bindTheme(loadedTheme)
        // Taken after binding, from the theme as loaded.
        defaultTheme = loadedTheme.copy()
    }

    /**
     * Several fields share sources: lightColor and keyboardBgColor both read resultsKeyboardBg,
     * while darkColor, gradientTextColor and keyboardTextColor all read resultsKeyboardText.
     */
    fun bindTheme(theme: Theme) {
        themeName.set(theme.name)
        themeKind.set(theme.style)
        editMode.set(theme.mode)
        isCustomEnabled = theme.isProvided
        themeType = theme.type
        primaryColor.set(theme.gradientStart)
        accentColor.set(theme.gradientEnd)
        gradientDirection.set(theme.gradientDirection)
        gradientTextColor.set(theme.resultsKeyboardText)
        lightColor.set(theme.resultsKeyboardBg)
        darkColor.set(theme.resultsKeyboardText)
        keyboardBgColor.set(theme.resultsKeyboardBg)
        keyboardTextColor.set(theme.resultsKeyboardText)
        cardColor.set(theme.appResultsBg)
        borderColor.set(theme.appResultsText)
        buttonColor.set(theme.contactResultsBg)
        buttonTextColor.set(theme.contactResultsText)
        widgetBgColor.set(theme.widgetKeyboardBg)
        widgetTextColor.set(theme.widgetKeyboardText)
        primaryTint.set(theme.appsFavoritesBadge)
        secondaryTint.set(theme.appsRecentsBadge)
        accentTint.set(theme.appsDivider)
        labelColor.set(theme.contactsFavoritesBadge)
        labelTint.set(theme.contactsRecentsBadge)
        shadowColor.set(theme.contactsDivider)
        dividerColor.set(theme.contactResultsLinks)
        overlayColor.set(theme.resultsKeyboardPressedBg)
    }

    // MODE
    fun switchMode(mode: Int) {
        val previousMode = editMode.get()
        val nextMode = mode.toLong()
        // Must run before editMode is set, because onModeChanged needs the old mode to decide what
        // to copy.
        onModeChanged(previousMode, nextMode)
        editMode.set(nextMode)
    }
    fun setThemeKind(kind: Long) { themeKind.set(kind) }
    fun isModified(): Boolean {
        // True only for a custom-type theme with isCustomEnabled set whose saved copy is not equal
        // to the edited theme.
        return themeType == ThemeTypes.customType && isCustomEnabled && savedTheme != theme
    }

    // HELPERS
    fun updateDerivedColors() {
        // App-result tints come from the card colours, contact-result tints from the button
        // colours, and the overlay from the keyboard pair.
        primaryTint.set(ThemeManager.getAccentColor(cardColor.get()))
        secondaryTint.set(ThemeManager.getSecondaryColor(cardColor.get()))
        accentTint.set(ThemeManager.blendColorWithAlpha(cardColor.get(), borderColor.get(), keyboardBgColor.get()))
        labelColor.set(ThemeManager.getAccentColor(buttonColor.get()))
        labelTint.set(ThemeManager.getSecondaryColor(buttonColor.get()))
        shadowColor.set(ThemeManager.blendColorWithAlpha(buttonColor.get(), buttonTextColor.get(), cardColor.get()))
        dividerColor.set(ThemeManager.identity(buttonTextColor.get()))
        overlayColor.set(ThemeManager.mixColor(keyboardBgColor.get(), keyboardTextColor.get()))
    }

    fun onModeChanged(oldMode: Long, newMode: Long) {
        // Leaving basic spreads its light and dark pair over every background and text field, and
        // also derives tints when the target is detailed. Card to detailed only derives tints.
        // Every other transition leaves the fields as they are.
        when (oldMode) {
            LongStates.basic -> {
                keyboardBgColor.set(lightColor.get())
                keyboardTextColor.set(darkColor.get())
                cardColor.set(lightColor.get())
                borderColor.set(darkColor.get())
                buttonColor.set(lightColor.get())
                buttonTextColor.set(darkColor.get())
                widgetBgColor.set(lightColor.get())
                widgetTextColor.set(darkColor.get())
                if (newMode == LongStates.detailed) { updateDerivedColors() }
            }

            LongStates.card -> when(newMode) {
                LongStates.detailed -> updateDerivedColors()
            }
        }
    }
    fun saveTheme() {
        // Only changes the in-memory theme; nothing here writes to themeRepository. A null name
        // falls back to "Theme #".
        theme.name = themeName.get() ?: "Theme #"
        theme.style = themeKind.get()

        // Kinds other than solid and gradient save only the name and style, and theme.mode is
        // written only for solid.
        when(themeKind.get()) {
            ToggleStates.solid -> {
                theme.mode = editMode.get()

                when(editMode.get()) {
                    LongStates.basic -> {
                        theme.setBaseColors(lightColor.get(), darkColor.get())
                    }

                    LongStates.card -> {
                        theme.setResultsKeyboardColors(keyboardBgColor.get(), keyboardTextColor.get())
                        // Card mode has no separate divider fields, so dividers take the
                        // neighbouring background colours.
                        theme.setAppResultsColors(cardColor.get(), borderColor.get(), dividerColor = keyboardBgColor.get())
                        theme.setContactResultsColors(buttonColor.get(), buttonTextColor.get(), dividerColor = cardColor.get())
                        theme.setWidgetKeyboardColors(widgetBgColor.get(), widgetTextColor.get())
                    }

                    LongStates.detailed -> {
                        theme.setResultsKeyboardColors(keyboardBgColor.get(), keyboardTextColor.get(), overlayColor.get())
                        theme.setAppResultsColors(cardColor.get(), borderColor.get(), primaryTint.get(), secondaryTint.get(), accentTint.get())
                        theme.setContactResultsColors(buttonColor.get(), buttonTextColor.get(), labelColor.get(), labelTint.get(), shadowColor.get(), dividerColor.get())
                        theme.setWidgetKeyboardColors(widgetBgColor.get(), widgetTextColor.get())
                    }
                }
            }

            ToggleStates.gradient -> {
                theme.setGradientColors(primaryColor.get(), accentColor.get(), gradientDirection.get(), gradientTextColor.get())
            }
        }
    }
    /**
     * Copies the app-result colours onto the contact-result fields. In detailed mode the tints are
     * copied too, and the divider takes the card's text colour.
     */
    fun copyCardColors() {
        buttonColor.set(cardColor.get())
        buttonTextColor.set(borderColor.get())

        if (editMode.get() == LongStates.detailed) {
            labelColor.set(primaryTint.get())
            labelTint.set(secondaryTint.get())
            shadowColor.set(accentTint.get())
            dividerColor.set(borderColor.get())
        }
    }
    /**
     * Copies the results keyboard colours onto the widget keyboard fields.
     */
    fun copyResultsKeyboardColors() {
        widgetBgColor.set(keyboardBgColor.get());
        widgetTextColor.set(keyboardTextColor.get())
    }
}
