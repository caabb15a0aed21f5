/*
 * Stores one launcher theme as an ObjectBox entity that can also travel between Android components
 * as a Parcelable. Most color fields are derived from a few base colors through ThemeManager
 * helpers. The three secondary constructors and the setter methods apply the same derivation rules
 * for solid basic, solid card and gradient setups. Each setter overwrites a whole group of fields
 * at once, so calling setBaseColors after a group setter replaces that group's custom values.
 * Parcel writing and reading walk the fields in one fixed order, which must also match the primary
 * constructor's parameter order.
 */
package com.lorsatro.android.ixtanex.themeengine.basic.data

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.core.graphics.ColorUtils
import app.state.LongStates
import app.state.ToggleStates
import com.lorsatro.android.ixtanex.IxtaNexUtils
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import theme.ThemeManager
import theme.ThemeTypes

/**
 * With themeId left at 0, ObjectBox treats the object as new and assigns an id when it is put.
 * Kotlin evaluates the bannerBg, bannerText and bannerLinks defaults from appResultsBg and
 * appResultsText as passed in the same call. So Theme(appResultsBg = Color.BLUE) gets a blue
 * bannerBg, while a plain Theme() gets bannerBg 0 and bannerText WHITE.
 */
@Entity
data class Theme(

    @Id
    var themeId: Long = 0L,

    var name: String = "Theme #",

    var type: Long = ThemeTypes.customType,

    var style: Long = ToggleStates.solid,

    var sequence: Long = 2000000L,

    var gradientDirection: Long = 0L,

    var isCurrentTheme: Boolean = false,

    var mode: Long = LongStates.basic,

    var isProvided: Boolean = false,

    // Base Colors (Default, Gradient)

    // Keyboard (Results)
    var resultsKeyboardBg: Int = Color.BLACK,
    var resultsKeyboardText: Int = Color.WHITE,
    var resultsKeyboardPressedBg: Int = 0, // Solid: mixColor(bg, text), Gradient: getKeyColor(start, end, text, direction)

    // Keyboard (Widgets)
    var widgetKeyboardBg: Int = 0, // Solid: bg, Gradient: selectColorByDirection(start, end, direction)
    var widgetKeyboardText: Int = Color.WHITE,// Solid: text, Gradient: text
    var widgetKeyboardRippleRes: Int = -1,

    // App Results
    var appResultsBg: Int = 0, // Solid: bg, Gradient: 0
    var appResultsText: Int = Color.WHITE, // Solid: text, Gradient: text
    var appsFavoritesBadge: Int = Color.RED, // Solid: getAccentColor(bg), Gradient: getAccentColor(blendARGB(start, end, 0.5f))
    var appsRecentsBadge: Int = Color.YELLOW, // Solid: getSecondaryColor(bg), Gradient: getSecondaryColor(blendARGB(start, end, 0.5f))
    var appsDivider: Int = 0, // Solid: blendColorWithAlpha(bg, text, ...), Gradient: applyAlpha(start, text)

    // Contact Results
    var contactResultsBg: Int = 0, // Solid: bg, Gradient: 0
    var contactResultsText: Int = Color.WHITE, // Solid: text, Gradient: text
    var contactsFavoritesBadge: Int = Color.RED, // Solid: getAccentColor(bg), Gradient: getAccentColor(blendARGB(start, end, 0.5f))
    var contactsRecentsBadge: Int = Color.YELLOW, // Solid: getSecondaryColor(bg), Gradient: getSecondaryColor(blendARGB(start, end, 0.5f))
    var contactsDivider: Int = 0, // Solid: blendColorWithAlpha(bg, text, ...), Gradient: applyAlpha(start, text)
    var contactResultsLinks: Int = Color.WHITE, // Solid: text, Gradient: text

    // Info Card
    var bannerBg: Int = appResultsBg, // Solid: bg, Gradient: 0
    var bannerText: Int = appResultsText, // Solid: text, Gradient: text
    var bannerLinks: Int = appResultsText, // Solid: text, Gradient: text

    // Gradient
    var gradientStart: Int = Color.DKGRAY,
    var gradientEnd: Int = Color.GRAY

) : Parcelable {
    // Recomputed from style on every read. setGradientColors does not change style, so a caller
    // switching a theme to gradient must also set style to ToggleStates.gradient for this to
    // return true.
    val isGradientStyle
        get() = style == ToggleStates.gradient

    // Solid basic theme in which every section shares one background/text pair, the same values
    // setBaseColors produces. The banner fields are not passed, so their defaults copy
    // appResultsBg and appResultsText, which are backgroundColor and textColor here. The gradient
    // fields keep their DKGRAY/GRAY defaults.
    constructor(
        name: String,
        type: Long,
        sequence: Long,
        backgroundColor: Int,
        textColor: Int,
        isCurrentTheme: Boolean = false,
        isProvided: Boolean = false
    ) : this(
        name = name,
        type = type,
        sequence = sequence,
        style = ToggleStates.solid,
        mode = LongStates.basic,
        gradientDirection = 0L,
        isCurrentTheme = isCurrentTheme,
        isProvided = isProvided,

        resultsKeyboardBg = backgroundColor,
        resultsKeyboardText = textColor,
        resultsKeyboardPressedBg = ThemeManager.mixColor(backgroundColor, textColor),
        widgetKeyboardBg = backgroundColor,
        widgetKeyboardText = textColor,
        widgetKeyboardRippleRes = ThemeManager.getKeyBackgroundRes(textColor),
        appResultsBg = backgroundColor,
        appResultsText = textColor,
        appsFavoritesBadge = ThemeManager.getAccentColor(backgroundColor),
        appsRecentsBadge = ThemeManager.getSecondaryColor(backgroundColor),
        appsDivider = ThemeManager.blendColorWithAlpha(backgroundColor, textColor, backgroundColor),
        contactResultsBg = backgroundColor,
        contactResultsText = textColor,
        contactsFavoritesBadge = ThemeManager.getAccentColor(backgroundColor),
        contactsRecentsBadge = ThemeManager.getSecondaryColor(backgroundColor),
        contactsDivider = ThemeManager.blendColorWithAlpha(backgroundColor, textColor, backgroundColor),
        contactResultsLinks = textColor,
    )

    // Solid card theme. The results keyboard uses backgroundColor/textColor, the widget keyboard
    // uses the navigation bar pair, apps and banner use the app panel pair, and contacts use the
    // messages panel pair. The third argument to blendColorWithAlpha differs by section:
    // backgroundColor for the apps divider and appPanelBackground for the contacts divider.
    constructor(
        name: String,
        type: Long,
        sequence: Long,
        backgroundColor: Int,
        textColor: Int,
        navigationBarBg: Int,
        navigationBarText: Int,
        appPanelBackground: Int,
        appPanelText: Int,
        messagesPanelBackground: Int,
        messagesPanelText: Int,
        isCurrentTheme: Boolean = false,
        isProvided: Boolean = false
    ) : this(
        name = name,
        type = type,
        sequence = sequence,
        style = ToggleStates.solid,
        mode = LongStates.card,
        gradientDirection = 0L,
        isCurrentTheme = isCurrentTheme,
        isProvided = isProvided,

        resultsKeyboardBg = backgroundColor,
        resultsKeyboardText = textColor,
        resultsKeyboardPressedBg = ThemeManager.mixColor(backgroundColor, textColor),
        widgetKeyboardBg = navigationBarBg,
        widgetKeyboardText = navigationBarText,
        widgetKeyboardRippleRes = ThemeManager.getKeyBackgroundRes(navigationBarText),
        appResultsBg = appPanelBackground,
        appResultsText = appPanelText,
        appsFavoritesBadge = ThemeManager.getAccentColor(appPanelBackground),
        appsRecentsBadge = ThemeManager.getSecondaryColor(appPanelBackground),
        appsDivider = ThemeManager.blendColorWithAlpha(appPanelBackground, appPanelText, backgroundColor),
        contactResultsBg = messagesPanelBackground,
        contactResultsText = messagesPanelText,
        contactsFavoritesBadge = ThemeManager.getAccentColor(messagesPanelBackground),
        contactsRecentsBadge = ThemeManager.getSecondaryColor(messagesPanelBackground),
        contactsDivider = ThemeManager.blendColorWithAlpha(messagesPanelBackground, messagesPanelText, appPanelBackground),
        contactResultsLinks = messagesPanelText,
        bannerBg = appPanelBackground,
        bannerText = appPanelText,
        bannerLinks = appPanelText,
    )

    // Gradient basic theme. The results keyboard, app, contact and banner backgrounds are set to
    // 0x00000000, the fully transparent ARGB color. Badges are derived from the gradient midpoint.
    // For example, blendARGB(0xFF000000, 0xFFFFFFFF, 0.5f) averages each channel and truncates
    // 127.5, giving 0xFF7F7F7F.
    constructor(
        name: String,
        type: Long,
        sequence: Long,
        gradientDirection: Long,
        gradientStart: Int,
        gradientEnd: Int,
        textColor: Int,
        isCurrentTheme: Boolean = false,
        isProvided: Boolean = false
    ) : this(
        name = name,
        type = type,
        sequence = sequence,
        style = ToggleStates.gradient,
        mode = LongStates.basic,
        gradientDirection = gradientDirection,
        isCurrentTheme = isCurrentTheme,
        isProvided = isProvided,

        resultsKeyboardBg = 0x00000000,
        resultsKeyboardText = textColor,
        resultsKeyboardPressedBg = ThemeManager.getKeyColor(gradientStart, gradientEnd, textColor, gradientDirection),
        widgetKeyboardBg = ThemeManager.selectColorByDirection(gradientStart, gradientEnd, gradientDirection),
        widgetKeyboardText = textColor,
        widgetKeyboardRippleRes = ThemeManager.getKeyBackgroundRes(textColor),
        appResultsBg = 0x00000000,
        appResultsText = textColor,
        appsFavoritesBadge = ThemeManager.getAccentColor(ColorUtils.blendARGB(gradientStart, gradientEnd, .5f)),
        appsRecentsBadge = ThemeManager.getSecondaryColor(ColorUtils.blendARGB(gradientStart, gradientEnd, .5f)),
        appsDivider = ThemeManager.applyAlpha(gradientStart, textColor),
        contactResultsBg = 0x00000000,
        contactResultsText = textColor,
        contactsFavoritesBadge = ThemeManager.getAccentColor(ColorUtils.blendARGB(gradientStart, gradientEnd, .5f)),
        contactsRecentsBadge = ThemeManager.getSecondaryColor(ColorUtils.blendARGB(gradientStart, gradientEnd, .5f)),
        contactsDivider = ThemeManager.applyAlpha(gradientStart, textColor),
        contactResultsLinks = textColor,
        bannerBg = 0x00000000,
        bannerText = textColor,
        bannerLinks = textColor,
        gradientStart = gradientStart,
        gradientEnd = gradientEnd,
    )


    // Resets every section, banner included, to one background/text pair, and re-derives pressed,
    // ripple, badge and divider values. Custom values set earlier by the group setters are lost.
    // Gradient fields, gradientDirection, style and mode are left unchanged.
    fun setBaseColors(resultsBackground: Int, resultsText: Int) {
        resultsKeyboardBg = resultsBackground
        resultsKeyboardText = resultsText
        resultsKeyboardPressedBg = ThemeManager.mixColor(resultsBackground, resultsText)

        widgetKeyboardBg = resultsBackground
        widgetKeyboardText = resultsText
        widgetKeyboardRippleRes = ThemeManager.getKeyBackgroundRes(resultsText)

        appResultsBg = resultsBackground
        appResultsText = resultsText
        appsFavoritesBadge = ThemeManager.getAccentColor(resultsBackground)
        appsRecentsBadge = ThemeManager.getSecondaryColor(resultsBackground)
        // The third blend argument here is the background itself. setAppResultsColors instead
        // defaults it to a contrasting text color, so the two paths can give different dividers
        // for the same colors.
        appsDivider = ThemeManager.blendColorWithAlpha(resultsBackground, resultsText, resultsBackground)

        contactResultsBg = resultsBackground
        contactResultsText = resultsText
        contactsFavoritesBadge = ThemeManager.getAccentColor(resultsBackground)
        contactsRecentsBadge = ThemeManager.getSecondaryColor(resultsBackground)
        contactsDivider = ThemeManager.blendColorWithAlpha(resultsBackground, resultsText, resultsBackground)

        contactResultsLinks = resultsText

        // Banner fields follow the shared pair here. Among the setters, only this one and
        // setResultsKeyboardColors write the banner background.
        bannerBg = resultsBackground
        bannerText = resultsText
        bannerLinks = resultsText
    }

    // When resultsKeyboardPressedBgColor is null, the pressed color is derived by mixColor from
    // the new background and text.
    fun setResultsKeyboardColors(
        resultsBackground: Int,
        resultsText: Int,
        resultsKeyboardPressedBgColor: Int? = null,
    ) {
        resultsKeyboardBg = resultsBackground
        resultsKeyboardText = resultsText
        resultsKeyboardPressedBg = resultsKeyboardPressedBgColor ?: ThemeManager.mixColor(resultsBackground, resultsText)

        // The banner copies the keyboard fields after they have been assigned, so it always
        // mirrors the colors just set. A later setAppResultsColors call does not move the banner
        // back to the app colors.
        bannerBg = resultsKeyboardBg
        bannerText = resultsKeyboardText
        bannerLinks = resultsKeyboardText
    }

    // The trailing underscore keeps the parameter from shadowing the property, so the plain
    // assignment below reaches the field without this.
    fun setWidgetKeyboardColors(
        widgetKeyboardBackground: Int,
        widgetKeyboardText_: Int,
    ) {
        widgetKeyboardBg = widgetKeyboardBackground
        widgetKeyboardText = widgetKeyboardText_
        // The ripple resource is always re-derived from the text color, so no setter stores a
        // ripple independent of widgetKeyboardText.
        widgetKeyboardRippleRes = ThemeManager.getKeyBackgroundRes(widgetKeyboardText_)
    }

    // Each null optional argument is derived from background and text. divider is the finished
    // color. dividerColor is only the third input to blendColorWithAlpha and matters only when
    // divider is null.
    fun setAppResultsColors(
        background: Int,
        text: Int,
        favorites: Int? = null,
        recents: Int? = null,
        divider: Int? = null,
        dividerColor: Int? = null,
    ) {
        appResultsBg = background
        appResultsText = text
        appsFavoritesBadge = favorites ?: ThemeManager.getAccentColor(background)
        appsRecentsBadge = recents ?: ThemeManager.getSecondaryColor(background)
        // Example: with divider = Color.GRAY, appsDivider becomes GRAY and dividerColor is
        // ignored. With both divider and dividerColor null, the blend uses
        // IxtaNexUtils.getContrastingTextColor(background) as its third argument.
        appsDivider = divider ?: ThemeManager.blendColorWithAlpha(background, text, dividerColor ?: IxtaNexUtils.getContrastingTextColor(background))
    }

    // Same derivation rules as setAppResultsColors, plus links, which falls back to the text
    // color. Banner fields are not touched.
    fun setContactResultsColors(
        background: Int,
        text: Int,
        favorites: Int? = null,
        recents: Int? = null,
        divider: Int? = null,
        links: Int? = null,
        dividerColor: Int? = null,
    ) {
        contactResultsBg = background
        contactResultsText = text
        contactsFavoritesBadge = favorites ?: ThemeManager.getAccentColor(background)
        contactsRecentsBadge = recents ?: ThemeManager.getSecondaryColor(background)
        contactsDivider = divider ?: ThemeManager.blendColorWithAlpha(background, text, dividerColor ?: IxtaNexUtils.getContrastingTextColor(background))
        // When links is null, the links color equals text, matching what the constructors set.
        contactResultsLinks = links ?: text
    }

    // Stores the gradient and re-derives every text, pressed, ripple, badge and divider field from
    // it. resultsKeyboardBg, appResultsBg, contactResultsBg, bannerBg and style keep their current
    // values. The gradient constructor, by contrast, sets those backgrounds to 0.
    fun setGradientColors(gradientStart: Int, gradientEnd: Int, direction: Long, text: Int) {
        this.gradientStart = gradientStart
        this.gradientEnd = gradientEnd
        gradientDirection = direction

        resultsKeyboardText = text
        // Derivations read the parameters rather than the fields just assigned, so the order of
        // assignments in this method does not affect the results.
        resultsKeyboardPressedBg = ThemeManager.getKeyColor(gradientStart, gradientEnd, text, direction)
        widgetKeyboardBg = ThemeManager.selectColorByDirection(gradientStart, gradientEnd, direction)
        widgetKeyboardText = text
        widgetKeyboardRippleRes = ThemeManager.getKeyBackgroundRes(text)
        appResultsText = text
        // The midpoint blend is recomputed for each badge. All four calls receive the same inputs.
        appsFavoritesBadge = ThemeManager.getAccentColor(ColorUtils.blendARGB(gradientStart, gradientEnd, .5f))
        appsRecentsBadge = ThemeManager.getSecondaryColor(ColorUtils.blendARGB(gradientStart, gradientEnd, .5f))
        // Dividers depend only on gradientStart and text. Changing gradientEnd alone leaves them
        // unchanged.
        appsDivider = ThemeManager.applyAlpha(gradientStart, text)
        contactResultsText = text
        contactsFavoritesBadge = ThemeManager.getAccentColor(ColorUtils.blendARGB(gradientStart, gradientEnd, .5f))
        contactsRecentsBadge = ThemeManager.getSecondaryColor(ColorUtils.blendARGB(gradientStart, gradientEnd, .5f))
        contactsDivider = ThemeManager.applyAlpha(gradientStart, text)
        contactResultsLinks = text
        bannerText = text
        bannerLinks = text
    }

    // Arguments are positional, so they must follow the primary constructor's parameter order
    // exactly, and also the order used by writeToParcel. Swapping any two reads of the same type
    // would silently put values in the wrong fields. The !! throws if the parcel holds a null
    // string where name was expected.
    constructor(parcel: Parcel) : this(
        parcel.readLong(), // themeId
        parcel.readString()!!, // name
        parcel.readLong(), // type
        parcel.readLong(), // style
        parcel.readLong(), // sequence
        parcel.readLong(), // gradientDirection
        parcel.readByte() != 0.toByte(), // isCurrentTheme
        parcel.readLong(), // mode
        parcel.readByte() != 0.toByte(), // isProvided

        // Base Colors (Default, Gradient)

        // Keyboard (Results)
        parcel.readInt(), // resultsKeyboardBg
        parcel.readInt(), // resultsKeyboardText
        parcel.readInt(), // resultsKeyboardPressedBg

        // Keyboard (Widgets)
        parcel.readInt(), // widgetKeyboardBg
        parcel.readInt(), // widgetKeyboardText
        parcel.readInt(), // widgetKeyboardRippleRes

        // App Results
        parcel.readInt(), // appResultsBg
        parcel.readInt(), // appResultsText
        parcel.readInt(), // appsFavoritesBadge
        parcel.readInt(), // appsRecentsBadge
        parcel.readInt(), // appsDivider

        // Contact Results
        parcel.readInt(), // contactResultsBg
        parcel.readInt(), // contactResultsText
        parcel.readInt(), // contactsFavoritesBadge
        parcel.readInt(), // contactsRecentsBadge
        parcel.readInt(), // contactsDivider
        parcel.readInt(), // contactResultsLinks

        // Info Card
        parcel.readInt(), // bannerBg
        parcel.readInt(), // bannerText
        parcel.readInt(), // bannerLinks

        // Gradient
        parcel.readInt(), // gradientStart
        parcel.readInt(), // gradientEnd
    )

    // Writes every persisted field in one fixed order: the Long and String metadata first, then
    // the color Ints grouped by section. A new field must be added here, to the Parcel
    // constructor, and to the primary constructor, all at the same position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(themeId)
        parcel.writeString(name)
        parcel.writeLong(type)
        parcel.writeLong(style)
        parcel.writeLong(sequence)
        parcel.writeLong(gradientDirection)
        // Booleans are written as single bytes, 1 or 0. The reader treats any nonzero byte as
        // true.
        parcel.writeByte(if (isCurrentTheme) 1 else 0)
        parcel.writeLong(mode)
        parcel.writeByte(if (isProvided) 1 else 0)

        // Base Colors (Default, Gradient)

        // Keyboard (Results)
        parcel.writeInt(resultsKeyboardBg)
        parcel.writeInt(resultsKeyboardText)
        parcel.writeInt(resultsKeyboardPressedBg)

        // Keyboard (Widgets)
        parcel.writeInt(widgetKeyboardBg)
        parcel.writeInt(widgetKeyboardText)
        parcel.writeInt(widgetKeyboardRippleRes)

        // App Results
        parcel.writeInt(appResultsBg)
        parcel.writeInt(appResultsText)
        parcel.writeInt(appsFavoritesBadge)
        parcel.writeInt(appsRecentsBadge)
        parcel.writeInt(appsDivider)

        // Contact Results
        parcel.writeInt(contactResultsBg)
        parcel.writeInt(contactResultsText)
        parcel.writeInt(contactsFavoritesBadge)
        parcel.writeInt(contactsRecentsBadge)
        parcel.writeInt(contactsDivider)
        parcel.writeInt(contactResultsLinks)

        // Info Card
        parcel.writeInt(bannerBg)
        parcel.writeInt(bannerText)
        parcel.writeInt(bannerLinks)

        // Gradient
        parcel.writeInt(gradientStart)
        parcel.writeInt(gradientEnd)
    }

    // 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR makes Kotlin emit a static CREATOR field on Theme, which is the
    // field Android's Parcelable unmarshalling looks up.
    companion object CREATOR : Parcelable.Creator<Theme> {
        override fun createFromParcel(parcel: Parcel): Theme {
            // Fields are read in the order writeToParcel wrote them
            return Theme(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill. A size of 0
         * gives an empty array.
         */
        override fun newArray(size: Int): Array<Theme?> {
            return arrayOfNulls(size)
        }
    }
}
