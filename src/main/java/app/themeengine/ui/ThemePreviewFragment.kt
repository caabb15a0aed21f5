/*
 * Shows a themed mock-up of the launcher screens for one Theme, lets the user switch between a
 * widget view and a results view, and lets them save or apply the theme. onCreateView takes the
 * theme from the arguments, preferring a parcelled Theme and otherwise loading one by id. It then
 * builds an activity-scoped ThemeSelectViewModel holding the applied theme id and a
 * fragment-scoped ItemListViewModel holding the previewed theme and edit state, and inflates the
 * binding. onViewCreated paints each section from the theme and observes viewMode, editing and
 * currentId, so the view toggle and the save/apply button follow those values. User actions go out
 * through the host activity, which onAttach requires to implement ThemePreviewCallback.
 */
package app.themeengine.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.lorsatro.android.ixtanex.R
import com.lorsatro.android.ixtanex.UiUtils
import com.lorsatro.android.ixtanex.WidgetUpdater
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme

import support.KeyBackgroundDrawable

import app.ixtanex.binding.IxtaNexBinding

import app.themes.viewmodel.ItemListViewModel
import app.themes.viewmodel.ThemeSelectViewModel
import app.misc.DataModule
import theme.ThemeStyles
import theme.ThemeManager
import theme.ThemeTypes

import app.ixtanex.ui.GridAdapter

/**
 * Create instances through the companion factories, so that the arguments bundle carries the theme
 * or its id and the edit flag that onCreateView reads.
 */
class ThemePreviewFragment : Fragment() {
    /**
     * The host activity implements this. onThemeSelected receives the previewed theme from the
     * save/apply button, and the back button picks one of the other two depending on selection
     * mode.
     */
    interface ThemePreviewCallback {
        fun onThemeSelected(theme: Theme)
        fun onSaveRequested()
        fun onApplyRequested()
    }
    /**
     * Set to the host activity in onAttach and cleared in onDetach, so the null-safe calls through
     * it do nothing while the fragment is detached.
     */
    private var listener: ThemePreviewCallback? = null
    //The ViewModel containing editable data for the selected theme
    lateinit var themePreviewViewModel: ItemListViewModel
    //The ViewModel containing the current applied theme
    lateinit var themeEngineViewModel: ThemeSelectViewModel
    /**
     * Keeps the last toast so that showToast can cancel it before showing the next one; quick
     * repeated taps then replace the message instead of queueing it.
     */
    private var toast: Toast? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment does not keep the view
     * tree after its view is destroyed.
     */
    private var binding: IxtaNexBinding? = null
    /**
     * Throws outside that window. Every apply, update and click method reads the binding through
     * this property, so they may run only while the view exists.
     */
    private val getBinding: IxtaNexBinding
        get() = binding!!


    /**
     * Builds a two-stop gradient from the theme's start and end colors, oriented by
     * ThemeManager.toOrientation from the stored direction, and sets it as the background of
     * appContainer. It is only called for gradient-style themes, and for those the section
     * backgrounds are made transparent.
     */
    private fun applyGradientBackground(theme: Theme) {
        val gradientDrawable = GradientDrawable(
                ThemeManager.toOrientation(theme.gradientDirection),
                intArrayOf(theme.gradientStart, theme.gradientEnd)
        )
        getBinding.appContainer.background = gradientDrawable
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        // The DAO is used only when no parcelled theme was passed.
        val themeDao = DataModule.createThemeDao(ThemeTypes.allType)
        // A parcelled theme wins over an id. The arguments bundle must exist, because the !!
        // throws otherwise, and the theme found must be non-null for the theme!! below.
        val theme =
            arguments?.getParcelable<Theme>(getThemeParcelKey()) ?: themeDao.getThemeById(
                    arguments?.getLong(getThemeIdKey())!!)

        // Edit mode defaults to off when the arguments or the flag are missing.
        val editing = arguments?.getBoolean(getEditModeKey())?:false

        // Scoped to the activity, so this instance outlives the fragment and is the same one any
        // other request in that activity receives.
        themeEngineViewModel = ViewModelProvider(requireActivity(),
            DataModule.createThemeSelectFactory(activity?.application!!)
        ).get(ThemeSelectViewModel::class.java)


        // Scoped to this fragment and built from the resolved theme and the edit flag, so its
        // state survives configuration changes while the fragment exists.
        themePreviewViewModel =
                ViewModelProvider(
                        this,
                        DataModule.createItemListFactory(theme!!,
                                editing,
                                activity?.application!!)
                ).get(ItemListViewModel::class.java)

        // Inflated without attaching to the container; the fragment framework adds the returned
        // root itself.
        val binding = DataBindingUtil.inflate<IxtaNexBinding>(
            inflater,
            R.layout.fragment_theme_engine_preview,
            container,
            false)

        binding.setViewModel(themePreviewViewModel)

        // Must be stored before getBinding is read on the next line, because that property asserts
        // non-null.
        this.binding = binding

        return getBinding.root
    }

