package app.themes.viewmodel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.lifecycle.AndroidViewModel
import themedata.ThemeRepository
import app.state.LongStates
import app.state.ToggleStates
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme
import theme.ThemeManager
import theme.ThemeTypes

@Suppress("unused", "CanBeParameter")
class ThemeEditorViewModel(private val themeRepository: ThemeRepository, application: Application,
                           themeId: Long
) : AndroidViewModel(application) {

    internal lateinit var theme: Theme
    internal var isCustomEnabled = false
        private set
    internal val themeName = ObservableField<String>()
    internal val editMode = ObservableLong()
    internal val themeKind = ObservableLong()
    internal val primaryColor = ObservableInt()
    internal val accentColor = ObservableInt()
    internal val iconShape = ObservableLong()
    internal val backgroundColor = ObservableInt()
    internal val lightColor = ObservableInt()
    internal val darkColor = ObservableInt()
    internal val textColor = ObservableInt()
    internal val hintColor = ObservableInt()
    internal val cardColor = ObservableInt()
    internal val borderColor = ObservableInt()
    internal val buttonColor = ObservableInt()
    internal val buttonTextColor = ObservableInt()
    internal val fontSize = ObservableInt()
    internal val iconSize = ObservableInt()
    internal val primaryTint = ObservableInt()
    internal val secondaryTint = ObservableInt()
    internal val accentTint = ObservableInt()
    internal val labelColor = ObservableInt()
    internal val labelTint = ObservableInt()
    internal val shadowColor = ObservableInt()
    internal val dividerColor = ObservableInt()
    internal val overlayColor = ObservableInt()
    internal lateinit var defaultTheme: Theme
    private var themeId: Long = -1
    private var baseThemeId: Long = -1
    private val savedTheme = ThemeManager.loadSavedTheme(themeId, getApplication())
    init { loadTheme(themeId) }
    internal fun applySavedTheme() { savedTheme?.let { bindTheme(it) } }
    internal fun setIconShape(shape: Int) { iconShape.set(shape.toLong()) }

    internal fun loadTheme(themeId: Long) {
        this.themeId = themeId

        val loadedTheme = when {
            themeId != -1L -> themeRepository.findById(themeId)
            else -> null
        } ?: Theme()

        theme = loadedTheme
        bindTheme(loadedTheme)
        defaultTheme = loadedTheme.copy()
    }

    internal fun bindTheme(theme: Theme) {
        themeName.set(theme.name)
        themeKind.set(theme.style)
        editMode.set(theme.mode)
        isCustomEnabled = theme.isProvided
        baseThemeId = theme.type.toLong()
        primaryColor.set(theme.gradientStart)
        accentColor.set(theme.gradientEnd)
        iconShape.set(theme.gradientDirection)
        backgroundColor.set(theme.resultsKeyboardText)
        lightColor.set(theme.resultsKeyboardBg)
        darkColor.set(theme.resultsKeyboardText)
        textColor.set(theme.resultsKeyboardBg)
        hintColor.set(theme.resultsKeyboardText)
        cardColor.set(theme.appResultsBg)
        borderColor.set(theme.appResultsText)
        buttonColor.set(theme.contactResultsBg)
        buttonTextColor.set(theme.contactResultsText)
        fontSize.set(theme.widgetKeyboardBg)
        iconSize.set(theme.widgetKeyboardText)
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
    internal fun switchMode(mode: Int) {
        val previousMode = editMode.get()
        val nextMode = mode.toLong()
        onModeChanged(previousMode, nextMode)
        editMode.set(nextMode)
    }
    internal fun setThemeKind(kind: Long) { themeKind.set(kind) }
    internal fun isModified(): Boolean {
        return baseThemeId == ThemeTypes.customType && isCustomEnabled && savedTheme != theme
    }

    // HELPERS
    internal fun updateDerivedColors() {
        primaryTint.set(ThemeManager.getAccentColor(cardColor.get()))
        secondaryTint.set(ThemeManager.getSecondaryColor(cardColor.get()))
        accentTint.set(ThemeManager.blendColorWithAlpha(cardColor.get(), borderColor.get(), textColor.get()))
        labelColor.set(ThemeManager.getAccentColor(buttonColor.get()))
        labelTint.set(ThemeManager.getSecondaryColor(buttonColor.get()))
        shadowColor.set(ThemeManager.blendColorWithAlpha(buttonColor.get(), buttonTextColor.get(), cardColor.get()))
        dividerColor.set(ThemeManager.identity(buttonTextColor.get()))
        overlayColor.set(ThemeManager.mixColor(textColor.get(), hintColor.get()))
    }

    internal fun onModeChanged(oldMode: Long, newMode: Long) {
        when (oldMode) {
            LongStates.zero -> {
                textColor.set(lightColor.get())
                hintColor.set(darkColor.get())
                cardColor.set(lightColor.get())
                borderColor.set(darkColor.get())
                buttonColor.set(lightColor.get())
                buttonTextColor.set(darkColor.get())
                fontSize.set(lightColor.get())
                iconSize.set(darkColor.get())
                if (newMode == LongStates.two) { updateDerivedColors() }
            }

            LongStates.one -> when(newMode) {
                LongStates.two -> updateDerivedColors()
            }
        }
    }
    internal fun saveTheme() {
        theme.name = themeName.get() ?: "Theme #"
        theme.style = themeKind.get()

        when(themeKind.get()) {
            ToggleStates.zero -> {
                theme.mode = editMode.get()

                when(editMode.get()) {
                    LongStates.zero -> {
                        theme.setBaseColors(lightColor.get(), darkColor.get())
                    }

                    LongStates.one -> {
                        theme.setResultsKeyboardColors(textColor.get(), hintColor.get())
                        theme.setAppResultsColors(cardColor.get(), borderColor.get(), baseColor = textColor.get())
                        theme.setContactResultsColors(buttonColor.get(), buttonTextColor.get(), baseColor = cardColor.get())
                        theme.setWidgetKeyboardColors(fontSize.get(), iconSize.get())
                    }

                    LongStates.two -> {
                        theme.setResultsKeyboardColors(textColor.get(), hintColor.get(), overlayColor.get())
                        theme.setAppResultsColors(cardColor.get(), borderColor.get(), primaryTint.get(), secondaryTint.get(), accentTint.get())
                        theme.setContactResultsColors(buttonColor.get(), buttonTextColor.get(), labelColor.get(), labelTint.get(), shadowColor.get(), dividerColor.get())
                        theme.setWidgetKeyboardColors(fontSize.get(), iconSize.get())
                    }
                }
            }

            ToggleStates.one -> {
                theme.setGradientColors(primaryColor.get(), accentColor.get(), iconShape.get(), backgroundColor.get())
            }
        }
    }
    internal fun copyCardColors() {
        buttonColor.set(cardColor.get())
        buttonTextColor.set(borderColor.get())

        if (editMode.get() == LongStates.two) {
            labelColor.set(primaryTint.get())
            labelTint.set(secondaryTint.get())
            shadowColor.set(accentTint.get())
            dividerColor.set(borderColor.get())
        }
    }
    internal fun syncLabels() {
        fontSize.set(textColor.get());
        iconSize.set(hintColor.get())
    }
}
