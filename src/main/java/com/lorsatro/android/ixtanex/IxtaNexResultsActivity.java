/*
 * Hosts the search-results screen that opens over the launcher or a home-screen widget, with a
 * keyboard panel, up to two result panels (apps and contacts) and an optional banner on top.
 * onCreate reads the usage count, picks a theme and measures the screen, and onStart works out the
 * premium state and calls refreshResults. refreshResults turns the query kept in the Intent's
 * extras into a loadResults call, which sizes the panels and creates or updates the fragments. The
 * fragments then call back through LaunchBoardResultsListener with their content heights and query
 * changes. Each height report runs layoutResultPanels, which splits the free space and decides
 * whether the banner fades in.
 */
package com.lorsatro.android.ixtanex;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.lorsatro.android.ixtanex.apps.App;
import com.lorsatro.android.ixtanex.contacts.Contact;
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme;

import app.launcher.support.AlphabetKeys;
import app.launcher.support.AnalyticsLogger;
import app.launcher.support.AppSettings;
import support.LaunchBoardResultsListener;

import app.misc.ActivityTransition;
import app.misc.DataModule;
import app.state.ToggleStates;
import billing.BillingManager;
import app.contacts.data.ContactRepository;
import theme.ThemeManager;
import theme.ThemeTypes;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

public class IxtaNexResultsActivity extends AppCompatActivity implements LaunchBoardResultsListener {
    /**
     * Tag taken from the simple class name, for log output.
     */
    private static final String logTag = IxtaNexResultsActivity.class.getSimpleName();

