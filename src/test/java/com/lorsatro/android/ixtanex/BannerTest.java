/*
 * Robolectric tests of the banner slot on the results screen, driven through the real launch flow.
 * Each test starts from a completed first run, seeds the stored usage count, and opens the results
 * screen from the launcher icon. The tests then check which banner fragment sits in the container
 * and that it is fully shown. They also check what its buttons start and which preference flags
 * those buttons set.
 */
package com.lorsatro.android.ixtanex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorsatro.android.ixtanex.changelog.view.ChangeLogRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.launcher.support.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Resolved once, so each open starts the same launcher entry point.
     */
    private Intent launch;

    /** The first run as StartTest takes it: Getting Started loads the apps, Open goes to results. */
    @Before
    public void firstRun() {
        Device.installApps();
        launch = Device.context().getPackageManager().getLaunchIntentForPackage(Device.context().getPackageName());
        Activity gettingStarted = Device.firstRun();
        // The click only records the next activity in the shadow; the following line starts it
        // explicitly.
        gettingStarted.findViewById(R.id.openIxtaNexButton).performClick();
        Device.start(shadowOf(gettingStarted).getNextStartedActivity());
        Device.settle();
    }

    /** Opens the results screen from the launcher icon, as the proxy does. */
    private FragmentActivity open() {
        // The launcher entry only forwards. Its recorded start is the results intent, which is
        // then started itself to get the real results activity.
        Intent results = shadowOf(Device.start(launch).get()).getNextStartedActivity();
        FragmentActivity activity = (FragmentActivity) Device.start(results).get();
        Device.settle();
        return activity;
    }

    /** Earlier uses of the app, as UsageCountTask counts them. */
    private static void usedTimes(int count) {
        // commit writes synchronously, so the next open reads the new count.
        PreferenceStore.getDefaultPrefs(Device.context()).edit().putInt("USAGE_COUNT", count).commit();
    }

    private static Fragment banner(FragmentActivity results) {
        // Null when this open added no banner fragment.
        return results.getSupportFragmentManager().findFragmentById(R.id.results_banner_container);
    }

    private static void assertShown(Fragment banner, Class<?> type) {
        assertTrue(type.isInstance(banner));
        assertEquals(View.VISIBLE, banner.getView().getVisibility());
        // Alpha within 0.01 of 1 confirms the banner is not left faded or transparent.
        assertEquals(1f, banner.getView().getAlpha(), 0.01f);
    }

    private static boolean pref(String key) {
        return PreferenceStore.getDefaultPrefs(Device.context()).getBoolean(key, false);
    }

    @Test
    public void widgetAdBannerOnEvery40thAppLaunch_learnMoreOpensIntro_dontShowAgainDismisses() {
        // With 39 recorded uses, the next open shows nothing and the one after shows the widget
        // ad.
        usedTimes(39);
        assertNull(banner(open()));
        FragmentActivity results = open();
        assertShown(banner(results), AdBannerFragment.class);

        results.findViewById(R.id.results_banner_widget_ad_button_learn_more).performClick();
        assertEquals(IxtaNexIntroActivity.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        // Learn more alone already marks the ad done, before Don't show again is tapped.
        assertTrue(pref("DONE_WITH_WIDGET_AD"));

        results.findViewById(R.id.results_banner_widget_ad_button_dont_show_again).performClick();
        Device.settle();
        assertNull(banner(results));
        // Dismissal must empty the container of views as well as remove the fragment.
        assertEquals(0, ((ViewGroup) results.findViewById(R.id.results_banner_container)).getChildCount());

        usedTimes(79);
        assertNull(banner(open()));
    }

    @Test
    public void feedbackBannerOnEvery25thUse_tapThanksAndOpensTheRatingPage() {
        // The same pattern as the widget ad, seeded one below 25.
        usedTimes(24);
        assertNull(banner(open()));
        FragmentActivity results = open();
        Fragment feedback = banner(results);
        assertShown(feedback, FeedbackBannerFragment.class);
        TextView content = results.findViewById(R.id.results_banner_feedback_content);
        assertEquals(results.getString(R.string.feedback_request_text), content.getText().toString());

        // One tap on the banner body sets the done flag, swaps in the thank-you text and starts
        // the rating page.
        results.findViewById(R.id.results_banner_feedback_container).performClick();
        Device.settle();
        assertTrue(pref("DONE_WITH_FEEDBACK"));
        assertEquals(results.getString(R.string.feedback_thank_text), content.getText().toString());
        Intent rating = shadowOf(results).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.lorsatro.android.ixtanex",
                rating.getDataString());

        usedTimes(49);
        assertNull(banner(open()));
    }

    @Test
    public void afterAnUpdateTheChangelogBanner_seeWhatsNewOpensTheChangelog_dismissRemovesIt() throws Exception {
        // Raising the installed version code and name makes the app look updated since the first
        // run.
        PackageInfo app = shadowOf(Device.context().getPackageManager())
                .getInternalMutablePackageInfo(Device.context().getPackageName());
        app.versionCode = 2;
        app.versionName = "2.0";
        usedTimes(5);
        FragmentActivity results = open();
        assertShown(banner(results), ChangelogDialogFragment.class);
        assertEquals(results.getString(R.string.update_notifier_message_prefix) + " 2.0",
                ((TextView) results.findViewById(R.id.bannerContent)).getText().toString());

        results.findViewById(R.id.primaryButton).performClick();
        Dialog changelog = ShadowDialog.getLatestDialog();
        assertTrue(changelog.isShowing());
        assertTrue(contains(changelog.getWindow().getDecorView(), ChangeLogRecyclerView.class));
        // Opening the changelog records version 2 as notified, which is why the final open shows
        // no banner.
        assertEquals(2, PreferenceStore.getDefaultPrefs(results).getInt("NOTIFIED_VERSION_CODE", -1));
        changelog.dismiss();

        results.findViewById(R.id.secondaryButton).performClick();
        Device.settle();
        assertNull(banner(results));

        assertNull(banner(open()));
    }

    @Test
    public void noWidgetAdWhenOpenedFromAWidget_theAdComesFirstOnCountsOfBoth() {
        // Started directly with a query intent rather than through the launcher; this open must
        // show no widget ad.
        Intent fromWidget = IxtaNexResultsActivity.createIntentWithQuery(Device.context(), 7, 40, null);
        FragmentActivity results = (FragmentActivity) Device.start(fromWidget).get();
        Device.settle();
        assertNull(banner(results));

        // A count that meets both banners' schedules shows the widget ad rather than the feedback
        // banner.
        usedTimes(200);
        assertShown(banner(open()), AdBannerFragment.class);
    }

    /**
     * Depth-first search of the view tree for any view of the given class.
     */
    private static boolean contains(View view, Class<?> type) {
        if (type.isInstance(view)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), type)) return true;
            }
        }
        return false;
    }
}