    /**
     * The section tap handlers only name the tapped area in a short toast; none of them reads its
     * View argument.
     */
    private fun onContactsClick(v: View?) {
        showToast(getString(R.string.contacts_camel))
    }

    private fun onContactsTabClick(v: View?) {
        showToast(getString(R.string.contacts_camel))
    }


    private fun onAppsClick(v: View?) {
        showToast(getString(R.string.apps_camel))
    }

    private fun onHomeScreenWidgetClick(v: View?) {
        showToast(getString(R.string.home_screen_widget))
    }

    private fun onKeyboardClick(v: View?) {
        showToast(getString(R.string.keyboard))
    }

    /**
     * Must run after the binding exists; onViewCreated calls it last.
     */
    fun setupClickListeners() {
        getBinding.contactResultsContainer.setOnClickListener { v -> onContactsClick(v) }
        getBinding.contactsHeaderText.setOnClickListener { v -> onContactsTabClick(v) }
        getBinding.appResultsContainer.setOnClickListener { v -> onAppsClick(v) }
        getBinding.widgetContainer.setOnClickListener { v -> onHomeScreenWidgetClick(v) }
        getBinding.footerContainer.setOnClickListener { v -> onKeyboardClick(v) }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be collected. Any later getBinding read
        // throws, which is why the observers below are tied to viewLifecycleOwner.
        this.binding = null
    }