    static {
        // Runs once when the class loads, before any layout is inflated, so that AppCompat can
        // resolve vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Public key for the current query. It is used both as an Intent extra and as a fragment
     * argument key, so fragments can read the query back from their arguments.
     */
    public static String extraKey = "com.lorsatro.android.ixtanex.EXTRA_KEY";
    /**
     * Key under which the keyboard height is written into the keyboard fragment's arguments when
     * that fragment is reused.
     */
    private static String extraKeyboardHeight = "com.lorsatro.android.ixtanex.EXTRA_KEYBOARD_HEIGHT";
    /**
     * Key for the widget id in the launching Intent and in fragment arguments. When it is absent,
     * -1 is read.
     */
    private static String extraAppWidgetId = "com.lorsatro.android.ixtanex.EXTRA_APP_WIDGET_ID";
    /**
     * Key for the launch count passed by createIntentWithQuery. onCreate falls back to the stored
     * count when it is missing.
     */
    private static String extraUsageCount = "com.lorsatro.android.ixtanex.EXTRA_USAGE_COUNT";

    private BillingManager premiumChecker;
    private Theme theme;
    private TurboModeService turboService;
    /**
     * Connection built in onCreate, bound in onStart and unbound in onStop. The same instance must
     * be used for bind and unbind.
     */
    private ServiceConnection turboConnection;
    private boolean turboEnabled;
    /**
     * Set from the return value of bindService and on connect or disconnect. onStop checks it so
     * it only calls unbindService when a bind succeeded.
     */
    private boolean isServiceBound = false;
    /**
     * True only when the widget id extra equals -9999, the value that onCreate logs as an "app"
     * source. The ad banner can only appear in that case.
     */
    private boolean isAppLaunch = false;
    private boolean isFirstLaunch = false;
    /**
     * Set by the first onQueryChanged and never cleared. Until then the banner fades in with
     * duration 0, so the first display shows it at once.
     */
    private boolean queryChanged = false;
    /**
     * True from the start of onCreate until the first onStart, so the custom transition is skipped
     * on the first start and applied on later restarts.
     */
    private boolean isCreating = false;
    /**
     * Id of a theme chosen by the ad rotation in onCreate, or -1 when none is chosen. When it is
     * set, it replaces the resolved theme and blocks the premium-expiry theme reset.
     */
    private long activeThemeId = -1;
    /**
     * Set in onStart for early first-installed versions and passed to the apps fragment.
     */
    private boolean showPremiumPrompt = false;
    /**
     * Number and contact saved by requestCallPermission. The CALL_PHONE result handler reads them
     * after the system dialog closes.
     */
    private String pendingCallNumber = null;
    private Long pendingContactId = null;

    /**
     * Fade time in milliseconds used by onQueryChanged for short queries and mode keys.
     */
    private static int defaultAnimDuration = 100;

    private boolean isPremium;
    private boolean isBannerEligible;
    /**
     * Boxed Booleans that stay null until loadResults runs a known items-to-show case.
     * layoutResultPanels and onQueryChanged unbox them, so these methods depend on that call
     * having run first.
     */
    private Boolean appsVisible;
    private Boolean contactsVisible;
    private boolean showFavorites;
    private boolean showRecents;
    private boolean showSuggestions;
    private boolean showSearchHints;
    private String defaultSection;
    /**
     * Chosen in loadResults and passed to a newly created fragment as its expanded flag. Only one
     * panel is ever marked expanded.
     */
    private boolean appsExpanded;
    private boolean contactsExpanded;

    int appWidgetId;
    int usageCount;
    String query;

    int screenWidth;
    /**
     * Usable screen height in pixels, set in onCreate. Every panel and banner size is derived from
     * it.
     */
    int contentHeight;
    int systemBarInset;
    /**
     * Free height the banner needs before it fades in: 100 px plus the banner height and
     * bottom-margin dimensions.
     */
    int bannerReservedHeight;
    int resultsBottomPadding;
    int contactsHeaderHeight;
    int appsHeaderHeight;
    /**
     * Larger of a fraction of contentHeight and a minimum dimension. It is recomputed on each
     * loadResults.
     */
    int keyboardHeight = 0;
    /**
     * Upper bounds for each panel. They are computed in loadResults before the fragments report
     * their real heights.
     */
    int contactsMaxHeight = 0;
    int appsMaxHeight = 0;
    /**
     * Content heights reported by the fragments, with -1 meaning "not reported since the last
     * layout or reload".
     */
    int appsContentHeight = -1;
    int contactsContentHeight = -1;
    /**
     * Duration used for the fade-out/fade-in and for the banner. It is set to 0 for longer queries
     * in suggestion mode.
     */
    int animDuration;

    ViewGroup rootContainer;
    ViewGroup bannerContainer;
    View bannerDivider;
    FragmentManager fragmentManager;
    FadingFragment bannerFragment;
    AppResultsFragment appsFragment;
    ContactResultsFragment contactsFragment;
    IxtaNexKeyboardFragment keyboardFragment;

    /**
     * Version code in first and version name in second. The code is compared with stored values
     * and the name is shown by the changelog banner.
     */
    Pair<Integer, String> versionInfo;
    Resources resources;
    DisplayMetrics displayMetrics;

    /**
     * Marks both heights as unknown again, so the two-panel layout waits until both fragments
     * report fresh values.
     */
    private void resetContentHeights() {
        contactsContentHeight = -1;
        appsContentHeight = -1;
    }

    /**
     * Fades the banner in only when the space left over exceeds bannerReservedHeight. Otherwise it
     * does nothing, and the banner stays faded out from refreshBanner. Example: contentHeight
     * 2000, panels 1200 and keyboard 400 give spaceLeft 400, which must beat bannerReservedHeight.
     */
    private void updateBannerLayout(int spaceLeft) {
        if (spaceLeft > bannerReservedHeight) {
            if (bannerFragment != null) {
                bannerFragment.fadeIn(queryChanged ? animDuration : 0);
                // The shown version code is stored only when the changelog banner actually fades
                // in, not when it is merely created.
                if (bannerFragment instanceof ChangelogDialogFragment) {
                    IxtaNexPrefs.setNotifiedVersionCode(getApplicationContext(), versionInfo.first);
                }
            }
        }
    }

    /**
     * The gradient style paints the whole root container and shows the divider in the theme's apps
     * divider colour. Other styles leave the background as is and hide the divider.
     */
    private void applyThemeBackground() {
        if (theme.getStyle() == ToggleStates.INSTANCE.getGradient()) {
            rootContainer.setBackground(ThemeManager.INSTANCE.createGradient(theme));
            bannerDivider.setVisibility(View.VISIBLE);
            bannerDivider.setBackgroundColor(theme.getAppsDivider());
        } else {
            bannerDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses a banner fragment that is already attached. Otherwise it creates at most one banner,
     * and it always fades that banner out at first so that layoutResultPanels can fade it in once
     * there is room.
     */
    private void showBannerFragment() {
        bannerFragment = (FadingFragment) fragmentManager.findFragmentById(R.id.results_banner_container);
        if (bannerFragment == null) {
            // When shouldNotifyVersion returned false for this version and usage count, the
            // changelog fragment takes priority and the ad and feedback checks are skipped.
            if (!isBannerEligible) {
                bannerFragment = ChangelogDialogFragment.Companion.newInstance(versionInfo.first, versionInfo.second);
                fragmentManager.beginTransaction().replace(R.id.results_banner_container, bannerFragment).commitNow();
                refreshBanner();
                return;
            }
            // The ad banner needs an app launch, an unfinished widget ad flag and a count that is
            // a multiple of 40, such as 40 or 80. It is tested before the feedback banner, so at
            // count 200 (a multiple of both 40 and 25) the ad wins.
            if (isAppLaunch && !IxtaNexPrefs.isWidgetAdDone(getApplicationContext()) && usageCount > 1 && usageCount % 40 == 0) {
                bannerFragment = AdBannerFragment.newInstance();
                fragmentManager.beginTransaction().replace(R.id.results_banner_container, bannerFragment).commitNow();
                refreshBanner();
            } else if (!IxtaNexPrefs.isFeedbackDone(getApplicationContext()) && usageCount > 1 && usageCount % 25 == 0) {
                bannerFragment = FeedbackBannerFragment.newInstance();
                fragmentManager.beginTransaction().replace(R.id.results_banner_container, bannerFragment).commitNow();
                refreshBanner();
            }
        } else {
            refreshBanner();
        }
    }

    /**
     * Sizes the visible panels from their reported heights and their maxima, then tells the banner
     * how much room is left. It returns early without changing visibility until every needed
     * height has been reported.
     */
    private void layoutResultPanels() {
        int panelHeight;

        // Single-panel cases: the panel is capped at its maximum. Unlike the two-panel branch, a
        // still-unknown height here falls through to the else branch.
        if (appsContentHeight != -1 && appsVisible && !contactsVisible) {
            panelHeight = Math.min(appsContentHeight, appsMaxHeight);
            appsFragment.updateLayout(panelHeight);
            updateBannerLayout(contentHeight - (panelHeight + keyboardHeight));
        } else if (contactsContentHeight != -1 && !appsVisible && contactsVisible) {
            panelHeight = Math.min(contactsContentHeight, contactsMaxHeight);
            contactsFragment.updateLayout(panelHeight);
            updateBannerLayout(contentHeight - (panelHeight + keyboardHeight));
        } else {
            // With both panels visible, or a single panel whose height is still -1, the method
            // waits for both heights. The second report then completes the layout.
            if (appsContentHeight == -1) return;
            if (contactsContentHeight == -1) return;

            boolean appsOverMax = (appsContentHeight > appsMaxHeight);
            boolean contactsOverMax = (contactsContentHeight > contactsMaxHeight);
            boolean appsLessThanMax = (appsContentHeight < appsMaxHeight);

            int appsHeight;
            int contactsHeight;

            // Space one panel does not need is lent to the other. Example: appsMax 784 and
            // contactsMax 784, with apps content 1000 and contacts content 300. Apps gets min(784
            // + 484, 1000) = 1000 and contacts keeps 300.
            if (appsOverMax && contactsContentHeight < contactsMaxHeight) {
                appsHeight = Math.min(
                        appsMaxHeight + (contactsMaxHeight - contactsContentHeight),
                        appsContentHeight);
                contactsHeight = contactsContentHeight;
            } else if (contactsOverMax && appsLessThanMax) {
                contactsHeight = Math.min(
                        contactsMaxHeight + (appsMaxHeight - appsContentHeight),
                        contactsContentHeight);
                appsHeight = appsContentHeight;
            } else {
                appsHeight = Math.min(appsContentHeight, appsMaxHeight);
                contactsHeight = Math.min(contactsContentHeight, contactsMaxHeight);
            }

            appsFragment.updateLayout(appsHeight);
            contactsFragment.updateLayout(contactsHeight);

            updateBannerLayout(contentHeight - (appsHeight + contactsHeight + keyboardHeight));
        }

        // Visibility is only switched on after sizing, so the panels and keyboard do not appear at
        // a stale size.
        keyboardFragment.setKeyboardVisible(true);
        if (appsVisible) appsFragment.setContainerVisible(true);
        if (contactsVisible) contactsFragment.setHeaderVisible(true);
        // Clearing the heights means a later report from one fragment alone cannot trigger a
        // two-panel layout with an old height from the other.
        resetContentHeights();
    }

    /**
     * Starts the banner's fade-out over the current animation duration. It does nothing when there
     * is no banner.
     */
    private void refreshBanner() {
        if (bannerFragment != null) {
            bannerFragment.fadeOut(animDuration);
        }
    }

    /**
     * Rebuilds the whole results screen for a query. It recomputes sizes from the widget's
     * items-to-show setting, then creates the keyboard, apps and contacts fragments or refreshes
     * their arguments, and finally sets up the banner.
     */
    private void loadResults(String query) {
        resetContentHeights();
        this.query = query;

        resultsBottomPadding = resources
                .getDimensionPixelSize(R.dimen.results_container_bottom_padding);
        contactsHeaderHeight = resources
                .getDimensionPixelSize(R.dimen.contacts_header_height);
        appsHeaderHeight = resources
                .getDimensionPixelSize(R.dimen.apps_header_height);
        // Per-widget setting that defaults to "apps_only". A value outside the three cases leaves
        // the visibility flags and maxima from the previous run.
        String itemsToShow = AppSettings.getWidgetPreference(getApplicationContext(), "pref_items_to_show", appWidgetId, "apps_only");
        final float keyboardHeightPercentage = AppSettings.getKeyboardHeightRatio(getApplicationContext());
        // Example: contentHeight 2000 with ratio 1.0 gives (int)(2000 * 0.2) = 400. If the minimum
        // dimension is larger, that minimum is used instead.
        keyboardHeight = Math.max(
                (int) (contentHeight * (0.2 * keyboardHeightPercentage)),
                resources
                        .getDimensionPixelSize(R.dimen.results_keyboard_min_height));

        switch (itemsToShow) {
            case "apps_only":
                appsVisible = true;
                contactsVisible = false;
                // One panel takes all the height above the keyboard minus the bottom padding, for
                // example 2000 - 400 - 16 = 1584.
                appsMaxHeight = (contentHeight - keyboardHeight) - (resultsBottomPadding);
                appsExpanded = false;
                contactsExpanded = false;
                if (showSuggestions && showSearchHints) {
                    appsExpanded = true;
                }
                break;

            case "apps_contacts":
                appsVisible = true;
                contactsVisible = true;
                // The height above the keyboard is halved and floored for each panel. Example:
                // (2000 - 400) * 0.5 = 800, minus 16 padding gives 784 each.
                double itemsHeight = (contentHeight - keyboardHeight) * 0.5;
                appsMaxHeight = (int) Math.floor(itemsHeight) - (resultsBottomPadding);
                contactsMaxHeight = (int) Math.floor(itemsHeight) - (resultsBottomPadding);
                // For premium users, half a contacts-header height moves from the apps maximum to
                // the contacts maximum. With a 48 px header, apps becomes 760 and contacts 808.
                if (isPremium) {
                    appsMaxHeight -= (contactsHeaderHeight / 2);
                    contactsMaxHeight += (contactsHeaderHeight / 2);
                }
                appsExpanded = false;
                contactsExpanded = false;
                if (showSuggestions && showSearchHints) {
                    contactsExpanded = true;
                }
                break;

            case "contacts_only":
                appsVisible = false;
                contactsVisible = true;
                contactsMaxHeight = (contentHeight - keyboardHeight) - (resultsBottomPadding);
                appsExpanded = false;
                contactsExpanded = false;
                if (showSuggestions && showSearchHints) {
                    contactsExpanded = true;
                }
                break;
        }

        // The fragment may already exist after recreation or an earlier load. In that case its
        // arguments are updated in place rather than adding a second copy to the container.
        keyboardFragment = (IxtaNexKeyboardFragment) fragmentManager.findFragmentById(R.id.keyboard_container);
        if (keyboardFragment == null) {
            keyboardFragment = IxtaNexKeyboardFragment
                    .newInstance(this.query, keyboardHeight, appWidgetId, showSuggestions, isFirstLaunch, defaultSection);
            // commitNow attaches the fragment synchronously, so the calls on it just below act on
            // an attached instance.
            fragmentManager.beginTransaction().add(R.id.keyboard_container, keyboardFragment).commitNow();
        } else {
            keyboardFragment.getArguments().putString(extraKey, this.query);
            keyboardFragment.getArguments().putInt(extraKeyboardHeight, keyboardHeight);
            keyboardFragment.getArguments().putInt(extraAppWidgetId, appWidgetId);
        }
        // Runs for both new and reused keyboard fragments, after the arguments are final.
        keyboardFragment.restoreSelection();

        if (appsVisible) {
            appsFragment = (AppResultsFragment) fragmentManager.findFragmentById(R.id.app_results_container);
            // Tells the apps fragment whether an ad theme was picked in onCreate.
            boolean isShowingThemeAd = activeThemeId != -1;
            if (appsFragment == null) {
                appsFragment = AppResultsFragment.newInstance(this.query, appWidgetId, showFavorites, showRecents, showSuggestions, appsExpanded, showSearchHints, isPremium, isShowingThemeAd, showPremiumPrompt);
                fragmentManager.beginTransaction().add(R.id.app_results_container, appsFragment).commitNow();
            } else {
                appsFragment.getArguments().putString(extraKey, this.query);
                appsFragment.getArguments().putInt(extraAppWidgetId, appWidgetId);
                appsFragment.getArguments().putBoolean(AppResultsFragment.isPremiumExtra, this.isPremium);
                appsFragment.getArguments().putBoolean(AppResultsFragment.showingThemeAdExtra, isShowingThemeAd);
                appsFragment.getArguments().putBoolean(AppResultsFragment.recheckPremiumStatusExtra, showPremiumPrompt);
                // A reused fragment must re-read its arguments, because the changed values are not
                // pushed to it any other way.
                appsFragment.readArguments();
            }
            // Called for new and reused fragments alike. The fragment's later height report drives
            // onAppsHeightChanged.
            appsFragment.subscribeToApps();
        }

        if (contactsVisible) {
            contactsFragment = (ContactResultsFragment) fragmentManager.findFragmentById(R.id.contact_results_container);

            if (contactsFragment == null) {
                contactsFragment = ContactResultsFragment
                        .newInstance(this.query, appWidgetId, appsVisible, showFavorites, showRecents, showSuggestions, contactsExpanded, showSearchHints);
                fragmentManager
                        .beginTransaction()
                        .add(R.id.contact_results_container, contactsFragment)
                        .commitNow();
            } else {
                contactsFragment.getArguments().putString(extraKey, this.query);
                contactsFragment.getArguments().putInt(extraAppWidgetId, appWidgetId);
            }
            // Called for both new and reused fragments. Its height report arrives through
            // onContactsHeightChanged.
            contactsFragment.loadContacts();
        }
        // The banner is handled last, once the panel fragments exist.
        showBannerFragment();
    }

    /**
     * Shown after handlePremiumCheck switches away from a custom theme.
     */
    private void showPremiumExpiredToast() {
        Toast.makeText(
                getApplicationContext(),
                "Premium time is over. Boost again from Settings.",
                Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Billing callback from onStart. Without premium, with no ad theme active and with a custom
     * theme in use, it stores the current theme as the previous one and switches to the stored
     * default theme. The toast goes through runOnUiThread so it is shown on the main thread
     * whichever thread runs the callback.
     */
    private Unit handlePremiumCheck(Boolean premium) {
        if (!premium && activeThemeId == -1 && theme.getType() == ThemeTypes.INSTANCE.getCustomType()) {
            long newTheme = IxtaNexPrefs.getPreviousDefaultTheme(getApplicationContext());
            IxtaNexPrefs.setPreviousTheme(getApplicationContext(), theme.getThemeId());
            ThemeManager.INSTANCE.applyThemeById(newTheme, getApplicationContext());
            runOnUiThread(this::showPremiumExpiredToast);
        }
        return null;
    }

    private void importLaunchHistory() {
        // The legacy launch history was kept in Realm: there is no old data to import.
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as a widget provider start the
     * screen. CLEAR_TOP reuses an existing task.
     */
    public static Intent createActivityIntent(Context context, int appWidgetId) {
        Intent intent = new Intent(context, IxtaNexResultsActivity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(extraAppWidgetId, appWidgetId);
        return intent;
    }

    /**
     * A null query is left out of the Intent, so refreshResults later falls back to the default
     * section key.
     */
    public static Intent createIntentWithQuery(Context context, int appWidgetId, int usageCount, String query) {
        Intent intent = createActivityIntent(context, appWidgetId);
        intent.putExtra(extraUsageCount, usageCount);
        if (query != null)
            intent.putExtra(extraKey, query);
        return intent;
    }

    @Override
    public void onQueryChanged(String query) {
        getIntent().putExtra(extraKey, query);
        queryChanged = true;
        // Suggestion mode with a real query longer than two characters, for example "cam",
        // switches off the fade so results swap at once. Mode keys and short queries keep the 100
        // ms fade.
        if (showSuggestions && !AlphabetKeys.isModeKey(query) && query.length() > 2) {
            animDuration = 0;
        } else {
            animDuration = defaultAnimDuration;
        }

        refreshBanner();

        // The contacts panel fades out, gets the new query and reloads in onAnimationEnd, then
        // fades back in.
        if (contactsVisible && contactsFragment != null) {
            final View view = contactsFragment.getView();
            if (view != null) {
                // Any running view animation is cleared first, so the new property animation
                // starts from the current state.
                if (view.getAnimation() != null) {
                    view.clearAnimation();
                }
                view.animate()
                        .alpha(0f)
                        .setDuration(animDuration)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                super.onAnimationCancel(animation);
                                view.setAlpha(0f);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // When the activity has dropped below STARTED, the fragment is not
                                // updated and stays transparent. A later refresh on restart
                                // rebuilds it.
                                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                    return;
                                contactsFragment.getArguments().putString(extraKey, query);
                                contactsFragment.prepareContacts(query);
                                view.clearAnimation();
                                view.animate()
                                        .alpha(1f)
                                        .setDuration(animDuration)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationCancel(Animator animation) {
                                                super.onAnimationCancel(animation);
                                                view.setAlpha(1f);
                                            }
                                        })
                                        .start();
                            }
                        })
                        .start();
            }
        }

        // The same fade-out, update and fade-in sequence as for contacts, using applyFilter on the
        // apps fragment.
        if (appsVisible && appsFragment != null) {
            final View view = appsFragment.getView();
            if (view != null) {
                if (view.getAnimation() != null) {
                    view.clearAnimation();
                }
                view.animate()
                        .alpha(0f)
                        .setDuration(animDuration)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                super.onAnimationCancel(animation);
                                view.setAlpha(0f);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                    return;
                                appsFragment.getArguments().putString(extraKey, query);
                                appsFragment.applyFilter(query);
                                view.clearAnimation();
                                view.animate()
                                        .alpha(1f)
                                        .setDuration(animDuration)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationCancel(Animator animation) {
                                                super.onAnimationCancel(animation);
                                                view.setAlpha(1f);
                                            }
                                        })
                                        .start();
                            }
                        })
                        .start();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect();
            rootContainer.getGlobalVisibleRect(rect);
            if (ev.getY() < rect.top) {
                finish();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Theme getResultsTheme() {
        return this.theme;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void requestWriteContactsPermission() {
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CONTACTS}, 2);
    }

