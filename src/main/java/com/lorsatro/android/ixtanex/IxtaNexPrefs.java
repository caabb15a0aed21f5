/*
 * Static helpers that read and write launcher state in shared preferences and in the app
 * repository. Most settings are single keys in the default preference store, while premium
 * ownership and the purchase token live in the persistable store. Premium status combines the
 * owned flag with an expiry epoch in seconds. App records (favorite, hidden, last launch) are
 * changed on the given object and then written back through a newly created repository. Other
 * helpers query launcher activities through the package manager, map setting strings to style and
 * layout resources, derive section letters, and pin contact shortcuts whose icon is built on a
 * background thread.
 */
package com.lorsatro.android.ixtanex;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.lorsatro.android.ixtanex.apps.App;

import app.data.AppRepository;
import app.launcher.support.AlphabetKeys;
import app.launcher.support.AppSettings;
import support.LetterIcon;
import app.launcher.support.LayoutSpec;
import app.launcher.support.PreferenceStore;
import app.launcher.support.SortFilterConstants;
import app.misc.DataModule;
import theme.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class IxtaNexPrefs {

    /**
     * Preference key shared by setContactsPermissionDenied and isContactsPermissionDenied, both in
     * the default store, so renaming it makes previously stored answers unreadable.
     */
    static String contactsPermissionDeniedKey = "com.lorsatro.android.ixtanex.CONTACTS_PERMISSION_DENIED";

    /**
     * True only when the component's package has a MAIN/LAUNCHER activity whose class name equals
     * the component's class; an empty query result gives false.
     */
    public static boolean hasLauncherActivity(ComponentName component, Context context) {
        List<ResolveInfo> info = queryLauncherActivities(component.getPackageName(), context);
        for (ResolveInfo i : info) {
            if (Objects.equals(i.activityInfo.name, component.getClassName())) return true;
        }
        return false;
    }

    /**
     * Either source alone is enough: a stored purchase flag, or a timed premium epoch that still
     * lies in the future.
     */
    public static boolean isPremiumUser(Context context) {
        return isOwningPremium(context) || isPremiumEpochValid(context);
    }

    /**
     * Reads the same key that setLaunchHistoryImported writes, and stays false until that import
     * is marked done.
     */
    public static boolean isLaunchHistoryImported(Context context) {
        return PreferenceStore.getDefaultPrefs(context).getBoolean("REALM_TO_OBJECTBOX_MIGRATION_COMPLETE", false);
    }

    static void setFeedbackDone(Context context) {
        PreferenceStore.getDefaultPrefs(context).edit().putBoolean("DONE_WITH_FEEDBACK", true).apply();
    }

    static void setAppearancePrefOpened(Context context) {
        PreferenceStore.getDefaultPrefs(context).edit().putBoolean("OPENED_APPEARANCE_PREF_KEY", true).apply();
    }

    static void setThemeEngineOpened(Context context) {
        PreferenceStore.getDefaultPrefs(context).edit().putBoolean("OPENED_THEME_ENGINE_PREF_KEY", true).apply();
    }

    public static void setFirstRun(Context context, boolean firstRun) {
        PreferenceStore.getDefaultPrefs(context).edit().putBoolean("FIRST_RUN", firstRun).apply();
    }

    static void setIntroTipDone(Context context) {
        // Uses commit rather than apply, so the flag is written before the call returns; the
        // boolean result of commit is ignored.
        PreferenceStore.getDefaultPrefs(context).edit().putBoolean("DONE_WITH_INTRO_TIP", true).commit();
    }

    static void setNotifiedVersionCode(Context context, int versionCode) {
        PreferenceStore.getDefaultPrefs(context).edit().putInt("NOTIFIED_VERSION_CODE", versionCode).apply();
    }

    static void setWidgetAdDone(Context context) {
        PreferenceStore.getDefaultPrefs(context).edit().putBoolean("DONE_WITH_WIDGET_AD", true).apply();
    }

    /**
     * Kept in the persistable preferences, unlike the premium epoch, which getPremiumEpoch reads
     * from the default store.
     */
    public static void setOwningPremium(Context context, boolean owningPremium) {
        PreferenceStore.getPersistablePrefs(context).edit().putBoolean("PREF_KEY_OWNING_PREMIUM", owningPremium).apply();
    }

    public static boolean isOwningPremium(Context context) {
        return PreferenceStore.getPersistablePrefs(context).getBoolean("PREF_KEY_OWNING_PREMIUM", false);
    }

    public static boolean isPremiumEpochValid(Context context) {
        long premiumEpoch = getPremiumEpoch(context);
        // The stored epoch is in seconds, so the current time in milliseconds is divided by 1000
        // before comparing; the default 0 counts as expired.
        return premiumEpoch > (System.currentTimeMillis() / 1000);
    }

    public static int remainingPremiumHours(long premiumEpoch) {
        // expects epoch in seconds
        // returns remaining hours (at least 1), 0 once expired, or the epoch itself when it is 0 or -1
        if (premiumEpoch == 0L || premiumEpoch == -1L)
            return (int) premiumEpoch;
        long currentEpoch = System.currentTimeMillis() / 1000L;
        // At exactly the epoch second the difference is 0 and the max below still returns 1, so 0
        // is returned only once the current second has passed the epoch.
        if (currentEpoch > premiumEpoch) return 0;
        // Example: epoch 10000 and now 2801 leave 7199 seconds, 7199 / 3600 is about 1.9997, and
        // the ceiling gives 2 hours; with only 10 seconds left the ceiling is already 1.
        return (int) Math.max(1, Math.ceil((((double) premiumEpoch) - currentEpoch) / 3600d));
    }

    public static String getPurchaseToken(Context context) {
        // Null when no token has been stored yet.
        return PreferenceStore.getPersistablePrefs(context).getString("PREF_KEY_PURCHASE_TOKEN", null);
    }

    public static void setPurchaseToken(Context context, String token) {
        PreferenceStore.getPersistablePrefs(context).edit().putString("PREF_KEY_PURCHASE_TOKEN", token).apply();
    }

    /**
     * Changes the time on the caller's object and then writes the whole record through a new
     * repository instance.
     */
    static void saveLastLaunchTime(App app, long lastLaunchTime, Context context) {
        AppRepository repository = DataModule.INSTANCE.createAppDataSource();
        app.setLastLaunchTime(lastLaunchTime);
        repository.insert(app);
    }

    public static void setContactsPermissionDenied(Context context, boolean denied) {
        SharedPreferences settings = PreferenceStore.getDefaultPrefs(context);
        // Goes through PreferenceStore.putValue instead of an editor, unlike the other setters
        // here.
        PreferenceStore.putValue(settings, contactsPermissionDeniedKey, denied);
    }

    static void setFirstInstalledVersionCode(Context context, int firstInstalledVersionCode) {
        PreferenceStore.getDefaultPrefs(context).edit().putInt("FIRST_INSTALLED_VERSION_CODE", firstInstalledVersionCode).apply();
    }

    public static void setIconsImportComplete(Context context, boolean complete) {
        PreferenceStore.getDefaultPrefs(context).edit().putBoolean("FIRST_TIME_APP_ICONS_IMPORT_COMPLETE", complete).commit();
    }

    public static void setPremiumEpoch(Context context, long premiumEpoch) {
        PreferenceStore.getDefaultPrefs(context).edit().putLong("PREF_KEY_PREMIUM_EPOCH", premiumEpoch).apply();
    }

    public static void setPremiumThemeAdSequence(Context context, int sequence) {
        PreferenceStore.getDefaultPrefs(context).edit().putInt("PREMIUM_THEME_AD_SEQUENCE_KEY", sequence).apply();
    }

    public static void setPreviousTheme(Context context, long prevTheme) {
        PreferenceStore.getDefaultPrefs(context).edit().putLong("PREF_KEY_PREV_THEME", prevTheme).apply();
    }

    public static void setPreviousDefaultTheme(Context context, long theme) {
        PreferenceStore.getDefaultPrefs(context).edit().putLong("PREF_KEY_PREV_DEFAULT_THEME", theme).apply();
    }

    static void setLaunchHistoryImported(Context context, boolean status) {
        PreferenceStore.getDefaultPrefs(context).edit().putBoolean("REALM_TO_OBJECTBOX_MIGRATION_COMPLETE", status).commit();
    }

    /**
     * Flips the favorite flag in place and persists the record, so two calls restore the original
     * state.
     */
    static void toggleApp(App app) {
        AppRepository repository = DataModule.INSTANCE.createAppDataSource();
        app.setFavorite(!app.isFavorite());
        repository.insert(app);
    }

    /**
     * Each app's flag is inverted on its own, so a mixed list stays mixed; all records are then
     * saved in one putAll call.
     */
    public static void toggleApps(List<App> apps) {
        AppRepository repository = DataModule.INSTANCE.createAppDataSource();

        for (App a : apps) {
            a.setFavorite(!a.isFavorite());
        }

        repository.putAll(apps);
    }

    /**
     * Pins a homescreen shortcut that opens the given contact. The icon bitmap is built in
     * doInBackground off the main thread, and the shortcut is requested in onPostExecute on the
     * main thread. contactThumbUri must not be null, since isEmpty is called on it.
     */
    public static void createHomescreenShortcut(Context context,
                                                String contactId,
                                                String contactLookupKey,
                                                String contactLabel,
                                                String contactThumbUri) {

        Intent viewContactIntent = IxtaNexUtils.createContactViewIntent(contactId, contactLookupKey);

        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... arg0) {
                // prefer contact thumbnail over icon generator
                int iconSizePx = IxtaNexUtils.dpToPx(
                        (int) new LayoutSpec(context).getIconSize(),
                        IxtaNexUtils.getDisplayMetrics(context));

                Bitmap thumb = null;
                // An empty URI means there is no contact photo, so a letter icon for the label is
                // drawn into a square bitmap instead.
                if (contactThumbUri.isEmpty()) {
                    thumb = IxtaNexUtils.drawToSizedBitmap(
                            LetterIcon.create(context, contactLabel, iconSizePx), iconSizePx, iconSizePx);
                } else {
                    try {
                        // The photo is loaded, scaled to the icon square and then made circular;
                        // if a step throws, thumb keeps whatever the previous step left in it.
                        thumb = MediaStore.Images.Media.getBitmap(
                                context.getContentResolver(),
                                Uri.parse(contactThumbUri));
                        thumb = Bitmap.createScaledBitmap(thumb, iconSizePx, iconSizePx, true);
                        thumb = IxtaNexUtils.toCircleBitmap(thumb);
                    } catch (Exception e) {
                        // no thumbnail; onPostExecute shows the error toast
                    }
                }
                return thumb;
            }

            @Override
            protected void onPostExecute(Bitmap thumb) {
                // A null bitmap from any branch above ends here with the error toast and no
                // shortcut request.
                if (thumb == null) {
                    IxtaNexUtils.showErrorToast(context);
                } else {
                    try {
                        IconCompat iconCompat = IconCompat.createWithBitmap(thumb);

                        // A random id gives each call its own shortcut, so pinning the same
                        // contact twice adds a second shortcut instead of updating the first.
                        final String shortcutId = UUID.randomUUID().toString();
                        final ShortcutInfoCompat shortcut =
                                new ShortcutInfoCompat.Builder(context, shortcutId)
                                        .setShortLabel(contactLabel)
                                        .setLongLabel(contactLabel)
                                        .setIcon(iconCompat)
                                        .setIntent(viewContactIntent)
                                        .build();

                        // show pinlauncherdialog
                        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
                        // if pre adapt shortcut, have success toast
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
                            Toast.makeText(context, context.getString(R.string.added_item_to_homescreen, contactLabel), Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        // Any failure while building or requesting the shortcut shows the same
                        // error toast as a missing icon.
                        IxtaNexUtils.showErrorToast(context);
                    }
                }
            }

        }.execute();
    }

    /**
     * Sets the hidden flag on the caller's object and persists the record.
     */
    static void setAppHidden(App app, boolean hidden) {
        AppRepository repository = DataModule.INSTANCE.createAppDataSource();

        app.setHidden(hidden);
        repository.insert(app);
    }

    /**
     * Example: FLAG_UPDATE_CURRENT becomes FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE when
     * IxtaNexUtils.useImmutableFlag is set, and comes back unchanged otherwise.
     */
    public static int withImmutableFlag(int flag) {
        if (IxtaNexUtils.useImmutableFlag)
            return flag | PendingIntent.FLAG_IMMUTABLE;
        return flag;
    }

    public static boolean isIconsImportComplete(Context context) {
        return PreferenceStore.getDefaultPrefs(context).getBoolean("FIRST_TIME_APP_ICONS_IMPORT_COMPLETE", false);
    }

    /**
     * Base MAIN/LAUNCHER intent shared by queryLauncherActivities and isActivityResolvable.
     */
    public static Intent createLauncherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    /**
     * Builds a brace-delimited header with single-quoted values for OS version, API level, device,
     * model and usage count, then a blank line and the feedback prompt string.
     */
    public static String buildDeviceInfo(Context context) {
        String info = "{device_info:{" +
                "os:'" + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")'" +
                ",api_level:'" + Build.VERSION.SDK_INT + "'" +
                ",device:'" + Build.DEVICE + "'" +
                ",model:'" + Build.MODEL + "(" + Build.PRODUCT + ")'" +
                "},usage_count:'" + getUsageCount(context) + "'" +
                "}\n\n";
        return info + context.getString(R.string.write_feedback_text);
    }

    public static int getFirstInstalledVersionCode(Context context) {
        // A stored value of -1, or no stored value at all, means nothing was recorded yet.
        int firstInstalledVersionCode = PreferenceStore.getDefaultPrefs(context).getInt("FIRST_INSTALLED_VERSION_CODE", -1);
        if (firstInstalledVersionCode == -1) {
            // A missing value is treated as version 1 and stored, so later calls skip this branch
            // and return the stored 1.
            setFirstInstalledVersionCode(context, 1);
            return 1;
        }
        return firstInstalledVersionCode;
    }

    /**
     * Initials are computed once per name and cached in a separate preference file keyed by the
     * name itself; later calls return the cached value without calling getInitials again.
     */
    public static String getCachedInitials(Context context, String name) {
        SharedPreferences settings = PreferenceStore.getContactInitialsPrefs(context);
        String value = settings.getString(name, null);
        if (value == null) {
            value = IxtaNexUtils.getInitials(name);
            settings.edit().putString(name, value).apply();
        }
        return value;
    }

    public static List<ResolveInfo> queryLauncherActivities(String packageName, Context context) {
        Intent intent = createLauncherIntent();
        intent.setPackage(packageName);
        // Flags 0 and the package filter restrict the result to that package's launchable
        // activities.
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    public static long getPremiumEpoch(Context context) {
        // Seconds since the epoch, 0 when nothing is stored; isPremiumEpochValid treats 0 as
        // expired and remainingPremiumHours returns it unchanged.
        return PreferenceStore.getDefaultPrefs(context).getLong("PREF_KEY_PREMIUM_EPOCH", 0L);
    }

    public static int getPremiumThemeAdSequence(Context context) {
        return PreferenceStore.getDefaultPrefs(context).getInt("PREMIUM_THEME_AD_SEQUENCE_KEY", 0);
    }

    public static long getPreviousTheme(Context context) {
        // Returns -1 when no previous theme has been saved.
        return PreferenceStore.getDefaultPrefs(context).getLong("PREF_KEY_PREV_THEME", -1L);
    }

    public static long getPreviousDefaultTheme(Context context) {
        // Without a stored value the id of the currently resolved theme is returned, so there is
        // always a theme id.
        return PreferenceStore.getDefaultPrefs(context).getLong("PREF_KEY_PREV_DEFAULT_THEME", ThemeManager.INSTANCE.getCurrentTheme(context).getThemeId());
    }

    /**
     * Unknown setting values fall back to DimOff, the same as off. The setting must not be null,
     * because a switch on a null String throws.
     */
    public static int getDimStyle(Context context) {
        String dimStyle = AppSettings.getDimStyleSetting(context);

        switch (dimStyle) {
            case "off":
                return R.style.ResultsDialog_DimOff;
            case "low":
                return R.style.ResultsDialog_DimLow;
            case "medium":
                return R.style.ResultsDialog_DimMedium;
            case "high":
                return R.style.ResultsDialog_DimHigh;
            case "max":
                return R.style.ResultsDialog_DimMax;
        }

        return R.style.ResultsDialog_DimOff;
    }

    // The section tag of a label: its upper-case first letter, or the fallback tag
    public static String getTag(String label) {
        // Null, empty, and labels whose first character does not upper-case to a letter all get
        // the fallback tag; for example apple gives A and 7zip gives the fallback.
        if (label == null || label.isEmpty()) return SortFilterConstants.FALLBACK_TAG;
        Character c = Character.toUpperCase(label.charAt(0));
        return IxtaNexUtils.isUpperCaseLetter(c) ? String.valueOf(c) : SortFilterConstants.FALLBACK_TAG;
    }

    public static String getSectionLetter(String name) {
        // Unlike getTag, the name must be non-null and non-empty because charAt(0) is read
        // unchecked, and non-letters map to the alphabet's default section rather than the sort
        // fallback tag.
        Character c = Character.toUpperCase(name.charAt(0));
        if (IxtaNexUtils.isUpperCaseLetter(c)) {
            return String.valueOf(c);
        } else {
            return AlphabetKeys.defaultSection;
        }
    }

    /**
     * Sort the list, return the n-th largest number
     *
     * @param list - list of numbers to sort
     * @param n    - sequence number
     * @return n-th largest in the list
     * (or the smallest if the list has fewer than n numbers,
     * or max long if the list is empty)
     */
    static long getNthLargest(ArrayList<Long> list, int n) {
        // Sorts the caller's list in place in descending order, so the list is reordered as a side
        // effect.
        Collections.sort(list, new Comparator<Long>() {
            @Override
            public int compare(Long o1, Long o2) {
                return o2.compareTo(o1);
            }
        });

        // Walks idx down from n-1 and returns the first index the list is long enough for.
        // Example: [5, 9, 2] sorts to [9, 5, 2]; n=2 gives 5, and n=5 skips indexes 4 and 3 and
        // returns index 2, the smallest value 2.
        for (int idx = n - 1; idx >= 0; idx--) {
            if (list.size() >= (idx + 1)) {
                return list.get(idx);
            }
        }

        // Reached for an empty list, or when n is below 1 so the loop never runs.
        return Long.MAX_VALUE;
    }

    static int getUsageCount(Context context) {
        return PreferenceStore.getDefaultPrefs(context).getInt("USAGE_COUNT", 0);
    }

    /**
     * Neither setting may be null, since a switch on a null String throws.
     */
    static int getKeyboardLayoutResource(Context context) {
        String language = AppSettings.getKeyboardLayout(context);
        String heightMode = AppSettings.getHeightMode(context);

        // an unknown height mode gives the tall layout, an unknown language the default one
        switch (language) {
            case "abcde":
                switch (heightMode) {
                    case "dynamic":
                        return R.layout.appwidget_keyboard_english_abcde_dynamic;
                    case "short":
                        return R.layout.appwidget_keyboard_english_abcde_short;
                    default:
                    case "tall":
                        return R.layout.appwidget_keyboard_english_abcde_tall;
                }
            case "qwerty":
                switch (heightMode) {
                    case "dynamic":
                        return R.layout.appwidget_keyboard_english_qwerty_dynamic;
                    case "short":
                        return R.layout.appwidget_keyboard_english_qwerty_short;
                    default:
                    case "tall":
                        return R.layout.appwidget_keyboard_english_qwerty_tall;
                }
            case "qwertz":
                switch (heightMode) {
                    case "dynamic":
                        return R.layout.appwidget_keyboard_english_qwertz_dynamic;
                    case "short":
                        return R.layout.appwidget_keyboard_english_qwertz_short;
                    default:
                    case "tall":
                        return R.layout.appwidget_keyboard_english_qwertz_tall;
                }
            case "azerty":
                switch (heightMode) {
                    case "dynamic":
                        return R.layout.appwidget_keyboard_english_azerty_dynamic;
                    case "short":
                        return R.layout.appwidget_keyboard_english_azerty_short;
                    default:
                    case "tall":
                        return R.layout.appwidget_keyboard_english_azerty_tall;
                }
        }
        // Reached only when the language matches none of the four cases, because every inner
        // switch returns.
        return R.layout.appwidget_keyboard_english_qwerty_tall;
    }

    static boolean isAppearancePrefOpened(Context context) {
        return PreferenceStore.getDefaultPrefs(context).getBoolean("OPENED_APPEARANCE_PREF_KEY", false);
    }

    static boolean isThemeEngineOpened(Context context) {
        return PreferenceStore.getDefaultPrefs(context).getBoolean("OPENED_THEME_ENGINE_PREF_KEY", false);
    }

    /**
     * Counts how often the modal was allowed and persists the new count: the first three calls
     * return true, and every later call returns false without writing.
     */
    public static boolean shouldShowAppModal(Context context) {
        SharedPreferences settings = PreferenceStore.getDefaultPrefs(context);

        int showAppModalCount = settings.getInt("PREF_KEY_APP_MODAL_SHOW_COUNT", 0);
        int newCount = showAppModalCount + 1;

        if (newCount > 3) {
            return false;
        } else {
            settings.edit().putInt("PREF_KEY_APP_MODAL_SHOW_COUNT", newCount).apply();
            return true;
        }
    }

    /**
     * Targets the launcher intent at the flattened component string and reports whether the
     * package manager resolves an activity for it.
     */
    public static boolean isActivityResolvable(String sanitizedComponent, Context context) {
        Intent intent = createLauncherIntent();
        intent.setComponent(ComponentName.unflattenFromString(sanitizedComponent));

        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    public static boolean isContactsPermissionDenied(Context context) {
        SharedPreferences settings = PreferenceStore.getDefaultPrefs(context);
        return settings.getBoolean(contactsPermissionDeniedKey, false);
    }

    static boolean isFeedbackDone(Context context) {
        return PreferenceStore.getDefaultPrefs(context).getBoolean("DONE_WITH_FEEDBACK", false);
    }

    static boolean isIntroTipDone(Context context) {
        return PreferenceStore.getDefaultPrefs(context).getBoolean("DONE_WITH_INTRO_TIP", false);
    }

    static boolean shouldNotifyVersion(Context context, int currentVersion, int minVersion) {
        SharedPreferences prefs = PreferenceStore.getDefaultPrefs(context);

        // retrieving the notified version code
        int notifiedVersion = prefs.getInt("NOTIFIED_VERSION_CODE", -1);
        // nothing notified yet
        if (notifiedVersion == -1) {
            // With nothing stored, the current version is recorded and true returned only when
            // minVersion is at most 2; otherwise nothing is stored, so the same check repeats on
            // the next call.
            if (minVersion <= 2) {
                setNotifiedVersionCode(context, currentVersion);
                return true;
            } else {
                return false;
            }
        } else {
            // Once a version is stored, the result is whether it is at least currentVersion; for
            // example stored 5 gives true for current 5 and false for current 6.
            return notifiedVersion >= currentVersion;
        }
    }

    static boolean isWidgetAdDone(Context context) {
        return PreferenceStore.getDefaultPrefs(context).getBoolean("DONE_WITH_WIDGET_AD", false);
    }

}