    /**
     * Set colors and delegate to setup methods for each section
     * of the theme preview view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the fragment has no context, and that case leads to a null height.
        val displayMetrics = context?.resources?.displayMetrics

        // Height available to the preview: the navigation bar height is subtracted when it is
        // known, and otherwise 93% of the screen is kept. For example, 2000 px with a 120 px bar
        // gives 1880, and 2000 px with no reported bar gives 1860.
        val navBarHeight: Int = UiUtils.getNavBarHeight(this.resources)
        val height: Int? =
                if (displayMetrics != null) {
                    val heightPixels = displayMetrics.heightPixels
                    if (navBarHeight > 0) heightPixels - navBarHeight else (heightPixels * 0.93).toInt()
                } else {
                    null
                }

        val theme =  themePreviewViewModel.theme

        // The height is asserted here; it is null only when displayMetrics was null.
        applyResultsKeyboardTheme(height!!, theme)

        applyWidgetTheme(theme)

        applyAppsTheme(theme)

        applyContactsTheme(theme)

        // Only gradient themes get the gradient; their section backgrounds were set transparent by
        // the apply calls above.
        if (theme.style == ThemeStyles.gradient) applyGradientBackground(theme)

        // The previewed theme counts as active only when its id equals the applied id; a null
        // current id never matches.
        val themeIsActive= themePreviewViewModel.theme.themeId == (themeEngineViewModel.currentId.value)
        // editing must already hold a value in the ViewModel, or the assertion throws.
        updateSaveButton(themePreviewViewModel.editing.value!!, themeIsActive)


        // Observers bound to viewLifecycleOwner stop at onDestroyView, before the binding is
        // cleared. LiveData also delivers the latest value when they start, which sets the initial
        // view mode.
        val observer = Observer<Int> { viewMode -> onViewModeChanged(viewMode) }
        themePreviewViewModel.viewMode.observe(viewLifecycleOwner, observer)



        // The button only flips the mode in the ViewModel; the viewMode observer above then
        // changes the views.
        getBinding.switchViewButton.setOnClickListener {
              onResultsToggleClick(it)
        }

        // Leaving edit mode, for example after a save, switches the button from save to apply or
        // applied.
        val editObserver = Observer<Boolean> { editMode -> onEditModeChanged(editMode) }

        themePreviewViewModel.editing.observe(viewLifecycleOwner, editObserver)

        // Re-evaluates the button whenever the applied theme id changes, for example after the
        // host applies this theme.
        val currThemeObserver = Observer<Long> { themeId -> onSelectedThemeChanged(themeId) }
        themeEngineViewModel.currentId.observe(viewLifecycleOwner,currThemeObserver)


        // Passes the theme value that was read at view creation.
        getBinding.saveApplyButton.setOnClickListener{
            onApplyClick(theme,it)
        }

        getBinding.backButton.setOnClickListener{
            onPrimaryActionClick(it )
        }

        setupClickListeners()
    }

    /**
     * Both branches forward the theme to the host. In edit mode a save also leaves edit mode,
     * which fires the editing observer and relabels the button, and it sets the dirty flag on the
     * activity-scoped ViewModel, so the flag stays set after this fragment is gone.
     */
    private fun onApplyClick(theme: Theme, v: View) {

        if (themePreviewViewModel.editing.value == true) {
            // Saving applies the theme: through the activity, which checks premium for a custom theme
            listener?.onThemeSelected(theme)
            themePreviewViewModel.editing.value = false
            themeEngineViewModel.isDirty = true
        } else {
            listener?.onThemeSelected(theme)
        }
    }

    private fun onPrimaryActionClick(v: View) {

        // Ignores a click that arrives after the fragment has been removed from its activity.
        if (!isAdded) return

        // In selection mode the back button asks the host to save; otherwise it asks the host to
        // apply.
        if (themePreviewViewModel.isSelectionMode) {
            listener?.onSaveRequested()
        } else {
            listener?.onApplyRequested()
        }
    }


    /**
     * Editing shows the save icon and label. When not editing, the done icon is shown and the
     * state depends on applied: an applied theme reads "applied" and is disabled, while any other
     * theme reads "apply" and is enabled, so an already applied theme cannot be applied again.
     */
    fun updateSaveButton(editing: Boolean, applied: Boolean) {
        if (editing) {
            this.getBinding.saveApplyButton.setIcon(
                    ContextCompat.getDrawable(
                            this.requireContext(),
                            R.drawable.icon_save
                    )
            )
            this.getBinding.saveApplyButton.text = this.resources.getText(R.string.save)
        } else {
            this.getBinding.saveApplyButton.setIcon(
                    ContextCompat.getDrawable(
                            this.requireContext(),
                            R.drawable.icon_done
                    )
            )
            if (applied) {
                this.getBinding.saveApplyButton.text = this.resources.getText(R.string.applied)
                this.getBinding.saveApplyButton.isEnabled = false
            } else {
                this.getBinding.saveApplyButton.text = this.resources.getText(R.string.apply)
                this.getBinding.saveApplyButton.isEnabled = true
            }
        }

    }