    @Override
    public void refreshPremiumState() {
        this.isPremium = IxtaNexPrefs.isPremiumUser(getApplicationContext());
        refreshResults();
    }

    @Override
    public void onAppsHeightChanged(int height) {
        this.appsContentHeight = height;
        layoutResultPanels();
    }

    @Override
    public void dismissBanner() {
        if (bannerFragment != null)
            fragmentManager.beginTransaction().remove(bannerFragment).commitNow();
        bannerFragment = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isCreating = true;
        setTheme(IxtaNexPrefs.getDimStyle(getApplicationContext()));
        super.onCreate(savedInstanceState);
        resources = getResources();
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        premiumChecker = new BillingManager(getApplicationContext(), null);

        // The count passed by the widget takes priority, and the stored count is used only when
        // the extra is absent.
        usageCount = getIntent().getIntExtra(extraUsageCount, IxtaNexPrefs.getUsageCount(getApplicationContext()));
        versionInfo = IxtaNexUtils.getVersionInfo(getApplicationContext());
        this.appWidgetId = getIntent().getIntExtra(extraAppWidgetId, -1);
        Bundle updateBundle = null;
        // -9999 marks a launch from the app rather than a widget. It selects the analytics source
        // and enables the ad banner path.
        if (this.appWidgetId == -9999) {
            isAppLaunch = true;
            updateBundle = AnalyticsLogger.INSTANCE.sourceBundle("app");
        } else {
            updateBundle = AnalyticsLogger.INSTANCE.sourceBundle("widget");
        }
        AnalyticsLogger.INSTANCE.logEvent("app_launch", updateBundle);

        // When bound, the service is moved to the foreground only while the activity is at least
        // STARTED. That avoids starting a foreground service from a stopped screen.
        turboConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                TurboModeService.LocalBinder localBinder = (TurboModeService.LocalBinder) iBinder;
                turboService = localBinder.getService();
                isServiceBound = true;
                if (!turboService.isForeground()) {
                    if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                        return;
                    androidx.core.content.ContextCompat.startForegroundService(
                            IxtaNexResultsActivity.this,
                            TurboModeService.Companion.createStartForegroundIntent(getApplicationContext())
                    );
                    turboService.enterForeground();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                isServiceBound = false;
            }
        };

