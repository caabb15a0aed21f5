/*
 * Builds the settings screen for a widget: onCreate loads the preference XML and wires click and
 * change listeners, and onStart syncs widget values, prunes preferences that do not apply,
 * refreshes list summaries and connects turbo mode. Setting changes reach onSettingChanged through
 * a SharedPreferences listener that is registered only between onResume and onPause. That handler
 * can update all widgets, store a per-instance value for the widget id passed in the fragment
 * arguments, redraw that one widget, start icon refresh tasks and keep dependent switches and
 * summaries in step. The two refresh actions run on plain threads, keep their preference disabled
 * for at least two seconds, and post the re-enable back to the UI thread only while the fragment
 * is added. Turbo mode is a started and bound service: it is bound in onStart or when toggled on,
 * and unbound in onStop or when toggled off, with turboBound tracking the binding.
 */
package com.lorsatro.android.ixtanex;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.lorsatro.android.ixtanex.iconpack.IconPackLoader;
import com.lorsatro.android.ixtanex.preferences.IconPackPreference;
import com.lorsatro.android.ixtanex.themeengine.basic.view.PremiumActivity;
import com.lorsatro.android.ixtanex.themeengine.basic.view.ThemeEngineActivity;
import com.google.ads.consent.ConsentStatus;

import app.data.AppIconHelper;
import app.data.AppRepository;
import app.launcher.support.AnalyticsLogger;
import app.launcher.support.AppSettings;
import app.misc.ConsentHelper;
import app.misc.DataModule;
import app.misc.IconPackRefreshTask;
import app.misc.MiuiPermissionHelper;
import billing.BillingManager;
import changelog.ChangelogDialog;
import favorites.FavoritesDialogLauncher;
import iconpack.IconPackManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Built on the framework android.preference PreferenceFragment, so findPreference,
 * addPreferencesFromResource and getActivity follow that API, while the dialogs and the host
 * activity cast use AppCompat classes.
 */
public class IxtaNexSettingsFragment extends PreferenceFragment {

    /**
     * Argument key written by newInstance and read back in onCreate; both sides must use this same
     * string, or Bundle.getInt returns its default of 0 for appWidgetId.
     */
    private static String widgetIdExtraKey = "com.lorsatro.android.ixtanex.EXTRA_APP_WIDGET_ID";

    Preference resetAppNamesPref;
    Preference resetRemappedAppsPref;
    ListPreference widgetTransparencyPref;
    ListPreference widgetTextColorPref;
    ListPreference widgetHeightPref;
    Preference changelogPref;
    Preference forceRefreshAppsPref;
    Preference refreshIconCachePref;
    Preference themeEnginePref;
    Preference themeNavBarPref;
    PreferenceScreen appearanceScreen;
    SwitchPreference turboModePref;
    Preference boostPremiumPref;
    Preference favoriteAppsPref;
    Preference miuiBackgroundPopupPref;
    Preference personalizedAdsPref;
    SwitchPreference showAppNamesPref;
    SwitchPreference appNamesInTwoLinesPref;
    SwitchPreference showContactNamesPref;
    SwitchPreference contactNamesInTwoLinesPref;
    SwitchPreference searchModePref;
    SwitchPreference showSearchTermPref;
    SwitchPreference usageReportingPref;
    Context appContext;
    /**
     * Used for billing: onStart asks it whether premium is owned, and onConsentResult starts a
     * purchase through it.
     */
    BillingManager consentFormHelper;
    /**
     * Requests consent info in onStart, which decides whether the ads-consent preference is shown,
     * and runs the consent request when that preference is clicked.
     */
    ConsentHelper consentManager;
    /**
     * Source of the override counts that decide which dialog the three reset actions show, and of
     * the matching clear calls for icons, labels and tags.
     */
    AppRepository appRemapStore;
    /**
     * Set in onServiceConnected; onServiceDisconnected clears only turboBound and leaves this
     * reference in place.
     */
    private TurboModeService turboModeService;
    /**
     * True while a bind to TurboModeService is in place. It is set from bindService's return value
     * and cleared on unbind and on onServiceDisconnected. Each unbindService call checks it first,
     * so the connection is never unbound twice.
     */
    private boolean turboBound = false;
    private ServiceConnection turboServiceConnection;
    /**
     * Written only in onStart from the stored transparency setting, then passed to
     * setTextColorEnabled.
     */
    private String lastTransparencyValue;
    /**
     * Held in a field so the same instance is registered in onResume and unregistered in onPause;
     * SharedPreferences keeps its listeners only weakly, so this reference also keeps the listener
     * alive.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;
    /**
     * Widget this screen edits, read from the arguments in onCreate; it keys per-instance saves
     * and single-widget updates in onSettingChanged.
     */
    int appWidgetId;
    PreferenceCategory generalCategory;
    PreferenceCategory otherCategory;
    ListPreference keyboardLayoutPref;
    ListPreference itemsToShowPref;
    MultiSelectListPreference itemsOrderingPref;
    MultiSelectListPreference badgesForPref;
    ListPreference showOnLaunchPref;
    ListPreference contactsToShowPref;
    ListPreference contactsTapActionPref;
    IconPackPreference iconPackPref;
    /**
     * Starts true but is overwritten in onCreate from the stored setting. onSettingChanged keeps
     * it current, and it decides whether icon pack, scale and row changes trigger an
     * IconPackRefreshTask and whether runIconCacheRefresh rebuilds icons.
     */
    private boolean iconOptimizationEnabled = true;
    Preference removeCustomIconsPref;
    /**
     * The two-lines sub-switch is usable only while contact names are shown. Called from
     * syncContactNamesPref in onStart and from onSettingChanged when pref_show_contact_names
     * changes.
     */
    private void setContactNamesTwoLinesEnabled(boolean subSwitchEnabled) {
        if (!subSwitchEnabled) {
            contactNamesInTwoLinesPref.setEnabled(false);
        } else {
            contactNamesInTwoLinesPref.setEnabled(true);
        }
    }

