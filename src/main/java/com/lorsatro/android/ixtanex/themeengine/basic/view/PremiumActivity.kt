/*
 * Lets the user get premium by buying it through BillingManager or by watching a rewarded video
 * ad. It then applies any theme or icon-pack override passed in the launch intent. onCreate reads
 * the intent extras, creates the billing, consent and view-model objects, and wires the buttons.
 * onStart and the expiry observer both call refreshPremiumState, which asks billing about
 * ownership and redraws the balance bar, buttons and price. A boost runs through boostPremium,
 * optionally a consent prompt, then showRewardedAd, whose reward and no-fill paths end in
 * grantPremiumBoost. The view model's applying flag drives the boost button's spinner, and each
 * branch of that flow sets it back to false.
 */
package com.lorsatro.android.ixtanex.themeengine.basic.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.lorsatro.android.ixtanex.IxtaNexApplication
import com.lorsatro.android.ixtanex.IxtaNexPrefs
import com.lorsatro.android.ixtanex.IxtaNexUtils
import com.lorsatro.android.ixtanex.R
import com.lorsatro.android.ixtanex.progressbar.ArcProgress
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.button.MaterialButton
import app.launcher.support.AnalyticsLogger
import app.themes.viewmodel.ThemeApplyViewModel
import app.misc.ConsentHelper
import app.misc.DataModule
import billing.BillingManager
import app.ixtanex.binding.PremiumBinding
import theme.ThemeManager

class PremiumActivity : AppCompatActivity() {

    private lateinit var binding: PremiumBinding
    private lateinit var premiumViewModel: ThemeApplyViewModel
    /**
     * -1 means no theme to apply; purchaseAndApply skips ThemeManager when the id is still -1.
     */
    private var themeId = -1L
    /**
     * Together with the two icon-pack fields below, this is read from the extras written by
     * createIntent, where a null pack or drawable is stored as the "<empty>" marker.
     */
    private var appComponentName: String? = null
    private var iconPackPackage: String? = null
    private var iconPackDrawableName: String? = null
    private var rewardEarned = false
    /**
     * Set from the consent status in onCreate; when true, boostPremium prompts for consent before
     * touching ads.
     */
    private var adConsentUnknown = false
    /**
     * When true, showRewardedAd adds the "npa" network extra so AdMob serves non-personalized ads.
     */
    private var nonPersonalizedAds = false
    private lateinit var billingManager: BillingManager
    /**
     * The four toasts are built once in onCreate, so touching them before onCreate has run throws
     * because they are lateinit.
     */
    lateinit var premiumFullToast: Toast
    lateinit var videoErrorToast: Toast
    lateinit var luckyToast: Toast
    lateinit var checkConnectionToast: Toast
    lateinit var adConsent: ConsentHelper