        // The ad-theme rotation runs on two consecutive counts in each cycle of 59: 59 and 60, 118
        // and 119, and so on. usageCount > 1 excludes count 1, where (1 - 1) % 59 is 0.
        if (usageCount > 1 && (usageCount % 59 == 0
                || (usageCount - 1) % 59 == 0)) {
            int nextThemeIndex = IxtaNexPrefs.getPremiumThemeAdSequence(getApplicationContext());
            if (nextThemeIndex != -1) {
                String itemsToShow = AppSettings.getWidgetPreference(getApplicationContext(), "pref_items_to_show", appWidgetId, "apps_only");
                if (!itemsToShow.equals("contacts_only")) {
                    if (!IxtaNexPrefs.isOwningPremium(getApplicationContext())) {
                        List<String> adThemeIds = ThemeManager.INSTANCE.getAdThemeIds(getApplicationContext());
                        // Shows the next theme in the list and advances the stored index. Once the
                        // index passes the end of a non-empty list, the rotation is switched off
                        // with -1. Owners of premium have it switched off as well.
                        if (nextThemeIndex < adThemeIds.size()) {
                            activeThemeId = Long.parseLong(adThemeIds.get(nextThemeIndex));
                            IxtaNexPrefs.setPremiumThemeAdSequence(getApplicationContext(), nextThemeIndex + 1);
                        } else if (adThemeIds.size() > 0) {
                            IxtaNexPrefs.setPremiumThemeAdSequence(getApplicationContext(), -1);
                        }
                    } else {
                        IxtaNexPrefs.setPremiumThemeAdSequence(getApplicationContext(), -1);
                    }
                }
            }
        }
        // A chosen ad theme replaces the user's resolved theme for this session only, because
        // nothing here stores it.
        if (activeThemeId == -1) {
            theme = ThemeManager.INSTANCE.resolveTheme(getApplicationContext());
        } else {
            theme = ThemeManager.INSTANCE.findThemeById(activeThemeId);
        }
        // On newer platforms the status bar is made transparent, and the navigation bar can take
        // the gradient colour or the keyboard background. Older ones use translucent system bars
        // instead.
        if (IxtaNexUtils.isAtLeastLollipop) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            if (AppSettings.isNavigationBarColored(getApplicationContext())) {
                int color = theme.isGradientStyle() ? ThemeManager.INSTANCE.getThemeColor(theme) : theme.getResultsKeyboardBg();
                getWindow().setNavigationBarColor(color);
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_launch_board_results);
        // Makes the window fill the screen even when the dim theme would lay it out smaller.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        fragmentManager = getSupportFragmentManager();