    /**
     * Paints the widget preview: the tinted background, its opacity, the text colors, and three
     * icons rendered as tinted bitmaps.
     */
    fun applyWidgetTheme(theme: Theme) {
        this.getBinding.keyboard.widgetBackground.setImageResource(R.drawable.background_widget)
        this.getBinding.keyboard.widgetBackground.setColorFilter(UiUtils.toFilterColor(theme.widgetKeyboardBg))

        // Default-type themes take the widget's stored background alpha. Other themes take the
        // alpha channel of their own color; for example, 0x80FFFFFF gives 128.
        this.getBinding.keyboard.widgetBackground.imageAlpha =
                if (theme.type == ThemeTypes.defaultType) {
                    WidgetUpdater.getBackgroundAlpha(this.context)
                } else {
                    // Set opacity to theme's opacity
                    Color.alpha(theme.widgetKeyboardBg)
                }

        val textColor = theme.widgetKeyboardText;

        // Reaches TextViews at any depth under the widget keyboard container.
        this.recolorTextViews(textColor, this.getBinding.keyboard.keyboardContainer)

        val resources = this.requireContext().resources

        // Load bitmaps with theme tint applied
        var icon =
                VectorDrawableCompat.create(
                        resources, R.drawable.icon_settings, null
                )!!
        // With SRC_IN the icon keeps only its shape, taken from its alpha, and every opaque pixel
        // takes the widget text color.
        icon.setColorFilter(
                PorterDuffColorFilter(
                        theme.widgetKeyboardText,
                        PorterDuff.Mode.SRC_IN
                )
        )
        // The bitmap has the icon's intrinsic size. createBitmap throws if either side is zero or
        // less, and the !! above throws if the resource cannot be loaded as a vector.
        var bitmap =
                Bitmap.createBitmap(
                        icon.intrinsicWidth,
                        icon.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                )
        val canvas = Canvas(bitmap)
        // Bounds must be set before drawing; otherwise the drawable draws into empty bounds and
        // the bitmap stays blank.
        icon.setBounds(0, 0, canvas.width, canvas.height)
        icon.draw(canvas)

        (this.getBinding.keyboard.keyboardContainer.findViewById<View>(R.id.icon_widget_button_settings)
                as ImageView).setImageBitmap(
                bitmap
        )

        // Load bitmaps with theme tint applied
        icon =
                VectorDrawableCompat.create(
                        resources, R.drawable.icon_history, null
                )!!
        // Same tint, bitmap and bounds steps as the settings icon, here for the recents button.
        icon.setColorFilter(
                PorterDuffColorFilter(
                        theme.widgetKeyboardText,
                        PorterDuff.Mode.SRC_IN
                )
        )
        bitmap =
                Bitmap.createBitmap(
                        icon.intrinsicWidth,
                        icon.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                )
        val canvas2 = Canvas(bitmap)
        icon.setBounds(0, 0, canvas2.width, canvas2.height)
        icon.draw(canvas2)
        (this.getBinding.keyboard.keyboardContainer.findViewById<View>(R.id.icon_widget_button_recents)
                as ImageView).setImageBitmap(
                bitmap
        )

        // Load bitmaps with theme tint applied
        icon =
                VectorDrawableCompat.create(
                        resources, R.drawable.icon_favorite, null
                )!!
        // Same steps again for the favorites button. The cast below throws if the container has no
        // view with that id.
        icon.setColorFilter(
                PorterDuffColorFilter(
                        theme.widgetKeyboardText,
                        PorterDuff.Mode.SRC_IN
                )
        )
        bitmap =
                Bitmap.createBitmap(
                        icon.intrinsicWidth,
                        icon.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                )
        val canvas3 = Canvas(bitmap)
        icon.setBounds(0, 0, canvas3.width, canvas3.height)
        icon.draw(canvas3)

        (this.getBinding.keyboard.keyboardContainer.findViewById<View>(R.id.icon_widget_button_favorites)
                as ImageView).setImageBitmap(
                bitmap
        )
    }

