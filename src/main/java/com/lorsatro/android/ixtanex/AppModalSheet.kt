/*
 * Options sheet for one app. Its arguments, set by newInstance, name the app and which options
 * apply. onViewCreated loads the app fresh from the repository and wires each row. Rows that
 * change the app's stored flags or overrides edit that loaded object and go through saveAndClose,
 * which stores it, asks the host to refresh and closes the sheet. Rows that lead elsewhere start
 * an activity and close without saving.
 */
package com.lorsatro.android.ixtanex

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.data.AppRepository
import app.launcher.support.AlphabetChooserDialog
import app.launcher.support.AnalyticsLogger
import app.misc.DataModule
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorsatro.android.ixtanex.apps.App
import com.lorsatro.android.ixtanex.iconpack.EditIconActivity
import support.LaunchBoardResultsListener

/**
 * Options of an app, shown on a long press in the results: favourite, hide, rename, icon, letter, app info, uninstall.
 */
class AppModalSheet : BottomSheetDialogFragment() {
    /**
     * Arguments are read lazily on first use from the argument Bundle, which the fragment keeps
     * across recreation; the component name must be present, so build the sheet with newInstance.
     */
    private val componentName: String by lazy { requireArguments().getString(ARG_COMPONENT_NAME)!! }
    private val iconPack: String? by lazy { requireArguments().getString(ARG_ICON_PACK) }
    private val isPremium: Boolean by lazy { requireArguments().getBoolean(ARG_IS_PREMIUM) }
    private val showRename: Boolean by lazy { requireArguments().getBoolean(ARG_SHOW_RENAME) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_modal_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val repository = DataModule.createAppDataSource()
        // Read afresh each time the view is built, so the labels reflect the current flags; with
        // no stored app for this name the sheet closes at once.
        val app = repository.findByComponentName(componentName)
        if (app == null) {
            dismiss()
            return
        }

        view.findViewById<TextView>(R.id.app_sheet_title)!!.text = app.effectiveLabel

        val favorite = view.findViewById<TextView>(R.id.app_sheet_favorite)!!
        // The row names the action a tap would take, chosen from the current flag.
        favorite.setText(if (app.isFavorite) R.string.app_sheet_remove_favorite else R.string.app_sheet_add_favorite)
        favorite.setOnClickListener {
            // Only the in-memory object changes here; the new value is kept because saveAndClose
            // stores it.
            app.isFavorite = !app.isFavorite
            saveAndClose(repository, app)
        }

        val hide = view.findViewById<TextView>(R.id.app_sheet_hide)!!
        hide.setText(if (app.isHidden) R.string.app_sheet_unhide else R.string.app_sheet_hide)
        hide.setOnClickListener {
            app.isHidden = !app.isHidden
            saveAndClose(repository, app)
        }

        val rename = view.findViewById<TextView>(R.id.app_sheet_rename)!!
        // Rename shows for premium users, or when the caller passed showRename as true.
        rename.visibility = if (isPremium || showRename) View.VISIBLE else View.GONE
        rename.setOnClickListener { showRenameDialog(repository, app) }

        view.findViewById<View>(R.id.app_sheet_icon)!!.setOnClickListener {
            // The component name goes under the same key string as
            // EditIconActivity.EXTRA_COMPONENT_NAME, which is how the editor finds the app.
            startActivity(Intent(requireContext(), EditIconActivity::class.java)
                    .putExtra(EXTRA_COMPONENT_NAME, componentName)
                    .putExtra(EXTRA_ICON_PACK, iconPack))
            dismiss()
        }

        view.findViewById<View>(R.id.app_sheet_remap)!!.setOnClickListener {
            // The listener is registered on each tap, before the chooser is shown, keyed by the
            // chooser's tag and bound to this sheet's lifecycle, so a choice is handled only while
            // the sheet exists.
            childFragmentManager.setFragmentResultListener(AlphabetChooserDialog.getDialogTag(), this) { _, result ->
                val alphabet = result.getString(AlphabetChooserDialog.getSelectedArgKey())
                // The old tags and the new choice are logged; a missing choice is logged as an
                // empty string but still passed on as null.
                AnalyticsLogger.logEvent("app_remapped", AnalyticsLogger.sourceDestinationBundle(app.tags, alphabet.orEmpty()))
                app.updateTagsOverride(alphabet)
                saveAndClose(repository, app)
            }
            AlphabetChooserDialog.newInstance(app.effectiveTags)
                    .show(childFragmentManager, AlphabetChooserDialog.getDialogTag())
        }

        view.findViewById<View>(R.id.app_sheet_info)!!.setOnClickListener {
            // Leaves for the system screen and closes; nothing is saved.
            startActivity(IxtaNexUtils.createAppDetailsSettingsIntent(app.packageName))
            dismiss()
        }

        view.findViewById<View>(R.id.app_sheet_uninstall)!!.setOnClickListener {
            startActivity(IxtaNexUtils.createUninstallIntent(app.packageName))
            dismiss()
        }
    }

    private fun showRenameDialog(repository: AppRepository, app: App) {
        val input = EditText(requireContext())
        input.setText(app.effectiveLabel)
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.app_sheet_rename)
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    // an empty name goes back to the app's own name
                    app.updateLabelOverride(input.text.toString().trim().ifEmpty { null })
                    saveAndClose(repository, app)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    private fun saveAndClose(repository: AppRepository, app: App) {
        // Stores the object the click handlers changed in place; the host is then refreshed only
        // if it implements LaunchBoardResultsListener.
        repository.insert(app)
        (activity as? LaunchBoardResultsListener)?.refreshResults()
        dismiss()
    }

    companion object {
        /** Extras of the icon editor intent. */
        const val EXTRA_COMPONENT_NAME = "com.lorsatro.android.ixtanex.EXTRA_COMPONENT_NAME"
        const val EXTRA_ICON_PACK = "com.lorsatro.android.ixtanex.EXTRA_ICON_PACK"

        private const val ARG_COMPONENT_NAME = "ARG_COMPONENT_NAME"
        private const val ARG_ICON_PACK = "ARG_ICON_PACK"
        private const val ARG_IS_PREMIUM = "ARG_IS_PREMIUM"
        private const val ARG_SHOW_RENAME = "ARG_SHOW_RENAME"

        /**
         * Sets the arguments that the lazy properties read; the icon pack may be null and is
         * stored as such.
         */
        fun newInstance(componentName: String, iconPack: String?, isPremium: Boolean, showRename: Boolean): DialogFragment {
            val sheet = AppModalSheet()
            sheet.arguments = Bundle().apply {
                putString(ARG_COMPONENT_NAME, componentName)
                putString(ARG_ICON_PACK, iconPack)
                putBoolean(ARG_IS_PREMIUM, isPremium)
                putBoolean(ARG_SHOW_RENAME, showRename)
            }
            return sheet
        }
    }
}