        bannerReservedHeight =
                100 + resources.getDimensionPixelSize(R.dimen.results_banner_height)
                        + resources.getDimensionPixelSize(R.dimen.results_banner_margin_bottom);

        displayMetrics = resources.getDisplayMetrics();
        systemBarInset = IxtaNexUtils.getNavigationBarHeight(resources);
        // Example: a 2400 px display with a 120 px navigation bar gives 2280. With no bar
        // reported, 93% of 2400 gives 2232.
        if (systemBarInset > 0) {
            contentHeight = displayMetrics.heightPixels - systemBarInset;
        } else {
            contentHeight = (int) (displayMetrics.heightPixels * 0.93);
        }

        screenWidth = displayMetrics.widthPixels;
        rootContainer = (ViewGroup) findViewById(R.id.activity_launch_board_results);
        bannerContainer = (ViewGroup) findViewById(R.id.results_banner_container);
        bannerDivider = findViewById(R.id.banner_divider);

        showSuggestions = AppSettings.isSearchModeEnabled(getApplicationContext());
        showSearchHints = AppSettings.isSearchHintsEnabled(getApplicationContext());
        defaultSection = AppSettings.getDefaultSection(getApplicationContext());
        turboEnabled = AppSettings.isTurboModeEnabled(getApplicationContext());

