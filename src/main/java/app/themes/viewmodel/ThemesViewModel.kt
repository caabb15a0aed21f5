package app.themes.viewmodel

import androidx.lifecycle.ViewModel
import themedata.ThemeRepository

class ThemesViewModel(private val themeRepository: ThemeRepository) : ViewModel() { val themes = themeRepository.getThemes() }
