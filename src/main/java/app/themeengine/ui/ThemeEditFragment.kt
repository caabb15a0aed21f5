/*
 * Edits one theme through a ThemeEditorViewModel scoped to this fragment, and sets isDirty on the
 * activity-scoped ThemeSelectViewModel after each change. The layout is bound to both this
 * fragment and the editor model. Every ThemeColor view under the advanced container opens a color
 * picker whose dialog id is the view's Int tag, and onColorSelected maps that id back to the
 * matching ObservableInt. Done checks the name, saves, updates the shared model and asks the host
 * to apply. Preview saves and hands the theme to the host, and the menu's reset action goes
 * through a confirm dialog recognized by resetTag.
 */
package app.themeengine.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ixtanex.dialogs.ConfirmDialogFragment
import app.ixtanex.binding.ThemeEditorBinding
import app.misc.DataModule
import app.state.ThemeEditIds
import app.state.ToggleStates
import app.themes.viewmodel.ThemeEditorViewModel
import app.themes.viewmodel.ThemeSelectViewModel
import com.lorsatro.android.ixtanex.R
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme
import com.lorsatro.android.ixtanex.themeengine.basic.view.ThemeColor
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener

class ThemeEditFragment : Fragment(), ConfirmDialogFragment.Listener,
    ColorPickerDialogListener {
    private var listener: OnThemeEditListener? = null
    private var binding: ThemeEditorBinding? = null
    /**
     * -1 means no theme id was passed; onCreate overwrites it only when arguments exist, and both
     * the menu and the title test against -1.
     */
    private var themeId: Long = -1
    private lateinit var themeEngineViewModel: ThemeSelectViewModel
    private lateinit var themeDetailViewModel: ThemeEditorViewModel

    /**
     * Throws if used before onCreateView or after onDestroyView, because binding is null outside
     * that window.
     */
    private val binder get() = binding!!
    /**
     * Passed as the confirm dialog's tag so onDialogResult can tell the reset confirmation from
     * other dialog results.
     */
    private val resetTag = "RESET_THEME"

    private fun onDoneClicked(v: View) {
        // An empty name shows an error and returns before anything is saved, applied or sent to
        // the host; if the input has no EditText, the null result hits !! and throws.
        if (binder.nameInput.editText?.text?.isEmpty()!!) {
            binder.nameInput.error = "Please enter a name"
            return
        }
        binder.nameInput.error = null
        // saveTheme runs first so that theme holds the edits before it is pushed to the shared
        // model and the host applies it.
        themeDetailViewModel.saveTheme()
        themeEngineViewModel.updateTheme(themeDetailViewModel.theme)
        listener?.onApplyRequested()
    }

    private fun onPreviewClicked(v: View) {
        // Same save as Done, but with no name check and no update of the shared model, so a
        // nameless theme can still be previewed.
        themeDetailViewModel.saveTheme()
        listener?.onThemeChanged(themeDetailViewModel.theme)
    }

    private fun onColorClicked(v: View) {
        // Only ThemeColor views get this listener from setColorClickListeners; their tag must be
        // an Int because it becomes the dialog id that onColorSelected resolves.
        val colorPickerContainer = v as ThemeColor
        showColorPicker(
            colorPickerContainer.titleText,
            colorPickerContainer.tag as Int,
            colorPickerContainer.currentColor,
            colorPickerContainer.isTransparencyAllowed()
        )
    }

    override fun onDialogDismissed(dialogId: Int) {
    }

    override fun onDialogResult(tag: String, which: Int, extras: Bundle): Boolean {
        // Only the positive button of the reset dialog restores the saved theme; other tags or
        // buttons change nothing.
        if (tag == resetTag && which == DialogInterface.BUTTON_POSITIVE) {
            themeDetailViewModel.applySavedTheme()
            themeEngineViewModel.isDirty = true
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance stores theme_id here, so a fragment made through it always has an id; one
        // created any other way keeps -1.
        arguments?.let {
            themeId = it.getLong("theme_id")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The reset action appears only for an existing theme, and only after onCreateView has
        // enabled the menu because the editor reports a modified theme.
        if (themeId != -1L) {
            inflater.inflate(R.menu.edit_theme_actions, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The style is applied to the context theme, and the inflater is also wrapped so the
        // layout inflates with ThemeEngineEdit.
        context?.theme?.applyStyle(R.style.ThemeEngineEdit, true)
        val themedInflater: LayoutInflater = inflater.cloneInContext(
            ContextThemeWrapper(activity, R.style.ThemeEngineEdit)
        )
        // Scoped to the activity, so other fragments of the same activity share it and see
        // isDirty.
        themeEngineViewModel = ViewModelProvider(
            requireActivity(),
            DataModule.createThemeSelectFactory(activity?.application!!)
        ).get(ThemeSelectViewModel::class.java)
        // Scoped to this fragment and built with themeId, so onCreate must have read the arguments
        // first; ViewModelProvider returns an existing instance, so the factory runs only the
        // first time.
        themeDetailViewModel = ViewModelProvider(
            this,
            DataModule.createThemeEditorFactory(activity?.application!!, themeId)
        ).get(ThemeEditorViewModel::class.java)
        this.binding = DataBindingUtil.inflate(
            themedInflater,
            R.layout.fragment_theme_engine_edit,
            container,
            false
        )
        // Binding the fragment itself lets the layout call its public methods, such as
        // setThemeOption, setGradientDirection and onStyleRadioChanged.
        this.binding?.setThemeViewModel(this@ThemeEditFragment)
        this.binding?.setEditorViewModel(themeDetailViewModel)
        if (themeDetailViewModel.isModified()) {
            setHasOptionsMenu(true)
        }
        return binder.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no reference to the destroyed view hierarchy; binder throws
        // if touched after this.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_provided_custom_theme_reset -> {
                ConfirmDialogFragment.newInstance()
                    .setMessage(resources.getString(R.string.reset_theme_confirmation))
                    .setPositiveButton(R.string.yes_text)
                    .setNegativeButton(R.string.no_text)
                    .setStyle(R.style.IxtaNexAlertDialog)
                    .showFor(this, resetTag)
            }
        }
        // The reset itself happens later, in onDialogResult, once the user confirms.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here because the view tree exists only after inflation in
        // onCreateView.
        val container = this.binder.advancedContainer
        setColorClickListeners(container)
        if (themeId == -1L) {
            activity?.setTitle("Create theme")
        } else {
            activity?.setTitle("Edit theme")
        }
        binder.nameInput.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // When the text already equals the stored name, for example after the field is
                // filled from the model, nothing is written and isDirty stays unchanged.
                if (themeDetailViewModel.themeName.get() != s.toString()) {
                    themeDetailViewModel.themeName.set(s.toString())
                    themeEngineViewModel.isDirty = true
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        binder.saveButton.setOnClickListener { v -> this.onDoneClicked(v) }
        binder.previewButton.setOnClickListener { v -> this.onPreviewClicked(v) }
    }

    fun copyAppsColors() {
        themeDetailViewModel.copyCardColors()
        themeEngineViewModel.isDirty = true
    }

    fun copyResultsKeyboardColors() {
        themeDetailViewModel.copyResultsKeyboardColors()
        themeEngineViewModel.isDirty = true
    }

    /**
     * Maps a ThemeEditIds constant, used as a ThemeColor tag and color dialog id, to the matching
     * editor field; an unknown id gives null.
     */
    fun getObservableForId(id: Int): ObservableInt? {
        return when (id) {
            ThemeEditIds.lightColor -> themeDetailViewModel.lightColor
            ThemeEditIds.darkColor -> themeDetailViewModel.darkColor
            ThemeEditIds.cardColor -> themeDetailViewModel.cardColor
            ThemeEditIds.borderColor -> themeDetailViewModel.borderColor
            ThemeEditIds.primaryTint -> themeDetailViewModel.primaryTint
            ThemeEditIds.secondaryTint -> themeDetailViewModel.secondaryTint
            ThemeEditIds.accentTint -> themeDetailViewModel.accentTint
            ThemeEditIds.buttonColor -> themeDetailViewModel.buttonColor
            ThemeEditIds.buttonTextColor -> themeDetailViewModel.buttonTextColor
            ThemeEditIds.labelColor -> themeDetailViewModel.labelColor
            ThemeEditIds.labelTint -> themeDetailViewModel.labelTint
            ThemeEditIds.shadowColor -> themeDetailViewModel.shadowColor
            ThemeEditIds.dividerColor -> themeDetailViewModel.dividerColor
            ThemeEditIds.keyboardBgColor -> themeDetailViewModel.keyboardBgColor
            ThemeEditIds.keyboardTextColor -> themeDetailViewModel.keyboardTextColor
            ThemeEditIds.overlayColor -> themeDetailViewModel.overlayColor
            ThemeEditIds.widgetBgColor -> themeDetailViewModel.widgetBgColor
            ThemeEditIds.widgetTextColor -> themeDetailViewModel.widgetTextColor
            ThemeEditIds.primaryColor -> themeDetailViewModel.primaryColor
            ThemeEditIds.accentColor -> themeDetailViewModel.accentColor
            ThemeEditIds.gradientTextColor -> themeDetailViewModel.gradientTextColor
            else -> null
        }
    }

    fun showColorPicker(title: String, id: Int, currentColor: Int, allowTransparency: Boolean) {
        // The dialog id carries the field id back to onColorSelected, and the alpha slider appears
        // only when the tapped ThemeColor allows transparency.
        val dialog = ColorPickerDialog.newBuilder().setDialogTitle(R.string.pick_a_color).setColor(currentColor).setAllowPresets(true)
            .setPresets(resources.getIntArray(R.array.theme_default_colors)).setDialogId(id)
            .setShowAlphaSlider(allowTransparency).create()
        dialog.setColorPickerDialogListener(this)
        // With no activity attached, the picker is silently not shown.
        activity?.supportFragmentManager?.let {
            dialog.show(it, "COLORPICKER")
        }
    }

    override fun onColorSelected(dialogId: Int, color: Int) {
        val observableColorField = getObservableForId(dialogId)
        // Picking the color a field already holds, for example 0xFF000000 over 0xFF000000, leaves
        // both the field and isDirty untouched.
        if (observableColorField?.get() != color) {
            observableColorField?.set(color)
            themeEngineViewModel.isDirty = true
        }
    }

    fun setGradientDirection(index: Int) {
        // The stored direction is a Long, so index is widened before comparing; choosing the
        // current direction again does nothing.
        if (themeDetailViewModel.gradientDirection.get() != index.toLong()) {
            themeDetailViewModel.setGradientDirection(index)
            themeEngineViewModel.isDirty = true
        }
    }

    /**
     * Walks the tree depth first, attaching listeners to ThemeColor views and descending only into
     * other ViewGroups, not into ThemeColor children.
     */
    fun setColorClickListeners(root: ViewGroup) {
        for (current in root.children) {
            if (current is ThemeColor) {
                current.setOnClickListener { v -> this.onColorClicked(v) }
            } else if (current is ViewGroup) {
                setColorClickListeners(current)
            }
        }
    }

    fun setThemeOption(index: Int) {
        // Same pattern as setGradientDirection: the mode switches and isDirty is set only when the
        // index differs from editMode.
        if (themeDetailViewModel.editMode.get() != index.toLong()) {
            themeDetailViewModel.switchMode(index)
            themeEngineViewModel.isDirty = true
        }
    }

    /**
     * Any id other than the two style radios falls back to solid, and isDirty is set even when the
     * kind does not change.
     */
    fun onStyleRadioChanged(button: View) {
        when (button.id) {
            R.id.radio_theme_style_solid -> themeDetailViewModel.setThemeKind(
                ToggleStates.solid
            )
            R.id.radio_theme_style_gradient -> themeDetailViewModel.setThemeKind(
                ToggleStates.gradient
            )
            else -> themeDetailViewModel.setThemeKind(
                ToggleStates.solid
            )
        }
        themeEngineViewModel.isDirty = true
    }

    /**
     * Host contract: onThemeChanged receives the saved theme from Preview, and onApplyRequested
     * follows a successful Done.
     */
    interface OnThemeEditListener {
        fun onThemeChanged(theme: Theme)
        fun onApplyRequested()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity that does not implement OnThemeEditListener makes attaching fail with a
        // RuntimeException.
        if (context is OnThemeEditListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment ThemeEditFragment.
         */
        fun newInstance(themeId: Long): ThemeEditFragment {
            // The id goes into arguments so it is restored with the fragment and read back in
            // onCreate.
            val fragment = ThemeEditFragment()
            val args = Bundle()
            args.putLong("theme_id", themeId)
            fragment.arguments = args
            return fragment
        }
    }
}
