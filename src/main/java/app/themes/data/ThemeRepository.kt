/*
 * Passes each theme read and write straight to a ThemeDao. getThemes is the only observable read.
 * The other reads return what the box holds at the moment of the call. Saves are done in bulk and
 * deletes by id.
 */
package app.themes.data

import androidx.lifecycle.LiveData
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme
import io.objectbox.android.ObjectBoxLiveData

class ThemeRepository(private val themeDao: ThemeDao) {

    companion object Factory {

        fun create(themeDao: ThemeDao): ThemeRepository = ThemeRepository(themeDao)
    }

    // The themes of the repository's type, ordered by sequence; follows changes in the box.
    fun getThemes(): LiveData<List<Theme>> = ObjectBoxLiveData(themeDao.buildQuery())

    /**
     * A one-off snapshot; unlike getThemes, later changes to the box do not reach the caller.
     */
    fun getAllThemes(): List<Theme> = themeDao.findAll()

    fun findById(id: Long): Theme? = themeDao.getThemeById(id)

    fun saveAll(themes: List<Theme>) {
        themeDao.putAll(themes)
    }

    fun deleteTheme(id: Long) {
        themeDao.remove(id)
    }
}
