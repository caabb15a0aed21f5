/*
 * Reads and writes the launcher's settings through PreferenceStore. Each getter pairs a fixed key
 * with its own default, which is returned when the key was never written. Widget-specific values
 * get their own keys so that several widgets can hold different values for the same setting. When
 * a widget's settings are opened, initWidgetSettings copies that widget's stored values into the
 * default preferences the settings screen edits. saveInstanceSetting stores an edit back under the
 * widget's own key. The three key arrays tell which edits redraw every widget, which are also
 * saved per widget, and which redraw only the current widget.
 */
package app.launcher.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The user's settings: the keys of res/xml/preferences.xml in the default preferences, and the
 * widget-specific values in the widget preferences (key + "_" + widget id).
 */
public class AppSettings {

    public static final String[] itemsToShowValues = {"apps_only", "contacts_only", "apps_contacts"};

    // Changing these redraws all widgets
    public static final String[] GLOBAL_UPDATE_KEYS = {
            "pref_keyboard_layout", "pref_widget_height", "pref_widget_transparency", "pref_widget_text_color"};
    // These are also saved for the widget the settings were opened from
    public static final String[] INSTANCE_SPECIFIC_KEYS = {"pref_items_to_show"};
    // Changing these redraws the widget the settings were opened from
    public static final String[] WIDGET_UPDATE_KEYS = {"pref_items_to_show"};

    /**
     * Every non-widget getter and setter goes through this, so they all share the default
     * preferences file.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceStore.getDefaultPrefs(context);
    }

    /**
     * For example, "pref_items_to_show" and widget 12 give "pref_items_to_show_12".
     */
    private static String widgetKey(String key, int appWidgetId) {
        return key + "_" + appWidgetId;
    }

    // Per-widget settings

    /** Shows the widget's own values in the settings; a widget without them shows the defaults it uses. */
    public static void initWidgetSettings(Context context, int appWidgetId) {
        SharedPreferences widgetPrefs = PreferenceStore.getWidgetPrefs(context);
        for (String key : INSTANCE_SPECIFIC_KEYS) {
            // If this widget has no value of its own, the global copy is cleared. Otherwise the
            // screen would show a value left over from another widget.
            if (!widgetPrefs.contains(widgetKey(key, appWidgetId))) {
                prefs(context).edit().remove(key).apply();
            }
        }
        // Then any values this widget does have overwrite the global ones.
        reloadWidgetSettings(context, appWidgetId);
    }

    /** Copies the widget's own values into the current settings. */
    public static void reloadWidgetSettings(Context context, int appWidgetId) {
        SharedPreferences widgetPrefs = PreferenceStore.getWidgetPrefs(context);
        for (String key : INSTANCE_SPECIFIC_KEYS) {
            // getAll keeps the stored object in whatever type it was saved with, and it is handed
            // to putValue as it is. A null means the widget has no value, and the global setting
            // is left untouched.
            Object value = widgetPrefs.getAll().get(widgetKey(key, appWidgetId));
            if (value != null) {
                PreferenceStore.putValue(prefs(context), key, value);
            }
        }
    }

    public static void saveInstanceSetting(Context context, String key, Object value, int appWidgetId) {
        // Only the widget's keyed copy is written here; the global value the settings screen edits
        // is left as it is.
        PreferenceStore.putValue(PreferenceStore.getWidgetPrefs(context), widgetKey(key, appWidgetId), value);
    }

    public static String getWidgetPreference(Context context, String key, int appWidgetId, String defaultValue) {
        // Returns defaultValue when the widget has no value stored for this key.
        return PreferenceStore.getWidgetPrefs(context).getString(widgetKey(key, appWidgetId), defaultValue);
    }

    public static void setWidgetPref(Context context, String key, String value, int appWidgetId) {
        PreferenceStore.getWidgetPrefs(context).edit().putString(widgetKey(key, appWidgetId), value).apply();
    }

    public static void setLaunchWidgetId(Context context, int appWidgetId) {
        // Stored in the default preferences, not the widget file, under a key with no widget
        // suffix, so only one id is kept at a time.
        prefs(context).edit().putInt("LAUNCH_WIDGET_ID", appWidgetId).apply();
    }

    // Widget and keyboard

    public static String getKeyboardLayout(Context context) {
        // These four keys are the ones in GLOBAL_UPDATE_KEYS, so changing any of them redraws all
        // widgets.
        return prefs(context).getString("pref_keyboard_layout", "qwerty");
    }

    public static String getHeightMode(Context context) {
        return prefs(context).getString("pref_widget_height", "tall");
    }

    public static String getWidgetTransparency(Context context) {
        return prefs(context).getString("pref_widget_transparency", "from_theme");
    }

    public static String getWidgetTextColor(Context context) {
        return prefs(context).getString("pref_widget_text_color", "from_theme");
    }

    public static float getKeyboardHeightRatio(Context context) {
        // The ratio is stored as a string. The default "1.0" gives 1, the unscaled keyboard
        // height.
        return Float.parseFloat(prefs(context).getString("pref_keyboard_height", "1.0"));
    }

    // Results screen

