/*
 * Builds a ThemeEditorViewModel from the stored repository, application and theme id, ignoring the
 * requested class and casting to T.
 */
package app.themes.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.themes.data.ThemeRepository

class ThemeEditorFactory(private val themeRepository: ThemeRepository, private val application: Application,
                         private val themeId: Long) :
        ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>) = ThemeEditorViewModel(themeRepository, application, themeId) as T
}
