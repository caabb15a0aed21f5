/*
 * Keeps the theme records in an ObjectBox store, seeds them on first use, and applies a chosen
 * theme by moving the current-theme flag and adjusting related settings. initThemes and loadThemes
 * both write the records first and then call saveProvidedThemeIds. That method snapshots each
 * theme as JSON into a preferences file on a background thread and records the ids of a fixed set
 * of names. The current theme is the record whose isCurrentTheme is true; setCurrentTheme writes
 * the old and new records in one transaction and then trims any extra flagged rows. The color
 * helpers take ARGB ints and return one, and selectColorByDirection and toOrientation share the
 * same gradient direction codes.
 */
package theme

import android.content.Context
import android.os.AsyncTask
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.alpha
import androidx.core.graphics.toColorInt
import com.lorsatro.android.ixtanex.IxtaNexApplication
import com.lorsatro.android.ixtanex.IxtaNexPrefs
import com.lorsatro.android.ixtanex.R
import com.lorsatro.android.ixtanex.WidgetUpdater
import com.lorsatro.android.ixtanex.getContrastingTextColor
import com.lorsatro.android.ixtanex.getHueBasedColor
import com.lorsatro.android.ixtanex.stripAlpha
import com.lorsatro.android.ixtanex.withAlpha
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme
import com.lorsatro.android.ixtanex.themeengine.basic.data.ThemeTable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.objectbox.Box
import io.objectbox.BoxStore
import app.misc.DataModule
import app.themes.data.ThemeRepository
import app.state.LongStates
import app.state.ToggleStates
import app.launcher.support.AnalyticsLogger
import app.launcher.support.AppSettings
import app.launcher.support.PreferenceStore
import kotlin.math.abs
import kotlin.math.max

object ThemeManager {

    // Read on each use: the application's store (a new one in each run of the program under test)
    private val store: BoxStore get() = IxtaNexApplication.getBoxStore()
    /**
     * Opens the Theme box of whatever store the getter returns at that moment, so no box is kept
     * between runs.
     */
    private val themesBox: Box<Theme> get() = store.boxFor(Theme::class.java)

    /**
     * Each read calls DataModule.createThemeDataSource with allType, so callers get a fresh data
     * source on every use.
     */
    val repository: ThemeRepository get() = DataModule.createThemeDataSource(ThemeTypes.allType)

    /**
     * Consulted only by loadThemes, and only for provided themes whose sequence is still 0. A
     * provided name that is absent here, such as "Glossy Black", keeps 0. Plant Green and Frozen
     * Blue both map to 6.
     */
    private val sequencesByName = mapOf(
        "Pure White" to 1L,
        "Pitch Black" to 2L,
        "Frosty White" to 3L,
        "Royal Indigo" to 4L,
        "Dark Gray" to 5L,
        "Plant Green" to 6L,
        "Frozen Blue" to 6L,
        "Chocolate Brown" to 7L,
        "Lavendar Blue" to 8L,
        "Lemon Green" to 9L,
        "See through Gray" to 10L,
        "Lighter Cyan" to 11L,
        "Rosso Red" to 12L,
        "Steel Blue" to 13L,
        "Teal Green" to 14L,
        "Deep Orange" to 15L,
        "Green o Blue" to 16L,
        "Blue on Black" to 17L
    )

    // 🔥 Provided Themes (a new instance on each use: a put gives it its id)
    private val glossyBlackTheme get() = Theme(
        "Glossy Black",
        ThemeTypes.customType,
        1,
        "#4A000000".toColorInt(),
        0xFFFFFFFF.toInt(),
        false,
        true
    )

    /**
     * Like the other provided-theme getters, it is listed in loadThemes and put by
     * populateDefaultThemes. loadThemes adds a copy only when no stored provided theme has the
     * same name.
     */
    private val purpleDelightTheme get() = Theme(
        "Purple Delight",
        ThemeTypes.customType,
        2,
        0,
        0xBF833AB4.toInt(),
        0xBFC13584.toInt(),
        0xFFFFFFFF.toInt(),
        false,
        true
    )

    private val temptingGreenTheme get() = Theme(
        "Tempting Green",
        ThemeTypes.customType,
        3,
        0xCB01575B.toInt(),
        0xFFFFFFFF.toInt(),
        false,
        true
    )

