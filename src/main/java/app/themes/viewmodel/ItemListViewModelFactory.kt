/*
 * Builds ItemListViewModel from a theme, editing flag and application held in fields that the
 * secondary constructor fills. create ignores the requested class and casts the result.
 */
package app.themes.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme

class ItemListViewModelFactory() : ViewModelProvider.NewInstanceFactory() {

    constructor(theme: Theme, editing: Boolean, application: Application): this() {
        this.theme = theme
        this.editing = editing
        this.application = application
    }

    internal lateinit var theme: Theme
    internal lateinit var application: Application
    private var editing = false
    /**
     * With the no-argument constructor, theme and application must be assigned before create runs,
     * or the lateinit reads throw.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) = ItemListViewModel(theme, editing, application) as T
}
