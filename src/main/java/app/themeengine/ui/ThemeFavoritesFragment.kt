/*
 * Theme list that uses the default-themes factory for a fragment-scoped ThemesViewModel and keeps
 * its own view cache.
 */
package app.themeengine.ui

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.misc.DataModule
import app.themes.viewmodel.ThemesViewModel

class ThemeFavoritesFragment : BaseThemeFragment() {

	override fun createViewModel(): ThemesViewModel {
		val factory = DataModule.createDefaultThemesFactory()
		return ViewModelProvider(this, factory).get(ThemesViewModel::class.java)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		clearViewCache()
	}

	/**
	 * Overrides the base hook, so the base onDestroyView also clears viewCache3.
	 */
	override fun clearViewCache() {
		viewCache3.clear()
	}

	val viewCache3: MutableMap<Int, View> = mutableMapOf()
}
