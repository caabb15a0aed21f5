/*
 * Robolectric tests that drive the app results screen, which is the activity the Getting Started
 * screen's Open button starts on a first run. Each test builds a device with Device.installApps
 * and any extra labels, then gets the Open intent from firstRun. It may write preferences or app
 * records before show starts that intent. It then taps keys and compares the visible grid labels.
 * Every helper that clicks also settles the device, so asynchronous loads finish before the next
 * assertion. The assertions expect Device.installApps to provide apps labelled Alpha, Beta and
 * Camera. The last-but-one test checks FuzzyMatcher directly, without any screen.
 */
package com.lorsatro.android.ixtanex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.lorsatro.android.ixtanex.apps.App;
import com.lorsatro.android.ixtanex.multiselectdialog.MultiSelectDialog;
import com.lorsatro.android.ixtanex.themeengine.basic.view.PremiumActivity;
import com.lorsatro.android.ixtanex.themeengine.basic.view.ThemeEngineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.launcher.support.PreferenceStore;
import app.misc.DataModule;
import app.misc.FuzzyMatcher;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /** First start with the test apps and {@code labels} installed: the Getting Started load, then its Open button. */
    private static Intent firstRun(String... labels) {
        // Each extra label gets a package name built from its hashCode, and every one shares the
        // activity name com.example.Main.
        Device.installApps();
        for (String label : labels) Device.install("com.example.x" + label.hashCode(), "com.example.Main", label);
        // The launcher intent starts a proxy activity, and the next activity it starts is the
        // Getting Started screen. That screen is settled so its first load finishes before Open is
        // clicked.
        Activity proxy = Device.start(launcher()).get();
        Activity screen = Device.start(shadowOf(proxy).getNextStartedActivity()).get();
        Device.settle();
        screen.findViewById(R.id.openIxtaNexButton).performClick();
        // Returns the intent without starting it, so callers can store preferences or app records
        // that the results screen must read at its start.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Intent launcher() {
        return Device.context().getPackageManager().getLaunchIntentForPackage(Device.context().getPackageName());
    }

    /**
     * The cast to FragmentActivity lets tests look up the sheet and dialog fragments.
     */
    private static FragmentActivity show(Intent intent) {
        FragmentActivity results = (FragmentActivity) Device.start(intent).get();
        Device.settle();
        return results;
    }

    /** The results screen as the launcher icon opens it after the first run. */
    private static FragmentActivity reopen() {
        // Unlike firstRun, this goes straight from the launcher proxy to the results screen,
        // skipping the Getting Started screen.
        return show(shadowOf(Device.start(launcher()).get()).getNextStartedActivity());
    }

    private static void tap(Activity results, int id) {
        results.findViewById(id).performClick();
        // Settling after the click lets the list refresh before the caller reads it.
        Device.settle();
    }

    private static List<String> shown(Activity results) {
        RecyclerView grid = results.findViewById(R.id.app_results_recycler_view);
        List<String> labels = new ArrayList<>();
        // A hidden grid counts as an empty list; for example, after cancel in search mode the
        // result is empty.
        if (grid.getVisibility() != View.VISIBLE) return labels;
        // Only attached children are read, each one as a TextView, and the text is trimmed so
        // surrounding whitespace does not affect comparisons.
        for (int i = 0; i < grid.getChildCount(); i++) labels.add(((TextView) grid.getChildAt(i)).getText().toString().trim());
        return labels;
    }

    private static View item(Activity results, String label) {
        RecyclerView grid = results.findViewById(R.id.app_results_recycler_view);
        // If the label is not shown, indexOf gives -1 and ViewGroup.getChildAt returns null.
        return grid.getChildAt(shown(results).indexOf(label));
    }

    /** A preference as the program stores it (the settings screen, UsageCountTask). */
    private static void pref(String key, Object value) {
        // putValue takes an Object, so the boolean, string and int preferences used here all go
        // through this one path.
        PreferenceStore.putValue(PreferenceStore.getDefaultPrefs(Device.context()), key, value);
    }

    private static App app(String label) {
        // Linear scan in which the first matching label wins; it returns null when no label
        // matches, and store then fails on that null.
        for (App app : DataModule.INSTANCE.createAppDataSource().findAll()) if (app.getLabel().equals(label)) return app;
        return null;
    }

    /** A favourite mark and a last use as the program stores them. */
    private static void store(String label, boolean favorite, long lastLaunchTime) {
        // The record is read, changed and written back through insert, and later assertions read
        // the changed values from the data source.
        App app = app(label);
        app.setFavorite(favorite);
        app.setLastLaunchTime(lastLaunchTime);
        DataModule.INSTANCE.createAppDataSource().insert(app);
    }

    @Test
    public void letterKeyShowsTheAppsOfItsSection() {
        // "2048" starts with a digit, so it belongs to the symbol key rather than any letter.
        Activity results = show(firstRun("Calculator", "2048"));
        tap(results, R.id.c);
        assertEquals(asList("Calculator", "Camera"), shown(results));
        tap(results, R.id.a);
        assertEquals(singletonList("Alpha"), shown(results));
        tap(results, R.id.sym);
        assertEquals(singletonList("2048"), shown(results));
    }

    @Test
    public void favouritesAndRecentsKeysListTheFavouriteAndTheLastLaunchedApps() {
        Intent intent = firstRun();
        // A last launch time of 0 keeps Beta out of the recents, while Camera's current time puts
        // it there.
        store("Beta", true, 0);
        store("Camera", false, System.currentTimeMillis());
        Activity results = show(intent);
        // With no other setting, the screen opens showing Camera alone, which is the recents list.
        assertEquals(singletonList("Camera"), shown(results));
        tap(results, R.id.widget_button_favorites);
        assertEquals(singletonList("Beta"), shown(results));
        tap(results, R.id.widget_button_recents);
        assertEquals(singletonList("Camera"), shown(results));
    }

    @Test
    public void searchModeAppendsLettersMarksTheMatchesAndDeletesOrCancels() {
        Intent intent = firstRun("Calculator");
        // Set before show, because the screen reads the search mode when it starts.
        pref("pref_search_mode", true);
        Activity results = show(intent);
        tap(results, R.id.c);
        assertEquals(asList("Calculator", "Camera"), shown(results));
        assertEquals(View.VISIBLE, results.findViewById(R.id.widget_button_delete).getVisibility());
        // Letters accumulate into the term "cam": after c both apps match, but "cal" no longer
        // does, so Calculator drops out.
        tap(results, R.id.a);
        tap(results, R.id.m);
        assertEquals(singletonList("Camera"), shown(results));
        assertEquals("cam", ((TextView) results.findViewById(R.id.search_term_app)).getText().toString());
        Spanned label = (Spanned) ((TextView) item(results, "Camera")).getText();
        List<Integer> marked = new ArrayList<>();
        // Collects the start offset of each UnderlineSpan; one span per matched letter gives 0, 1
        // and 2 for "Cam".
        for (UnderlineSpan span : label.getSpans(0, label.length(), UnderlineSpan.class)) marked.add(label.getSpanStart(span));
        assertEquals(asList(0, 1, 2), marked);
        // Delete removes the last letter, leaving "ca", which matches both apps again.
        tap(results, R.id.widget_button_delete);
        assertEquals(asList("Calculator", "Camera"), shown(results));
        // Cancel clears the term and hides the grid, brings back the recents key and hides delete.
        tap(results, R.id.widget_button_cancel);
        assertEquals(emptyList(), shown(results));
        assertEquals(View.VISIBLE, results.findViewById(R.id.widget_button_recents).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.widget_button_delete).getVisibility());
    }

    @Test
    public void settingsKeyOpensTheSettings() {
        Activity results = show(firstRun());
        tap(results, R.id.widget_button_settings);
        assertEquals(IxtaNexSettingsActivity.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        // Opening settings also finishes the results screen.
        assertTrue(results.isFinishing());
    }

    @Test
    public void tappingAnAppLaunchesItWithTheChosenTransitionAndSavesItsLastUse() {
        Intent intent = firstRun();
        pref("pref_activity_transition", "fade");
        Activity results = show(intent);
        tap(results, R.id.a);
        // Captured before the click, so a last launch time at or after it proves this click wrote
        // it.
        long before = System.currentTimeMillis();
        item(results, "Alpha").performClick();
        // The launch goes out with an options bundle, read here through the for-result record.
        ShadowActivity.IntentForResult started = shadowOf(results).getNextStartedActivityForResult();
        assertEquals("com.example.alpha/com.example.alpha.MainActivity", started.intent.getComponent().flattenToString());
        assertEquals(Intent.ACTION_MAIN, started.intent.getAction());
        // The enter animation resource is read from the bundle key that ActivityOptions uses for
        // custom animations.
        assertEquals(R.anim.fade_enter, started.options.getInt("android:activity.animEnterRes"));
        assertTrue(app("Alpha").getLastLaunchTime() >= before);
        assertTrue(results.isFinishing());
    }

    @Test
    public void longPressingAnAppShowsItsOptionsSheet() {
        FragmentActivity results = show(firstRun());
        tap(results, R.id.b);
        item(results, "Beta").performLongClick();
        Device.settle();
        // The options sheet is found by its fragment tag "AppModal".
        AppModalSheet sheet = (AppModalSheet) results.getSupportFragmentManager().findFragmentByTag("AppModal");
        assertEquals("Beta", ((TextView) sheet.requireView().findViewById(R.id.app_sheet_title)).getText().toString());
        // The favourite button both marks Beta and dismisses the sheet.
        sheet.requireView().findViewById(R.id.app_sheet_favorite).performClick();
        Device.settle();
        assertTrue(app("Beta").isFavorite());
        assertNull(results.getSupportFragmentManager().findFragmentByTag("AppModal"));
    }

    @Test
    public void emptyFavouritesOfferTheAddFavouritesDialog_aRotationClosesIt() {
        // The controller is kept so the test can recreate the activity later.
        ActivityController<? extends Activity> screen = Device.start(firstRun());
        Device.settle();
        FragmentActivity results = (FragmentActivity) screen.get();
        tap(results, R.id.widget_button_favorites);
        View add = results.findViewById(R.id.add_fav_apps);
        // With no favourites stored, the favourites key shows the add button instead of apps.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        Device.settle();
        MultiSelectDialog dialog = (MultiSelectDialog) results.getSupportFragmentManager().findFragmentByTag("favorites_dialog");
        // containsAll lets the dialog list other installed apps without failing the test.
        assertTrue(dialog.getLabels().containsAll(asList("Alpha", "Beta", "Camera")));
        // recreate stands in for a rotation; the dialog fragment must not come back afterwards.
        screen.recreate();
        Device.settle();
        assertNull(((FragmentActivity) screen.get()).getSupportFragmentManager().findFragmentByTag("favorites_dialog"));
    }

    @Test
    public void headerLinksOpenPremiumAndOnEvery59thUseThePremiumThemes() {
        Activity results = show(firstRun());
        TextView header = results.findViewById(R.id.apps_header_text);
        // On this first run the header offers free premium time and links to PremiumActivity.
        assertEquals("FREE PREMIUM TIME", header.getText().toString());
        header.performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        // The count is stored before reopen, so both the launcher start and the results screen
        // read the new value.
        pref("USAGE_COUNT", 59);
        results = reopen();
        header = results.findViewById(R.id.apps_header_text);
        assertEquals("COOL THEMES WITH PREMIUM", header.getText().toString());
        header.performClick();
        assertEquals(ThemeEngineActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAboveThePanelsClosesTheScreen() {
        Activity results = show(firstRun());
        Rect panels = new Rect();
        // The rectangle is in window coordinates: a touch one pixel below its top keeps the screen
        // open, and one pixel above closes it.
        results.findViewById(R.id.activity_launch_board_results).getGlobalVisibleRect(panels);
        results.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, panels.top + 1));
        assertFalse(results.isFinishing());
        results.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, panels.top - 1));
        assertTrue(results.isFinishing());
    }

    @Test
    public void firstLaunchWalksThroughTheSKey() {
        // Installing Sound makes it the only app in the S section.
        Activity results = show(firstRun("Sound"));
        View walkthrough = walkthrough(results);
        Rect s = new Rect();
        results.findViewById(R.id.s).getGlobalVisibleRect(s);
        // A DOWN and UP pair at the S key's centre, sent through the overlay, both dismisses it
        // and presses the key.
        walkthrough.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, s.centerX(), s.centerY()));
        walkthrough.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, s.centerX(), s.centerY()));
        Device.settle();
        assertEquals(singletonList("Sound"), shown(results));
        assertNull(walkthrough(results));
        // The walkthrough is gone after the tap, and it does not return when the screen is
        // reopened.
        assertNull(walkthrough(reopen()));
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time and event time are both the current uptime, and the meta state is 0.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** TapTargetView puts itself on the window's decor view. */
    private static View walkthrough(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only direct children of the decor view are checked; null means no walkthrough is
        // showing.
        for (int i = 0; i < decor.getChildCount(); i++) if (decor.getChildAt(i) instanceof TapTargetView) return decor.getChildAt(i);
        return null;
    }

    @Test
    public void eachStartOfTheResultsCountsOneUse() {
        show(firstRun());
        // The first results start counts as one use.
        assertEquals(1, IxtaNexPrefs.getUsageCount(Device.context()));
        Intent second = shadowOf(Device.start(launcher()).get()).getNextStartedActivity();
        // The launcher passes the stored count to the next start as an extra, and showing that
        // start raises the count to 2.
        assertEquals(1, second.getIntExtra("com.lorsatro.android.ixtanex.EXTRA_USAGE_COUNT", -1));
        show(second);
        assertEquals(2, IxtaNexPrefs.getUsageCount(Device.context()));
    }

    @Test
    public void fuzzyMatcherRanksWordStartsFirstAndMarksTheMatchedLetters() {
        // For "cam", Camera matches at a word start from 0, and My Camera at its second word from
        // 3. Photocam matches mid-word at 5 to 7. Ca-Mera matches 0 to 3, which includes the
        // hyphen between "Ca" and "M". Sound Recorder Pro has no "a" after its "c", and C-Mail has
        // no "m" after its "a", so with a limit of 5 only four results come back.
        FuzzyMatcher matcher = new FuzzyMatcher(asList(new FuzzyMatcher.Entry("photo", "Photocam"),
                new FuzzyMatcher.Entry("recorder", "Sound Recorder Pro"), new FuzzyMatcher.Entry("my", "My Camera"),
                new FuzzyMatcher.Entry("camera", "Camera"), new FuzzyMatcher.Entry("dash", "Ca-Mera"), new FuzzyMatcher.Entry("mail", "C-Mail")));
        List<String> ids = new ArrayList<>();
        List<List<Integer>> marks = new ArrayList<>();
        for (FuzzyMatcher.Result r : matcher.search("cam", 5)) { ids.add(r.getUniqueId()); marks.add(r.getMatchPositions()); }
        assertEquals(asList("camera", "my", "photo", "dash"), ids);
        assertEquals(asList(asList(0, 1, 2), asList(3, 4, 5), asList(5, 6, 7), asList(0, 1, 2, 3)), marks);
        // In "Sound Recorder Pro", "Recorder" covers 6 to 13 and "Pro" starts at 15. The mark runs
        // from the last "r" at 13, through the space at 14, to "P" at 15.
        assertEquals(asList(13, 14, 15), matcher.search("rp", 5).get(0).getMatchPositions());
        assertEquals(asList(0, 1, 2), matcher.search("c#m", 5).get(0).getMatchPositions());
        // The second argument caps the number of results.
        assertEquals(2, matcher.search("cam", 2).size());
        FuzzyMatcher words = new FuzzyMatcher(asList(new FuzzyMatcher.Entry("x", "Xphoto-C"),
                new FuzzyMatcher.Entry("my", "My Photo-Cam")));
        // Both names contain "photo" then "c", but the one where "Photo" starts a word ranks
        // first.
        assertEquals("my", words.search("photoc", 2).get(0).getUniqueId());
        FuzzyMatcher brackets = new FuzzyMatcher(singletonList(new FuzzyMatcher.Entry("notes", "Notes (Beta)")));
        // In "Notes (Beta)", "(" sits at 6 and "B" at 7; the bracket is matched as an ordinary
        // character.
        assertEquals(asList(6, 7), brackets.search("(b", 5).get(0).getMatchPositions());
    }

    @Test
    public void anUnknownShowOnLaunchSettingOpensOnFavourites() {
        Intent intent = firstRun();
        // An unknown value falls back to favourites, which shows up here as the visible
        // add-favourites button, since no favourites exist.
        pref("pref_show_on_launch", "contacts");
        Activity results = show(intent);
        assertEquals(View.VISIBLE, results.findViewById(R.id.add_fav_apps).getVisibility());
    }

    @Test
    public void aSectionListsFavouritesThenRecentsByLastUseThenTheRest() {
        Intent intent = firstRun("Calculator", "Clock", "Compass", "Contacts");
        long now = System.currentTimeMillis();
        // Compass was used a second before Clock, and Contacts is a favourite with no use.
        store("Compass", false, now - 1000);
        store("Clock", false, now);
        store("Contacts", true, 0);
        Activity results = show(intent);
        tap(results, R.id.c);
        // Expected order is the favourite first, then recents newest first, then the remaining
        // apps.
        assertEquals(asList("Contacts", "Clock", "Compass", "Calculator", "Camera"), shown(results));
    }
}
