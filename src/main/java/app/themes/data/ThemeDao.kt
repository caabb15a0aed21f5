/*
 * Gives access to the ObjectBox box of themes, limited to a single type unless typeId is
 * ThemeTypes.allType. Only the query builder applies that limit; id lookups and writes work on any
 * theme.
 */
package app.themes.data

import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme
import com.lorsatro.android.ixtanex.themeengine.basic.data.ThemeTable
import io.objectbox.Box
import io.objectbox.query.Query
import theme.ThemeTypes

// Themes of one type (ThemeTypes.allType means every type).
class ThemeDao(private val themesBox: Box<Theme>, private val typeId: Long) {

    fun buildQuery(): Query<Theme> {
        val builder = themesBox.query()
        // With allType no type condition is added, so the query covers every theme.
        if (typeId != ThemeTypes.allType) {
            builder.equal(ThemeTable.typeProperty, typeId)
        }
        // Themes come back sorted by their sequence value.
        return builder.order(ThemeTable.sequenceProperty).build()
    }

    /**
     * Returns every stored theme and ignores typeId.
     */
    fun findAll(): List<Theme> = themesBox.all

    fun getThemeById(id: Long): Theme? = themesBox.get(id)

    fun put(theme: Theme): Long {
        return themesBox.put(theme)
    }

    fun putAll(themes: List<Theme>) {
        themesBox.put(themes)
    }

    fun remove(id: Long) {
        themesBox.remove(id)
    }
}