    public static String getDimStyleSetting(Context context) {
        return prefs(context).getString("pref_background_dim", "medium");
    }

    public static String getActivityTransition(Context context) {
        return prefs(context).getString("pref_activity_transition", "default");
    }

    public static String getDefaultSection(Context context) {
        return prefs(context).getString("pref_show_on_launch", "recents");
    }

    public static Set<String> getAppSortPrefs(Context context) {
        // When the key was never written, both "favorites_on_top" and "recents_on_top" are on.
        return prefs(context).getStringSet("pref_items_ordering",
                new HashSet<>(Arrays.asList("favorites_on_top", "recents_on_top")));
    }

    public static Set<String> getVisibleSections(Context context) {
        // When the key was never written, badges are on for both favourites and recents.
        return prefs(context).getStringSet("pref_show_badges_for",
                new HashSet<>(Arrays.asList("favorites", "recents")));
    }

    public static boolean isSearchModeEnabled(Context context) {
        return prefs(context).getBoolean("pref_search_mode", false);
    }

    public static boolean isSearchHintsEnabled(Context context) {
        return prefs(context).getBoolean("pref_show_search_term", true);
    }

    public static boolean isShowAppNamesEnabled(Context context) {
        return prefs(context).getBoolean("pref_show_app_names", true);
    }

    // app names in two lines
    public static boolean isAppNamesInTwoLinesEnabled(Context context) {
        return prefs(context).getBoolean("pref_app_names_in_two_lines", false);
    }

    public static boolean isShowContactNamesEnabled(Context context) {
        return prefs(context).getBoolean("pref_show_contact_names", true);
    }

    // contact names in two lines
    public static boolean isContactNamesInTwoLinesEnabled(Context context) {
        return prefs(context).getBoolean("pref_contact_names_in_two_lines", false);
    }

    // hidden apps are listed too
    public static boolean isShowHiddenAppsEnabled(Context context) {
        return prefs(context).getBoolean("pref_show_hidden_apps", false);
    }

    public static boolean isCloseAfterAction(Context context) {
        return prefs(context).getBoolean("pref_close_after_launch", true);
    }

    public static boolean isNavigationBarColored(Context context) {
        return prefs(context).getBoolean("pref_theme_nav_bar", true);
    }

    public static void setPinnedApps(Context context, Set<String> pinnedApps) {
        // putStringSet replaces the whole stored set; it does not merge with the old one.
        prefs(context).edit().putStringSet("PINNED_APPS", pinnedApps).apply();
    }

    public static void setPinnedContacts(Context context, Set<String> pinnedContacts) {
        prefs(context).edit().putStringSet("PINNED_CONTACTS", pinnedContacts).apply();
    }

    public static int getPackageSequenceNumber(Context context) {
        // Returns 0 until setPackageSequenceNumber has stored a value.
        return prefs(context).getInt("PACKAGE_SEQUENCE_NUMBER", 0);
    }

    public static void setPackageSequenceNumber(Context context, int sequenceNumber) {
        prefs(context).edit().putInt("PACKAGE_SEQUENCE_NUMBER", sequenceNumber).apply();
    }

    // Contacts

    public static String getContactsToShow(Context context) {
        return prefs(context).getString("pref_contacts_to_show", "all");
    }

    public static void setContactsToShow(Context context, String contactsToShow) {
        prefs(context).edit().putString("pref_contacts_to_show", contactsToShow).apply();
    }

    public static String getClickAction(Context context) {
        return prefs(context).getString("pref_contacts_tap_action", "view");
    }

    // Calls directly (with the CALL_PHONE permission) rather than through the dialer
    public static boolean isDirectCallEnabled(Context context) {
        // Defaults to true. setCallPermissionGranted writes this same key, so a denied permission
        // switches direct calls off.
        return prefs(context).getBoolean("pref_direct_call", true);
    }

    public static void setCallPermissionGranted(Context context, boolean granted) {
        prefs(context).edit().putBoolean("pref_direct_call", granted).apply();
    }

    // Themes and icons

    public static String getAppThemeSource(Context context) {
        return prefs(context).getString("pref_app_theme_source", "from_theme");
    }

    public static void setAppThemeSource(Context context, String source) {
        prefs(context).edit().putString("pref_app_theme_source", source).apply();
    }

    public static String getContactThemeSource(Context context) {
        return prefs(context).getString("pref_contact_theme_source", "from_theme");
    }

    public static void setContactThemeSource(Context context, String source) {
        prefs(context).edit().putString("pref_contact_theme_source", source).apply();
    }

    public static void setSelectedIconPack(Context context, String packageName) {
        // Stores the chosen pack's package name under "pref_icon_pack".
        prefs(context).edit().putString("pref_icon_pack", packageName).apply();
    }

    public static boolean isAppIconOptimizationEnabled(Context context) {
        return prefs(context).getBoolean("pref_app_icon_optimization", true);
    }

    // Other

    public static boolean isTurboModeEnabled(Context context) {
        return prefs(context).getBoolean("pref_turbo_mode", false);
    }

    public static boolean isUsageReportingEnabled(Context context) {
        return prefs(context).getBoolean("pref_usage_reporting", true);
    }
}