        // A zero count means a first launch: pinned sets are emptied and the first version is
        // recorded. The history is also marked as imported, so the import block below is skipped.
        if (usageCount == 0) {
            isFirstLaunch = true;
            AppSettings.setPinnedApps(getApplicationContext(), new HashSet<>());
            AppSettings.setPinnedContacts(getApplicationContext(), new HashSet<>());
            IxtaNexPrefs.setFirstInstalledVersionCode(getApplicationContext(), versionInfo.first);
            IxtaNexPrefs.setLaunchHistoryImported(getApplicationContext(), true);
            IxtaNexPrefs.setFirstRun(getApplicationContext(), true);
        }

        // The finally block marks the import as done even when it throws, so it is attempted at
        // most once and the failure is only recorded.
        if (!IxtaNexPrefs.isLaunchHistoryImported(getApplicationContext())) {
            try {
                importLaunchHistory();
            } catch (Exception e) {
                IxtaNexApplication.getCrashlytics().recordException(e);
            } finally {
                IxtaNexPrefs.setLaunchHistoryImported(getApplicationContext(), true);
            }
        }

        // Read once per creation, so changes to the visible sections take effect when the activity
        // is next created.
        Set<String> sectionsToShow = AppSettings.getVisibleSections(getApplicationContext());
        showFavorites = sectionsToShow.contains("favorites");
        showRecents = sectionsToShow.contains("recents");