    /**
     * The grid has iconCount columns and is filled with numColumns * 2 - 1 items; for example, 4
     * columns give 7 items, which is one full row and a second row with one empty cell.
     */
    fun applyAppsTheme(theme: Theme) {
        val resultsRecycler =   this.getBinding.appResultsRecycler
        val numColumns= themePreviewViewModel.iconCount
        resultsRecycler.setLayoutManager(
                GridLayoutManager(
                        resultsRecycler.getContext(),
                        numColumns
                )
        )

        val resultsItems = themePreviewViewModel.buildAppItems(numColumns * 2 - 1)

        resultsRecycler.setAdapter(
            GridAdapter(
                resultsItems,
                resultsRecycler.getContext(),
                themePreviewViewModel.iconProvider,
                theme.appResultsText,
                theme.appsFavoritesBadge,
                theme.appsRecentsBadge
            )
        )

        // Non-gradient themes get a solid results background; gradient themes get a transparent
        // one.
        if (theme.style != ThemeStyles.gradient) {
            this.getBinding.appResultsRecycler
                    .setBackgroundColor(
                            themePreviewViewModel.theme.appResultsBg
                    )
        } else {
            this.getBinding.appResultsRecycler.setBackgroundColor(Color.TRANSPARENT)
        }
        // The container itself is painted with the apps divider color, not with the results
        // background.
        this.getBinding.appResultsContainer
                .setBackgroundColor(
                        themePreviewViewModel.theme.appsDivider
                )
    }

    /**
     * Paints the contacts section: the header text color, a one-row grid, the backgrounds and the
     * divider. The theme argument is the same object that onViewCreated read from the ViewModel.
     */
    fun applyContactsTheme(theme: Theme) {
        this.getBinding.contactsHeaderText.setTextColor(
                UiUtils.toTextColor(
                        themePreviewViewModel.theme.contactResultsText
                )
        )
        val contactResultsRecycler =  this.getBinding.contactResultsRecycler
        val numColumns= themePreviewViewModel.iconCount
        contactResultsRecycler.setLayoutManager(
                GridLayoutManager(
                        contactResultsRecycler.getContext(),
                        numColumns
                )
        )

        // Exactly one row: numColumns items, for example 4 items for 4 columns.
        val agentItems = themePreviewViewModel.buildAgentItems(numColumns)

        contactResultsRecycler.setAdapter(
            GridAdapter(
                agentItems,
                contactResultsRecycler.getContext(),
                themePreviewViewModel.iconProvider,
                theme.contactResultsText,
                theme.contactsFavoritesBadge,
                theme.contactsRecentsBadge
            )
        )

        // The container and its recycler always change together: both take the contacts
        // background, or both go transparent for gradient themes.
        if (theme.style != ThemeStyles.gradient) {
            this.getBinding.contactResultsContainer
                    .setBackgroundColor(
                            themePreviewViewModel.theme.contactResultsBg
                    )
            this.getBinding.contactResultsRecycler
                    .setBackgroundColor(
                            themePreviewViewModel.theme.contactResultsBg
                    )
        } else {
            this.getBinding.contactResultsContainer.setBackgroundColor(Color.TRANSPARENT)
            this.getBinding.contactResultsRecycler.setBackgroundColor(Color.TRANSPARENT)
        }
        this.getBinding.contactResultsDivider
                .setBackgroundColor(
                        themePreviewViewModel.theme.contactsDivider
                )
    }

    /**
     * Animate visibility of passed views: shows views to show, hides view to hide.
     *
     * @param viewsToShow The Views that need to be shown.
     * @param viewsToHide The Views that need to be hidden.
     */
    fun animateVisibility(viewsToShow: List<View>, viewsToHide: List<View>) {
        // A shown view starts at alpha 0 and is made visible before it fades in over 400 ms, so it
        // never flashes at full opacity. A ViewPropertyAnimator starts by itself on the next frame
        // without a start call.
        for (v in viewsToShow) {
            v.clearAnimation()
            v.alpha = 0f
            v.visibility = View.VISIBLE

            v.animate()
                    .alpha(1f)
                    .setDuration(400)
                    .setListener(FadeInListener(v))
        }

        // Hidden views stay in layout while fading and become GONE only through HideListener, once
        // the fade ends or is cancelled.
        for (v in viewsToHide) {
            v.clearAnimation()
            v.animate()
                    .alpha(0f)
                    .setDuration(400)
                    .setListener(HideListener(v))
        }
    }

    /**
     * Toggle screen between view modes: WIDGET and RESULTS.
     */
    private fun onResultsToggleClick(v: View) {
        themePreviewViewModel.toggleViewMode()
    }


