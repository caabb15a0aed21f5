/*
 * Shows one section of installed apps in a grid. The section is the apps for a letter or tag key,
 * the recently launched apps, the favorites, or fuzzy-search hits for a typed query, and the
 * hosting activity must implement LaunchBoardResultsListener. onCreate reads the argument bundle
 * built by newInstance along with grid settings, onCreateView inflates and themes the views, and
 * subscribeToApps loads the app list once, on the main thread, into onAppsLoaded. onAppsLoaded
 * merges package changes, sorts, builds the search index and calls applyFilter, which fills
 * resultApps (plus matchPositions for search) and reports the needed grid height through
 * onAppsHeightChanged. updateLayout takes a height and either binds resultApps to the RecyclerView
 * adapter or shows the empty-state view. applyFilter always touches searchTermAppText, so apps
 * must not be loaded before onCreateView has run.
 */
package com.lorsatro.android.ixtanex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ChangedPackages;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsatro.android.ixtanex.apps.App;
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme;
import com.lorsatro.android.ixtanex.themeengine.basic.view.PremiumActivity;
import com.lorsatro.android.ixtanex.themeengine.basic.view.ThemeEngineActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import app.data.AppChanges;
import app.data.AppRepository;
import app.launcher.support.AlphabetKeys;
import app.launcher.support.AnalyticsLogger;
import app.launcher.support.AppSettings;
import app.launcher.support.FirstRunChecker;
import support.LaunchBoardResultsListener;
import app.launcher.support.ResultsLayout;

import app.misc.DataModule;
import app.misc.FuzzyMatcher;
import app.misc.IconPackUpdateTask;

import billing.BillingManager;

import app.state.ToggleStates;
import theme.ThemeTypes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import favorites.FavoritesDialogLauncher;
import app.ixtanex.dialogs.ConfirmDialogFragment;

