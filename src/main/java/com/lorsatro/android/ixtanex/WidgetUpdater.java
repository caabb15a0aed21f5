/*
 * Draws the keyboard home-screen widget and keeps the stored app list in step with the installed
 * launcher activities. updateWidget resolves the theme and transparency settings, picks a keyboard
 * layout, tints the icon bitmaps and the background, and wires every key and the settings button
 * to pending intents before pushing the views to AppWidgetManager; updateAllWidgets repeats this
 * for each placed widget. refreshAppListWithFlags compares repository records with the launcher
 * query and hands inserts, label updates and deletions to the synchronizer and, when icon
 * optimization is on, to the icon helper.
 */
package com.lorsatro.android.ixtanex;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.lorsatro.android.ixtanex.apps.App;
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme;

import app.data.AppIconHelper;
import app.data.AppRepository;
import app.launcher.support.AlphabetKeys;
import support.AlphaResolver;
import app.launcher.support.AppSettings;
import app.launcher.support.FirstRunChecker;
import app.misc.AppListSynchronizer;
import app.misc.DataModule;
import com.lorsatro.android.ixtanex.iconpack.IconPackLoader;
import iconpack.IconPackManager;
import theme.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WidgetUpdater {

    static {
        // Runs once when the class loads, so AppCompat vector resource support is enabled before
        // any method here draws a vector drawable.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static String actionKeyPress = "com.lorsatro.android.ixtanex.ACTION_KEY_PRESS";
    /**
     * Extra that carries the pressed key's value to the proxy launcher activity.
     */
    public static String extraKey = "com.lorsatro.android.ixtanex.EXTRA_KEY";
    public static String extraAppWidgetId = "com.lorsatro.android.ixtanex.EXTRA_APP_WIDGET_ID";

    private static void setSettingsButtonClick(Context context, RemoteViews views, int appWidgetId) {
        // launch an intent to open the Settings activity
        Intent intent = IxtaNexSettingsActivity.createIntent(context.getApplicationContext(), appWidgetId);
        // Setting the intent's own URI as its data makes intents for different widget ids unequal
        // under Intent.filterEquals, so each widget gets its own PendingIntent despite request
        // code 0; otherwise FLAG_UPDATE_CURRENT would overwrite the extras of one shared intent.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setOnClickPendingIntent(R.id.widget_button_settings, PendingIntent.getActivity(context, 0, intent, IxtaNexPrefs.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
    }

    private static void setKeyButtonClicks(Context context, RemoteViews views, int appWidgetId) {
        String[] keyValues = AlphabetKeys.getKeyValues();
        int[] keyViewIds = AlphabetKeys.getKeyViewIds();

        // activate key buttons
        for (int i = 0; i < AlphabetKeys.getKeyCount(); i++) {
            String keyValue = keyValues[i];
            int keyViewId = keyViewIds[i];

            Intent intent = IxtaNexProxyLauncherActivity.createIntent(context, appWidgetId);
            intent.putExtra(extraKey, keyValue);
            // The URI includes the key extra and the widget id, so each key gets its own
            // PendingIntent instead of every key sharing the last key's extras.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, IxtaNexPrefs.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            views.setOnClickPendingIntent(keyViewId, pendingIntent);
        }
    }

    public static void setupWidgetButtons(Context context, RemoteViews views, int appWidgetId) {
        setKeyButtonClicks(context, views, appWidgetId);
        setSettingsButtonClick(context, views, appWidgetId);
    }

    /**
     * In from_theme mode the alpha channel of the theme background is used, for example 0x80336699
     * gives 128; any other mode is resolved by AlphaResolver.
     */
    public static int resolveWidgetAlpha(int bgColor, Context context) {
        String alphaMode = AppSettings.getWidgetTransparency(context);

        if (alphaMode.equals("from_theme"))
            return Color.alpha(bgColor);

        return AlphaResolver.resolveAlpha(alphaMode);
    }

    public static int getBackgroundAlpha(Context context) {
        String alphaMode = AppSettings.getWidgetTransparency(context);

        // There is no theme color here, so from_theme is mapped to the medium level.
        if (alphaMode.equals("from_theme"))
            alphaMode = "medium";

        return AlphaResolver.resolveAlpha(alphaMode);
    }

    public static void refreshAppList(Context context) {
        // Plain sync: no label or icon updates and an empty package list.
        refreshAppListWithFlags(context, false, false, Collections.emptyList());
    }

    public static void refreshAppListWithFlags(Context context,
                                               boolean updateLabels,
                                               boolean updateIcons) {
        refreshAppListWithFlags(context, updateLabels, updateIcons, Collections.emptyList());
    }

    /**
     * Syncs the stored apps with the installed launcher activities.
     *
     * @param context      calling context
     * @param updateLabels whether to also run update pass on labels
     * @param updateIcons  whether to sync icon packs for the given packages
     * @param groups       package names to update; empty means all packages
     */
    public static void refreshAppListWithFlags(Context context,
                                               boolean updateLabels,
                                               boolean updateIcons,
                                               List<String> groups) {

        AppRepository appRepo = DataModule.INSTANCE.createAppDataSource();
        List<ResolveInfo> launcherActivities = FirstRunChecker.getLauncherActivities(context);
        PackageManager packageManager = context.getPackageManager();
        boolean iconOptimizationEnabled = AppSettings.isAppIconOptimizationEnabled(context);

        List<App> inserts = new ArrayList<>();
        List<App> updates = new ArrayList<>();
        List<App> deletes = new ArrayList<>();
        List<App> iconUpdates = new ArrayList<>();

        // Stored apps are indexed by flattened component string so each launcher activity is
        // matched with one lookup; actual records every component seen in this query.
        HashMap<String, App> existingByComponent = new HashMap<>();
        HashMap<String, Integer> actual = new HashMap<>();

        List<App> existing = appRepo.findAll();
        for (int i = 0; i < existing.size(); i++) {
            App e = existing.get(i);
            existingByComponent.put(e.getComponentName(), e);
        }

        for (int i = 0; i < launcherActivities.size(); i++) {
            ResolveInfo r = launcherActivities.get(i);
            ComponentName componentName = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
            String component = componentName.flattenToString();
            actual.put(component, 1);

            // A component not yet stored becomes an insert, but only if its label is non-empty.
            if (!existingByComponent.containsKey(component)) {
                String label = r.loadLabel(packageManager).toString();
                if (!label.isEmpty()) {
                    inserts.add(new App(componentName, label));
                }
            } else {
                App existingApp = existingByComponent.get(component);

                // if the icon cache is on, collect the apps of the given packages for an icon update
                if (iconOptimizationEnabled && groups.contains(r.activityInfo.packageName)) {
                    iconUpdates.add(existingApp);
                }

                // if updating labels
                if (updateLabels) {
                    // if groups contains the packagename of this app, or there's no group which means to update all groups
                    if (groups.isEmpty() || groups.contains(r.activityInfo.packageName)) {

                        String label = r.loadLabel(packageManager).toString();

                        // Only a changed label produces an update, so unchanged apps stay out of
                        // the sync.
                        if (existingApp != null && !existingApp.getLabel().equals(label)) {
                            existingApp.updateLabel(label);
                            updates.add(existingApp);
                        }
                    }
                }
            }
        }

        for (int i = 0; i < existing.size(); i++) {
            App e = existing.get(i);
            // A stored app missing from the query is deleted only if a second lookup for its exact
            // component also finds no launcher activity; a stored string that does not unflatten
            // gives null and the app is kept.
            if (e != null && !actual.containsKey(e.getComponentName())) {
                ComponentName componentName = ComponentName.unflattenFromString(e.getComponentName());
                if (componentName != null && !IxtaNexPrefs.hasLauncherActivity(componentName, context)) {
                    deletes.add(e);
                }
            }
        }

        // The synchronizer runs only when at least one of the three lists is non-empty.
        if (!inserts.isEmpty() || !updates.isEmpty() || !deletes.isEmpty()) {
            AppListSynchronizer.INSTANCE.syncApps(inserts, updates, deletes);
        }

        if (iconOptimizationEnabled && (!inserts.isEmpty() || !iconUpdates.isEmpty() || !deletes.isEmpty())) {
            List<App> combinedInserts = new ArrayList<>();
            if (!inserts.isEmpty()) combinedInserts.addAll(inserts);
            if (!iconUpdates.isEmpty()) combinedInserts.addAll(iconUpdates);
            // New apps and apps of the named packages get icon updates in one call, with the
            // deleted apps passed alongside.
            AppIconHelper.INSTANCE.updateAppIcons(context, IxtaNexPrefs.isPremiumUser(context), IconPackLoader.getSelectedIconPack(context), combinedInserts, deletes);
        }

        if (updateIcons) {
            // if groups contains a certain package name or all packages are selected, sync
            IconPackManager.INSTANCE.syncIconPacks(context, groups);
        }
    }

    /**
     * Redraws every placed instance of IxtaNexWidgetProvider; with no placed widgets the loop does
     * nothing.
     */
    public static void updateAllWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, IxtaNexWidgetProvider.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        for (int appWidgetId : allWidgetIds) {
            updateWidget(context, appWidgetId);
        }
    }

    static void updateWidget(Context context, int appWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        Theme theme = ThemeManager.INSTANCE.resolveTheme(context);
        int labelColor;
        String alphaMode = AppSettings.getWidgetTransparency(context);

        // The text color setting applies only in the max transparency mode, and every other mode
        // uses the theme's keyboard text color; unknown text color values fall through to white.
        if (alphaMode.equals("max")) {
            String textColorMode = AppSettings.getWidgetTextColor(context);
            switch (textColorMode) {
                case "from_theme":
                    labelColor = theme.getWidgetKeyboardText();
                    break;
                case "dark":
                    labelColor = Color.BLACK;
                    break;
                case "light":
                default:
                    labelColor = Color.WHITE;
                    break;
            }
        } else {
            labelColor = theme.getWidgetKeyboardText();
        }

        int layoutId = IxtaNexPrefs.getKeyboardLayoutResource(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);

        // render icons
        Drawable icon1 = VectorDrawableCompat.create(context.getResources(), R.drawable.icon_settings, null);
        // SRC_IN keeps the icon's shape and replaces its color with labelColor, so the icons match
        // the key texts.
        icon1.setColorFilter(new PorterDuffColorFilter(labelColor, PorterDuff.Mode.SRC_IN));

        // Each vector is drawn at its intrinsic size into an ARGB bitmap because the RemoteViews
        // call takes a bitmap; the history and favorite icons below repeat the same steps.
        Bitmap bitmap1 = Bitmap.createBitmap(
                icon1.getIntrinsicWidth(),
                icon1.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap1);
        icon1.setBounds(0, 0, canvas1.getWidth(), canvas1.getHeight());
        icon1.draw(canvas1);

        views.setImageViewBitmap(R.id.icon_widget_button_settings, bitmap1);

        Drawable icon2 = VectorDrawableCompat.create(context.getResources(), R.drawable.icon_history, null);
        icon2.setColorFilter(new PorterDuffColorFilter(labelColor, PorterDuff.Mode.SRC_IN));

        Bitmap bitmap2 = Bitmap.createBitmap(
                icon2.getIntrinsicWidth(),
                icon2.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bitmap2);
        icon2.setBounds(0, 0, canvas2.getWidth(), canvas2.getHeight());
        icon2.draw(canvas2);

        views.setImageViewBitmap(R.id.icon_widget_button_recents, bitmap2);

        Drawable icon3 = VectorDrawableCompat.create(context.getResources(), R.drawable.icon_favorite, null);
        icon3.setColorFilter(new PorterDuffColorFilter(labelColor, PorterDuff.Mode.SRC_IN));

        Bitmap bitmap3 = Bitmap.createBitmap(
                icon3.getIntrinsicWidth(),
                icon3.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas3 = new Canvas(bitmap3);
        icon3.setBounds(0, 0, canvas3.getWidth(), canvas3.getHeight());
        icon3.draw(canvas3);

        views.setImageViewBitmap(R.id.icon_widget_button_favorites, bitmap3);

        // apply the label color to the key texts
        int[] textViewIds = AlphabetKeys.getTextViewIds();
        for (int resource : textViewIds) {
            views.setTextColor(resource, labelColor);
        }

        int backgroundColor = theme.getWidgetKeyboardBg();

        views.setInt(
                R.id.widget_background,
                "setImageResource",
                R.drawable.background_widget);
        // OR-ing in 0xff000000 makes the filter color opaque, so transparency comes only from
        // setImageAlpha below; for example 0x80336699 becomes 0xff336699.
        views.setInt(
                R.id.widget_background,
                "setColorFilter",
                0xff000000 | backgroundColor);
        // In from_theme mode this restores the background color's own alpha; otherwise it uses the
        // level chosen in the settings.
        views.setInt(
                R.id.widget_background,
                "setImageAlpha",
                WidgetUpdater.resolveWidgetAlpha(backgroundColor, context));


        // Click handlers go on the same RemoteViews before the update, because updateAppWidget
        // replaces the widget's views as a whole.
        setupWidgetButtons(context, views, appWidgetId);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