    /**
     * Shows the widget or the results section for the given view mode.
     */
    fun updateViewMode(viewMode: Int) {
        // Each branch animates only when the target section is not yet visible, so a repeated
        // delivery of the same mode does nothing. Results mode still resets the label each time,
        // and any other mode value is ignored.
        if (viewMode == ItemListViewModel.widgetMode) {
            if (this.getBinding.widgetContainer.visibility != View.VISIBLE) { // Switch to widget mode.
                this.getBinding.switchViewButton.text =
                        this.requireContext()
                                .resources
                                .getText(R.string.results)
                this.animateVisibility(listOf(
                        this.getBinding.widgetContainer
                    ),
                    listOf(
                            this.getBinding.appContainer,
                            this.getBinding.contentContainer
                    )
                )
            }
        } else if (viewMode== ItemListViewModel.resultsMode) {
            this.getBinding.switchViewButton.text = this.requireContext().resources.getText(R.string.widget)
            if (this.getBinding.appContainer.visibility != View.VISIBLE) {
                this.animateVisibility(listOf(
                            this.getBinding.appContainer,
                            this.getBinding.contentContainer
                        ),
                        listOf(
                        this.getBinding.widgetContainer
                    )
                )
            }
        }
    }

    /**
     * Hides the action bar while the preview is resumed and shows it again on pause. The cast
     * throws if the host is not an AppCompatActivity.
     */
    override fun onResume() {
        super.onResume()
        (this.activity as AppCompatActivity).supportActionBar?.hide()
    }

    override fun onPause() {
        super.onPause()
        (this.activity as AppCompatActivity).supportActionBar?.show()
    }

    /**
     * Updates the save/apply button when the edit mode changes.
     */
    private fun onEditModeChanged(editMode: Boolean) {
        // A null applied id counts as not applied.
        val curr = themePreviewViewModel.theme.themeId
        val currApplied= themeEngineViewModel.currentId.value
        val isApplied= currApplied!=null && curr==currApplied
        updateSaveButton(editMode, isApplied)
    }


    private fun onSelectedThemeChanged(themeId: Long?) {
        // Asserts that editing holds a value. A null themeId from the observer counts as not
        // selected.
        val editing = themePreviewViewModel.editing.value!!
        val curr = themePreviewViewModel.theme.themeId
        val isSelected= themeId != null && curr==themeId
        updateSaveButton(editing, isSelected)
    }

    /**
     * Called when the view mode changes.
     * Shows and hides views as appropriate.
     */
    private fun onViewModeChanged(viewMode: Int) {
        updateViewMode(viewMode)
    }


    /**
     * Apply appropriate theme colors to keyboard part of this fragment view.
     */
    fun applyResultsKeyboardTheme(resultsHeight: Int, theme: Theme) {
        // Reassigning the params makes the footer request a new layout with the height returned by
        // computeSpacing.
        val params = this.getBinding.footerContainer.getLayoutParams()
        params.height = themePreviewViewModel.computeSpacing(
                resultsHeight,
                this.resources.getDimensionPixelSize(R.dimen.results_keyboard_min_height)
            )
        this.getBinding.footerContainer.setLayoutParams(params)

        if (theme.style != ThemeStyles.gradient) {
            this.getBinding.footerContainer.setBackgroundColor(theme.resultsKeyboardBg)
        } else {
            this.getBinding.footerContainer.setBackgroundColor(Color.TRANSPARENT)
        }
        val keysTextColor = theme.resultsKeyboardText
        this.recolorTextViews(keysTextColor, this.getBinding.footerContainer)
        // Icons in the footer take the same color as the key text.
        this.applyIconTint(theme.resultsKeyboardText)
        this.getBinding.footerContainer
            .findViewById<TextView>(R.id.a)
                .setBackground(
                        KeyBackgroundDrawable(theme.resultsKeyboardPressedBg)
            )
    }

