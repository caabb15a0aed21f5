/*
 * Theme list that uses the custom-themes factory for a fragment-scoped ThemesViewModel and keeps
 * its own view cache.
 */
package app.themeengine.ui

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.misc.DataModule
import app.themes.viewmodel.ThemesViewModel

class ThemeSelectFragment : BaseThemeFragment() {

	override fun createViewModel(): ThemesViewModel {
		val factory = DataModule.createCustomThemesFactory()
		return ViewModelProvider(this, factory).get(ThemesViewModel::class.java)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		clearViewCache()
	}

	/**
	 * Overrides the base hook, so the base onDestroyView also clears viewCache2.
	 */
	override fun clearViewCache() {
		viewCache2.clear()
	}

	val viewCache2: MutableMap<Int, View> = mutableMapOf()
}
