/*
 * Builds a ThemeSelectViewModel from the stored repository and application, ignoring the requested
 * class and casting to T.
 */
package app.themes.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.themes.data.ThemeRepository

class ThemeSelectFactory(private val themeRepository: ThemeRepository, private val application: Application)
    : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>) = ThemeSelectViewModel(themeRepository, application) as T
}