    /**
     * Recursively set all TextView children of passed view to given color.
     *
     * @param color         TextView color
     * @param viewGroup     view whose children will be affected
     */
    fun recolorTextViews(color: Int, viewGroup: ViewGroup) {
        // Depth-first walk. Views that are neither a TextView nor a ViewGroup are skipped, and
        // TextView subclasses such as Button are recolored as well.
        for (i in 0 until viewGroup.getChildCount()) {
            val child = viewGroup.getChildAt(i)
            if (child is TextView) {
                child.setTextColor(color)
            } else if (child is ViewGroup) {
                recolorTextViews(color, child)
            }
        }
    }

    /**
     * Apply theme icon tint to keys in the Results Keyboard.
     */
    fun applyIconTint(iconTint: Int) {
        // ImageView.setColorFilter with a color uses SRC_ATOP. Each lookup throws if the footer
        // has no view with that id.
        this.getBinding.footerContainer.findViewById<ImageView>(R.id.icon_widget_button_favorites).setColorFilter(iconTint)
        this.getBinding.footerContainer.findViewById<ImageView>(R.id.icon_widget_button_recents).setColorFilter(iconTint)
        this.getBinding.footerContainer.findViewById<ImageView>(R.id.icon_widget_button_settings).setColorFilter(iconTint)
    }

    @SuppressLint("ShowToast")
    fun showToast(text: String) {
        // Cancelling the previous toast makes a new tap replace the message on screen.
        if (toast != null) {
            toast!!.cancel()
        }

        this.toast= Toast.makeText(this.context, text, Toast.LENGTH_SHORT)

        toast?.show()
    }

    /**
     * Hides the passed view when its fade-out animation ends or is cancelled.
     */
    class HideListener(private val v:View) : AnimatorListenerAdapter() {
        /**
         * Setting GONE on cancel as well means an interrupted fade-out still takes the view out of
         * layout.
         */
        override fun onAnimationEnd(animation: Animator) {
            v.setVisibility(View.GONE)
        }

        override fun onAnimationCancel(animation: Animator) {
            v.setVisibility(View.GONE)
        }
    }

    /**
     * Restores full opacity of the passed view when its fade-in animation ends or is cancelled.
     */
    class FadeInListener(private val v:View) : AnimatorListenerAdapter() {
        /**
         * Resets alpha to 1 on cancel too, so an interrupted fade-in does not leave the view
         * partly transparent.
         */
        override fun onAnimationEnd(animation: Animator) {
            v.alpha = 1f
        }

        override fun onAnimationCancel(animation: Animator) {
            v.alpha = 1f
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an Activity that implements ThemePreviewCallback; any other context
        // makes attaching throw.
        if (context is Activity && context is ThemePreviewCallback) {
            this.listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that a click after detach reaches no stale activity.
        this.listener = null
    }

    companion object {
        fun getEditModeKey(): String {
            return editModeKey
        }

        fun getThemeIdKey(): String {
            return themeIdKey
        }

        fun getThemeParcelKey(): String {
            return themeParcelKey
        }

        /**
         * Argument keys shared by the factories below and by onCreateView.
         */
        private val editModeKey = "THEME_EDIT_MODE"

        private val themeIdKey = "THEMEID_KEY"
        private val themeParcelKey = "THEME_PARCEL_KEY"

        /**
         * Only the id is stored, so onCreateView loads the theme through the DAO.
         */
        fun newInstanceWithThemeId(themeId: Long, editMode: Boolean): ThemePreviewFragment {
            val fragment = ThemePreviewFragment()
            val args = Bundle()
            args.putLong(getThemeIdKey(), themeId)
            args.putBoolean(getEditModeKey(), editMode)
            fragment.arguments = args
            return fragment
        }

        /**
         * Pass a Theme object in with parcelable support
         *
         * @param theme The Parcelable theme
         * @return      The newly created fragment
         */
        fun newInstanceWithTheme(theme: Theme, editMode: Boolean): ThemePreviewFragment {
            // The parcelled theme takes priority over an id when onCreateView reads the arguments.
            val fragment = ThemePreviewFragment()
            val args = Bundle()
            args.putParcelable(getThemeParcelKey(), theme)
            args.putBoolean(getEditModeKey(), editMode)
            fragment.arguments = args
            return fragment
        }
    }

}
