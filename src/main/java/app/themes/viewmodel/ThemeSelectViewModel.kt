/*
 * Tracks which theme is current for a selection screen. The id starts from the theme ThemeManager
 * resolves at construction and follows each applyTheme call. Deletes and saves go to the
 * repository, and widgets are refreshed when the saved theme is the current one.
 */
package app.themes.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.themes.data.ThemeRepository
import com.lorsatro.android.ixtanex.WidgetUpdater
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme
import theme.ThemeManager

class ThemeSelectViewModel(private val themeRepository: ThemeRepository, application: Application)
    : AndroidViewModel(application) {

    val currentId = MutableLiveData<Long>()
    var isDirty = false

    init {
        val theme = ThemeManager.resolveTheme(getApplication())
        currentId.value = theme!!.themeId
    }

    internal fun applyTheme(theme: Theme, force: Boolean = false) {
        ThemeManager.applyTheme(theme, getApplication(), force)
        // Updated after applying so observers see the id of the theme just passed in.
        currentId.value = theme.themeId
    }

    internal fun deleteTheme(id: Long) {
        themeRepository.deleteTheme(id)
    }

    internal fun updateTheme(theme: Theme) {
        themeRepository.saveAll(listOf(theme))

        // Inside with, themeId is the resolved current theme's id and theme.themeId is the
        // argument's. The return leaves updateTheme when nothing resolves.
        with(ThemeManager.resolveTheme(getApplication())) {
            if (this == null) return

            // Refresh widgets when the affected theme is the current one
            if (theme.themeId == themeId) {
                WidgetUpdater.updateAllWidgets(getApplication())
            }
        }
    }
}
