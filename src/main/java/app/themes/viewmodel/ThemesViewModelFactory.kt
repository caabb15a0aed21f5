/*
 * Builds a ThemesViewModel from the stored repository, ignoring the requested class and casting to
 * T.
 */
package app.themes.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.themes.data.ThemeRepository

class ThemesViewModelFactory(private val repository: ThemeRepository) : ViewModelProvider.NewInstanceFactory() { override fun <T : ViewModel> create(modelClass: Class<T>) = ThemesViewModel(repository) as T }
