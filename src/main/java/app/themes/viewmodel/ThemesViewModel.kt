/*
 * Exposes the repository's theme list, fetched once when created.
 */
package app.themes.viewmodel

import androidx.lifecycle.ViewModel
import app.themes.data.ThemeRepository

class ThemesViewModel(private val themeRepository: ThemeRepository) : ViewModel() { val themes = themeRepository.getThemes() }
