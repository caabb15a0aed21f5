/*
 * Shows a theme list in a RecyclerView, taking its data from a ThemesViewModel that each subclass
 * supplies, and sends deletions to an activity-scoped ThemeSelectViewModel. onAttach requires the
 * host to implement ThemeActionListener. onCreateView inflates the binding and gets both view
 * models. onViewCreated wires the adapter's click, preview, select and delete callbacks and starts
 * observing the list. A delete first shows a confirmation dialog that carries the theme id, and
 * the theme is removed only when that dialog returns RESULT_OK.
 */
package app.themeengine.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ixtanex.binding.BasicThemesBinding
import app.ixtanex.dialogs.ConfirmDialogFragment
import app.ixtanex.ui.ThemeAdapter
import app.misc.DataModule
import app.themes.viewmodel.ThemeSelectViewModel
import app.themes.viewmodel.ThemesViewModel
import com.lorsatro.android.ixtanex.IxtaNexPrefs
import com.lorsatro.android.ixtanex.R
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme

/**
 * Base class for the theme list fragments; subclasses supply the list view model.
 */
abstract class BaseThemeFragment : Fragment(), ConfirmDialogFragment.Listener {

	/**
	 * Callback interface that owner activities must implement
	 */
	interface ThemeActionListener {

		fun onThemeSelected(theme: Theme)

		fun onThemeClicked(id: Long)

		fun onPreviewTheme(id: Long)
	}

	private lateinit var themeEngineViewModel: ThemeSelectViewModel
	private lateinit var viewModel: ThemesViewModel
	/**
	 * Set in onAttach and cleared in onDetach; the adapter callbacks use safe calls, so taps after
	 * detach do nothing.
	 */
	private var listener: ThemeActionListener? = null
	private var binding: BasicThemesBinding? = null
	private val deleteTag = "DELETE_THEME"
	private val themeIdKey = "THEME_ID"

	/**
	 * Throws outside the window from onCreateView to onDestroyView, when binding is null.
	 */
	private fun getBinding(): BasicThemesBinding = binding!!

	private fun showDeleteConfirmation(theme: Theme) {
		val confirmationText: String = resources.getString(R.string.delete_theme_confirmation, theme.name)
		val dialog = ConfirmDialogFragment.newInstance()
				.setMessage(confirmationText)
				.setPositiveButton(R.string.yes_text)
				.setNegativeButton(R.string.no_text)
				.setStyle(R.style.IxtaNexAlertDialog)
		// The theme id travels with the dialog under themeIdKey, so onDialogResult reads it back
		// without this fragment keeping any state.
		val data = Bundle()
		data.putLong(themeIdKey, theme.themeId)
		dialog.setArgs(data).showFor(this, deleteTag)
	}

	private fun setupObservers(adapter: ThemeAdapter) {
		viewModel.themes.observe(viewLifecycleOwner) { themes: List<Theme>? ->
			updateAdapter(adapter, themes)
		}
	}

	/**
	 * Null emissions are ignored; otherwise a fresh ArrayList copy is submitted and a full redraw
	 * is forced with notifyDataSetChanged.
	 */
	private fun updateAdapter(adapter: ThemeAdapter, list: List<Theme>?) {
		list?.let {
			adapter.submitList(ArrayList(list))
			adapter.notifyDataSetChanged()
		}
	}

	abstract fun createViewModel(): ThemesViewModel

	override fun onDialogResult(dialogTag: String, resultCode: Int, extras: Bundle): Boolean {
		// Results from other dialog tags are ignored but still reported as handled; if extras lack
		// the id, getLong yields 0.
		if (deleteTag == dialogTag) {
			if (resultCode == Activity.RESULT_OK) {
				themeEngineViewModel.deleteTheme(extras.getLong(themeIdKey))
			}
		}
		return true
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = BasicThemesBinding.inflate(inflater, container, false)
		val app = activity?.application!!
		val factory = DataModule.createThemeSelectFactory(app)
		// Scoped to the activity, so other fragments of that activity that request
		// ThemeSelectViewModel share this instance.
		themeEngineViewModel = ViewModelProvider(requireActivity(), factory).get(ThemeSelectViewModel::class.java)
		// Must be assigned here, before onViewCreated, because setupObservers reads viewModel.
		viewModel = createViewModel()
		return getBinding().root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
		clearViewCache()
	}

	override fun onDetach() {
		super.onDetach()
		listener = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val context = context?.applicationContext!!
		val adapter = ThemeAdapter(context,
				{ id: Long -> listener?.onThemeClicked(id) },
				{ id: Long -> listener?.onPreviewTheme(id) },
				{ theme: Theme ->
					listener?.onThemeSelected(theme)
					IxtaNexPrefs.setPreviousTheme(this@BaseThemeFragment.context, -1)
				},
				{ theme: Theme ->
					showDeleteConfirmation(theme)
				})
		getBinding().recyclerView.adapter = adapter
		setupObservers(adapter)

	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// A host that does not implement ThemeActionListener fails at attach time with a
		// RuntimeException.
		if (context is ThemeActionListener) {
			listener = context
		} else {
			throw RuntimeException("$context must implement OnFragmentInteractionListener")
		}
	}

	/**
	 * Open so subclasses can clear their own caches; onDestroyView calls it after the binding is
	 * dropped.
	 */
	open fun clearViewCache() {
		viewCache.clear()
	}

	val viewCache: MutableMap<Int, View> = mutableMapOf()
}