    /**
     * Applies the stored search-mode flag to the dependent show-search-term switch when the screen
     * starts.
     */
    private void syncSearchModeFromSettings(Context context) {
        boolean enabled = AppSettings.isSearchModeEnabled(context);
        setSearchTermEnabled(enabled);
    }

    /**
     * Besides enabling or disabling the switch, swaps its summary, so a disabled switch explains
     * that it needs search mode and an enabled one shows its normal description.
     */
    private void setSearchTermEnabled(boolean searchTermEnabled) {
        if (!searchTermEnabled) {
            this.showSearchTermPref.setEnabled(false);
            this.showSearchTermPref.setSummary(R.string.not_applicable_without_search_mode);
        } else {
            this.showSearchTermPref.setEnabled(true);
            this.showSearchTermPref.setSummary(R.string.pref_show_search_term_summary);
        }
    }

    /**
     * Only the exact value "max" enables the text color list; for example "medium" or "from_theme"
     * disables it. updateTextColorSummary uses the same test to show its disabled message.
     */
    private void setTextColorEnabled(String transparency) {
        if (transparency.equals("max")) {
            this.widgetTextColorPref.setEnabled(true);
        } else {
            this.widgetTextColorPref.setEnabled(false);
        }
    }

    /**
     * Disables the preference and shows the progress text before the thread starts, so a second
     * tap cannot start a parallel refresh. runForceRefreshApps re-enables it through
     * updateForceRefreshPref on both success and failure.
     */
    private void startForceRefreshApps() {
        this.forceRefreshAppsPref.setEnabled(false);
        this.forceRefreshAppsPref.setSummary(getString(R.string.pref_force_refresh_apps_data_progress_message));
        new Thread(new Runnable() {
            @Override
            public void run() {
                runForceRefreshApps();
            }
        }).start();
    }

    /**
     * Same pattern as startForceRefreshApps: the preference stays disabled with a progress summary
     * until runIconCacheRefresh restores it on the UI thread.
     */
    private void startIconCacheRefresh() {
        this.refreshIconCachePref.setEnabled(false);
        this.refreshIconCachePref.setSummary(getString(R.string.pref_refresh_icon_pack_cache_progress_message));
        new Thread(new Runnable() {
            @Override
            public void run() {
                runIconCacheRefresh();
            }
        }).start();
    }

    /**
     * Reads the new value through getAll() so it works for Boolean, String and Set values alike;
     * value is null when the key was removed. The three key lists are checked independently, so
     * one key can update all widgets, be saved per instance and refresh this widget.
     */
    private void onSettingChanged(SharedPreferences prefs, String key) {
        Object value = prefs.getAll().get(key);
        // Handlers for things requiring some action
        if (Arrays.asList(AppSettings.GLOBAL_UPDATE_KEYS).contains(key)) {
            WidgetUpdater.updateAllWidgets(getActivity().getApplicationContext());
        }
        if (Arrays.asList(AppSettings.INSTANCE_SPECIFIC_KEYS).contains(key)) {
            // These settings are instance/widget-specific
            AppSettings.saveInstanceSetting(this.appContext, key, value, appWidgetId);
        }
        // Runs only when appWidgetId differs from -9999.
        if (Arrays.asList(AppSettings.WIDGET_UPDATE_KEYS).contains(key) && appWidgetId != -9999) {
            // These settings require a refresh to take effect
            WidgetUpdater.updateWidget(this.appContext, appWidgetId);
        }

        // Every key passes through here; keys with no summary, such as the switches, match no case
        // and change nothing.
        refreshSummaryForKey(key);

        // Stores the new flag in iconOptimizationEnabled for later checks. Only turning
        // optimization on starts a refresh task; turning it off just records and logs the change.
        if (key.equals("pref_app_icon_optimization") && value != null) {
            Boolean isOptimized = (Boolean) value;
            iconOptimizationEnabled = isOptimized;
            if (isOptimized) {
                IconPackRefreshTask refreshTask = new IconPackRefreshTask(appContext, false);
                refreshTask.execute();
            }
            AnalyticsLogger.INSTANCE.logEvent("app_icon_optimization_changed", AnalyticsLogger.INSTANCE.enabledBundle(isOptimized));
        }

        // The icon pack loader cache is cleared for every change of this key, even a removal. The
        // refresh task and analytics run only when a pack value is present, and the task only if
        // optimization is on.
        if (key.equals("pref_icon_pack")) {
            IconPackLoader.clearCache();
            if (value != null) {
                if (iconOptimizationEnabled) {
                    IconPackRefreshTask refreshTask = new IconPackRefreshTask(appContext, false);
                    refreshTask.execute();
                }
                AnalyticsLogger.INSTANCE.logEvent("icon_pack_changed", AnalyticsLogger.INSTANCE.itemNameBundle((String) value));
            }
        }

        // Scale and icons-per-row changes need icons rebuilt, but only when optimization is on;
        // otherwise the new value is just stored.
        if ((key.equals("pref_icon_scale") || key.equals("pref_num_icons_per_row"))
                && iconOptimizationEnabled) {
            IconPackRefreshTask refreshTask = new IconPackRefreshTask(appContext, false);
            refreshTask.execute();
        }

        // The text color summary and enabled state depend on transparency. updateTextColorSummary
        // reads the transparency list's own value, while setTextColorEnabled uses the value just
        // stored; for example "max" enables the color list and shows its option label.
        if (key.equals("pref_widget_transparency")) {
            updateTextColorSummary();
            setTextColorEnabled((String) value);
        }

        // Picking the dynamic height shows a long toast with a tip about that mode.
        if (key.equals("pref_widget_height") && value.equals("dynamic")) {
            Toast.makeText(appContext, appContext.getString(R.string.pref_widget_height_dynamic_tip), Toast.LENGTH_LONG).show();
        }

        // Keeps the app-names two-lines switch tied to its parent switch as the user toggles it;
        // onStart does the same from stored settings.
        if (key.equals("pref_show_app_names") && value != null) {
            setAppNamesTwoLinesEnabled((Boolean) value);
        }

        if (key.equals("pref_show_contact_names") && value != null) {
            setContactNamesTwoLinesEnabled((Boolean) value);
        }

        // Updates the dependent search-term switch and logs a separate event for enabling and for
        // disabling.
        if (key.equals("pref_search_mode") && value != null) {
            Boolean enabled = (Boolean) value;
            setSearchTermEnabled(enabled);
            if (enabled) {
                AnalyticsLogger.INSTANCE.logEvent("search_mode_enabled", null);
            } else {
                AnalyticsLogger.INSTANCE.logEvent("search_mode_disabled", null);
            }
        }

        // Logs the chosen item filter under the item_name key.
        if (key.equals("pref_items_to_show") && value != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_name", (String) value);
            AnalyticsLogger.INSTANCE.logEvent("items_to_show_changed", bundle);
        }
    }

