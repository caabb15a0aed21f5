/*
 * Holds the state for a preview list of theme items. It loads all apps once from the data source
 * when it is built, and turns them into numbered placeholder picker items with badges. LiveData
 * fields carry the current view mode and the editing flag.
 */
package app.themes.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.items.PickerItem
import app.launcher.support.ResultsLayout
import app.misc.DataModule
import com.lorsatro.android.ixtanex.apps.App
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme

class ItemListViewModel(val theme: Theme, editMode: Boolean, application: Application)
    : AndroidViewModel(application) {

    // Mode selector
    companion object {
        @JvmStatic val resultsMode = 1
        @JvmStatic val widgetMode = 2
    }

    private val appManager = DataModule.createAppDataSource()
    val viewMode = MutableLiveData(resultsMode)
    val editing = MutableLiveData(editMode)
    val iconProvider = ResultsLayout(application.applicationContext)
    private val apps: List<App> = appManager.findAll()
    internal val iconCount: Int get() = iconProvider.columnCount

    fun buildAppItems(maxItems: Int): List<PickerItem> {
        val list = (1..maxItems).map { index ->
            val app = apps.getOrNull((index - 1) % apps.size.coerceAtLeast(1))
            PickerItem("App $index", app?.componentName)
        }

        // Mark the first two items
        list[0].setFavoriteBadge(true)
        // Both badge calls index the list directly, so maxItems must be at least 2 here and at
        // least 1 in buildAgentItems.
        list[1].setRecentBadge(true)
        return list
    }

    fun buildAgentItems(maxItems: Int): List<PickerItem> {
        val list = (1..maxItems).map { PickerItem("Agent $it") }
        // Mark the first item
        list[0].setFavoriteBadge(true)
        return list
    }

    /**
     * Spacing is 20% of size, truncated, but never below minimum: for example, size 40 gives 8,
     * and with minimum 10 the result is 10.
     */
    fun computeSpacing(size: Int, minimum: Int) = (size * 0.2).toInt().coerceAtLeast(minimum)
    var isSelectionMode = false
    fun toggleViewMode() {
        // Only resultsMode switches to widgetMode; any other value, including an unset null,
        // switches back to resultsMode.
        viewMode.value = if (viewMode.value != resultsMode) resultsMode else widgetMode
    }
}
