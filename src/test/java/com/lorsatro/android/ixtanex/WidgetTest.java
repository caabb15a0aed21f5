/*
 * Tests the keyboard home-screen widget and the launcher's background work under Robolectric:
 * drawing under widget preferences, key and settings clicks routed through the proxy launcher, the
 * configure activity named in the provider metadata, the items updater's cycle, package broadcasts
 * and a scheduled worker refreshing the stored apps, and the turbo-mode foreground service.
 * Helpers share the Device context. firstRun replays the start path from StartTest so the app list
 * is stored before later changes, and stored returns its sorted component names for exact
 * comparison.
 */
package com.lorsatro.android.ixtanex;

import android.app.Activity;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.lorsatro.android.ixtanex.apps.App;
import com.lorsatro.android.ixtanex.workers.RefreshAppsDataWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.launcher.support.AppSettings;
import app.launcher.support.PreferenceStore;
import app.misc.DataModule;
import startup.AppStartup;
import theme.ThemeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /** The first-run path (StartTest): the apps are loaded and the intro is done. */
    private static void firstRun() {
        Device.installApps();
        Intent launch = Device.context().getPackageManager().getLaunchIntentForPackage(Device.context().getPackageName());
        // Starts the activity the proxy forwarded to, the getting-started screen that stores the
        // apps.
        Device.start(shadowOf(Device.start(launch).get()).getNextStartedActivity());
        Device.settle();
    }

    private static ShadowAppWidgetManager widgets() {
        // Robolectric's shadow of the widget manager, used to create, bind and read widget views.
        return shadowOf(AppWidgetManager.getInstance(Device.context()));
    }

    private static void setPref(String key, String value) {
        // commit writes synchronously, so the value is stored before the widget is created and
        // drawn.
        PreferenceStore.getDefaultPrefs(Device.context()).edit().putString(key, value).commit();
    }

    private static Intent clicked(View view) {
        view.performClick();
        // The started activity is read from the application, since a widget view's click is not
        // tied to an activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List<String> stored() {
        List<String> names = new ArrayList<>();
        // Sorted so comparisons ignore storage order.
        for (App app : DataModule.INSTANCE.createAppDataSource().findAll()) names.add(app.getComponentName());
        Collections.sort(names);
        return names;
    }

    private static void packageBroadcast(String action, String packageName) {
        // A package: data URI, as the system's package broadcasts carry; settling lets the
        // receivers run.
        Device.context().sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
        Device.settle();
    }

    @Test
    public void placedWidgetIsDrawnWithTheChosenLayout_aKeyOpensResultsOnItsLetter_settingsOpenForTheWidget() {
        firstRun();
        setPref("pref_keyboard_layout", "azerty");
        setPref("pref_widget_height", "short");
        setPref("pref_widget_transparency", "max");
        setPref("pref_widget_text_color", "dark");
        // Created with the qwerty tall layout, yet the azerty, short, max and dark preferences
        // must decide what is drawn: a first key of a, a shorter row, black text and a hidden
        // background.
        int id = widgets().createWidget(IxtaNexWidgetProvider.class, R.layout.appwidget_keyboard_english_qwerty_tall);
        View widget = widgets().getViewFor(id);

        ViewGroup topRow = widget.findViewById(R.id.row_one);
        assertEquals(R.id.a, topRow.getChildAt(0).getId());
        float density = Device.context().getResources().getDisplayMetrics().density;
        // The short row is 40dp; at density 2.0 that is Math.round(80.0) = 80 pixels.
        assertEquals(Math.round(40 * density), topRow.getLayoutParams().height);
        assertEquals(Color.BLACK, ((TextView) widget.findViewById(R.id.a)).getCurrentTextColor());
        ImageView background = widget.findViewById(R.id.widget_background);
        assertEquals(0, background.getImageAlpha());
        int themeBackground = ThemeManager.INSTANCE.resolveTheme(Device.context()).getWidgetKeyboardBg();
        // The background's filter is the theme colour made fully opaque by forcing alpha to ff,
        // drawn SRC_ATOP; the max setting hides it through image alpha 0.
        assertEquals(new PorterDuffColorFilter(0xff000000 | themeBackground, PorterDuff.Mode.SRC_ATOP),
                background.getColorFilter());

        // Q goes to the proxy launcher, which forwards to results with the letter "Q" and the
        // widget's id.
        Intent key = clicked(widget.findViewById(R.id.q));
        assertEquals(IxtaNexProxyLauncherActivity.class.getName(), key.getComponent().getClassName());
        Intent results = shadowOf(Device.start(key).get()).getNextStartedActivity();
        assertEquals(IxtaNexResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("Q", results.getStringExtra(IxtaNexResultsActivity.extraKey));
        assertEquals(id, results.getIntExtra(WidgetUpdater.extraAppWidgetId, -1));

        // The settings button opens settings for this widget's id.
        Intent settings = clicked(widget.findViewById(R.id.widget_button_settings));
        assertEquals(IxtaNexSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(id, settings.getIntExtra(WidgetUpdater.extraAppWidgetId, -1));
    }

    @Test
    public void theConfigureActivityNamedByTheProviderInfoDrawsTheWidgetAndReturnsItsId() throws Exception {
        ComponentName provider = new ComponentName(Device.context(), IxtaNexWidgetProvider.class);
        PackageManager pm = Device.context().getPackageManager();
        // Reads the appwidget-provider metadata XML and skips to its first start tag to read
        // android:configure, so the test follows whichever activity the provider names.
        ActivityInfo receiver = pm.getReceiverInfo(provider, PackageManager.GET_META_DATA);
        XmlResourceParser xml = receiver.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        while (xml.getEventType() != XmlResourceParser.START_TAG) xml.next();
        String configure = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");

        int id = 42;
        // Binds the id to the provider without creating a widget, as the host does before calling
        // the configure activity.
        widgets().bindAppWidgetId(id, provider);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(new ComponentName(Device.context(), configure))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Activity activity = Device.start(intent).get();

        // Configuring succeeds with RESULT_OK, returns the same id and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
        // No layout preference is set in this test, so the drawn widget's first key is q.
        assertEquals(R.id.q, ((ViewGroup) widgets().getViewFor(id).findViewById(R.id.row_one)).getChildAt(0).getId());
    }

    @Test
    public void theItemsUpdaterCyclesAppsContactsBothAndRedrawsTheWidget() {
        int id = widgets().createWidget(IxtaNexWidgetProvider.class, R.layout.appwidget_keyboard_english_qwerty_tall);
        // Forces new views on every update, so assertNotSame detects each redraw.
        widgets().setAlwaysRecreateViewsDuringUpdate(true);
        List<String> seen = new ArrayList<>();
        // Four runs show the per-widget preference stepping through three values and wrapping:
        // contacts_only, apps_contacts, apps_only, then contacts_only again.
        for (int i = 0; i < 4; i++) {
            View before = widgets().getViewFor(id);
            Activity updater = Device.start(new Intent(Device.context(), IxtaNexWidgetItemsUpdaterActivity.class)
                    .putExtra(WidgetUpdater.extraAppWidgetId, id)).get();
            assertTrue(updater.isFinishing());
            assertNotSame(before, widgets().getViewFor(id));
            // Read for this widget id with a null default.
            seen.add(AppSettings.getWidgetPreference(Device.context(), "pref_items_to_show", id, null));
        }
        assertEquals(Arrays.asList("contacts_only", "apps_contacts", "apps_only", "contacts_only"), seen);
    }

    @Test
    public void packageBroadcastsRefreshTheStoredApps_installChangeRemove() {
        firstRun();
        Device.install("com.example.dialer", "com.example.dialer.Main", "Dialer");
        // An added package's launcher activity is stored after the broadcast.
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.dialer");
        assertTrue(stored().contains("com.example.dialer/com.example.dialer.Main"));

        // an installed app gains a second launcher activity
        ComponentName extra = new ComponentName("com.example.alpha", "com.example.alpha.Notes");
        // Gives an installed package a second activity with a launcher filter, which
        // PACKAGE_CHANGED must pick up.
        shadowOf(Device.context().getPackageManager()).addActivityIfNotPresent(extra).nonLocalizedLabel = "Alpha Notes";
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(Device.context().getPackageManager()).addIntentFilterForActivity(extra, filter);
        packageBroadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.alpha");
        assertTrue(stored().contains(extra.flattenToString()));

        shadowOf(Device.context().getPackageManager()).removeActivity(
                new ComponentName("com.example.beta", "com.example.beta.MainActivity")); // with its launcher filter
        Device.uninstall("com.example.beta");
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.beta");
        // Beta's entry is dropped; alpha keeps both activities, and camera, dialer and the proxy
        // stay.
        assertEquals(Arrays.asList("com.example.alpha/com.example.alpha.MainActivity", extra.flattenToString(),
                "com.example.camera/com.example.camera.MainActivity", "com.example.dialer/com.example.dialer.Main",
                "com.lorsatro.android.ixtanex/com.lorsatro.android.ixtanex.IxtaNexProxyLauncherActivity"), stored());
    }

    @Test
    public void turboModeStartsItsForegroundServiceWithItsNotificationAndStopsIt() {
        // Turbo mode is enabled before startup runs, as if set in an earlier process.
        PreferenceStore.getDefaultPrefs(Device.context()).edit().putBoolean("pref_turbo_mode", true).commit();
        AppStartup.INSTANCE.start(Device.context()); // the next process start
        // Startup is expected to request TurboModeService.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TurboModeService.class.getName(), start.getComponent().getClassName());

        ServiceController<TurboModeService> controller =
                Robolectric.buildService(TurboModeService.class, start).create().startCommand(0, 1);
        TurboModeService service = controller.get();
        // The foreground notification's title is the app name and its text the turbo-mode string.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertTrue(service.isForeground());
        assertEquals(Device.context().getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Device.context().getString(R.string.turbo_mode_notification_text),
                notification.extras.getString(Notification.EXTRA_TEXT));

        // The stop intent reaches the same instance as start id 2; it leaves the foreground and
        // stops itself.
        controller.withIntent(TurboModeService.Companion.createStopIntent(Device.context())).startCommand(0, 2);
        assertFalse(service.isForeground());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theScheduledAppsRefreshWorkAddsNewAppsAndRenamedLabels() throws Exception {
        firstRun();
        // firstRun enqueued the unique work APPS_REFRESH_WORK; its first WorkInfo is tagged with
        // the worker's class name.
        WorkInfo work = WorkManager.getInstance(Device.context()).getWorkInfosForUniqueWork("APPS_REFRESH_WORK").get().get(0);
        assertTrue(work.getTags().contains(RefreshAppsDataWorker.class.getName()));
        // The new app and beta's new label appear only after firstRun, so only the worker can
        // store them.
        Device.install("com.example.dialer", "com.example.dialer.Main", "Dialer");
        shadowOf(Device.context().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.example.beta", "com.example.beta.MainActivity"))
                .nonLocalizedLabel = "Bravo";

        // as WorkManager runs it: the worker made by the configuration's factory, started on its executor
        Configuration configuration = ((Configuration.Provider) Device.context()).getWorkManagerConfiguration();
        // Built from the enqueued work's id and tags, with empty input, run attempt 0 and
        // Runnable::run as executor so background steps run on the calling thread.
        WorkerParameters parameters = new WorkerParameters(work.getId(), Data.EMPTY, work.getTags(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, configuration.getWorkerFactory(), null, null);
        // The configuration's factory creates the worker, falling back to creation by class name
        // when it returns none.
        ListenableWorker worker = configuration.getWorkerFactory()
                .createWorkerWithDefaultFallback(Device.context(), RefreshAppsDataWorker.class.getName(), parameters);
        // The future from startWork must complete with success.
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get());

        assertTrue(stored().contains("com.example.dialer/com.example.dialer.Main"));
        // The existing entry is updated with the renamed label, not only new apps added.
        assertEquals("Bravo", DataModule.INSTANCE.createAppDataSource()
                .findByComponentName("com.example.beta/com.example.beta.MainActivity").getLabel());
    }
}