    /**
     * Positive button of the remove-custom-icons dialog; clears every icon override without the
     * success toast the other two reset actions show.
     */
    private void confirmRemoveCustomIcons(DialogInterface dialog, int which) {
        appRemapStore.clearIconOverrides();
    }

    /**
     * Counts tag overrides first: with at least one, a Yes/Cancel confirmation is shown and Yes
     * calls confirmResetRemappedApps; with none, an OK-only message says there is nothing to
     * reset. Returning true marks the click as handled.
     */
    private boolean onResetRemappedAppsClicked(Preference clicked) {
        if (appRemapStore.countTagsOverrides() > 0) {
            // Wraps the activity in the IxtaNexAlertDialog style so the dialog takes that style
            // instead of the activity's default theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.IxtaNexAlertDialog));
            builder.setTitle(R.string.pref_reset_remapped_apps_title);
            builder.setMessage(R.string.pref_reset_remapped_apps_confirmation);
            builder.setPositiveButton(R.string.yes_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmResetRemappedApps(dialog, which);
                }
            });
            builder.setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissRemapDialog(dialog, which);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.IxtaNexAlertDialog));
            builder.setMessage(R.string.pref_reset_remapped_apps_no_op_msg);
            builder.setPositiveButton(R.string.ok_text_caps, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissNoOpRemapDialog(dialog, which);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        return true;
    }

    /**
     * Logs the click with source "settings", then opens PremiumActivity with -1L and null as its
     * intent arguments.
     */
    private boolean onBoostPremiumClicked(Preference clicked) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "settings");
        AnalyticsLogger.INSTANCE.logEvent("free_premium_clicked", bundle);
        startActivity(PremiumActivity.Companion.createIntent(appContext, -1L, null));
        return true;
    }

    /**
     * Replaces the premium preference summary to show premium is already active; called from the
     * purchase completion path.
     */
    private void showPremiumAlreadyActive() {
        this.boostPremiumPref.setSummary(R.string.pref_boost_premium_already_summary);
    }

    /**
     * Completion callback of a purchase; the summary change is posted to the UI thread, and only
     * while the fragment is added, because getActivity is needed for that. Returning null
     * satisfies the Unit return type from Java.
     */
    private Unit onPremiumActivated() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPremiumAlreadyActive();
                }
            });
        }
        return null;
    }

    /**
     * Result of the consent request: true starts a purchase of BillingManager's sku with
     * onPremiumActivated as completion, false only shows a short toast.
     */
    private Unit onConsentResult(Boolean wasOwned) {
        if (wasOwned) {
            consentFormHelper.purchase(BillingManager.Companion.sku(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return onPremiumActivated();
                }
            });
        } else {
            Toast.makeText(appContext, "Consent status updated", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * Requests consent with true as the first argument and routes the Boolean result to
     * onConsentResult.
     */
    private boolean onPersonalizedAdsClicked(Preference clicked) {
        consentManager.requestConsent(true, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success) {
                return onConsentResult(success);
            }
        });
        return true;
    }

    /**
     * Negative button of the usage-reporting warning: checks the switch again and turns collection
     * back on, undoing the stop made before the dialog appeared.
     */
    private static void onUsageReportingDeclined(Preference preference, DialogInterface dialogInterface, int i) {
        SwitchPreference pref = (SwitchPreference) preference;
        pref.setChecked(true);
        IxtaNexApplication.setCollectionEnabled(true);
    }

    /**
     * Registered as a click listener, which Android calls after the switch has toggled itself, so
     * the stored setting read here already reflects the tap.
     */
    private boolean onUsageReportingClicked(final Preference clicked) {
        boolean isEnabled = AppSettings.isUsageReportingEnabled(this.appContext);
        // When reporting reads off, collection stops at once, before the dialog. Yes leaves it
        // stopped, because confirmUsageReporting does nothing, and No restores it. Closing the
        // dialog any other way also leaves it stopped.
        if (!isEnabled) {
            // Show a warning dialog
            IxtaNexApplication.setCollectionEnabled(false);

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.IxtaNexAlertDialog));
            builder.setTitle(R.string.confirmation_text);
            builder.setMessage(R.string.pref_usage_reporting_confirmation);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmUsageReporting(dialog, which);
                }
            });
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onUsageReportingDeclined(clicked, dialog, which);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // Turning reporting on needs no confirmation; collection resumes straight away.
            IxtaNexApplication.setCollectionEnabled(true);
        }
        return true;
    }

    /**
     * Same shape as the other reset actions, but counts icon overrides; Yes clears them through
     * confirmRemoveCustomIcons.
     */
    private boolean onRemoveCustomIconsClicked(Preference clicked) {
        if (appRemapStore.countIconOverrides() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.IxtaNexAlertDialog));
            builder.setTitle(R.string.pref_remove_custom_icons_title);
            builder.setMessage(R.string.pref_remove_custom_icons_confirmation);
            builder.setPositiveButton(R.string.yes_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmRemoveCustomIcons(dialog, which);
                }
            });
            builder.setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissRemoveIconsDialog(dialog, which);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.IxtaNexAlertDialog));
            builder.setMessage(R.string.pref_remove_custom_icons_no_op_msg);
            builder.setPositiveButton(R.string.ok_text_caps, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissNoOpRemoveIcons(dialog, which);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        return true;
    }

    /**
     * Positive button of the reset-names dialog: clears every label override and confirms with a
     * short toast.
     */
    private void confirmResetEditedAppNames(DialogInterface dialog, int which) {
        this.appRemapStore.clearLabelOverrides();
        Toast.makeText(appContext, R.string.pref_reset_edited_app_names_success_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Counts label overrides first: a confirmation dialog when there are some, an OK-only message
     * when there are none.
     */
    private boolean onResetEditedAppNamesClicked(Preference clicked) {
        if (appRemapStore.countLabelOverrides() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.IxtaNexAlertDialog));
            builder.setTitle(R.string.pref_reset_edited_app_names_title);
            builder.setMessage(R.string.pref_reset_edited_app_names_confirmation);
            builder.setPositiveButton(R.string.yes_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmResetEditedAppNames(dialog, which);
                }
            });
            builder.setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissResetNamesDialog(dialog, which);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.IxtaNexAlertDialog));
            builder.setMessage(R.string.pref_reset_edited_app_names_no_op_msg);
            builder.setPositiveButton(R.string.ok_text_caps, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissNoOpResetNames(dialog, which);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        return true;
    }

    /**
     * AlertDialog buttons dismiss the dialog by themselves, so this empty handler, like the other
     * dismiss handlers here, only gives the button a listener.
     */
    private static void dismissRemapDialog(DialogInterface dialog, int which) {
    }

    private static void dismissNoOpRemapDialog(DialogInterface dialog, int which) {
    }

    /**
     * Positive button of the reset-remapped-apps dialog: clears every tag override and confirms
     * with a toast.
     */
    private void confirmResetRemappedApps(DialogInterface dialog, int which) {
        appRemapStore.clearTagsOverrides();
        Toast.makeText(appContext, R.string.pref_reset_remapped_apps_success_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty on purpose: collection was already stopped in onUsageReportingClicked, so confirming
     * needs no further step.
     */
    private static void confirmUsageReporting(DialogInterface dialog, int which) {
    }

    /**
     * Sets the same already-active summary as showPremiumAlreadyActive; reached from the ownership
     * query made in onStart.
     */
    private void showBoostPremiumAlreadySummary() {
        this.boostPremiumPref.setSummary(R.string.pref_boost_premium_already_summary);
    }

    /**
     * Ownership result from onStart's query. Only a true result on an attached fragment changes
     * the summary; false leaves the summary from the XML in place.
     */
    private Unit onConsentUpdated(Boolean userOwnsPremium) {
        if (userOwnsPremium && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBoostPremiumAlreadySummary();
                }
            });
        }
        return null;
    }

    /**
     * Restores the idle summary and re-enables the preference. Both paths of runForceRefreshApps
     * post it to the UI thread, because preference views must be touched there.
     */
    private void updateForceRefreshPref() {
        this.forceRefreshAppsPref.setSummary(getString(R.string.pref_force_refresh_apps_data_summary));
        this.forceRefreshAppsPref.setEnabled(true);
    }

    private static void dismissRemoveIconsDialog(DialogInterface dialog, int which) {
    }

    private static void dismissNoOpRemoveIcons(DialogInterface dialog, int which) {
    }

    private static void dismissResetNamesDialog(DialogInterface dialog, int which) {
    }

    private static void dismissNoOpResetNames(DialogInterface dialog, int which) {
    }

    /**
     * Runs on the worker thread from startForceRefreshApps and rebuilds the app list with the
     * flags true and false.
     */
    private void runForceRefreshApps() {
        try {
            long taskStart = System.currentTimeMillis();
            WidgetUpdater.refreshAppListWithFlags(getActivity().getApplicationContext(), true, false);
            long timeTaken = System.currentTimeMillis() - taskStart;
            // Keeps the progress state visible for at least 2000 ms. For example, a refresh of 600
            // ms gives timeLeft 1400 and a 1400 ms sleep; one of 2300 ms gives -300 and no sleep.
            long minDuration = 2000;
            long timeLeft = minDuration - timeTaken;
            if (timeLeft > 0) {
                Thread.sleep(timeLeft);
            }
            // The fragment may have been detached during the work; without the isAdded check,
            // getActivity could be null here.
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateForceRefreshPref();
                    }
                });
            }
        } catch (Exception ex) {
            // Catches any failure, including an interrupted sleep, records it to Crashlytics and
            // still re-enables the preference, so it is never left stuck in the progress state.
            IxtaNexApplication.getCrashlytics().recordException(ex);
            if (isAdded()) {
                getActivity().runOnUiThread(this::updateForceRefreshPref);
            }
        }
    }

    /**
     * Worker-thread body for startIconCacheRefresh. It refreshes the icon pack manager, then, only
     * when optimization is on, rebuilds app icons with the premium flag, the selected pack and
     * true. It keeps the same two-second minimum and error handling as runForceRefreshApps.
     */
    private void runIconCacheRefresh() {
        try {
            long taskStart = System.currentTimeMillis();
            IconPackManager.INSTANCE.refresh(getActivity().getApplicationContext());
            if (iconOptimizationEnabled) {
                AppIconHelper.INSTANCE.updateIcons(appContext, IxtaNexPrefs.isPremiumUser(appContext), IconPackLoader.getSelectedIconPack(appContext), true);
            }
            long timeTaken = System.currentTimeMillis() - taskStart;
            long minDuration = 2000;
            long timeLeft = minDuration - timeTaken;
            if (timeLeft > 0) {
                Thread.sleep(timeLeft);
            }
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshIconCachePref.setSummary(getString(R.string.pref_refresh_icon_pack_cache_summary));
                        refreshIconCachePref.setEnabled(true);
                    }
                });
            }
        } catch (Exception ex) {
            IxtaNexApplication.getCrashlytics().recordException(ex);
            if (isAdded()) {
                getActivity().runOnUiThread(() -> {
                    refreshIconCachePref.setSummary(getString(R.string.pref_refresh_icon_pack_cache_summary));
                    refreshIconCachePref.setEnabled(true);
                });
            }
        }
    }

    /**
     * Passes the widget id through fragment arguments, which Android keeps when the fragment is
     * recreated, unlike constructor parameters.
     */
    public static Fragment newInstance(int appWidgetId) {
        IxtaNexSettingsFragment fragment = new IxtaNexSettingsFragment();
        Bundle args = new Bundle();
        args.putInt(widgetIdExtraKey, appWidgetId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the live transparency and text color into the list preferences, writing only on a
     * mismatch. It runs in onStart, before onResume registers the change listener, so these writes
     * do not reach onSettingChanged.
     */
    private void syncWidgetPrefsFromSettings() {
        String liveTransparency = AppSettings.getWidgetTransparency(this.appContext);
        String liveTextColor = AppSettings.getWidgetTextColor(this.appContext);
        if (!this.widgetTransparencyPref.getValue().equals(liveTransparency)) {
            this.widgetTransparencyPref.setValue(liveTransparency);
        }
        if (!this.widgetTextColorPref.getValue().equals(liveTextColor)) {
            this.widgetTextColorPref.setValue(liveTextColor);
        }
    }

    /**
     * Uses the second element of the pair from getVersionInfo, prefixed by the version label and a
     * space.
     */
    private void updateVersionSummary() {
        String version = IxtaNexUtils.getVersionInfo(getActivity().getApplicationContext()).second;
        String summary = getResources().getString(R.string.version_text) + " " + version;
        this.changelogPref.setSummary(summary);
    }

    /**
     * Maps the three stored tap actions to their labels; any other value leaves the summary null,
     * which clears it.
     */
    private void updateContactsTapActionSummary() {
        String tapAction = this.contactsTapActionPref.getValue();
        String summary = null;
        switch (tapAction) {
            case "call":
                summary = this.appContext.getResources().getString(R.string.pref_contacts_tap_action_option_call);
                break;
            case "text":
                summary = this.appContext.getResources().getString(R.string.pref_contacts_tap_action_option_text);
                break;
            case "view":
                summary = this.appContext.getResources().getString(R.string.pref_contacts_tap_action_option_view);
                break;
        }
        this.contactsTapActionPref.setSummary(summary);
    }

    /**
     * Maps favs, with_phone_number and all to their labels; other values leave the summary null.
     */
    private void updateContactsToShowSummary() {
        String contactsToShow = this.contactsToShowPref.getValue();
        String summary = null;
        switch (contactsToShow) {
            case "favs":
                summary = this.appContext.getString(R.string.pref_contacts_to_show_option_favs);
                break;
            case "with_phone_number":
                summary = this.appContext.getString(R.string.pref_contacts_to_show_option_with_phone_number);
                break;
            case "all":
                summary = this.appContext.getString(R.string.pref_contacts_to_show_option_all);
                break;
        }
        this.contactsToShowPref.setSummary(summary);
    }

    /**
     * Picks one of four summaries from two flags in the selected set; for example {recents_on_top}
     * shows the recents summary, and an empty set shows the nothing-on-top summary.
     */
    private void updateItemsOrderingSummary() {
        Set<String> itemsOrdering = this.itemsOrderingPref.getValues();
        Boolean favoritesOnTop = itemsOrdering.contains("favorites_on_top");
        Boolean recentsOnTop = itemsOrdering.contains("recents_on_top");

        String summary;
        if (favoritesOnTop && recentsOnTop) {
            summary = this.appContext.getResources().getString(R.string.pref_items_ordering_summary_favorites_recents_on_top);
        } else if (favoritesOnTop) {
            summary = this.appContext.getResources().getString(R.string.pref_items_ordering_summary_favorites_on_top);
        } else if (recentsOnTop) {
            summary = this.appContext.getResources().getString(R.string.pref_items_ordering_summary_recents_on_top);
        } else {
            summary = this.appContext.getResources().getString(R.string.pref_items_ordering_summary_nothing_on_top);
        }
        this.itemsOrderingPref.setSummary(summary);
    }

    /**
     * Appends the instance-specific note in parentheses, since this value is stored per widget;
     * for example "apps_only" shows the apps label followed by that note.
     */
    private void updateItemsToShowSummary() {
        String itemsToShow = this.itemsToShowPref.getValue();
        String summary = null;
        switch (itemsToShow) {
            case "apps_contacts":
                summary = this.appContext.getString(R.string.pref_items_to_show_option_apps_contacts);
                break;
            case "contacts_only":
                summary = this.appContext.getString(R.string.pref_items_to_show_option_contacts);
                break;
            case "apps_only":
                summary = this.appContext.getString(R.string.pref_items_to_show_option_apps);
                break;
        }
        summary += " (" + this.appContext.getString(R.string.instance_specific_setting_message) + ")";
        this.itemsToShowPref.setSummary(summary);
    }

    /**
     * The default branch also uses the qwerty label, so an unrecognised stored layout is shown as
     * qwerty.
     */
    private void updateKeyboardLayoutSummary() {
        String keyboardLayout = this.keyboardLayoutPref.getValue();
        String summary = null;
        switch (keyboardLayout) {
            case "abcde":
                summary = this.appContext.getString(R.string.pref_keyboard_layout_option_abcde);
                break;
            case "azerty":
                summary = this.appContext.getString(R.string.pref_keyboard_layout_option_azerty);
                break;
            case "qwertz":
                summary = this.appContext.getString(R.string.pref_keyboard_layout_option_qwertz);
                break;
            case "qwerty":
                summary = this.appContext.getString(R.string.pref_keyboard_layout_option_qwerty);
                break;
            default:
                summary = this.appContext.getString(R.string.pref_keyboard_layout_option_qwerty);
                break;
        }

        this.keyboardLayoutPref.setSummary(summary);
    }

    /**
     * Same four-way choice as the items-ordering summary, using the recents and favorites members
     * of the badge set.
     */
    private void updateBadgesSummary() {
        Set<String> badgesFor = this.badgesForPref.getValues();
        Boolean recents = badgesFor.contains("recents");
        Boolean favorites = badgesFor.contains("favorites");

        String summary;
        if (favorites && recents) {
            summary = this.appContext.getResources().getString(R.string.pref_show_badges_for_summary_favorites_recents);
        } else if (favorites) {
            summary = this.appContext.getResources().getString(R.string.pref_show_badges_for_summary_favorites);
        } else if (recents) {
            summary = this.appContext.getResources().getString(R.string.pref_show_badges_for_summary_recents);
        } else {
            summary = this.appContext.getResources().getString(R.string.pref_show_badges_for_summary_none);
        }
        this.badgesForPref.setSummary(summary);
    }

    /**
     * Only recents and favorites have labels; any other value clears the summary.
     */
    private void updateShowOnLaunchSummary() {
        String showOnLaunch = this.showOnLaunchPref.getValue();
        String summary = null;
        switch (showOnLaunch) {
            case "recents":
                summary = this.appContext.getResources().getString(R.string.pref_show_on_launch_option_recents);
                break;
            case "favorites":
                summary = this.appContext.getResources().getString(R.string.pref_show_on_launch_option_favorites);
                break;
        }
        this.showOnLaunchPref.setSummary(summary);
    }

    /**
     * Called from onStart after syncWidgetPrefsFromSettings, so the widget summaries describe the
     * values just synced. updateTextColorSummary reads the transparency value itself, so the order
     * of these calls does not matter.
     */
    private void refreshAllSummaries() {
        updateKeyboardLayoutSummary();
        updateItemsToShowSummary();
        updateItemsOrderingSummary();
        updateBadgesSummary();
        updateShowOnLaunchSummary();
        updateContactsToShowSummary();
        updateContactsTapActionSummary();
        updateTransparencySummary();
        updateTextColorSummary();
        updateWidgetHeightSummary();
        updateVersionSummary();
    }

    /**
     * Routes a changed key to its single summary updater; keys not listed here leave every summary
     * unchanged.
     */
    private void refreshSummaryForKey(String key) {
        switch (key) {
            case "pref_widget_transparency":
                updateTransparencySummary();
                break;
            case "pref_items_ordering":
                updateItemsOrderingSummary();
                break;
            case "pref_keyboard_layout":
                updateKeyboardLayoutSummary();
                break;
            case "pref_contacts_tap_action":
                updateContactsTapActionSummary();
                break;
            case "pref_widget_text_color":
                updateTextColorSummary();
                // falls through: the height summary is refreshed as well
            case "pref_widget_height":
                updateWidgetHeightSummary();
                break;
            case "pref_show_badges_for":
                updateBadgesSummary();
                break;
            case "pref_show_on_launch":
                updateShowOnLaunchSummary();
                break;
            case "pref_contacts_to_show":
                updateContactsToShowSummary();
                break;
            case "pref_items_to_show":
                updateItemsToShowSummary();
                break;
        }
    }

    /**
     * Maps short, tall and dynamic to their labels; other values clear the summary.
     */
    private void updateWidgetHeightSummary() {
        String currentHeight = this.widgetHeightPref.getValue();
        String summary = null;
        switch (currentHeight) {
            case "short":
                summary = this.appContext.getString(R.string.pref_widget_height_option_short);
                break;
            case "tall":
                summary = this.appContext.getString(R.string.pref_widget_height_option_tall);
                break;
            case "dynamic":
                summary = this.appContext.getString(R.string.pref_widget_height_option_dynamic);
                break;
        }
        this.widgetHeightPref.setSummary(summary);
    }

    /**
     * The transparency check comes first: with transparency "high" and color "dark" the disabled
     * message is shown, while "max" with "dark" shows the dark label.
     */
    private void updateTextColorSummary() {
        String currentWidgetTextColor = this.widgetTextColorPref.getValue();
        String summary = null;
        String currentWidgetTransparency = this.widgetTransparencyPref.getValue();

        if (!currentWidgetTransparency.equals("max")) {
            summary = this.appContext.getString(R.string.pref_widget_text_color_disabled_message);
        } else {
            switch (currentWidgetTextColor) {
                case "light":
                    summary = this.appContext.getString(R.string.pref_widget_text_color_option_light);
                    break;
                case "dark":
                    summary = this.appContext.getString(R.string.pref_widget_text_color_option_dark);
                    break;
                case "from_theme":
                    summary = this.appContext.getString(R.string.pref_widget_text_color_option_from_theme);
                    break;
            }
        }

        this.widgetTextColorPref.setSummary(summary);
    }

    /**
     * Each value maps to a string resource except from_theme, which uses the literal "From Theme"
     * and then falls into default's break. Unmatched values clear the summary.
     */
    private void updateTransparencySummary() {
        String currentWidgetTransparency = this.widgetTransparencyPref.getValue();
        String summary = null;
        switch (currentWidgetTransparency) {
            case "zero":
                summary = this.appContext.getString(R.string.pref_widget_transparency_option_zero);
                break;
            case "low":
                summary = this.appContext.getString(R.string.pref_widget_transparency_option_low);
                break;
            case "medium":
                summary = this.appContext.getString(R.string.pref_widget_transparency_option_medium);
                break;
            case "high":
                summary = this.appContext.getString(R.string.pref_widget_transparency_option_high);
                break;
            case "max":
                summary = this.appContext.getString(R.string.pref_widget_transparency_option_max);
                break;
            case "from_theme":
                summary = "From Theme";
            default:
                break;
        }
        this.widgetTransparencyPref.setSummary(summary);
    }

    /**
     * Shows the changelog dialog bound to the current activity.
     */
    private void showChangelog() {
        ChangelogDialog dialog = new ChangelogDialog().withActivity(getActivity());
        dialog.show();
    }

    /**
     * Applies the stored show-app-names flag to the two-lines sub-switch when the screen starts.
     */
    private void syncAppNamesPref(Context context) {
        boolean subSwitchEnabled = AppSettings.isShowAppNamesEnabled(context);
        setAppNamesTwoLinesEnabled(subSwitchEnabled);
    }

    private void setAppNamesTwoLinesEnabled(boolean subSwitchEnabled) {
        if (!subSwitchEnabled) {
            this.appNamesInTwoLinesPref.setEnabled(false);
        } else {
            this.appNamesInTwoLinesPref.setEnabled(true);
        }
    }

    private void syncContactNamesPref(Context context) {
        boolean subSwitchEnabled = AppSettings.isShowContactNamesEnabled(context);
        setContactNamesTwoLinesEnabled(subSwitchEnabled);
    }

    /**
     * Fields that the listeners use, including appWidgetId, appContext, the helpers and both
     * callbacks, are set before the XML is inflated. Every findPreference lookup comes after
     * inflation, so each key must exist in R.xml.preferences with the cast type, or the setup
     * fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.appWidgetId = getArguments().getInt(widgetIdExtraKey);
        this.appContext = getActivity().getApplicationContext();
        // Casts the host to AppCompatActivity, so this fragment must live in one.
        consentFormHelper = new BillingManager(appContext, (AppCompatActivity) getActivity());
        this.appRemapStore = DataModule.INSTANCE.createAppDataSource();
        // Replaces the default true with the stored setting before any change can be handled.
        this.iconOptimizationEnabled = AppSettings.isAppIconOptimizationEnabled(this.appContext);
        this.consentManager = new ConsentHelper(getActivity());

        // Holds the bind callbacks for TurboModeService; one instance is reused for every
        // bindService and unbindService call, which Android requires to match a bind with its
        // unbind.
        this.turboServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                TurboModeService.LocalBinder binder = (TurboModeService.LocalBinder) iBinder;
                turboModeService = binder.getService();
                turboBound = true;

                // Promotes the service to the foreground only if it is not already there and the
                // host activity is at least STARTED; both the foreground start and enterForeground
                // happen in that case.
                if (!turboModeService.isForeground() && ((AppCompatActivity) getActivity()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    ContextCompat.startForegroundService(getActivity(), TurboModeService.Companion.createStartForegroundIntent(appContext));
                    turboModeService.enterForeground();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                turboBound = false;
            }
        };

        // Created here but registered only in onResume, so changes made before then, such as
        // onStart's sync, are not handled.
        this.preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                onSettingChanged(prefs, key);
            }
        };

        addPreferencesFromResource(R.xml.preferences);

        // Kept so onStart can remove the MIUI and ads-consent entries from them and re-add the ads
        // one later.
        this.generalCategory = (PreferenceCategory) findPreference("pref_category_general");
        this.otherCategory = (PreferenceCategory) findPreference("pref_category_other");

        this.keyboardLayoutPref = (ListPreference) findPreference("pref_keyboard_layout");
        this.itemsToShowPref = (ListPreference) findPreference("pref_items_to_show");
        this.itemsOrderingPref = (MultiSelectListPreference) findPreference("pref_items_ordering");
        this.badgesForPref = (MultiSelectListPreference) findPreference("pref_show_badges_for");
        this.showOnLaunchPref = (ListPreference) findPreference("pref_show_on_launch");
        this.contactsToShowPref = (ListPreference) findPreference("pref_contacts_to_show");
        this.contactsTapActionPref = (ListPreference) findPreference("pref_contacts_tap_action");
        this.iconPackPref = (IconPackPreference) findPreference("pref_icon_pack");

        this.removeCustomIconsPref = findPreference("pref_remove_custom_icons");
        removeCustomIconsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference clicked) {
                return onRemoveCustomIconsClicked(clicked);
            }
        });

        this.resetAppNamesPref = findPreference("pref_reset_edited_app_names");
        resetAppNamesPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference clicked) {
                return onResetEditedAppNamesClicked(clicked);
            }
        });

        this.resetRemappedAppsPref = findPreference("pref_reset_remapped_apps");
        resetRemappedAppsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference clicked) {
                return onResetRemappedAppsClicked(clicked);
            }
        });

        this.widgetTransparencyPref = (ListPreference) findPreference("pref_widget_transparency");
        this.widgetTextColorPref = (ListPreference) findPreference("pref_widget_text_color");
        this.widgetHeightPref = (ListPreference) findPreference("pref_widget_height");
        this.changelogPref = findPreference("pref_changelog");

        this.changelogPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showChangelog();
                return true;
            }
        });

        this.forceRefreshAppsPref = findPreference("pref_force_refresh_apps_data");
        this.forceRefreshAppsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startForceRefreshApps();
                return true;
            }
        });

        this.refreshIconCachePref = findPreference("pref_refresh_icon_cache");
        this.refreshIconCachePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startIconCacheRefresh();
                return true;
            }
        });

        this.themeEnginePref = findPreference("pref_theme_engine");
        this.themeEnginePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Records only the first opening of the theme engine, then launches its activity
                // every time.
                if (!IxtaNexPrefs.isThemeEngineOpened(appContext)) {
                    IxtaNexPrefs.setThemeEngineOpened(appContext);
                }

                startActivity(ThemeEngineActivity.Companion.createIntent(getActivity().getApplicationContext()));
                return true;
            }
        });

        this.appearanceScreen = (PreferenceScreen) findPreference("pref_category_appearance");
        this.appearanceScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Only records that the appearance screen has been opened once.
                if (!IxtaNexPrefs.isAppearancePrefOpened(appContext)) {
                    IxtaNexPrefs.setAppearancePrefOpened(appContext);
                }

                return true;
            }
        });

        this.themeNavBarPref = findPreference("pref_theme_nav_bar");

        this.turboModePref = (SwitchPreference) findPreference("pref_turbo_mode");
        // Change listener for the turbo switch. Returning true lets the switch store the new
        // value, which onStart and onStop later read through AppSettings.
        this.turboModePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Boolean isEnabled = (Boolean) newValue;

                // On enable the service is both started and bound, and the bind result becomes
                // turboBound. On disable it is unbound first, only if bound, and then sent the
                // stop intent.
                if (isEnabled) {
                    getActivity().startService(TurboModeService.Companion.createStartIntent(appContext));
                    turboBound = getActivity().bindService(TurboModeService.Companion.createStartIntent(appContext), turboServiceConnection, Context.BIND_IMPORTANT);
                } else {
                    if (turboBound) {
                        getActivity().unbindService(turboServiceConnection);
                        turboBound = false;
                    }
                    getActivity().startService(TurboModeService.Companion.createStopIntent(appContext));
                }

                return true;
            }
        });

        this.boostPremiumPref = findPreference("pref_boost_premium");
        this.boostPremiumPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return onBoostPremiumClicked(preference);
            }
        });

        this.favoriteAppsPref = findPreference("pref_favorite_apps");
        this.favoriteAppsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Logs the click, loads every app from a fresh repository instance and opens the
                // favorites dialog; a true result adds a toast suggesting the long-press
                // alternative.
                Bundle bundle = new Bundle();
                bundle.putString("source", "settings");
                AnalyticsLogger.INSTANCE.logEvent("edit_favorites_clicked", bundle);

                AppRepository repo = DataModule.INSTANCE.createAppDataSource();
                List apps = repo.findAll();

                FavoritesDialogLauncher launcher = new FavoritesDialogLauncher(apps, ((AppCompatActivity) getActivity()).getSupportFragmentManager(), appContext);
                launcher.show(new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean result) {
                        if (result) {
                            Toast.makeText(appContext, "You can also Long press apps and mark them Favorites", Toast.LENGTH_LONG).show();
                        }
                        return null;
                    }
                });

                return true;
            }
        });

        this.miuiBackgroundPopupPref = findPreference("pref_miui_background_popup");
        this.miuiBackgroundPopupPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference clicked) {
                // Opens the MIUI permission dialog with the app name and this fragment; the entry
                // exists only when onStart kept it.
                MiuiPermissionHelper.INSTANCE.showPermissionDialog(getResources().getString(R.string.app_name), IxtaNexSettingsFragment.this, null);
                return true;
            }
        });

        this.personalizedAdsPref = findPreference("pref_personalized_ads_consent");
        this.personalizedAdsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference clicked) {
                return onPersonalizedAdsClicked(clicked);
            }
        });

        this.usageReportingPref = (SwitchPreference) findPreference("pref_usage_reporting");
        // A click listener rather than a change listener, so the switch always accepts the toggle
        // and onUsageReportingClicked decides what follows.
        this.usageReportingPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference clicked) {
                return onUsageReportingClicked(clicked);
            }
        });

        this.showAppNamesPref = (SwitchPreference) findPreference("pref_show_app_names");
        this.appNamesInTwoLinesPref = (SwitchPreference) findPreference("pref_app_names_in_two_lines");
        this.showContactNamesPref = (SwitchPreference) findPreference("pref_show_contact_names");
        this.contactNamesInTwoLinesPref = (SwitchPreference) findPreference("pref_contact_names_in_two_lines");
        this.searchModePref = (SwitchPreference) findPreference("pref_search_mode");
        this.showSearchTermPref = (SwitchPreference) findPreference("pref_show_search_term");
        this.usageReportingPref = (SwitchPreference) findPreference("pref_usage_reporting");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops delivery of setting changes while the screen is not in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this.appContext).unregisterOnSharedPreferenceChangeListener(this.preferenceChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here means changes made while paused are not replayed; onStart's sync and
        // summary refresh cover that gap.
        PreferenceManager.getDefaultSharedPreferences(this.appContext).registerOnSharedPreferenceChangeListener(this.preferenceChangeListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs before the summaries are rebuilt, so refreshAllSummaries sees the synced widget
        // values.
        syncWidgetPrefsFromSettings();

        // Framework removePreference returns false when the entry is already gone, so repeating
        // this on later onStart calls changes nothing.
        if (!IxtaNexUtils.isAtLeastLollipop) {
            appearanceScreen.removePreference(this.themeNavBarPref);
        }
        if (!MiuiPermissionHelper.INSTANCE.needsPermissionPrompt()) {
            generalCategory.removePreference(this.miuiBackgroundPopupPref);
        }

        // The ads-consent entry is removed on every start and re-added only for non-premium users
        // once the consent info callback arrives, whatever status it reports.
        otherCategory.removePreference(this.personalizedAdsPref);
        if (!IxtaNexPrefs.isPremiumUser(appContext)) {
            this.consentManager.requestConsentInfoUpdate(new Function1<ConsentStatus, Unit>() {
                @Override
                public Unit invoke(ConsentStatus status) {
                    otherCategory.addPreference(personalizedAdsPref);
                    return null;
                }
            });
        }

        syncAppNamesPref(this.appContext);
        syncContactNamesPref(this.appContext);
        syncSearchModeFromSettings(this.appContext);

        refreshAllSummaries();
        // Enables or disables the text color list from the stored transparency, which
        // syncWidgetPrefsFromSettings has just copied into the list.
        lastTransparencyValue = AppSettings.getWidgetTransparency(this.appContext);
        setTextColorEnabled(lastTransparencyValue);

        // Asks billing for premium ownership with true as the first argument; a true answer
        // switches the premium summary through onConsentUpdated.
        this.consentFormHelper.queryOwnership(true, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean result) {
                return onConsentUpdated(result);
            }
        });

        // Restores the turbo binding each time the screen starts while turbo is on, pairing with
        // the unbind in onStop.
        boolean turboEnabled = AppSettings.isTurboModeEnabled(appContext);
        if (turboEnabled) {
            getActivity().startService(TurboModeService.Companion.createStartIntent(appContext));
            turboBound = getActivity().bindService(TurboModeService.Companion.createStartIntent(appContext), turboServiceConnection, Context.BIND_IMPORTANT);
        }
    }

    @Override
    public void onStop() {
        // Unbinding leaves the started service running, because it was also started with
        // startService; only the stop intent sent when the switch is turned off ends it.
        super.onStop();

        boolean turboEnabled = AppSettings.isTurboModeEnabled(appContext);
        if (turboEnabled && turboBound) {
            getActivity().unbindService(turboServiceConnection);
            turboBound = false;
        }
    }
}