    private val wonderBlueTheme get() = Theme(
        "Wonder Blue",
        ThemeTypes.customType,
        4,
        0xCA3B4F9A.toInt(),
        0xFFFFFFFF.toInt(),
        false,
        true
    )

    private val purpleLakeTheme get() = Theme(
        "Purple Lake",
        ThemeTypes.customType,
        5,
        0,
        0x7E662D8C.toInt(),
        0x7EED1E79.toInt(),
        0xFFFFFFFF.toInt(),
        false,
        true
    )

    // 🔥 Get current theme
    val selectedTheme: Theme?
        get() = themesBox.query()
            .equal(ThemeTable.isCurrentThemeProperty, true)
            .build()
            .findFirst()

    // 🔥 Fallback default theme
    val defaultTheme: Theme?
        get() = themesBox.query()
            .equal(ThemeTable.typeProperty, ThemeTypes.defaultType)
            .build()
            .findFirst()

    // 🔥 Provide theme IDs
    fun saveProvidedThemeIds(context: Context) {
        // The ids of themes with these names are collected into the KEY_AD_THEME_IDS list; a name
        // counts only on exact, case-sensitive equality with Theme.name.
        val adThemeNames = arrayOf(
            "Glossy Black", "Purple Delight",
            "Tempting Green", "Wonder Blue", "Purple Lake","Frozen Blue"
        )

        // The reads and preference writes run on the shared AsyncTask pool, so the method returns
        // before the snapshot is written and callers cannot rely on it being present right away.
        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            val gson = Gson()
            val themes = repository.getAllThemes()

            val prefs = PreferenceStore.getProvidedThemesPrefs(context)
            val editor = prefs.edit()
            val adThemeIds = mutableListOf<String>()

            // For example, a theme with id 7 named "Wonder Blue" gets key "7" holding its JSON,
            // unless "7" already exists, and adds "7" to the id list.
            themes.forEach { theme ->
                val id = theme.themeId.toString()

                // Existing entries are never overwritten, so the JSON stored for an id comes from
                // the first call that saw it; later edits to that theme do not reach
                // loadSavedTheme.
                if (prefs.getString(id, null) == null) {
                    editor.putString(id, gson.toJson(theme))
                }

                if (adThemeNames.contains(theme.name)) {
                    adThemeIds.add(id)
                }
            }

            // The id list, by contrast, is rewritten on every call and reflects only the themes
            // returned this time; an empty result stores "[]".
            editor.putString("KEY_AD_THEME_IDS", gson.toJson(adThemeIds))
            // apply queues the write asynchronously; nothing here waits for it.
            editor.apply()
        }
    }

    /**
     * Keeps the first flagged theme the query returns and clears the flag on the rest, leaving at
     * most one current theme. With zero or one match nothing is written; which theme survives
     * depends on the query's result order.
     */
    private fun clearExtraSelections() {
        val themes = themesBox.query()
            .equal(ThemeTable.isCurrentThemeProperty, true)
            .build()
            .find()

        if (themes.size > 1) {
            themes.drop(1).forEach {
                it.isCurrentTheme = false
            }
            // Saves the whole list, including the untouched first entry.
            repository.saveAll(themes)
        }
    }

    /**
     * Backfills missing sequences, adds any provided theme that is missing by name, saves
     * everything, then refreshes the preference snapshots. saveProvidedThemeIds is started only
     * after saveAll, so its background pass reads the records after this save.
     */
    fun loadThemes(context: Context) {
        val themes = themesBox.query()
            .build()
            .find()

        themes.forEach {
            // Only a sequence of 0 counts as unset; nonzero sequences are left as they are.
            if (it.sequence == 0L) {
                if (it.isProvided) {
                    it.sequence = sequencesByName[it.name] ?: 0L
                } else {
                    // Every user-made theme gets 2,000,000, far above every value in
                    // sequencesByName.
                    it.sequence = 2_000_000L
                }
            }
        }

        val providedThemes = listOf(
            glossyBlackTheme,
            purpleDelightTheme,
            temptingGreenTheme,
            wonderBlueTheme,
            purpleLakeTheme
        )

        // Matches by name among provided themes only, so a user theme with the same name as a
        // provided one does not stop the provided copy from being added.
        val existing = themes
            .filter { it.isProvided }
            .map { it.name }

        // For example, if "Purple Lake" is stored with isProvided true, its fresh instance is
        // skipped; if that record was deleted, a new one is added with the others.
        providedThemes.forEach {
            if (!existing.contains(it.name)) {
                themes.add(it)
            }
        }

        repository.saveAll(themes)
        saveProvidedThemeIds(context)
    }

    /**
     * previous is read before any flag changes, because the query looks for the very flag being
     * changed.
     */
    fun setCurrentTheme(currentTheme: Theme) {
        val previous = selectedTheme
        previous?.isCurrentTheme = false
        // If currentTheme is the same record as previous, saveThemes writes old first and new
        // last, so the true flag is what remains stored.
        currentTheme.isCurrentTheme = true

        // Both puts run in one transaction, so readers never see the old flag cleared without the
        // new one set, or the reverse.
        store.runInTx {
            saveThemes(previous, currentTheme)
        }

        // Runs after the transaction and clears any extra selections left over from writes made
        // outside this method.
        clearExtraSelections()
    }

    private fun saveThemes(old: Theme?, newTheme: Theme) {
        old?.let { themesBox.put(it) }
        themesBox.put(newTheme)
    }

    /**
     * Does nothing when no theme has that id.
     */
    fun applyThemeById(id: Long, context: Context) {
        repository.findById(id)?.let {
            applyTheme(it, context)
        }
    }

    fun applyTheme(theme: Theme, context: Context, force: Boolean = false) {
        // An already-current theme is skipped unless force is true, so widgets and settings are
        // not refreshed again.
        if (theme.isCurrentTheme && !force) return

        // Recorded before the switch: if the theme current until now is of the default type, its
        // id is saved as the previous default. resolveTheme may seed the store when it is empty.
        resolveTheme(context)?.let {
            if (it.type == ThemeTypes.defaultType) {
                IxtaNexPrefs.setPreviousDefaultTheme(context, it.themeId)
            }
        }

        setCurrentTheme(theme)

        AnalyticsLogger.logEvent(
            "theme_changed",
            AnalyticsLogger.itemCategoryBundle(ThemeTypes.typeName(theme.type))
        )

        // Custom themes set both the app and contact theme sources to "from_theme" and reset the
        // premium ad sequence to -1; each value is written only when it differs.
        if (theme.type == ThemeTypes.customType) {

            if (AppSettings.getAppThemeSource(context) != "from_theme") {
                AppSettings.setAppThemeSource(context, "from_theme")
            }

            if (AppSettings.getContactThemeSource(context) != "from_theme") {
                AppSettings.setContactThemeSource(context, "from_theme")
            }

            if (IxtaNexPrefs.getPremiumThemeAdSequence(context) != -1) {
                IxtaNexPrefs.setPremiumThemeAdSequence(context, -1)
            }

        } else if (theme.type == ThemeTypes.defaultType) {

            // Switching back to a default theme moves "from_theme" sources to "medium"; any other
            // source value stays as it is.
            if (AppSettings.getAppThemeSource(context) == "from_theme") {
                AppSettings.setAppThemeSource(context, "medium")
            }

            if (AppSettings.getContactThemeSource(context) == "from_theme") {
                AppSettings.setContactThemeSource(context, "medium")
            }
        }

        // Runs for every applied theme, whatever its type.
        WidgetUpdater.updateAllWidgets(context)
    }

    // ===================== COLOR HELPERS =====================

    fun blendColorWithAlpha(primary: Int, secondary: Int, adjacent: Int): Int {
        // primary and adjacent count as the same color only when they match after stripAlpha and
        // their alphas differ by at most 2; otherwise primary comes back unchanged.
        if (primary.stripAlpha() == adjacent.stripAlpha() &&
            abs(primary.alpha - adjacent.alpha) <= 2
        ) {
            // Blends 80% primary with 20% secondary.
            val blended = ColorUtils.blendARGB(
                primary.stripAlpha(),
                secondary.stripAlpha(),
                0.2f
            )
            // The alpha handed to withAlpha is at least 50: a primary alpha of 0x20 (32) gives 50,
            // and one of 0x80 (128) stays 128.
            return blended.withAlpha(max(primary.alpha, 50))
        }
        return primary
    }

    fun applyAlpha(alphaSource: Int, color: Int): Int {
        // The alpha comes from alphaSource with a floor of 30, so an alphaSource alpha of 16 gives
        // 30; the alpha of color itself is not used.
        return color.withAlpha(max(alphaSource.alpha, 30))
    }

    fun getAccentColor(base: Int): Int {
        // getHueBasedColor returns a bucket color, which the branches below compare with the
        // platform Color constants.
        val hueColor = base.getHueBasedColor()

        return when (hueColor) {
            // Red and magenta buckets get one constant and every other bucket gets another; the
            // fallback equals the accent value used by several themes seeded in
            // populateDefaultThemes.
            Color.RED, Color.MAGENTA -> "#90CBF9".toColorInt()
            else -> "#D32F2F".toColorInt()
        }
    }

    fun getSecondaryColor(base: Int): Int {
        val hueColor = base.getHueBasedColor()

        return when (hueColor) {
            // Only the white and yellow buckets get their own value; every other bucket gets
            // Color.YELLOW.
            Color.WHITE -> "#CDDC39".toColorInt()
            Color.YELLOW -> "#092B45".toColorInt()
            else -> Color.YELLOW
        }
    }

    fun mixColor(base: Int, accent: Int): Int {
        // blendARGB moves all four channels, alpha included, 20% toward accent. The alpha is then
        // set from base with a floor of 100, so a base alpha of 64 gives 100 and one of 200 stays
        // 200.
        return ColorUtils.blendARGB(base, accent, 0.2f)
            .withAlpha(max(base.alpha, 100))
    }

    /**
     * Picks primary or secondary by the gradient direction code, then mixes the accent into that
     * color.
     */
    fun getKeyColor(primary: Int, secondary: Int, accent: Int, direction: Long): Int {
        return mixColor(
            selectColorByDirection(primary, secondary, direction),
            accent
        )
    }

    fun getCurrentTheme(context: Context): Theme? {
        // An empty box is seeded first and the flagged theme is returned. Once any theme exists,
        // the first default-type theme is returned instead of the flagged one.
        return if (themesBox.count() == 0L) {
            initThemes(context)
            selectedTheme
        } else {
            defaultTheme
        }
    }

    fun getAdThemeIds(context: Context): List<String> {
        val gson = Gson()
        val prefs = PreferenceStore.getProvidedThemesPrefs(context)

        val type = object : TypeToken<List<String>>() {}.type

        // A missing key yields "[]", which parses to an empty list.
        val json = prefs.getString("KEY_AD_THEME_IDS", "[]")

        return gson.fromJson(json, type)
    }

    fun getThemeColor(theme: Theme): Int {
        // Reduces a theme to one color by choosing between its two gradient ends according to its
        // direction.
        return selectColorByDirection(
            theme.gradientStart,
            theme.gradientEnd,
            theme.gradientDirection
        )
    }

    fun resolveTheme(context: Context): Theme? {
        // Falls back to getCurrentTheme only when no theme is flagged current.
        return selectedTheme ?: getCurrentTheme(context)
    }

    // The theme the widgets are drawn with: the current theme.
    fun getWidgetTheme(context: Context): Theme? = resolveTheme(context)

    /**
     * Codes outside 0..7 fall back to BOTTOM_TOP, the same as code 0.
     */
    fun toOrientation(value: Long): GradientDrawable.Orientation {
        return when (value) {
            0L -> GradientDrawable.Orientation.BOTTOM_TOP
            1L -> GradientDrawable.Orientation.TOP_BOTTOM
            2L -> GradientDrawable.Orientation.LEFT_RIGHT
            3L -> GradientDrawable.Orientation.RIGHT_LEFT
            4L -> GradientDrawable.Orientation.BL_TR
            5L -> GradientDrawable.Orientation.BR_TL
            6L -> GradientDrawable.Orientation.TL_BR
            7L -> GradientDrawable.Orientation.TR_BL
            else -> GradientDrawable.Orientation.BOTTOM_TOP
        }
    }

    fun loadSavedTheme(id: Long, context: Context): Theme? {
        val gson = Gson()
        val prefs = PreferenceStore.getProvidedThemesPrefs(context)
        // Reads the JSON snapshot that saveProvidedThemeIds stored under the id's decimal string;
        // an id that was never snapshotted gives null.
        val json = prefs.getString(id.toString(), null)

        return json?.let {
            gson.fromJson(it, Theme::class.java)
        }
    }

    fun findThemeById(id: Long): Theme? = repository.findById(id)

    fun getKeyBackgroundRes(color: Int): Int {
        // A color whose contrasting text is black gets the white key background; any other color
        // gets the black one.
        return if (color.getContrastingTextColor() == Color.BLACK)
            R.drawable.widget_key_background_white
        else
            R.drawable.widget_key_background_black
    }

    /**
     * The gradient runs from gradientStart to gradientEnd along the orientation that toOrientation
     * gives for the theme's direction code.
     */
    fun createGradient(theme: Theme): GradientDrawable {
        return GradientDrawable().apply {
            orientation = toOrientation(theme.gradientDirection)
            colors = intArrayOf(theme.gradientStart, theme.gradientEnd)
        }
    }

    fun initThemes(context: Context) {
        // All seeded puts share one transaction, so a failure partway leaves no partial set in the
        // box.
        store.runInTx {
            populateDefaultThemes()
        }
        // The snapshot pass starts only after the transaction has committed, so it reads the
        // seeded records.
        saveProvidedThemeIds(context)
    }

    fun identity(color: Int) = color

    /**
     * Pairs with toOrientation. Codes 1, 2, 3, 6 and 7 (TOP_BOTTOM, LEFT_RIGHT, RIGHT_LEFT, TL_BR,
     * TR_BL) return secondary; 0, 4, 5 and any other code return primary.
     */
    fun selectColorByDirection(primary: Int, secondary: Int, direction: Long): Int {
        return when (direction) {
            1L, 2L, 3L, 6L, 7L -> secondary
            else -> primary
        }
    }

    // ===================== INIT THEMES =====================
    private fun populateDefaultThemes() {

        // Called only inside the transaction in initThemes. In the shorter constructors, the
        // number after the type matches the name's value in sequencesByName, for example 7 for
        // "Chocolate Brown".
        themesBox.put(
            Theme(
                0,
                "Pure White",
                ThemeTypes.defaultType,
                ToggleStates.solid,
                1,
                0,
                true,
                LongStates.detailed,
                true,
                0xFFFFFFFF.toInt(),
                0xFF000000.toInt(),
                "#FFCCCCCC".toColorInt(),
                0xFFFFFFFF.toInt(),
                0xFF000000.toInt(),
                getKeyBackgroundRes(0xFF000000.toInt()),
                0xFFFFFFFF.toInt(),
                0xFF000000.toInt(),
                "#FFD32F2F".toColorInt(),
                "#FFCDDC39".toColorInt(),
                "#FFDFDFDF".toColorInt(),
                0xFFFFFFFF.toInt(),
                0xFF000000.toInt(),
                "#FFD32F2F".toColorInt(),
                "#FFCDDC39".toColorInt(),
                "#FFDFDFDF".toColorInt(),
                "#FF01579B".toColorInt()
            )
        )

        themesBox.put(
            Theme(
                0,
                "Pitch Black",
                ThemeTypes.defaultType,
                ToggleStates.solid,
                2,
                0,
                false,
                LongStates.detailed,
                true,
                0xFF000000.toInt(),
                "#FFDFDFDF".toColorInt(),
                "#FF2C2C2C".toColorInt(),
                0xFF000000.toInt(),
                "#FFDFDFDF".toColorInt(),
                getKeyBackgroundRes("#FFDFDFDF".toColorInt()),
                0xFF000000.toInt(),
                "#FFDFDFDF".toColorInt(),
                "#FFD32F2F".toColorInt(),
                "#FFFFFF00".toColorInt(),
                "#FF182023".toColorInt(),
                0xFF000000.toInt(),
                "#FFDFDFDF".toColorInt(),
                "#FFD32F2F".toColorInt(),
                "#FFFFFF00".toColorInt(),
                "#FF182023".toColorInt(),
                "#FF2196F3".toColorInt()
            )
        )

        themesBox.put(
            Theme(
                0,
                "Frosty White",
                ThemeTypes.defaultType,
                ToggleStates.solid,
                3,
                0,
                false,
                LongStates.detailed,
                true,
                0xB0FFFFFF.toInt(),
                0xFF2A2A2A.toInt(),
                0xFFCCCCCC.toInt(),
                0x7DFFFFFF.toInt(),
                0xFF2A2A2A.toInt(),
                getKeyBackgroundRes(0xFF000000.toInt()),
                0xB0FFFFFF.toInt(),
                0xFF2A2A2A.toInt(),
                "#FFD32F2F".toColorInt(),
                "#FFFFFF00".toColorInt(),
                "#B0CCCCCC".toColorInt(),
                0xB0FFFFFF.toInt(),
                0xFF2A2A2A.toInt(),
                "#FFD32F2F".toColorInt(),
                "#FFFFFF00".toColorInt(),
                "#B0CCCCCC".toColorInt(),
                "#FF114B7A".toColorInt()
            )
        )

        themesBox.put(Theme(
            "Royal Indigo",
            ThemeTypes.defaultType,
            4,
            "#FF283593".toColorInt(),
            0xFFFFFFFF.toInt(),
            "#FF283593".toColorInt(),
            0xFFFFFFFF.toInt(),
            "#FF3F51B5".toColorInt(),
            0xFFFFFFFF.toInt(),
            "#FF3F51B5".toColorInt(),
            0xFFFFFFFF.toInt(),
            isProvided = true
        ))

        themesBox.put(
            Theme(
                0,
                "Dark Gray",
                ThemeTypes.defaultType,
                ToggleStates.solid,
                5,
                0,
                false,
                LongStates.detailed,
                true,
                "#FF3A3A3A".toColorInt(),
                "#FFFFFFFF".toColorInt(),
                "#FF616161".toColorInt(),
                "#FF3A3A3A".toColorInt(),
                "#FFFFFFFF".toColorInt(),
                getKeyBackgroundRes("#FFFFFFFF".toColorInt()),
                "#FF3A3A3A".toColorInt(),
                "#FFFFFFFF".toColorInt(),
                "#FF90CBF9".toColorInt(),
                "#FFFFFF00".toColorInt(),
                "#FF616161".toColorInt(),
                "#FF3A3A3A".toColorInt(),
                "#FFFFFFFF".toColorInt(),
                "#FF90CBF9".toColorInt(),
                "#FFFFFF00".toColorInt(),
                "#FF616161".toColorInt(),
                "#FF2196F3".toColorInt()
            )
        )

        themesBox.put(Theme(
            "Plant Green",
            ThemeTypes.defaultType,
            6,
            "#FF009688".toColorInt(),
            0xFFFFFFFF.toInt(),
            isProvided = true
        ))

        // The five getters yield fresh instances, built the same way as the ones loadThemes uses
        // for its by-name check.
        themesBox.put(glossyBlackTheme)

        themesBox.put(purpleDelightTheme)

        themesBox.put(temptingGreenTheme)

        themesBox.put(wonderBlueTheme)

        themesBox.put(purpleLakeTheme)

        // Shares 6 with "Plant Green", matching sequencesByName.
        themesBox.put(Theme(
            "Frozen Blue",
            ThemeTypes.customType,
            6,
            "#7F2196F3".toColorInt(),
            0xFFFFFFFF.toInt(),
            "#972196F3".toColorInt(),
            0xFFFFFFFF.toInt(),
            "#7F2196F3".toColorInt(),
            0xFFFFFFFF.toInt(),
            "#7F2196F3".toColorInt(),
            0xFFFFFFFF.toInt(),
            isProvided = true
        ))

        themesBox.put(Theme(
            "Chocolate Brown",
            ThemeTypes.customType,
            7,
            "#B0795548".toColorInt(),
            0xFFFFFFFF.toInt(),
            "#CC795548".toColorInt(),
            0xFFFFFFFF.toInt(),
            "#B0795548".toColorInt(),
            0xFFFFFFFF.toInt(),
            "#B0795548".toColorInt(),
            0xFFFFFFFF.toInt(),
            isProvided = true
        ))

        themesBox.put(Theme(
            "Lavendar Blue",
            ThemeTypes.customType,
            8,
            "#A55C6BC0".toColorInt(),
            0xFFFFFFFF.toInt(),
            isProvided = true
        ))

        themesBox.put(
            Theme(
                0,
                "Lemon Green",
                ThemeTypes.customType,
                ToggleStates.solid,
                9,
                0,
                false,
                LongStates.detailed,
                true,
                "#CB689238".toColorInt(),
                0xFFFFFFFF.toInt(),
                "#A2CF6E".toColorInt(),
                "#CB689238".toColorInt(),
                0xFFFFFFFF.toInt(),
                getKeyBackgroundRes(0xFFFFFFFF.toInt()),
                "#988BC34A".toColorInt(),
                0xFFFFFFFF.toInt(),
                "#FFD32F2F".toColorInt(),
                "#FF673AB7".toColorInt(),
                "#988BC34A".toColorInt(),
                "#988BC34A".toColorInt(),
                0xFFFFFFFF.toInt(),
                "#FFD32F2F".toColorInt(),
                "#FF673AB7".toColorInt(),
                "#98A2CF6E".toColorInt(),
                0xFFFFFFFF.toInt()
            )
        )

        // This color is built with withAlpha(125) from 0xFF444444 rather than written as a single
        // literal.
        themesBox.put(
            Theme(
                "See through Gray",
                ThemeTypes.customType,
                10,
                0xFF444444.toInt().withAlpha(125),
                0xFFFFFFFF.toInt(),
                isProvided = true
            )
        )

        themesBox.put(Theme(
            "Lighter Cyan",
            ThemeTypes.customType,
            11,
            "#B000BCD4".toColorInt(),
            "#FFFFFF".toColorInt(),
            isProvided = true
        ))

        themesBox.put(Theme(
            "Rosso Red",
            ThemeTypes.customType,
            12,
            "#7DD40000".toColorInt(),
            "#FFFFFF".toColorInt(),
            isProvided = true
        ))

        themesBox.put(Theme(
            "Steel Blue",
            ThemeTypes.customType,
            13,
            "#974682B4".toColorInt(),
            "#FFFFFF".toColorInt(),
            isProvided = true
        ))

        themesBox.put(
            Theme(0,
                "Teal Green",
                ThemeTypes.customType,
                ToggleStates.solid,
                14,
                0,
                false,
                LongStates.detailed,
                true,
                "#981DE9B6".toColorInt(),
                "#FCFCFC".toColorInt(),
                "#40CFAC".toColorInt(),
                "#7D1DE9B6".toColorInt(),
                "#FCFCFC".toColorInt(),
                getKeyBackgroundRes("#FCFCFC".toColorInt()),
                "#981DE9B6".toColorInt(),
                "#FCFCFC".toColorInt(),
                "#FFD32F2F".toColorInt(),
                "#FFFFFF00".toColorInt(),
                "#9967EFCE".toColorInt(),
                "#981DE9B6".toColorInt(),
                "#FCFCFC".toColorInt(),
                "#FFD32F2F".toColorInt(),
                "#FFFFFF00".toColorInt(),
                "#9967EFCE".toColorInt(),
                "#FCFCFC".toColorInt())
        )

        themesBox.put(Theme(
            "Deep Orange",
            ThemeTypes.customType,
            15,
            "#B1BF360C".toColorInt(),
            "#FFFFFF".toColorInt(),
            isProvided = true
        ))

        themesBox.put(Theme(
            "Green o Blue",
            ThemeTypes.customType,
            16,
            "#CB2196F3".toColorInt(),
            0xFFFFFFFF.toInt(),
            "#CB2196F3".toColorInt(),
            0xFFFFFFFF.toInt(),
            "#CC009688".toColorInt(),
            0xFFFFFFFF.toInt(),
            "#CC009688".toColorInt(),
            0xFFFFFFFF.toInt(),
            isProvided = true
        ))

        // Last seeded theme; its 17 is the highest value in sequencesByName.
        themesBox.put(Theme(
            "Blue on Black",
            ThemeTypes.customType,
            17,
            "#98000000".toColorInt(),
            "#1D83D5".toColorInt(),
            isProvided = true
        ))
    }
}