        applyThemeBackground();
        // Runs in the background on the application context, so the activity is not held.
        new UsageCountTask(getApplicationContext()).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.appWidgetId = intent.getIntExtra(extraAppWidgetId, -1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // READ_CONTACTS result: the denied flag is stored and the results reload through
            // refreshPremiumState. An empty grant array, from a cancelled request, changes
            // nothing.
            case 3:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    IxtaNexPrefs.setContactsPermissionDenied(getApplicationContext(), false);
                    refreshPremiumState();
                } else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    IxtaNexPrefs.setContactsPermissionDenied(getApplicationContext(), true);
                    refreshPremiumState();
                }
                break;
            case 2:
                // WRITE_CONTACTS: the favourite is set when the contact menu action is chosen again
                break;
            case 1:
                // The contact's last-contacted time is updated before the grant is checked, so it
                // is recorded whether the call is placed or only dialled.
                if (pendingCallNumber != null && pendingContactId != null) {
                    ContactRepository contactRepository = DataModule.INSTANCE.createContactDataSource();
                    Contact contact = contactRepository.getContact(pendingContactId);
                    if (contact != null) {
                        contact.setLastTimeContacted(System.currentTimeMillis());
                        contactRepository.updateContact(contact);
                    }
                }
                // Granted permission places the call directly, and anything else opens the dialer
                // with the number. The choice is also stored for later taps.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppSettings.setCallPermissionGranted(getApplicationContext(), true);
                    if (pendingCallNumber != null)
                        startActivity(IxtaNexUtils.createCallIntent(pendingCallNumber));
                } else {
                    AppSettings.setCallPermissionGranted(getApplicationContext(), false);
                    if (pendingCallNumber != null)
                        startActivity(IxtaNexUtils.createDialIntent(pendingCallNumber));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String query = savedInstanceState.getString(extraKey);
        getIntent().putExtra(extraKey, query);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The query lives in the Intent rather than in a field, so it is copied into the state
        // bundle here.
        String query = getIntent().getStringExtra(extraKey);
        outState.putString(extraKey, query);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isCreating) {
            String transitionStyle = AppSettings.getActivityTransition(getApplicationContext());
            if (!transitionStyle.equals("default")) {
                ActivityTransition.TransitionFactory.createTransition(transitionStyle).applyOverrideTransition(this);
            }
        }
        isCreating = false;
        if (turboEnabled) {
            try {
                startService(TurboModeService.Companion.createStartIntent(this));
                // startService can throw IllegalStateException when background starts are not
                // allowed. It is recorded and the screen continues without the service.
                isServiceBound = bindService(TurboModeService.Companion.createStartIntent(this),
                        turboConnection, Context.BIND_IMPORTANT);
            } catch (IllegalStateException e) {
                IxtaNexApplication.getCrashlytics().recordException(e);
            }
        }
        isPremium = IxtaNexPrefs.isOwningPremium(getApplicationContext())
                || IxtaNexPrefs.isPremiumEpochValid(getApplicationContext());
        isBannerEligible = IxtaNexPrefs
                .shouldNotifyVersion(getApplicationContext(), versionInfo.first, usageCount);
        // These checks use the first installed version code: 57 or below loads themes and 70 or
        // below sets the premium prompt flag. Both apply only when shouldNotifyVersion returned
        // false.
        if (!isBannerEligible) {
            int startedVersionCode = IxtaNexPrefs.getFirstInstalledVersionCode(getApplicationContext());
            if (startedVersionCode <= 57) {
                ThemeManager.INSTANCE.loadThemes(getApplicationContext());
            }
            if (startedVersionCode <= 70) {
                showPremiumPrompt = true;
            }
        }
        refreshResults();
        // The ownership query is only made when neither ownership nor a valid premium period is
        // stored. Its answer goes to handlePremiumCheck.
        if (!isPremium) {
            premiumChecker.queryOwnership(true, this::handlePremiumCheck);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The service is unbound only if the bind succeeded, because unbindService on an unbound
        // connection throws.
        if (turboEnabled) {
            if (isServiceBound) {
                unbindService(turboConnection);
                isServiceBound = false;
            }
        }
    }

    @Override
    public void requestCallPermission(String number, long contactId) {
        this.pendingCallNumber = number;
        this.pendingContactId = contactId;
        androidx.core.app.ActivityCompat.requestPermissions(
                IxtaNexResultsActivity.this,
                new String[]{Manifest.permission.CALL_PHONE},
                1);
    }

    @Override
    public void requestReadContactsPermission() {
        androidx.core.app.ActivityCompat.requestPermissions(
                IxtaNexResultsActivity.this,
                new String[]{Manifest.permission.READ_CONTACTS},
                3);
    }

    @Override
    public void refreshResults() {
        String query = getIntent().getStringExtra(extraKey);
        if (query == null) {
            switch (defaultSection) {
                case "recents":
                    query = AlphabetKeys.RECENTS;
                    break;
                case "favorites":
                default:
                    query = AlphabetKeys.FAVORITES;
                    break;
            }
        }
        loadResults(query);
    }

    @Override
    public void onContactsHeightChanged(int height) {
        this.contactsContentHeight = height;
        layoutResultPanels();
    }
}