import io.objectbox.android.AndroidScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AppResultsFragment extends Fragment {
    LaunchBoardResultsListener resultsListener;
    /**
     * Bundle keys under which newInstance stores its arguments and onCreate and readArguments read
     * them back; the three premium-related keys are public.
     */
    private static String keyExtra = "com.lorsatro.android.ixtanex.EXTRA_KEY";
    private static String appWidgetIdExtra = "com.lorsatro.android.ixtanex.EXTRA_APP_WIDGET_ID";
    private static String showFavoritesBadgeExtra = "com.lorsatro.android.ixtanex.EXTRA_SHOW_FAVORITES_BADGE";
    private static String showRecentsBadgeExtra = "com.lorsatro.android.ixtanex.EXTRA_SHOW_RECENTS_BADGE";
    private static String searchModeExtra = "com.lorsatro.android.ixtanex.EXTRA_SEARCH_MODE";
    private static String showSearchTermExtra = "com.lorsatro.android.ixtanex.EXTRA_SHOW_SEARCH_TERM";
    private static String showSearchTermPrefExtra = "com.lorsatro.android.ixtanex.EXTRA_SHOW_SEARCH_TERM_PREF";
    public static String isPremiumExtra = "com.lorsatro.android.ixtanex.EXTRA_IS_PREMIUM";
    public static String showingThemeAdExtra = "com.lorsatro.android.ixtanex.EXTRA_SHOWING_THEME_AD";
    public static String recheckPremiumStatusExtra = "com.lorsatro.android.ixtanex.EXTRA_RECHECK_PREMIUM_STATUS";

    /**
     * columnCount is the grid width from gridConfig, and maxResults caps how many apps the recents
     * section asks recentLaunchCutoff for.
     */
    private int columnCount;
    private int maxResults;
    /**
     * Pixel sizes for the no-apps message: the first is used for the recents message, the second
     * for the "Empty" message of other sections.
     */
    private float noResultsTextSize;
    private float emptyResultsTextSize;

    /**
     * Height of one grid row in pixels, adjusted in onCreate for how many lines of app name are
     * shown.
     */
    private int itemHeight;
    private int textColor;
    /**
     * Favorites and recents badge colors; they are nullable because updateLayout sets them to null
     * to turn a badge off, and only applyTheme sets them again.
     */
    private Integer accentColor;
    private Integer secondaryColor;

    private Resources resources;
    private DisplayMetrics displayMetrics;
    private ResultsLayout gridConfig;
    private boolean showAppNames;
    private boolean appNamesInTwoLines;

    private boolean showHiddenApps;
    private int appWidgetId;
    private boolean recentsOnTop;
    private boolean favoritesOnTop;
    private boolean showFavoritesBadge;
    private boolean showRecentsBadge;
    private boolean searchMode;
    private boolean showSearchTerm;
    private boolean showSearchTermPref;
    private boolean isPremium;
    private boolean useIconCache;
    private boolean showingThemeAd;
    private boolean recheckPremiumStatus;

    /**
     * Current section key or query; it stays null until loadFilter or applyFilter sets it, and
     * updateLayout's empty branch dereferences it.
     */
    private String filter;

    /**
     * All apps known to the fragment, sorted by label in onAppsLoaded; appsByComponent maps
     * component name to app and is filled only in search mode.
     */
    private List<App> apps = new ArrayList<>();
    private Map<String, App> appsByComponent = new HashMap<>();
    /**
     * Matched character positions per component name, filled only by a search and handed to the
     * adapter for highlighting.
     */
    private Map<String, List<Integer>> matchPositions = new HashMap<>();
    private RecyclerView resultsRecyclerView;
    private AppGridAdapter resultsAdapter;
    private ViewGroup appsParentContainer;
    private ViewGroup appsContainer;
    private ViewGroup noAppsView;
    private MaterialButton addFavAppsButton;
    private TextView noAppsText;
    private ImageView appsMessageIcon;
    private View appResultsDivider;
    private TextView appsHeaderText;
    private TextView searchTermAppText;
    /**
     * Null until onAppsLoaded runs in search mode; applyFilter's search branch relies on it.
     */
    private FuzzyMatcher searchIndex;

    /**
     * One list instance that applyFilter clears and refills on every call and updateLayout passes
     * to the adapter.
     */
    private ArrayList<App> resultApps = new ArrayList<>();
    private Context context;

    private AppRepository appRepository;

    /**
     * Builds search entries whose unique id is the component name, which is the id applyFilter
     * later looks up in appsByComponent.
     */
    private List<FuzzyMatcher.Entry> toSearchItems(List<App> apps) {
        List<FuzzyMatcher.Entry> items = new ArrayList<>();
        for (App app : apps) {
            items.add(new FuzzyMatcher.Entry(app.getComponentName(), app.getEffectiveLabel()));
        }
        return items;
    }

    /**
     * Compares labels after lowercasing with Locale.ROOT, so the order does not change with the
     * device language's case rules.
     */
    private static int compareByLabel(App app1, App app2) {
        return app1.getEffectiveLabel().toLowerCase(Locale.ROOT).compareTo(app2.getEffectiveLabel().toLowerCase(Locale.ROOT));
    }

    /**
     * Receives the loaded apps and fixes this.apps before any filtering. Non-empty lists may gain
     * new apps and always trigger an icon-pack update. An empty list on first run triggers a
     * refresh and a direct repository read. Otherwise the empty list is kept. The method then
     * indexes the apps for search, loads sort preferences and applies the argument filter.
     */
    private void onAppsLoaded (List<App> apps) {
        // The result can arrive after the fragment is detached; then context, getString and the
        // views are not usable, so nothing is done.
        if(isAdded()) {
            if(apps.size() > 0) {
                // ChangedPackages only exists from Android O, so older devices skip the
                // package-change scan.
                if(IxtaNexUtils.isAtLeastOreo) {
                    AppChanges changes = findChangedApps(apps);
                    if(changes != null) {
                        apps.addAll(changes.getNewApps());
                        // A rebuild of the icon-pack cache is forced only when an already-known
                        // package changed; new apps alone are passed as the list to add.
                        boolean forceIconPackCacheRebuild = !changes.getChangedPackageNames().isEmpty();
                        new IconPackUpdateTask(context, changes.getNewApps(), forceIconPackCacheRebuild, true, changes.getChangedPackageNames())
                                .execute();
                    } else {
                        // The icon-pack task still runs with empty lists when nothing changed, and
                        // on pre-O devices as well.
                        new IconPackUpdateTask(context, Collections.<App>emptyList(), false, true, Collections.<String>emptyList())
                                .execute();
                    }
                } else {
                    new IconPackUpdateTask(context, Collections.<App>emptyList(), false, true, Collections.<String>emptyList())
                            .execute();
                }

                // Sorting happens after the merge, so new apps land in label order rather than at
                // the end.
                Collections.sort(apps, (a, b) -> compareByLabel(a, b));
                this.apps = apps;

            } else if(FirstRunChecker.isFirstRun(context)) {
                WidgetUpdater.refreshAppList(context);
                Toast firstStartToast = Toast.makeText(requireContext().getApplicationContext(),
                        getString(R.string.first_time_init_text), Toast.LENGTH_SHORT);
                firstStartToast.show();
                this.apps = appRepository.findAll();

            } else {
                this.apps = apps;
            }

            // The index and lookup map are rebuilt from the final list so every search result id
            // resolves to an App in this.apps.
            if(searchMode) {
                this.searchIndex = new FuzzyMatcher(toSearchItems(this.apps));
                this.appsByComponent.clear();
                for (App app : this.apps) {
                    appsByComponent.put(app.getComponentName(), app);
                }
            }

            // Sort preferences must be loaded before loadFilter, because applyFilter reads
            // favoritesOnTop and recentsOnTop when grouping a section.
            loadSortPreferences();
            loadFilter();
        }

    }

    private void onThemeSettingsClicked(View view) {
        if(isAdded() && getContext() != null) {
            startActivity(ThemeEngineActivity.Companion.createCustomIntent(requireActivity(), true));
        }
    }

    private void onPremiumClicked(View view) {
        if(isAdded() && getContext() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("source", "header_link");
            AnalyticsLogger.INSTANCE.logEvent("free_premium_clicked", bundle);
            Intent intent = PremiumActivity.Companion.createIntent(getContext(), -1L, null);
            // Request code 1 is the case onActivityResult checks for a returned premium result.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Hides the premium header and passes the flag to the adapter when one exists; runs on the UI
     * thread via onAdShown.
     */
    private void onAdStateChanged(Boolean value) {
        this.appsHeaderText.setVisibility(View.GONE);
        if(this.resultsAdapter != null) {
            this.resultsAdapter.setShowHistory(value);
        }
    }

    /**
     * Kotlin callback for BillingManager.queryOwnership, so it returns null as its Unit value.
     * Only a true result, while attached, is posted to the UI thread. Any exception, such as
     * requireActivity failing after a detach between the check and the call, is dropped.
     */
    private Unit onAdShown(Boolean removeAds) {
        try {
            if (removeAds && isAdded()) {
                requireActivity().runOnUiThread(() -> onAdStateChanged(removeAds));
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Both comparators pass app2 before app1, so apps sort by last launch time with the newest
     * first; for times 300, 100 and 200 the order becomes 300, 200, 100.
     */
    private static int compareByLastLaunched(App app1, App app2) {
        return Long.compare(app2.getLastLaunchTime(), app1.getLastLaunchTime());
    }

    private static int compareByRecentLaunch(App app1, App app2) {
        return Long.compare(app2.getLastLaunchTime(), app1.getLastLaunchTime());
    }

    /**
     * Packs every option into the argument bundle; onCreate reads them back with getArguments(),
     * which is non-null only for instances made here.
     */
    public static AppResultsFragment newInstance(String key, int appWidgetId, boolean showFavoritesBadge,
                                                 boolean showRecentsBadge, boolean searchMode,
                                                 boolean showSearchTerm,
                                                 boolean showSearchTermPref, boolean isPremium,
                                                 boolean showingThemeAd, boolean recheckPremiumStatus) {
        AppResultsFragment fragment = new AppResultsFragment();
        Bundle args = new Bundle();
        args.putString(keyExtra, key);
        args.putInt(appWidgetIdExtra, appWidgetId);
        args.putBoolean(showFavoritesBadgeExtra, showFavoritesBadge);
        args.putBoolean(showRecentsBadgeExtra, showRecentsBadge);
        args.putBoolean(searchModeExtra, searchMode);
        args.putBoolean(showSearchTermExtra, showSearchTerm);
        args.putBoolean(showSearchTermPrefExtra, showSearchTermPref);
        args.putBoolean(isPremiumExtra, isPremium);
        args.putBoolean(showingThemeAdExtra, showingThemeAd);
        args.putBoolean(recheckPremiumStatusExtra, recheckPremiumStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Colors the inflated views from the listener's current theme and stores the text and badge
     * colors that updateLayout later hands to a new adapter; it needs every view found in
     * onCreateView.
     */
    private void applyTheme() {
        Theme theme = resultsListener.getResultsTheme();
        // A gradient theme gets a transparent container, so whatever is drawn behind it shows
        // through instead of a solid results background.
        if(theme.getStyle() != ToggleStates.INSTANCE.getGradient()) {
            appsContainer.setBackgroundColor(theme.getAppResultsBg());
        } else {
            appsContainer.setBackgroundColor(Color.TRANSPARENT);
        }

        appResultsDivider.setBackgroundColor(theme.getAppsDivider());
        int baseColor = theme.getAppResultsText();

        addFavAppsButton.setTextColor(baseColor);
        // A ColorStateList with one empty state set matches every view state, so the icon and
        // ripple use a single color regardless of pressed or focused state.
        addFavAppsButton.setIconTint(new ColorStateList(
                new int[][]{new int[0],},
                new int[]{baseColor,}));

        addFavAppsButton.setRippleColor(new ColorStateList(
                new int[][]{new int[0],},
                new int[]{IxtaNexUtils.withAlpha(baseColor, 225),}));

        noAppsText.setTextColor(baseColor);
        appsMessageIcon.setColorFilter(baseColor);

        textColor = baseColor;
        accentColor = theme.getAppsFavoritesBadge();
        secondaryColor = theme.getAppsRecentsBadge();

        // The default theme type colors the header like contact result links; every other theme
        // uses the results text color.
        int color = theme.getType() == ThemeTypes.INSTANCE.getDefaultType() ? theme.getContactResultsLinks() : baseColor;
        appsHeaderText.setTextColor(IxtaNexUtils.createPressedColorStateList(color));
        if(searchMode && showSearchTerm) {
            this.searchTermAppText.setTextColor(theme.getAppResultsText());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_app_results, container, false);

        // Worked example: 5 columns give maxResults 10 (two rows), while 8 or more columns give
        // one row, so 8 columns give 8.
        this.columnCount = this.gridConfig.getColumnCount();
        this.maxResults = columnCount < 8 ? columnCount * 2 : columnCount;

        this.appsParentContainer = view.findViewById(R.id.apps_parent_container);
        this.appsContainer = view.findViewById(R.id.apps_container);
        this.resultsRecyclerView = view.findViewById(R.id.app_results_recycler_view);
        // The grid width uses columnCount read from gridConfig, which onCreate must already have
        // built.
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, this.columnCount);
        this.resultsRecyclerView.setLayoutManager(layoutManager);
        this.noAppsView = view.findViewById(R.id.no_apps_view);
        this.addFavAppsButton = view.findViewById(R.id.add_fav_apps);
        this.noAppsText = view.findViewById(R.id.no_apps_text);
        this.appsMessageIcon = view.findViewById(R.id.apps_message_icon);
        this.appResultsDivider = view.findViewById(R.id.app_results_divider);
        this.appsHeaderText = view.findViewById(R.id.apps_header_text);
        this.searchTermAppText = view.findViewById(R.id.search_term_app);
        // Logs the click with source "button" before opening the favorites editor, so it can be
        // told apart from other sources in analytics.
        this.addFavAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("source", "button");
                AnalyticsLogger.INSTANCE.logEvent("edit_favorites_clicked", bundle);
                showFavoritesEditor();
            }
        });
        this.applyTheme();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the next view gets a new adapter
        this.resultsAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the parent container on each start; setContainerVisible(true) must be called to show
     * it again. The header is hidden for premium users without a theme ad. Otherwise it shows
     * either a theme promotion that opens the theme engine or a premium promotion that opens
     * PremiumActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        // INVISIBLE rather than GONE keeps the container's space in the layout while it is hidden.
        this.setContainerVisible(false);
        if(this.isPremium && !this.showingThemeAd) {
            this.appsHeaderText.setVisibility(View.GONE);
        } else {
            this.appsHeaderText.setVisibility(View.VISIBLE);
            if(showingThemeAd) {
                appsHeaderText.setText("COOL THEMES WITH PREMIUM");
                appsHeaderText.setOnClickListener(view -> onThemeSettingsClicked(view));
            } else {
                appsHeaderText.setText("FREE PREMIUM TIME");
                appsHeaderText.setOnClickListener(view -> onPremiumClicked(view));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Re-reads only the three premium-related flags, leaving the other arguments as onCreate set
     * them.
     */
    public void readArguments() {
        if(getArguments() != null) {
            this.isPremium = getArguments().getBoolean(isPremiumExtra);
            this.showingThemeAd = getArguments().getBoolean(showingThemeAdExtra);
            this.recheckPremiumStatus = getArguments().getBoolean(recheckPremiumStatusExtra);
        }
    }

    /**
     * Asks PackageManager for packages changed since the stored sequence number. It splits their
     * launcher activities into already-known components, whose packages are reported as changed,
     * and unknown components, which become new App objects labeled from the manifest. A changed
     * package with no launcher activities contributes nothing.
     */
    @TargetApi(Build.VERSION_CODES.O)
    AppChanges findChangedApps(List<App> knownApps) {
        int packageSequenceNumber = AppSettings.getPackageSequenceNumber(this.context);
        // getChangedPackages returns null when nothing changed since that sequence number, and
        // then the stored number is left as it is.
        ChangedPackages changedPackages = this.context.getPackageManager().getChangedPackages(packageSequenceNumber);

        if (changedPackages == null) {
            return null;
        }

        // The new sequence number is saved before scanning, so the next call only sees packages
        // changed after this one.
        AppSettings.setPackageSequenceNumber(this.context, changedPackages.getSequenceNumber());
        List<App> newApps = new ArrayList<>();
        Set<String> changedPkgNames = new HashSet<>();
        Map<String, App> appMap = new HashMap<>();
        for (App app : knownApps) {
            appMap.put(app.getComponentName(), app);
        }

        // Already known components mark their package as changed, unknown ones become new apps
        List<String> changedList = changedPackages.getPackageNames();
        for (String pkgName : changedList) {
            for (ResolveInfo info : IxtaNexPrefs.queryLauncherActivities(pkgName, this.context)) {
                ActivityInfo activityInfo = info.activityInfo;
                String packageName = activityInfo.packageName;
                String activityName = activityInfo.name;
                ComponentName component = new ComponentName(packageName, activityName);
                // Known apps are keyed by getComponentName(), so a component only counts as known
                // when that value equals ComponentName.flattenToString() for the same activity.
                if (appMap.containsKey(component.flattenToString())) {
                    changedPkgNames.add(packageName);
                } else {
                    CharSequence cs = activityInfo.loadLabel(this.context.getPackageManager());
                    String label = cs.toString();
                    newApps.add(new App(component, label));
                }
            }
        }

        // Returns null rather than an empty AppChanges, so onAppsLoaded takes its no-changes path.
        if (!changedPkgNames.isEmpty() || !newApps.isEmpty()) {
            return new AppChanges(newApps, new ArrayList<>(changedPkgNames));
        }

        return null;
    }

    /**
     * Gathers the positive launch times and asks getNthLargest for the count-th largest, which
     * callers use as a >= threshold for marking apps recent. Apps never launched, with time 0 or
     * less, are left out of the gathering.
     */
    long recentLaunchCutoff(List<App> apps, int count) {
        ArrayList<Long> launchTimes = new ArrayList<>();
        for(int i = 0; i < apps.size(); ++i) {
            App app = apps.get(i);
            if(app.getLastLaunchTime() > 0) {
                launchTimes.add(app.getLastLaunchTime());
            }
        }

        if(launchTimes.size() > 0) {
            return IxtaNexPrefs.getNthLargest(launchTimes, count);
        }

        // With no launched apps, every launch time is zero or less, so no app passes the >= test
        // against Long.MAX_VALUE and nothing is marked recent.
        return Long.MAX_VALUE;
    }

    void subscribeToApps() {
        // single() limits the observer to one delivery, and AndroidScheduler.mainThread() delivers
        // it on the main thread, so onAppsLoaded can touch views directly.
        appRepository.buildQuery(showHiddenApps).subscribe().single().on(AndroidScheduler.mainThread()).observer(apps -> onAppsLoaded(apps));
    }

    /**
     * Reads both flags from the sort preference set; a missing entry leaves the matching grouping
     * off.
     */
    void loadSortPreferences() {
        Set<String> appSortPrefs = AppSettings.getAppSortPrefs(getContext());
        recentsOnTop = appSortPrefs.contains("recents_on_top");
        favoritesOnTop = appSortPrefs.contains("favorites_on_top");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 1 that carries EXTRA_PREMIUM_ENABLED as true makes
        // the listener refresh the results.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    boolean premiumEnabled = (data != null) && data.getBooleanExtra("EXTRA_PREMIUM_ENABLED", false);
                    if(premiumEnabled) {
                        resultsListener.refreshResults();
                    }
                    break;
            }
        }
    }

    void showFavoritesEditor() {
        // Opens the favorites dialog over the full app list. When the dialog reports true, the
        // results are refreshed and a dialog explains where favorites are edited later. The
        // callback returns null as its Kotlin Unit value.
        new FavoritesDialogLauncher(apps, this.getActivity().getSupportFragmentManager(), this.context).show(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean value) {
                if(value) {
                    resultsListener.refreshResults();
                    ConfirmDialogFragment
                            .newInstance()
                            .setStyle(R.style.MaterialDialogLight)
                            .setMessage("<br/>To Edit Favorite apps list, <br/><br/>Go to <b>IxtaNex Settings -> Favorite apps</b>")
                            .showFor(getActivity(), "FavoritesEditedDialog");
                }
                return null;
            }
        });
    }

    /**
     * Shows either the grid or the empty-state view at the given height. It creates the adapter on
     * first use and updates the existing one afterwards. It may start a premium recheck, and it
     * finally makes appsContainer visible.
     */
    void updateLayout(int height) {
        if(resultApps.size() > 0) {
            this.noAppsView.setVisibility(View.GONE);
            this.resultsRecyclerView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = this.resultsRecyclerView.getLayoutParams();
            layoutParams.height = height;
            this.resultsRecyclerView.setLayoutParams(layoutParams);

            // Nulling a badge color turns that badge off for the adapter; the colors come back
            // only when applyTheme runs in a later onCreateView.
            if(!this.showFavoritesBadge) {
                this.accentColor = null;
            }

            if(!this.showRecentsBadge) {
                this.secondaryColor = null;
            }

            // onDestroyView resets the adapter to null, so a new view gets a fresh adapter, while
            // the same view reuses it through updateData and a full refresh.
            if(this.resultsAdapter == null) {
                this.resultsAdapter = new AppGridAdapter(this.resultApps,
                        Glide.with(this),
                        this.context,
                        (IxtaNexResultsActivity) this.getActivity(), appWidgetId,
                        this.filter, gridConfig, textColor, accentColor, secondaryColor,
                        showAppNames, appNamesInTwoLines, matchPositions, isPremium, useIconCache);
                resultsRecyclerView.setAdapter(resultsAdapter);
            } else {
                resultsAdapter.updateData(resultApps, filter, matchPositions, isPremium, useIconCache);
                resultsAdapter.notifyDataSetChanged();
            }
        } else {
            this.resultsRecyclerView.setVisibility(View.GONE);
            this.noAppsView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = this.noAppsView.getLayoutParams();
            layoutParams.height = height;
            this.noAppsView.setLayoutParams(layoutParams);

            // Each empty state differs: favorites shows only the add-favorites button, recents
            // shows a message and icon, and any other key shows "Empty" with the icon.
            if(filter.equals(AlphabetKeys.FAVORITES)) {
                this.noAppsText.setVisibility(View.GONE);
                this.appsMessageIcon.setVisibility(View.GONE);
                this.addFavAppsButton.setVisibility(View.VISIBLE);
            } else if(filter.equals(AlphabetKeys.RECENTS)) {
                this.noAppsText.setVisibility(View.VISIBLE);
                this.appsMessageIcon.setVisibility(View.VISIBLE);
                this.addFavAppsButton.setVisibility(View.GONE);
                this.noAppsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, noResultsTextSize);
                this.noAppsText.setText(getString(R.string.recent_apps_not_available_text));
            } else {
                this.noAppsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyResultsTextSize);
                String noResultsText;
                // A single-character key, or the show-search-term preference, gives plain "Empty";
                // otherwise the query is added in lowercase on a second line.
                if(showSearchTermPref || filter.length() == 1) {
                    noResultsText = "Empty";
                    this.noAppsText.setText(noResultsText);
                } else {
                    noResultsText = "Empty\n" + filter.toLowerCase();
                    Spannable wordtoSpan = new SpannableString(noResultsText);
                    // Index 6 is the length of "Empty\n", so only the query shrinks to 75%; for
                    // filter "Maps" the text is "Empty\nmaps" and the span covers characters 6 to
                    // 10.
                    wordtoSpan.setSpan(new RelativeSizeSpan(0.75F), 6, noResultsText.length(), 0);
                    this.noAppsText.setText(wordtoSpan);
                }

                this.noAppsText.setVisibility(View.VISIBLE);
                this.appsMessageIcon.setVisibility(View.VISIBLE);
                this.addFavAppsButton.setVisibility(View.GONE);
            }
        }

        // When the arguments ask for a recheck, every updateLayout call starts an ownership query
        // whose answer goes through onAdShown.
        if(this.recheckPremiumStatus) {
            BillingManager billingManager = new BillingManager(this.requireContext(), null);
            billingManager.queryOwnership(true, value -> onAdShown(value));
        }

        if(this.appsContainer.getVisibility() != View.VISIBLE) {
            this.appsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host activity without the listener interface fails here with a message naming that
            // activity, instead of failing later on first use.
            resultsListener = (LaunchBoardResultsListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement LaunchBoardResultsListener.");
        }
    }

    public void setContainerVisible(boolean state) {
        if(state) {
            this.appsParentContainer.setVisibility(View.VISIBLE);
        } else {
            this.appsParentContainer.setVisibility(View.INVISIBLE);
        }
    }

    void loadFilter() {
        // Always re-reads the key from the arguments, so it replaces any filter applied earlier
        // through applyFilter.
        this.filter = getArguments().getString(keyExtra);
        applyFilter(this.filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument reads assume the bundle from newInstance is present; getArguments()
        // returning null would throw here.
        this.appWidgetId = getArguments().getInt(appWidgetIdExtra);
        this.resources = getResources();
        this.displayMetrics = resources.getDisplayMetrics();
        this.context = getContext();
        this.showAppNames = AppSettings.isShowAppNamesEnabled(this.context);
        this.appNamesInTwoLines = AppSettings.isAppNamesInTwoLinesEnabled(this.context);
        this.gridConfig = new ResultsLayout(requireContext());
        // Without app names, one text line is removed from the base item height; with names in two
        // lines, one line is added; one line keeps the base height.
        if (!this.showAppNames) {
            this.itemHeight = this.gridConfig.getItemHeight() - IxtaNexUtils.getTextLineHeight(this.gridConfig.getTextSize(), false);
        } else if (!this.appNamesInTwoLines) {
            this.itemHeight = this.gridConfig.getItemHeight();
        } else {
            this.itemHeight = this.gridConfig.getItemHeight() + IxtaNexUtils.getTextLineHeight(this.gridConfig.getTextSize(), false);
        }
        this.showHiddenApps = AppSettings.isShowHiddenAppsEnabled(this.context);
        this.showFavoritesBadge = getArguments().getBoolean(showFavoritesBadgeExtra);
        this.showRecentsBadge = getArguments().getBoolean(showRecentsBadgeExtra);
        this.searchMode = getArguments().getBoolean(searchModeExtra);
        this.showSearchTerm = getArguments().getBoolean(showSearchTermExtra);
        this.showSearchTermPref = getArguments().getBoolean(showSearchTermPrefExtra);
        this.isPremium = getArguments().getBoolean(isPremiumExtra);
        this.showingThemeAd = getArguments().getBoolean(showingThemeAdExtra);
        this.recheckPremiumStatus = getArguments().getBoolean(recheckPremiumStatusExtra);
        this.useIconCache = AppSettings.isAppIconOptimizationEnabled(this.context);
        this.noResultsTextSize = (float)this.resources.getDimensionPixelSize(R.dimen.no_results_text_size);
        this.emptyResultsTextSize = (float)this.resources.getDimensionPixelSize(R.dimen.empty_results_text_size);
        this.appRepository = DataModule.INSTANCE.createAppDataSource();
    }

    /**
     * Rebuilds resultApps for a key and reports the needed height to the listener. The recents key
     * takes the maxResults most recently launched apps, and the favorites key takes favorites in
     * label order. A search query longer than one character in search mode takes at most
     * columnCount fuzzy hits. Any other key takes apps whose tags match, grouped by the sort
     * preferences. The recent flag on each app is rewritten along the way.
     */
    protected void applyFilter(String filter) {
        this.filter = filter;
        this.resultApps.clear();
        this.matchPositions.clear();
        if(searchMode && showSearchTerm) {
            searchTermAppText.setText("");
        }

        // The search-term label shows only in search mode with showSearchTerm on, for a non-mode
        // key longer than one character; premium users get 5dp of top padding when it is hidden.
        if(!this.searchMode || !this.showSearchTerm || AlphabetKeys.isModeKey(this.filter) || this.filter.length() <= 1) {
            this.searchTermAppText.setVisibility(View.GONE);
            if(this.isPremium) {
                this.appsContainer.setPadding(0, IxtaNexUtils.dpToPx(5.0F, this.displayMetrics), 0, 0);
            }
        } else {
            this.searchTermAppText.setVisibility(View.VISIBLE);
            this.appsContainer.setPadding(0, 0, 0, 0);
        }

        if(filter.equals(AlphabetKeys.RECENTS)) {
            // Apps at or after the cutoff are kept, so several apps sharing the cutoff time are
            // all included, and each app's recent flag is reset first so stale marks do not
            // survive.
            long minTime = this.recentLaunchCutoff(apps, this.maxResults);
            for(int i = 0; i < apps.size(); i++) {
                App app = apps.get(i);
                app.setRecent(false);
                if(app.getLastLaunchTime() >= minTime) {
                    app.setRecent(true);
                    resultApps.add(app);
                }
            }

            if(this.resultApps.size() > 1) {
                Collections.sort(this.resultApps, (app1, app2) -> AppResultsFragment.compareByLastLaunched(app1, app2));
            }
        } else if (filter.equals(AlphabetKeys.FAVORITES)) {
            // Favorites keep the label order of apps and have their recent flag cleared, so the
            // recents badge does not appear in this section.
            for (int i = 0; i < apps.size(); i++) {
                App app = apps.get(i);
                if (app.isFavorite()) {
                    app.setRecent(false);
                    resultApps.add(app);
                }
            }
        } else if (this.searchMode && this.filter.length() > 1) {
            if(this.showSearchTerm) {
                this.searchTermAppText.setText(this.filter.toLowerCase());
            }

            // The search asks for at most columnCount hits, which is one grid row.
            List<FuzzyMatcher.Result> searchResults = this.searchIndex.search(this.filter, this.columnCount);
            for(FuzzyMatcher.Result searchResult : searchResults) {
                // The unique id is the component name set in toSearchItems, so appsByComponent
                // resolves it to the App.
                resultApps.add(this.appsByComponent.get(searchResult.getUniqueId()));
                matchPositions.put(searchResult.getUniqueId(), searchResult.getMatchPositions());
            }
        } else {
            ArrayList<App> allResults = new ArrayList<>();
            ArrayList<App> filteredApps = new ArrayList<>();
            ArrayList<App> filteredRecentApps = new ArrayList<>();
            ArrayList<App> recentApps = new ArrayList<>();
            ArrayList<App> favApps = new ArrayList<>();
            ArrayList<App> otherApps = new ArrayList<>();

            for(int i = 0; i < apps.size(); i++) {
                App app = apps.get(i);
                // Tags are compared ignoring case. Apps with a tag override, in any section but
                // the default one, go into filteredApps, which is appended after the others.
                if(app.getEffectiveTags().equalsIgnoreCase(filter)) {
                    if(!filter.equals(AlphabetKeys.defaultSection) && app.getHasTagsOverride()) {
                        filteredApps.add(app);
                    } else {
                        filteredRecentApps.add(app);
                    }
                }
            }

            allResults.addAll(filteredRecentApps);
            allResults.addAll(filteredApps);

            if(allResults.size() > 0) {
                // Within a tag section only the three most recently launched apps are marked
                // recent, which decides both the badge and the recents-on-top group.
                int sortResultCount = 3;
                long minTime = this.recentLaunchCutoff(allResults, sortResultCount);
                for(int i = 0; i < allResults.size(); i++) {
                    App app = allResults.get(i);
                    app.setRecent(false);
                    if(app.getLastLaunchTime() >= minTime) {
                        app.setRecent(true);
                    }

                    // A favorite goes to the favorites group before its recent flag is checked, so
                    // an app that is both appears once, among the favorites.
                    if (favoritesOnTop && app.isFavorite()) {
                        favApps.add(app);
                    } else if (recentsOnTop && app.isRecent()) {
                        recentApps.add(app);
                    } else {
                        otherApps.add(app);
                    }
                }

                if(recentApps.size() > 1) {
                    Collections.sort(recentApps, (app1, app2) -> AppResultsFragment.compareByRecentLaunch(app1, app2));
                }

                // Final order: favorites, then recent apps newest first, then the rest; favorites
                // and the rest keep their order from allResults.
                resultApps.addAll(favApps);
                resultApps.addAll(recentApps);
                resultApps.addAll(otherApps);
            }
        }

        // One row per started group of columnCount results
        int totalResults = this.resultApps.size();
        int height = 0;
        if(totalResults > 0) {
            // Worked example: 7 results in 4 columns give 7 / 4 = 1 with remainder 3, so 2 rows
            // and a height of 2 * itemHeight.
            int rowCount = totalResults / this.columnCount;
            if(totalResults % this.columnCount != 0) {
                rowCount++;
            }

            height = this.itemHeight * rowCount;
        } else {
            // An empty section still reserves at least one row, or gridConfig's minimum height if
            // that is larger, for the empty-state view.
            height = Math.max(this.itemHeight, this.gridConfig.getMinHeight());
        }

        this.resultsListener.onAppsHeightChanged(height);
    }
}
