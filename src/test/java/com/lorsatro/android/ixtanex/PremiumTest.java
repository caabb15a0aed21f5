/*
 * Robolectric tests of premium: buying, rewarded-ad boosts and their 48-hour cap, the go-premium
 * dialog, the periodic premium check, and a lapsed boost. Each test first reaches the results
 * screen through firstRunResults, then drives PremiumActivity or other screens and reads state
 * from IxtaNexPrefs and ThemeManager. A purchase is simulated by calling onPurchasesUpdated on a
 * BillingManager, and a boost by loading a WatchedAd that reports its reward at once. The @Before
 * reset must run before any activity is created so view models bind to the current test's
 * Application.
 */
package com.lorsatro.android.ixtanex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lorsatro.android.ixtanex.progressbar.ArcProgress;
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme;
import com.lorsatro.android.ixtanex.themeengine.basic.view.GoPremiumActivity;
import com.lorsatro.android.ixtanex.themeengine.basic.view.PremiumActivity;
import com.lorsatro.android.ixtanex.themeengine.basic.view.ThemeEngineActivity;
import com.lorsatro.android.ixtanex.workers.RefreshPremiumStatusWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import billing.BillingManager;
import theme.ThemeManager;
import theme.ThemeTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /** Each test is a new process: lifecycle's AndroidViewModelFactory singleton would keep an earlier test's Application. */
    @Before
    public void newProcess() throws Exception {
        // Clears the static factory through reflection; the next ViewModelProvider use creates a
        // new one for this test's Application.
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The first-run path (StartTest), then the results screen its Open button starts. */
    private static Activity firstRunResults() {
        Device.installApps();
        Intent launch = Device.context().getPackageManager().getLaunchIntentForPackage(Device.context().getPackageName());
        // The launcher activity starts the next screen; that one is started and settled before
        // Open is tapped.
        Activity screen = Device.start(shadowOf(Device.start(launch).get()).getNextStartedActivity()).get();
        Device.settle();
        screen.findViewById(R.id.openIxtaNexButton).performClick();
        Activity results = Device.start(shadowOf(screen).getNextStartedActivity()).get();
        Device.settle();
        return results;
    }

    private static Theme customTheme() {
        for (Theme theme : ThemeManager.INSTANCE.getRepository().getAllThemes())
            if (theme.getType() == ThemeTypes.INSTANCE.getCustomType()) return theme;
        throw new AssertionError("no custom theme");
    }

    private static long currentThemeId() {
        return ThemeManager.INSTANCE.resolveTheme(Device.context()).getThemeId();
    }

    private static Purchase premiumPurchase() throws Exception {
        // Purchase JSON for premium_pack, in the purchased state and already acknowledged.
        return new Purchase("{\"productId\":\"premium_pack\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
    }

    /** What Play answers to the listener of the billing client: the premium pack bought. */
    private static void purchased(BillingManager listener) throws Exception {
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(premiumPurchase()));
        // Settles so work the purchase triggers, such as applying a pending theme, finishes before
        // asserts.
        Device.settle();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Device.settle();
    }

    /** An ad network's rewarded ad, watched to the end. */
    private static final class WatchedAd extends RewardedAd {
        /**
         * Only stored and returned; show never calls it, so no full-screen events fire.
         */
        private FullScreenContentCallback callback;

        @Nullable @Override public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

        @Override public void setFullScreenContentCallback(@Nullable FullScreenContentCallback c) { callback = c; }

        @Override public void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener listener) {
            // Reports DEFAULT_REWARD at once, as if the ad had been watched to the end.
            listener.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
        }
    }

    private static int balanceShown(Activity premium) {
        return ((ArcProgress) premium.findViewById(R.id.premium_balance_bar)).getProgress();
    }

    private static int remainingHours() {
        // Remaining whole hours derived from the stored premium epoch.
        return IxtaNexPrefs.remainingPremiumHours(IxtaNexPrefs.getPremiumEpoch(Device.context()));
    }

    @Test
    public void unpaidByDefault_customThemeSentToPremium_buyAnswersTheError_thenAPurchaseAppliesThePendingTheme() throws Exception {
        firstRunResults();
        Theme custom = customTheme();
        ThemeEngineActivity engine = (ThemeEngineActivity) Device.start(
                ThemeEngineActivity.Companion.createCustomIntent(Device.context(), true)).get();
        Device.settle();
        // A custom theme without premium shows a toast and starts PremiumActivity with its
        // THEME_ID, while the current theme stays unchanged.
        engine.onThemeSelected(custom);
        Device.settle();
        assertEquals(Device.context().getString(R.string.need_premium_theme), ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(engine).getNextStartedActivity();
        assertEquals(custom.getThemeId(), intent.getLongExtra("THEME_ID", -1));
        assertFalse(IxtaNexPrefs.isPremiumUser(Device.context()));
        assertFalse(custom.getThemeId() == currentThemeId());

        Activity premium = Device.start(intent).get();
        Device.settle();
        assertEquals(View.VISIBLE, premium.findViewById(R.id.buy_premium).getVisibility());
        assertEquals(View.VISIBLE, premium.findViewById(R.id.boost_premium).getVisibility());
        assertEquals(0, balanceShown(premium));
        // In the test the buy flow answers with the error toast and premium stays off.
        tap(premium, R.id.buy_premium);
        assertEquals("Sorry, something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(IxtaNexPrefs.isPremiumUser(Device.context()));

        // Reads the screen's own billingManager through reflection, so the purchase reaches the
        // listener PremiumActivity created; that listener then applies the pending custom theme
        // and hides buy.
        Field listener = PremiumActivity.class.getDeclaredField("billingManager");
        listener.setAccessible(true);
        purchased((BillingManager) listener.get(premium));
        assertTrue(IxtaNexPrefs.isOwningPremium(Device.context()));
        assertEquals(custom.getThemeId(), currentThemeId());
        assertEquals(Device.context().getString(R.string.custom_theme_applied), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, premium.findViewById(R.id.buy_premium).getVisibility());
    }

    @Test
    public void boostWithoutAnAdAsksForTheNetwork_aRewardAddsEightHoursAndAppliesTheTheme_upToTheCap() {
        firstRunResults();
        Theme custom = customTheme();
        Activity premium = Device.start(PremiumActivity.Companion.createIntent(Device.context(), custom.getThemeId(), null)).get();
        Device.settle();
        tap(premium, R.id.boost_premium);
        // With no ad loaded, boost shows the connection toast and grants nothing.
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(IxtaNexPrefs.isPremiumUser(Device.context()));

        RewardedAd.setNextLoadedAd(new WatchedAd());
        tap(premium, R.id.boost_premium);
        // One reward gives 8 hours, shown on the balance bar, and applies the custom theme.
        assertEquals(8, remainingHours());
        assertEquals(8, balanceShown(premium));
        assertEquals(custom.getThemeId(), currentThemeId());
        // Six more rewards make seven in all; at 8 hours each that would be 56, but the balance
        // stays at the 48-hour cap.
        for (int i = 0; i < 6; i++) {
            RewardedAd.setNextLoadedAd(new WatchedAd());
            tap(premium, R.id.boost_premium);
        }
        assertEquals(48, remainingHours());
        // A further boost at the cap is refused with a toast and the balance stays 48.
        tap(premium, R.id.boost_premium);
        assertEquals("Premium time can only be boosted up to 48 Hours", ShadowToast.getTextOfLatestToast());
        assertEquals(48, remainingHours());
    }

    @Test
    public void theGoPremiumDialogShowsNotOwned_thenOwnedAfterAPurchase() throws Exception {
        firstRunResults();
        for (boolean owned : new boolean[]{false, true}) {
            // The second pass buys premium first, so the dialog must switch from the unlock
            // section to the already-premium one.
            if (owned) purchased(new BillingManager(Device.context(), null));
            FragmentActivity host = (FragmentActivity) Device.start(new Intent(Device.context(), GoPremiumActivity.class)).get();
            Device.settle();
            View dialog = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("premium")).requireView();
            assertEquals(owned, dialog.findViewById(R.id.alreadyPremiumSection).getVisibility() == View.VISIBLE);
            assertEquals(!owned, dialog.findViewById(R.id.unlockPremiumSection).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void thePeriodicPremiumCheckKeepsUnpaidUnpaid_andAPurchaseOwnedWhenVerificationIsRefused() throws Exception {
        firstRunResults();
        // First run has enqueued unique work REFRESH_PREMIUM_WORK, tagged with the worker's class
        // name.
        WorkInfo work = WorkManager.getInstance(Device.context()).getWorkInfosForUniqueWork("REFRESH_PREMIUM_WORK").get().get(0);
        assertTrue(work.getTags().contains(RefreshPremiumStatusWorker.class.getName()));
        Configuration configuration = ((Configuration.Provider) Device.context()).getWorkManagerConfiguration();
        // Parameters built by hand with Runnable::run as the background executor, so the worker
        // runs inline on the test thread.
        WorkerParameters parameters = new WorkerParameters(work.getId(), Data.EMPTY, work.getTags(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, configuration.getWorkerFactory(), null, null);
        for (boolean owned : new boolean[]{false, true}) {
            if (owned) purchased(new BillingManager(Device.context(), null));
            ListenableWorker worker = configuration.getWorkerFactory()
                    .createWorkerWithDefaultFallback(Device.context(), RefreshPremiumStatusWorker.class.getName(), parameters);
            assertEquals(ListenableWorker.Result.success(), worker.startWork().get());
            Device.settle();
            // Premium ownership follows whether a purchase was delivered before the worker ran.
            assertEquals(owned, IxtaNexPrefs.isOwningPremium(Device.context()));
        }
    }

    @Test
    public void aLapsedBoostRevertsTheCustomThemeOnTheResultsScreen() {
        firstRunResults();
        Theme custom = customTheme();
        Activity premium = Device.start(PremiumActivity.Companion.createIntent(Device.context(), custom.getThemeId(), null)).get();
        Device.settle();
        RewardedAd.setNextLoadedAd(new WatchedAd());
        tap(premium, R.id.boost_premium);
        assertEquals(custom.getThemeId(), currentThemeId());

        // Sets the epoch one second in the past (in seconds), so the boost has run out.
        IxtaNexPrefs.setPremiumEpoch(Device.context(), System.currentTimeMillis() / 1000 - 1); // the boost ran out
        Intent launch = Device.context().getPackageManager().getLaunchIntentForPackage(Device.context().getPackageName());
        // Relaunching to the results screen shows the over toast and falls back to the default
        // theme type.
        Device.start(shadowOf(Device.start(launch).get()).getNextStartedActivity());
        Device.settle();
        assertEquals("Premium time is over. Boost again from Settings.", ShadowToast.getTextOfLatestToast());
        assertEquals(ThemeTypes.INSTANCE.getDefaultType(), ThemeManager.INSTANCE.resolveTheme(Device.context()).getType());
    }
}
