package com.lorsatro.android.ixtanex.themeengine.basic.view

import android.content.Context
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
import w2.a_2

class ThemeEngineActivity
    : AppCompatActivity(), ThemeTabsFragment.OnTabsActionListener,
    BaseThemeFragment.ThemeActionListener,
    ThemeEditFragment.OnThemeEditListener, ThemePreviewFragment.ThemePreviewCallback,
    a_2.b_2
{
    lateinit var binding: ThemeEngineBinding
    lateinit var themeEngineViewModel: ThemeSelectViewModel
    lateinit var billingManager: BillingManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(!resources.getBoolean(R.bool.is_large_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        window?.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding = ThemeEngineBinding.inflate(layoutInflater)
        val contentView = binding.root
        setContentView(contentView)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.w(true)

        themeEngineViewModel = ViewModelProvider(this,
            DataModule.createViewModel(application)
        )[ThemeSelectViewModel::class.java]

        billingManager = BillingManager( applicationContext, this)

        if(supportFragmentManager.findFragmentById(R.id.themeEngineContainer) == null) {
            supportFragmentManager.l().run {
                b(R.id.themeEngineContainer, ThemeTabsFragment.create(intent.getBooleanExtra("DEFAULT_TO_CUSTOM", false)))
                g("THEME_LIST_BACKSTACK")
                i()
            }
        }
    }

    override fun onThemeClicked(themeId: Long) {
        if (!isFinishing && !isDestroyed) {
            supportFragmentManager.l().apply {
                q(R.id.themeEngineContainer, ThemeEditFragment.create(themeId))
                g("THEME_EDIT_BACKSTACK")
                themeEngineViewModel.setDirty(false)
                i()
            }
        }
    }

    override fun onNewThemeRequested() {
        if (!isFinishing && !isDestroyed) {
            supportFragmentManager.l().apply {
                q(R.id.themeEngineContainer, ThemeEditFragment.create(-1L))
                g("THEME_EDIT_BACKSTACK")
                i()
            }
        }
    }

    override fun onApplyRequested() {
        if (!isFinishing && !isDestroyed) {
            supportFragmentManager.S0()
        }
    }

    override fun onThemeChanged(theme: Theme) {
        openTheme(theme = theme)
    }

    override fun onSaveRequested() {
        if (this.lifecycle.currentState >= Lifecycle.State.RESUMED) {
            supportFragmentManager.U0("THEME_LIST_BACKSTACK", 0)
        }
    }

    private fun handleBackNavigation() {
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.themeEngineContainer)
            if (currentFragment is ThemeEditFragment && themeEngineViewModel.isDirty()) {
                a_2.o2()
                    .C2(R.string.exit_without_save_warning)
                    .u2(R.string.stay)
                    .t2(R.string.exit)
                    .B2(R.style.IxtaNexAlertDialog)
                    .A2(this@ThemeEngineActivity, "EDIT_EXIT_WITHOUT_SAVE_WARNING")
            } else {
                supportFragmentManager.S0()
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

    override fun B(dialogTag: String, which: Int, extras: Bundle): Boolean {
        if (dialogTag == "EDIT_EXIT_WITHOUT_SAVE_WARNING" && which == -2) {
            onApplyRequested()
        }
        return true
    }

    override fun onThemeSelected(theme: Theme) {
        with(AnalyticsLogger) {
            logEvent("theme_change_opted", itemCategoryBundle(ThemeTypes.typeName(theme.type)))
        }

        if (theme.type == ThemeTypes.getDefaultType()) {
            applyTheme(theme)
        } else {
            billingManager.checkPremium { hasPremium ->
                runOnUiThread {
                    when {
                        hasPremium -> applyTheme(theme)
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
        onSaveRequested()
    }

    override fun onThemeDeleted(themeId: Long) {
        openTheme(themeId = themeId)
    }

    private fun openTheme(themeId: Long? = null, theme: Theme? = null) {
        commitThemeFragment(themeId, theme)
    }

    private fun commitThemeFragment(themeId: Long? = null, theme: Theme? = null) {
        if (themeId != null && theme != null) {
            throw Exception("Only specify one of the following: themeId, theme")
        }

        val fragment: ThemePreviewFragment

        if (themeId != null) {
            fragment = ThemePreviewFragment.createThemePreviewById(themeId, false)
        } else if (theme != null) {
            fragment = ThemePreviewFragment.createThemePreviewByModel(theme, true)
        } else {
            throw Exception("Should specify one of the following: themeId, theme")
        }

        supportFragmentManager.apply {
            l().run {
                s(R.anim.slide_from_right, 0)
                q(R.id.themeEngineContainer, fragment)
                g(null)
                i()
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return createCustomIntent(context)
        }

        fun createCustomIntent(context: Context, defaultToCustom: Boolean = false): Intent {
            val customIntent = Intent(context, ThemeEngineActivity::class.java)
            customIntent.putExtra("DEFAULT_TO_CUSTOM", defaultToCustom)
            return customIntent
        }
    }
}
