/*
 * Hosts the theme screens in one fragment container, with a tab list at the bottom of the back
 * stack and edit and preview screens pushed over it. Fragments report taps, saves, previews and
 * selections through the listener interfaces implemented here, and each report becomes a fragment
 * transaction. Selecting a non-default theme first asks the billing manager about ownership, then
 * either applies the theme or opens the premium screen. Back and up navigation share one handler
 * that asks for confirmation before leaving an editor with unsaved changes.
 */
package com.lorsatro.android.ixtanex.themeengine.basic.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.launcher.support.AnalyticsLogger
import billing.BillingManager
import app.ixtanex.binding.ThemeEngineBinding
import com.lorsatro.android.ixtanex.R
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme
import theme.ThemeTypes
import app.themeengine.ui.BaseThemeFragment
import app.themeengine.ui.ThemeEditFragment
import app.themeengine.ui.ThemePreviewFragment
import app.themeengine.ui.ThemeTabsFragment
import app.misc.DataModule
import app.themes.viewmodel.ThemeSelectViewModel
import app.ixtanex.dialogs.ConfirmDialogFragment

class ThemeEngineActivity
    : AppCompatActivity(), ThemeTabsFragment.OnTabsActionListener,
    BaseThemeFragment.ThemeActionListener,
    ThemeEditFragment.OnThemeEditListener, ThemePreviewFragment.ThemePreviewCallback,
    ConfirmDialogFragment.Listener
{
    lateinit var binding: ThemeEngineBinding
    lateinit var themeEngineViewModel: ThemeSelectViewModel
    lateinit var billingManager: BillingManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Devices that are not large tablets are locked to sensor-driven portrait, while large
        // tablets may rotate freely.
        if(!resources.getBoolean(R.bool.is_large_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        // The window shows the wallpaper behind it, and the transparent background keeps the
        // wallpaper visible.
        window?.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding = ThemeEngineBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.themeEngineActivityToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        themeEngineViewModel = ViewModelProvider(this,
            DataModule.createThemeSelectFactory(application)
        )[ThemeSelectViewModel::class.java]

        billingManager = BillingManager( applicationContext, this)

        // After recreation, the restored fragment is already in the container, so the tab list is
        // only added on a fresh start.
        if(supportFragmentManager.findFragmentById(R.id.themeEngineContainer) == null) {
            supportFragmentManager.beginTransaction().run {
                add(R.id.themeEngineContainer, ThemeTabsFragment.newInstance(intent.getBooleanExtra("DEFAULT_TO_CUSTOM", false)))
                // Keeping the list on the back stack makes the entry count 1 at the list, which
                // handleBackNavigation treats as the point to finish.
                addToBackStack("THEME_LIST_BACKSTACK")
                commit()
            }
        }
    }

    override fun onThemeClicked(themeId: Long) {
        if (!isFinishing && !isDestroyed) {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.themeEngineContainer, ThemeEditFragment.newInstance(themeId))
                addToBackStack("THEME_EDIT_BACKSTACK")
                // The unsaved-change flag is cleared so the newly opened editor starts clean.
                themeEngineViewModel.isDirty = false
                commit()
            }
        }
    }

    override fun onCreateCustomTheme() {
        if (!isFinishing && !isDestroyed) {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.themeEngineContainer, ThemeEditFragment.newInstance(-1L))
                addToBackStack("THEME_EDIT_BACKSTACK")
                commit()
            }
        }
    }

    override fun onApplyRequested() {
        if (!isFinishing && !isDestroyed) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onThemeChanged(theme: Theme) {
        openTheme(theme = theme)
    }

    override fun onSaveRequested() {
        // Popping only while resumed keeps the transaction from being issued after state has been
        // saved.
        if (this.lifecycle.currentState >= Lifecycle.State.RESUMED) {
            // Flag 0 pops every entry above the named list entry but keeps the list itself, so it
            // returns to the tabs in one step from edit or preview.
            supportFragmentManager.popBackStack("THEME_LIST_BACKSTACK", 0)
        }
    }

    private fun handleBackNavigation() {
        // When the count is 1 or less, only the tab list remains; popping it would leave an empty
        // container, so the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.themeEngineContainer)
            // An editor with unsaved changes gets a stay-or-exit prompt, and its answer arrives in
            // onDialogResult.
            if (currentFragment is ThemeEditFragment && themeEngineViewModel.isDirty) {
                ConfirmDialogFragment.newInstance()
                    .setMessage(getString(R.string.exit_without_save_warning))
                    .setPositiveButton(R.string.stay)
                    .setNegativeButton(R.string.exit)
                    .setStyle(R.style.IxtaNexAlertDialog)
                    .showFor(this@ThemeEngineActivity, "EDIT_EXIT_WITHOUT_SAVE_WARNING")
            } else {
                supportFragmentManager.popBackStack()
            }
        }
    }

    override fun onBackPressed() {
        handleBackNavigation()
    }

    override fun onSupportNavigateUp(): Boolean {
        handleBackNavigation()
        return true
    }

    override fun onDialogResult(dialogTag: String, which: Int, extras: Bundle): Boolean {
        // Only the exit button leaves the editor, through a single pop; stay and any other result
        // just close the dialog.
        if (dialogTag == "EDIT_EXIT_WITHOUT_SAVE_WARNING" && which == DialogInterface.BUTTON_NEGATIVE) {
            onApplyRequested()
        }
        return true
    }

    override fun onThemeSelected(theme: Theme) {
        with(AnalyticsLogger) {
            logEvent("theme_change_opted", itemCategoryBundle(ThemeTypes.typeName(theme.type)))
        }

        if (theme.type == ThemeTypes.defaultType) {
            applyTheme(theme)
        } else {
            // The result is handled through runOnUiThread because the toast, activity start and
            // fragment work must run on the main thread.
            billingManager.queryOwnership { hasPremium ->
                runOnUiThread {
                    when {
                        hasPremium -> applyTheme(theme)
                        // Without premium, the notice and premium screen appear only while
                        // resumed; otherwise the selection is dropped without feedback.
                        this@ThemeEngineActivity.lifecycle.currentState >= Lifecycle.State.RESUMED -> {
                            Toast.makeText(
                                applicationContext,
                                R.string.need_premium_theme,
                                Toast.LENGTH_LONG
                            ).show()
                            startActivity(PremiumActivity.createIntent(this, theme.themeId))
                        }
                    }
                }
            }
        }
    }

    fun applyTheme(theme: Theme) {
        themeEngineViewModel.applyTheme(theme)
        // Saving then pops back to the tab list, provided the activity is resumed.
        onSaveRequested()
    }

    override fun onPreviewTheme(themeId: Long) {
        openTheme(themeId = themeId)
    }

    private fun openTheme(themeId: Long? = null, theme: Theme? = null) {
        commitThemeFragment(themeId, theme)
    }

    // Exactly one of themeId or theme must be given, and passing both or neither throws. For
    // example, onPreviewTheme builds the fragment from an id with false, while onThemeChanged
    // passes the theme object with true.
    private fun commitThemeFragment(themeId: Long? = null, theme: Theme? = null) {
        if (themeId != null && theme != null) {
            throw Exception("Only specify one of the following: themeId, theme")
        }

        val fragment: ThemePreviewFragment

        if (themeId != null) {
            fragment = ThemePreviewFragment.newInstanceWithThemeId(themeId, false)
        } else if (theme != null) {
            fragment = ThemePreviewFragment.newInstanceWithTheme(theme, true)
        } else {
            throw Exception("Should specify one of the following: themeId, theme")
        }

        supportFragmentManager.apply {
            beginTransaction().run {
                // The preview slides in from the right, and 0 gives the replaced fragment no exit
                // animation.
                setCustomAnimations(R.anim.slide_from_right, 0)
                replace(R.id.themeEngineContainer, fragment)
                // This is an unnamed entry, so back pops just this preview, and onSaveRequested's
                // pop to the list also removes it.
                addToBackStack(null)
                commit()
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return createCustomIntent(context)
        }

        /**
         * The flag is read in onCreate and handed to the tab list fragment, and createIntent
         * always passes false.
         */
        fun createCustomIntent(context: Context, defaultToCustom: Boolean = false): Intent {
            val customIntent = Intent(context, ThemeEngineActivity::class.java)
            customIntent.putExtra("DEFAULT_TO_CUSTOM", defaultToCustom)
            return customIntent
        }
    }
}
