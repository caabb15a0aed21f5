/*
 * Returns the app's SharedPreferences files: four private files opened by fixed names, plus the
 * default file. putValue writes a single value whose stored type is chosen from the value's
 * runtime class.
 */
package app.launcher.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class PreferenceStore {

    /**
     * These names select separate preference files, so a key in one file never collides with the
     * same key in another.
     */
    private static String contactInitialsPreferencesName = "com.lorsatro.android.ixtanex.contactInitialsPreferences";
    private static String widgetPreferencesName = "com.lorsatro.android.ixtanex.widgetPreferences";
    private static String providedThemesName = "com.lorsatro.android.ixtanex.providedCustomThemes";
    public static String persistableName = "com.lorsatro.android.ixtanex.persistable";

    // Not kept in static fields: the framework caches each SharedPreferences for the current Application

    public static SharedPreferences getContactInitialsPrefs(Context context) {
        return context.getSharedPreferences(contactInitialsPreferencesName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPersistablePrefs(Context context) {
        return context.getSharedPreferences(persistableName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getProvidedThemesPrefs(Context context) {

        return context.getSharedPreferences(providedThemesName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getWidgetPrefs(Context context) {

        return context.getSharedPreferences(widgetPreferencesName, Context.MODE_PRIVATE);
    }

    public static void putValue(SharedPreferences prefs, String key, Object value) {

        // Each branch opens its own editor and commits with apply, which writes to disk
        // asynchronously. A null value, or any type not listed here such as Double, matches no
        // branch and nothing is stored. The raw Set is passed straight to putStringSet, so callers
        // must supply a set of Strings.
        if (value instanceof Boolean)
            prefs.edit().putBoolean(key, (boolean) value).apply();

        else if (value instanceof Float)
            prefs.edit().putFloat(key, (float) value).apply();

        else if (value instanceof Integer)
            prefs.edit().putInt(key, (int) value).apply();

        else if (value instanceof Long)
            prefs.edit().putLong(key, (long) value).apply();

        else if (value instanceof String)
            prefs.edit().putString(key, (String) value).apply();

        else if (value instanceof Set)
            prefs.edit().putStringSet(key, (Set) value).apply();
    }
}
