/*
 * Robolectric tests of the settings screen, opened mostly from a home-screen widget's settings
 * button. open tears down any previous screen, starts the given intent, idles the main looper and
 * finds the PreferenceFragment in settings_container. tap and choose click preference rows and
 * their dialogs, idling after each step so handlers run before assertions read AppSettings,
 * IxtaNexPrefs, widget views or the app data sources. Tests that need stored apps or icons run
 * firstRun before opening the screen. The @After method resets the consent debug geography, which
 * one test changes on the shared ConsentInformation instance.
 */
package com.lorsatro.android.ixtanex;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;
import com.lorsatro.android.ixtanex.apps.App;
import com.lorsatro.android.ixtanex.themeengine.basic.view.PremiumActivity;
import com.lorsatro.android.ixtanex.themeengine.basic.view.ThemeEngineActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.data.AppRepository;
import app.launcher.support.AppSettings;
import app.launcher.support.LayoutSpec;
import app.misc.DataModule;
import billing.BillingManager;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Component name of the test app Alpha, used to look up its icon cache entry.
     */
    private static final String ALPHA = "com.example.alpha/com.example.alpha.MainActivity";
    private final Context context = Device.context();
    /**
     * The current settings screen, kept so the next open can tear it down.
     */
    private ActivityController<? extends Activity> screen;
    private PreferenceFragment settings;
    /**
     * Set by openFromWidget; widget() reads this widget's current view through it.
     */
    private int widgetId;

    @After
    public void leaveTheEea() {
        // ConsentInformation.getInstance hands out one shared instance, so an EEA setting would
        // otherwise carry over into later tests.
        ConsentInformation.getInstance(context).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_DISABLED);
    }

    private static ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(Device.context()));
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        // Runs the tasks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first-run load of the Getting Started screen, as StartTest runs it. */
    private void firstRun() {
        Device.installApps();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Same start path as in ResultsTest: the launcher proxy starts the Getting Started screen,
        // which is settled, but its Open button is never pressed.
        Device.start(shadowOf(Device.start(launch).get()).getNextStartedActivity());
        Device.settle();
    }

    /** A widget on the home screen, and a tap on its settings button. */
    private void openFromWidget() {
        // The widget starts with the QWERTY tall layout; the click on its settings button is
        // recorded by the application shadow, and open starts that intent.
        widgetId = widgets().createWidget(IxtaNexWidgetProvider.class, R.layout.appwidget_keyboard_english_qwerty_tall);
        widgets().getViewFor(widgetId).findViewById(R.id.widget_button_settings).performClick();
        open(app().getNextStartedActivity());
    }

    /** Leaves the settings screen shown (if any) and opens the one the intent names. */
    private void open(Intent intent) {
        // Only one settings screen is alive at a time; the previous one goes through pause, stop
        // and destroy.
        if (screen != null) screen.pause().stop().destroy();
        screen = Device.start(intent);
        idle();
        // The framework fragment manager is used because the screen holds an android.preference
        // PreferenceFragment.
        settings = (PreferenceFragment) screen.get().getFragmentManager().findFragmentById(R.id.settings_container);
    }

    private Preference pref(String key) {
        return settings.findPreference(key);
    }

    /** A tap on the preference's row. */
    private void tap(String key) {
        Device.tapPreference(settings, key);
        idle();
    }

    /** Opens a list (or multi-select) preference and taps the entries; a multi-select then takes OK. */
    private void choose(String key, String... values) {
        tap(key);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (String value : values) {
            // Looks up the index of each value among the entry values of whichever preference type
            // the key has, then clicks the row at that position.
            int i = Arrays.asList(pref(key) instanceof ListPreference ? ((ListPreference) pref(key)).getEntryValues()
                    : ((MultiSelectListPreference) pref(key)).getEntryValues()).indexOf(value);
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        // A single-choice list closes on its item click, but a multi-select needs OK to save.
        if (!(pref(key) instanceof ListPreference)) dialog.getButton(BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Presses a button of the confirmation shown last. */
    private static void press(int button) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Confirmations are appcompat dialogs, unlike the framework AlertDialog that choose reads.
        idle();
    }

    private View widget() {
        return widgets().getViewFor(widgetId);
    }

    @Test
    public void keyboardLayoutHeightAndTransparencyAreStoredAndRedrawTheWidget() {
        openFromWidget();
        View qwertyTall = widget();
        choose("pref_keyboard_layout", "abcde");
        assertEquals("abcde", AppSettings.getKeyboardLayout(context));
        View abcdeTall = widget();
        // A new view object shows that the widget was redrawn.
        assertNotSame(qwertyTall, abcdeTall);
        // In the abcde layout, the first key of the top row is "a".
        assertEquals(R.id.a, ((ViewGroup) abcdeTall.findViewById(R.id.row_one)).getChildAt(0).getId());
        choose("pref_widget_height", "short");
        assertEquals("short", AppSettings.getHeightMode(context));
        assertNotSame(abcdeTall, widget());

        // Text colour is disabled at the start; maximum transparency enables it, and low
        // transparency disables it again.
        assertFalse(pref("pref_widget_text_color").isEnabled());
        choose("pref_widget_transparency", "max");
        choose("pref_widget_text_color", "dark");
        // Maximum transparency draws the background with alpha 0, and the dark text colour is
        // opaque black.
        assertEquals(0, ((ImageView) widget().findViewById(R.id.widget_background)).getImageAlpha());
        assertEquals(0xff000000, ((TextView) widget().findViewById(R.id.a)).getCurrentTextColor());
        choose("pref_widget_transparency", "low");
        // Low transparency gives the background an alpha of 192.
        assertEquals(192, ((ImageView) widget().findViewById(R.id.widget_background)).getImageAlpha());
        assertFalse(pref("pref_widget_text_color").isEnabled());
    }

    @Test
    public void itemsToShowIsKeptPerWidgetAndRedrawsIt() {
        int other = widgets().createWidget(IxtaNexWidgetProvider.class, R.layout.appwidget_keyboard_english_qwerty_tall);
        open(IxtaNexSettingsActivity.createIntent(context, other));
        // openFromWidget adds another widget, and its id becomes widgetId; the widget named other
        // is kept as a second one.
        openFromWidget();
        // Every update then builds new views, so assertNotSame can detect the redraw.
        widgets().setAlwaysRecreateViewsDuringUpdate(true);
        View before = widget();
        choose("pref_items_to_show", "contacts_only");
        // The value is stored under the widget's own id.
        assertEquals("contacts_only", AppSettings.getWidgetPreference(context, "pref_items_to_show", widgetId, null));
        assertNotSame(before, widget());

        open(IxtaNexSettingsActivity.createIntent(context, other));
        // The other widget keeps apps_only, so the choice did not spread to it.
        assertEquals("apps_only", ((ListPreference) pref("pref_items_to_show")).getValue());
        assertEquals("contacts_only", AppSettings.getWidgetPreference(context, "pref_items_to_show", widgetId, null));
    }

    @Test
    public void resultsPreferencesAreStored_showSearchTermOnlyWithSearchMode() {
        openFromWidget();
        choose("pref_items_ordering", "favorites_on_top");
        // Both orderings start ticked in this multi-select, so tapping favorites_on_top unticks it
        // and leaves only recents_on_top.
        assertEquals(Collections.singleton("recents_on_top"), AppSettings.getAppSortPrefs(context));
        choose("pref_show_badges_for", "favorites", "recents");
        // Likewise, both badge sections start on, and tapping both leaves an empty set.
        assertEquals(Collections.emptySet(), AppSettings.getVisibleSections(context));
        choose("pref_show_on_launch", "favorites");
        assertEquals("favorites", AppSettings.getDefaultSection(context));
        choose("pref_contacts_to_show", "with_phone_number");
        assertEquals("with_phone_number", AppSettings.getContactsToShow(context));
        choose("pref_contacts_tap_action", "call");
        assertEquals("call", AppSettings.getClickAction(context));

        // The search-term option is disabled until search mode is on; tapping it turns hints off,
        // so it starts on.
        assertFalse(pref("pref_show_search_term").isEnabled());
        tap("pref_search_mode");
        assertTrue(AppSettings.isSearchModeEnabled(context));
        assertTrue(pref("pref_show_search_term").isEnabled());
        tap("pref_show_search_term");
        assertFalse(AppSettings.isSearchHintsEnabled(context));
    }

    @Test
    public void turboModeStartsItsServiceInTheForegroundAndStopsIt() {
        // on a device, binding our own service hands back its LocalBinder
        TurboModeService service = Robolectric.buildService(TurboModeService.class).create().get();
        Intent start = TurboModeService.Companion.createStartIntent(context);
        // Any bindService for the start intent now connects to this service's binder.
        app().setComponentNameAndServiceForBindServiceForIntent(start,
                new ComponentName(context, TurboModeService.class), service.onBind(start));
        openFromWidget();

        tap("pref_turbo_mode");
        assertTrue(AppSettings.isTurboModeEnabled(context));
        List<Intent> started = app().getAllStartedServices();
        // The first started service intent carries the start action and the last one the
        // foreground action.
        assertEquals(TurboModeService.Companion.getStartAction(), started.get(0).getAction());
        assertEquals(TurboModeService.Companion.getStartForegroundAction(), started.get(started.size() - 1).getAction());
        assertTrue(service.isForeground());
        // Cleared so the stop check below sees only the starts made by turning turbo off.
        app().clearStartedServices();

        tap("pref_turbo_mode");
        assertFalse(AppSettings.isTurboModeEnabled(context));
        // Turning turbo off unbinds one connection and starts the service with the stop action.
        assertEquals(1, app().getUnboundServiceConnections().size());
        assertEquals(TurboModeService.Companion.getStopAction(), app().getNextStartedService().getAction());
    }

    private static String cacheKey() {
        return DataModule.INSTANCE.createAppIconDataSource().findByComponentName(ALPHA).getCacheKey();
    }

    @Test
    public void iconScaleRefreshesTheIconCacheOnlyWithOptimisation_iconsPerRowStored() {
        // firstRun loads the apps and icons so Alpha has a cache entry.
        firstRun();
        openFromWidget();
        String before = cacheKey();
        // The first tap turns optimisation off, since the later assertTrue follows the second tap.
        // A scale chosen while it is off leaves the cache key unchanged.
        tap("pref_app_icon_optimization");
        choose("pref_icon_scale", "0.8");
        Device.settle();
        assertEquals(before, cacheKey());

        // Turning optimisation back on applies the stored 0.8 scale and rebuilds Alpha's icon
        // entry, changing its key.
        tap("pref_app_icon_optimization");
        Device.settle();
        assertTrue(AppSettings.isAppIconOptimizationEnabled(context));
        // Delta 0 requires the stored ratio to be exactly 0.8f.
        assertEquals(0.8f, new LayoutSpec(context).adjustmentRatio, 0f);
        assertNotEquals(before, cacheKey());
        choose("pref_num_icons_per_row", "6");
        assertEquals(6, new LayoutSpec(context).columnCount);
    }

    @Test
    public void namesShownAndOnTwoLines_twoLinesOnlyWhenNamesAreShown() {
        openFromWidget();
        tap("pref_app_names_in_two_lines");
        assertTrue(AppSettings.isAppNamesInTwoLinesEnabled(context));
        tap("pref_show_app_names");
        assertFalse(AppSettings.isShowAppNamesEnabled(context));
        // Hiding app names disables the two-lines option for apps.
        assertFalse(pref("pref_app_names_in_two_lines").isEnabled());
        tap("pref_contact_names_in_two_lines");
        assertTrue(AppSettings.isContactNamesInTwoLinesEnabled(context));
        tap("pref_show_contact_names");
        assertFalse(AppSettings.isShowContactNamesEnabled(context));
        // The contact side is checked after a reopen, so the disabled state must also be set when
        // the screen builds its preferences.
        open(IxtaNexSettingsActivity.createIntent(context, widgetId));
        assertFalse(pref("pref_contact_names_in_two_lines").isEnabled());
    }

    @Test
    public void anAppTickedInTheFavouritesDialogBecomesFavourite() {
        firstRun();
        openFromWidget();
        tap("pref_favorite_apps");
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.multi_select_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            // Only rows attached to the list are checked, and only the one labelled Beta is
            // clicked.
            if (row.getText().toString().equals("Beta")) row.performClick();
        }
        press(BUTTON_POSITIVE);
        for (App app : DataModule.INSTANCE.createAppDataSource().findAll()) {
            // Passes the label as the message, so a failure names the app; Beta alone must end up
            // favourite.
            assertEquals(app.getLabel(), app.getLabel().equals("Beta"), app.isFavorite());
        }
    }

    private static long overrides(AppRepository apps) {
        // Total of the label, tag and icon overrides.
        return apps.countLabelOverrides() + apps.countTagsOverrides() + apps.countIconOverrides();
    }

    @Test
    public void theThreeResetsAskFirstAndClearTheirOverrides_nothingToResetSaysSo() {
        firstRun();
        AppRepository apps = DataModule.INSTANCE.createAppDataSource();
        List<App> all = apps.findAll();
        // One override of each kind goes on the first three stored apps, and putAll saves them.
        all.get(0).updateLabelOverride("Apex");
        all.get(1).updateTagsOverride("Z");
        all.get(2).updateIconOverride("com.example.icons", "icon");
        apps.putAll(all);
        openFromWidget();

        for (String key : Arrays.asList("pref_reset_edited_app_names", "pref_reset_remapped_apps", "pref_remove_custom_icons")) {
            long before = overrides(apps);
            tap(key);
            // Cancelling a reset leaves the total unchanged.
            press(BUTTON_NEGATIVE);
            assertEquals(key, before, overrides(apps));
            tap(key);
            press(BUTTON_POSITIVE);
            // Confirming removes exactly one override, the one of this kind set above.
            assertEquals(key, before - 1, overrides(apps));
        }
        // With the remapped apps already reset, the same entry now shows only a nothing-to-reset
        // message.
        tap("pref_reset_remapped_apps");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.pref_reset_remapped_apps_no_op_msg), message.getText().toString());
    }

    @Test
    public void refreshAppsAddsANewlyInstalledApp_refreshIconCacheRunsAndComesBack() {
        firstRun();
        openFromWidget();
        // Installed after firstRun, so only the refresh can add it to the stored apps.
        Device.install("com.example.dialer", "com.example.dialer.Main", "Dialer");
        tap("pref_force_refresh_apps_data");
        tap("pref_refresh_icon_cache");
        // Both entries are disabled while their work runs and enabled again once it has finished.
        assertFalse(pref("pref_force_refresh_apps_data").isEnabled());
        assertFalse(pref("pref_refresh_icon_cache").isEnabled());
        for (int i = 0; i < 3; i++) Device.settle();

        String dialer = "com.example.dialer/com.example.dialer.Main";
        // The new app must be present in both the app data source and the icon data source.
        assertNotNull(DataModule.INSTANCE.createAppDataSource().findByComponentName(dialer));
        assertNotNull(DataModule.INSTANCE.createAppIconDataSource().findByComponentName(dialer));
        assertTrue(pref("pref_force_refresh_apps_data").isEnabled());
        assertTrue(pref("pref_refresh_icon_cache").isEnabled());
    }

    @Test
    public void appearanceAndThemeEngineEntriesAreMarkedVisited_theThemeEngineOpens() {
        openFromWidget();
        assertFalse(IxtaNexPrefs.isAppearancePrefOpened(context));
        tap("pref_category_appearance");
        // Opening the appearance category records the visit in IxtaNexPrefs.
        assertTrue(IxtaNexPrefs.isAppearancePrefOpened(context));
        tap("pref_theme_engine");
        assertTrue(IxtaNexPrefs.isThemeEngineOpened(context));
        // The theme engine entry records its visit and starts ThemeEngineActivity.
        assertEquals(ThemeEngineActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void premiumEntryOpensPremium_itsSummarySaysAlreadyOnlyWhenOwned() throws Exception {
        openFromWidget();
        Device.settle();
        assertEquals(context.getString(R.string.pref_boost_premium_summary), pref("pref_boost_premium").getSummary().toString());
        tap("pref_boost_premium");
        assertEquals(PremiumActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());

        // The purchase goes straight into the BillingManager listener with an OK response. It
        // names premium_pack with purchase state 0 and is acknowledged.
        new BillingManager(context, null).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"productId\":\"premium_pack\",\"purchaseState\":0,"
                        + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature")));
        // Reopened so the summary is rebuilt from the owned purchase.
        open(IxtaNexSettingsActivity.createIntent(context, widgetId));
        Device.settle();
        assertEquals(context.getString(R.string.pref_boost_premium_already_summary), pref("pref_boost_premium").getSummary().toString());
    }

    @Test
    public void personalisedAdsEntryOnlyInTheEea_itsFormFailsWithAMessage() {
        openFromWidget();
        // The consent entry is left out outside the EEA and appears once the debug geography is
        // set to the EEA.
        assertNull(pref("pref_personalized_ads_consent"));
        ConsentInformation.getInstance(context).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        open(IxtaNexSettingsActivity.createIntent(context, widgetId));
        assertNotNull(pref("pref_personalized_ads_consent"));
        tap("pref_personalized_ads_consent"); // no consent form can load here
        assertEquals("Something went wrong. Check Internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningUsageReportingOffAsksFirst_noTurnsItBackOn() {
        openFromWidget();
        tap("pref_usage_reporting");
        // The switch turns off right away and then asks; No turns it back on, Yes keeps it off.
        assertFalse(AppSettings.isUsageReportingEnabled(context));
        press(BUTTON_NEGATIVE);
        assertTrue(AppSettings.isUsageReportingEnabled(context));
        tap("pref_usage_reporting");
        press(BUTTON_POSITIVE);
        assertFalse(AppSettings.isUsageReportingEnabled(context));
    }

    @Test
    public void theChangelogEntryShowsTheVersionAndTheChangelogRows() {
        openFromWidget();
        // The summary starts with "Version ".
        assertTrue(pref("pref_changelog").getSummary().toString().startsWith("Version "));
        tap("pref_changelog");
        Device.settle();
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
        // The dialog's custom frame holds a RecyclerView, whose adapter must report 1 + 4 items.
        assertEquals(1 + 4, ((RecyclerView) custom.getChildAt(0)).getAdapter().getItemCount());
    }
}