    companion object {

        /**
         * The override triple is (component name, icon-pack package, drawable name), and extras
         * for it are written only when it is non-null.
         */
        fun createIntent(
            context: Context,
            themeId: Long = -1,
            override: Triple<String, String?, String?>? = null
        ): Intent {

            val intent = Intent(context, PremiumActivity::class.java).apply {
                putExtra("THEME_ID", themeId)
                if (override != null) {
                    putExtra("APP_COMPONENT", override.first)
                    // A null package is stored as "<empty>" rather than left out. purchaseAndApply
                    // needs iconPackPackage to be non-null before applying, and maps "<empty>"
                    // back to null. So Triple("c", null, null) still reaches updateIconOverride,
                    // with null, null.
                    putExtra(
                        "EXTRA_ICON_PACK_OVERRIDE_PACKAGE",
                        override.second ?: "<empty>"
                    )
                    putExtra(
                        "EXTRA_ICON_PACK_OVERRIDE_DRAWABLE_NAME",
                        override.third ?: "<empty>"
                    )
                }
                // CLEAR_TOP removes activities above an existing instance of this activity in the
                // task instead of stacking another copy.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            return intent
        }

    }

    /**
     * Closes the screen directly and returns false, so no further up navigation is handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return false
    }

    fun onPremiumFinished() {
        finish()
    }

    /**
     * Shows the spinner first. With unknown consent, a granted prompt clears the spinner and
     * starts a purchase that refreshes the state afterwards. A refused prompt goes to the rewarded
     * ad, as a known status does.
     */
    private fun boostPremium() {
        premiumViewModel.applying.value = true
        if (adConsentUnknown) {
            adConsent.requestConsent { consented ->
                if (consented) {
                    premiumViewModel.applying.value = false
                    billingManager.purchase(after = { refreshPremiumState() })
                } else {
                    showRewardedAd()
                }
            }
        } else {
            showRewardedAd()
        }
    }

    /**
     * Runs on an earned reward and also on a no-fill load error. It applies the stored theme or
     * icon override through the view model and marks the result as premium-enabled.
     */
    fun grantPremiumBoost() {
        rewardEarned = true
        premiumViewModel.applyTheme(
            themeId,
            appComponentName,
            iconPackPackage,
            iconPackDrawableName
        )
        setResult(RESULT_OK, resultIntent())
    }

    /**
     * Both the purchase and the reward paths return this same extra to the caller.
     */
    private fun resultIntent(): Intent {
        val intent = Intent().apply {
            putExtra("EXTRA_PREMIUM_ENABLED", true)
        }
        return intent
    }

    /**
     * Builds a request, then loads and shows an ad. Each load outcome clears the applying flag so
     * the boost button leaves its loading state.
     */
    private fun showRewardedAd() {

        val adRequest = AdRequest.Builder()
            .apply {
                if (nonPersonalizedAds) {
                    addNetworkExtrasBundle(
                        AdMobAdapter::class.java,
                        Bundle().apply {
                            putString("npa", "1")
                        }
                    )
                }
            }.build()

        RewardedAd.load(
            this,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    premiumViewModel.applying.value = false
                    // A no-fill error still grants the boost, with the lucky toast. A network
                    // error only asks the user to check the connection. Any other code shows the
                    // video error and grants nothing. The failure is logged to analytics in all
                    // three cases.
                    when (loadAdError.code) {
                        AdRequest.ERROR_CODE_NO_FILL -> {
                            // Toasts are shown through runOnUiThread so the callback's thread does
                            // not matter.
                            runOnUiThread {
                                luckyToast.show()
                            }
                            grantPremiumBoost()
                        }
                        AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                            runOnUiThread {
                                checkConnectionToast.show()
                            }
                        }
                        else -> {
                            runOnUiThread {
                                videoErrorToast.show()
                            }
                        }
                    }

                    AnalyticsLogger.logEvent(
                        "ad_failed_to_load",
                        AnalyticsLogger.failureBundle(loadAdError.message),
                    )
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    // An empty callback, so no full-screen events such as dismissal are handled.
                    rewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {}
                    premiumViewModel.applying.value = false
                    // The lambda is the reward listener; grantPremiumBoost runs only when the user
                    // earns the reward, not when the ad is merely shown.
                    rewardedAd.show(this@PremiumActivity) {
                        grantPremiumBoost()
                    }
                }
            })
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phones and small tablets are locked to portrait, while large tablets keep free rotation.
        if (!resources.getBoolean(R.bool.is_large_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        binding = PremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra yields -1, the same "no theme" value createIntent defaults to.
        themeId = intent.getLongExtra("THEME_ID", -1L)
        appComponentName = intent.getStringExtra("APP_COMPONENT")
        iconPackPackage = intent.getStringExtra("EXTRA_ICON_PACK_OVERRIDE_PACKAGE")
        iconPackDrawableName =
            intent.getStringExtra("EXTRA_ICON_PACK_OVERRIDE_DRAWABLE_NAME")
        billingManager = BillingManager(applicationContext, this)
        adConsent = ConsentHelper(this)
        premiumViewModel = ViewModelProvider(this).get(ThemeApplyViewModel::class.java)
        // Only UNKNOWN and NON_PERSONALIZED change a flag; any other status leaves both false, so
        // ads load personalized with no prompt. If boostPremium runs before this callback delivers
        // a status, both flags are still false.
        adConsent.requestConsentInfoUpdate { consentStatus ->
            when (consentStatus) {
                ConsentStatus.UNKNOWN -> {
                    adConsentUnknown = true
                }
                ConsentStatus.NON_PERSONALIZED -> {
                    nonPersonalizedAds = true
                }
                else -> {}
            }
        }

        supportActionBar?.also {
            // The span covers the whole string, index 0 to length, so the title is drawn in one
            // color on the white bar set below.
            val title = "${applicationContext.resources.getString(R.string.app_name)} Premium"
            val spannableTitle = SpannableString(title)
            val titleColor = ContextCompat.getColor(applicationContext, R.color.grayishBlack)
            spannableTitle.setSpan(
                ForegroundColorSpan(titleColor),
                0, spannableTitle.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            it.title = spannableTitle
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.icon_close)
            it.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }

        // maxHours is read once here, so the message keeps the value it had when the activity was
        // created.
        premiumFullToast = Toast.makeText(
            applicationContext,
            "Premium time can only be boosted up to ${premiumViewModel.maxHours} Hours",
            Toast.LENGTH_LONG
        )

        videoErrorToast = Toast.makeText(
            applicationContext,
            "Something went wrong while loading video",
            Toast.LENGTH_LONG
        )

        luckyToast = Toast.makeText(
            applicationContext,
            "You got lucky this time!",
            Toast.LENGTH_LONG
        )

        checkConnectionToast = Toast.makeText(
            applicationContext,
            "Please check your internet connection",
            Toast.LENGTH_LONG
        )

        // Any change to the expiry time redraws the bar and buttons through refreshPremiumState.
        premiumViewModel.expiry.observe(this) {
            refreshPremiumState()
        }

        // The cast assumes the layout inflates a MaterialButton, and icons are set only from
        // Lollipop on.
        if (IxtaNexUtils.isAtLeastLollipop) with(binding.buyPremium as MaterialButton) {
            icon = ContextCompat.getDrawable(applicationContext, R.drawable.icon_cart)
        }

        // Registers the boost button with the progress-button library, which showProgress and
        // hideProgress below rely on.
        bindProgressButton(binding.boostPremium)

        // While loading, the icon is dropped, a white spinner replaces the label and an empty
        // listener swallows clicks. When loading ends, the video icon, text and boostPremium
        // listener come back. That replaces any premium-full listener set by refreshPremiumState
        // until it runs again.
        premiumViewModel.applying.observe(this) { isLoading ->
            if (isLoading) {
                if (IxtaNexUtils.isAtLeastLollipop) with(
                    binding.boostPremium as MaterialButton
                ) {
                    icon = null
                }
                binding.boostPremium.showProgress {
                    progressColor = Color.WHITE
                }
                binding.boostPremium.setOnClickListener { }
            } else {
                if (IxtaNexUtils.isAtLeastLollipop) with(
                    binding.boostPremium as MaterialButton
                ) {
                    icon = ContextCompat.getDrawable(applicationContext, R.drawable.icon_video)
                }
                binding.boostPremium.hideProgress(R.string.boost_button_text)
                binding.boostPremium.setOnClickListener { boostPremium() }
            }
        }

        binding.buyPremium.setOnClickListener {
            purchaseAndApply()
        }

        // Both the custom-themes title and its summary open the custom theme engine screen.
        for (view in listOf(
            binding.applyCustomThemesText,
            binding.applyCustomThemesSummary
        )) {
            view.setOnClickListener {
                startActivity(ThemeEngineActivity.createCustomIntent(this, true))
            }
        }
    }

    /**
     * Everything after the purchase runs in the after callback. It applies the pending theme, then
     * the icon override, sets the result and refreshes the UI unless the activity is finishing.
     */
    private fun purchaseAndApply() {
        billingManager.purchase(after = {
            if (themeId != -1L) {
                ThemeManager.applyThemeById(themeId, application)
                showToast(resources.getString(R.string.custom_theme_applied))
            }

            if (appComponentName != null &&
                iconPackPackage != null
            ) {
                val pkg = if (iconPackPackage == "<empty>") null else iconPackPackage
                val drawableName =
                    if (iconPackDrawableName == "<empty>") null else iconPackDrawableName
                DataModule.createAppDataSource().let { appRepo ->
                    appRepo.findByComponentName(appComponentName!!)?.let { app ->
                        app.updateIconOverride(pkg, drawableName)
                        appRepo.insert(app)
                        showToast(resources.getString(R.string.icon_changes_applied))
                    }
                }
            }
            setResult(RESULT_OK, resultIntent())
            if (!isFinishing) {
                refreshPremiumState()
            }
        })
    }

    /**
     * An owned purchase fills the bar, makes it indeterminate and hides both buttons and the
     * price. Otherwise the buttons come back and the bar shows remaining hours capped at maxHours.
     */
    private fun refreshPremiumState() {
        billingManager.queryOwnership(true, callback = onOwnership@{
            runOnUiThread {
                if (it) {
                    binding.premiumBalanceBar.setProgress(
                        binding.premiumBalanceBar.maxValue
                    )
                    binding.premiumBalanceBar.setIndeterminate(true)
                    binding.boostPremium.visibility = View.INVISIBLE
                    binding.buyPremium.visibility = View.INVISIBLE
                    binding.buyPremiumPricing.visibility = View.INVISIBLE
                } else {
                    binding.boostPremium.visibility = View.VISIBLE
                    binding.buyPremium.visibility = View.VISIBLE
                    var remainingHours = IxtaNexPrefs.remainingPremiumHours(
                        premiumViewModel.expiry.value ?: 0L
                    )
                    // Example: with maxHours 24 and 30 hours left, the bar shows 24 and tapping
                    // boost only shows the premium-full toast. With 10 hours left, boost stays
                    // active.
                    if (remainingHours >= premiumViewModel.maxHours) {
                        remainingHours = premiumViewModel.maxHours
                        binding.boostPremium.setOnClickListener {
                            premiumFullToast.show()
                        }
                    } else {
                        binding.boostPremium.setOnClickListener {
                            boostPremium()
                        }
                    }
                    // Only update the balance bar while the activity is resumed
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        binding.premiumBalanceBar.setProgress(remainingHours)
                    }
                    // The price label appears only when the map holds a non-null price for the
                    // current sku. Exceptions thrown by the call are sent to Crashlytics instead
                    // of crashing the screen.
                    try {
                        billingManager.queryPrices { priceMap ->
                            val sku = BillingManager.sku()
                            if ((priceMap.isNotEmpty() && priceMap.containsKey(sku)) && priceMap[sku] != null
                            ) {
                                binding.buyPremiumPricing.text = "For ${priceMap[sku]}"
                                binding.buyPremiumPricing.visibility = View.VISIBLE
                            } else {
                                binding.buyPremiumPricing.visibility = View.INVISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        IxtaNexApplication.getCrashlytics().recordException(e)
                    }
                }
            }
        })
    }

    /**
     * A message sent while not resumed is dropped, not queued; the application context keeps the
     * toast independent of this activity's window.
     */
    fun showToast(message: String) {
        // Only show toasts while the activity is resumed
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            runOnUiThread {
                Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Redraws the bar from stored preferences on every resume; unlike refreshPremiumState, this
     * value is not capped at maxHours.
     */
    override fun onResume() {
        super.onResume()
        if (IxtaNexPrefs.isOwningPremium(applicationContext)) {
            binding.premiumBalanceBar.setProgress(
                binding.premiumBalanceBar.maxValue
            )
        } else {
            binding.premiumBalanceBar.setProgress(
                IxtaNexPrefs.remainingPremiumHours(
                    premiumViewModel.expiry.value ?: 0L
                )
            )
        }
    }

    /**
     * Re-queries ownership and prices each time the screen becomes visible, so a purchase made
     * elsewhere shows up here.
     */
    override fun onStart() {
        super.onStart()
        refreshPremiumState()
    }
}
