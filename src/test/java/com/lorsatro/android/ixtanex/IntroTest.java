/*
 * Robolectric tests of the intro pager, the results demo, the About screen and its links, feedback
 * with and without a mail app, and the licences screen. Most tests reach About through about(),
 * which follows the first-run path through results and settings; next pops the next intent an
 * activity started, and handles installs an app matching an action and scheme so that intents
 * resolve differently. litDot reads the intro's footer dots by their white text colour.
 */
package com.lorsatro.android.ixtanex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorsatro.android.ixtanex.themeengine.basic.view.PremiumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import app.launcher.support.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private static Intent next(Activity activity) {
        // Robolectric pops the recorded intent, so each call consumes one, and it returns null
        // when nothing was started, which the feedback test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The About screen as a user reaches it: the first run, its results screen, the settings key, About. */
    private static Activity about() {
        // Each step starts the screen the previous tap launched: first run, Open to results, the
        // settings key, then the pref_about entry.
        Activity start = Device.firstRun();
        start.findViewById(R.id.openIxtaNexButton).performClick();
        Activity results = Device.start(next(start)).get();
        results.findViewById(R.id.widget_button_settings).performClick();
        Activity settings = Device.start(next(results)).get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settings_container);
        Device.tapPreference(fragment, "pref_about");
        return Device.start(next(settings)).get();
    }

    /** The dot that is lit (white) in the intro's footer. */
    private static int litDot(Activity intro) {
        LinearLayout dots = intro.findViewById(R.id.dots_layout);
        // Keeps the last white dot; -1 means no dot is lit.
        int lit = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (((TextView) dots.getChildAt(i)).getCurrentTextColor() == Color.WHITE) lit = i;
        }
        return lit;
    }

    @Test
    public void introPagesMoveWithNextAndBack_dotsFollow_newIntentGoesBackToFirstPage() {
        ActivityController<? extends Activity> controller =
                Device.start(IxtaNexIntroActivity.createIntent(Device.context()));
        Activity intro = controller.get();
        ViewPager pager = intro.findViewById(R.id.intro_view_pager);
        View prev = intro.findViewById(R.id.button_prev);
        View next = intro.findViewById(R.id.button_next);
        // Four dots, one per intro page, with the first lit and no back button on page 0.
        assertEquals(4, ((LinearLayout) intro.findViewById(R.id.dots_layout)).getChildCount());
        assertEquals(0, litDot(intro));
        assertEquals(View.INVISIBLE, prev.getVisibility());
        assertNotNull(intro.findViewById(R.id.intro_first_title));

        next.performClick();
        Device.settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, litDot(intro));
        assertEquals(View.VISIBLE, prev.getVisibility());
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the fragment for page 1.
        Fragment shown = ((FragmentActivity) intro).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.intro_view_pager + ":1");
        TextView pageText = shown.requireView().findViewById(R.id.intro_page_text);
        assertEquals(intro.getString(R.string.intro_page_1_text), pageText.getText().toString());

        // Two more taps from page 1 reach page 3, the last page, where the next button is hidden.
        next.performClick();
        next.performClick();
        Device.settle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, litDot(intro));
        assertEquals(View.INVISIBLE, next.getVisibility());

        prev.performClick();
        Device.settle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, litDot(intro));

        // A new intent to the running intro returns the pager and the dots to page 0.
        controller.newIntent(IxtaNexIntroActivity.createIntent(Device.context()));
        Device.settle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, litDot(intro));
    }

    @Test
    public void demoPlaysItsTour_replayHidesAndReplays_doneOpensResults() {
        // Nothing in the program starts the demo: it is opened as the manifest declares it.
        // The tip's arrow bobs for ever; frames must follow the clock so that time can pass.
        ShadowChoreographer.setPaused(true);
        ActivityController<? extends Activity> controller =
                Device.start(new Intent(Device.context(), IxtaNexResultsDemoActivity.class));
        Activity demo = controller.get();
        // Lets 100 ms of clock pass before the window gains focus; the settle after it runs the
        // tour to the state asserted below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.windowFocusChanged(true);
        Device.settle();
        View keyboardOverlay = demo.findViewById(R.id.demo_keyboard_overlay);
        View tipText = demo.findViewById(R.id.demo_tip_key_press_text);
        View container = demo.findViewById(R.id.demo_container);
        assertEquals(0f, keyboardOverlay.getAlpha(), 0.01f);
        assertEquals(1f, tipText.getAlpha(), 0.01f);
        assertEquals(0f, container.getTranslationY(), 0.01f);
        // Playing the tour records DONE_WITH_INTRO_TIP in the default preferences.
        assertTrue(PreferenceStore.getDefaultPrefs(demo).getBoolean("DONE_WITH_INTRO_TIP", false));

        demo.findViewById(R.id.demo_replay_button).performClick();
        // Eight steps of 125 ms advance one second of clock, step by step so the paused
        // choreographer can deliver frames; by then the container has slid down by the buttons
        // container height and the tip is hidden, and the settle after brings both back.
        for (int frame = 0; frame < 8; frame++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(125));
        assertEquals(demo.getResources().getDimensionPixelSize(R.dimen.demo_buttons_container_height),
                container.getTranslationY(), 0.01f);
        assertEquals(0f, tipText.getAlpha(), 0.01f);
        Device.settle();
        assertEquals(1f, tipText.getAlpha(), 0.01f);
        assertEquals(0f, container.getTranslationY(), 0.01f);

        demo.findViewById(R.id.demo_done_button).performClick();
        // Done starts the results screen and finishes the demo.
        assertEquals(IxtaNexResultsActivity.class.getName(), className(next(demo)));
        assertTrue(demo.isFinishing());
    }

    @Test
    public void aboutScreenShowsVersion_andEachEntrySendsItsIntent() {
        Activity about = about();
        assertEquals("IxtaNex 1.0", ((TextView) about.findViewById(R.id.app_info_title_text)).getText().toString());

        about.findViewById(R.id.app_info_widget_demo_link).performClick();
        assertEquals(IxtaNexIntroActivity.class.getName(), className(next(about)));

        about.findViewById(R.id.app_info_unlock_premium).performClick();
        assertEquals(PremiumActivity.class.getName(), className(next(about)));

        about.findViewById(R.id.app_info_button_rate_app).performClick();
        Intent rate = next(about);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // With no store app installed, rate opens the web page through ACTION_VIEW.
        assertEquals("https://play.google.com/store/apps/details?id=com.lorsatro.android.ixtanex",
                rate.getDataString());

        about.findViewById(R.id.app_info_button_share_app).performClick();
        // Share is wrapped in a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = next(about).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check out IxtaNex: https://play.google.com/store/apps/details?id=com.lorsatro.android.ixtanex",
                share.getStringExtra(Intent.EXTRA_TEXT));

        about.findViewById(R.id.app_info_button_privacy_policy).performClick();
        assertEquals(about.getString(R.string.privacy_policy_url), next(about).getDataString());

        about.findViewById(R.id.app_info_button_licenses).performClick();
        assertEquals(IxtaNexLicensesActivity.class.getName(), className(next(about)));
    }

    @Test
    public void feedbackWithoutAMailAppExplains_withStoreAndMailAppsRateAndFeedbackGoToThem() {
        Activity about = about();
        about.findViewById(R.id.app_info_button_send_feedback).performClick();
        // With no mail app, feedback shows an AlertDialog and starts nothing, so next returns
        // null.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(next(about));

        // Installs a store app for market links and a mail app for mailto; rate now uses the
        // market scheme and names the store package explicitly.
        handles("com.android.vending", Intent.ACTION_VIEW, "market");
        handles("com.example.mail", Intent.ACTION_SENDTO, "mailto");
        about.findViewById(R.id.app_info_button_rate_app).performClick();
        Intent rate = next(about);
        assertEquals("market://details?id=com.lorsatro.android.ixtanex", rate.getDataString());
        assertEquals("com.android.vending", rate.getComponent().getPackageName());

        about.findViewById(R.id.app_info_button_send_feedback).performClick();
        // Feedback again arrives wrapped in a chooser; its body carries usage_count '1'.
        Intent mail = next(about).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("usage_count:'1'"));
    }

    /** Installs an app whose activity handles this action on this scheme. */
    private static void handles(String pkg, String action, String scheme) {
        Device.install(pkg, pkg + ".Main", pkg);
        IntentFilter filter = new IntentFilter(action);
        filter.addDataScheme(scheme);
        // Implicit intents started with startActivity only match filters that include
        // CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            shadowOf(Device.context().getPackageManager())
                    .addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"), filter);
        } catch (Exception e) {
            // Rethrows any exception unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void licencesScreenShowsTheLicencesText() throws Exception {
        Activity about = about();
        about.findViewById(R.id.app_info_button_licenses).performClick();
        Activity licences = Device.start(next(about)).get();
        String expected;
        try (InputStream in = licences.getAssets().open("licenses.txt");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            expected = scanner.next();
        }
        String shown = ((TextView) licences.findViewById(R.id.licenses_text)).getText().toString();
        assertTrue(shown.startsWith("IxtaNex uses the following open source software."));
        // Both sides are trimmed, so only leading and trailing whitespace may differ.
        assertEquals(expected.trim(), shown.trim());
    }
}
