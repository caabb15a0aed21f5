/*
 * Shows a grid of device contacts for one key, which can be a section letter, recents, favorites
 * or a search term, inside a host activity that implements LaunchBoardResultsListener. The flow
 * starts in loadContacts, which checks permission, reads the contacts-to-show setting and takes
 * one snapshot from the contact repository. onContactsLoaded then filters that snapshot and starts
 * a CursorLoader on the Contacts provider, whose rows refresh the contact cache in onLoadFinished.
 * prepareContacts sorts by name and builds the fuzzy index in search mode, and filterContacts
 * fills visibleContacts and matchPositions and reports the needed height to the host. updateLayout
 * relies on fields set by loadContacts and filterContacts to size the views and to create or
 * refresh the ContactAdapter.
 */
package com.lorsatro.android.ixtanex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorsatro.android.ixtanex.contacts.Contact;
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme;

import app.launcher.support.AlphabetKeys;
import app.launcher.support.AnalyticsLogger;
import app.launcher.support.AppSettings;
import support.LaunchBoardResultsListener;
import app.launcher.support.PreferenceStore;
import app.launcher.support.ResultsLayout;

import app.misc.DataModule;
import app.misc.FuzzyMatcher;

import app.state.LongStates;
import app.state.ToggleStates;

import theme.ThemeManager;

import app.contacts.data.ContactCache;
import app.contacts.data.ContactRepository;

import io.objectbox.android.AndroidScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * {@link ContactResultsFragment}
 * <p>
 * Fragment to display contact results.
 */
public class ContactResultsFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Argument keys written by newInstance and read back in onCreate; contactsToShowExtra is
     * instead read from the settings dialog's result intent in onActivityResult.
     */
    private static String appWidgetIdExtra = "com.lorsatro.android.ixtanex.EXTRA_APP_WIDGET_ID";
    private static String contactsToShowExtra = "com.lorsatro.android.ixtanex.EXTRA_CONTACTS_TO_SHOW";
    private static String appResultsShownExtra = "com.lorsatro.android.ixtanex.EXTRA_APP_RESULTS_SHOWN";
    private static String showFavoritesBadgeExtra = "com.lorsatro.android.ixtanex.EXTRA_SHOW_FAVORITES_BADGE";
    private static String showRecentsBadgeExtra = "com.lorsatro.android.ixtanex.EXTRA_SHOW_RECENTS_BADGE";
    private static String searchModeExtra = "com.lorsatro.android.ixtanex.EXTRA_SEARCH_MODE";
    private static String showSearchTermExtra = "com.lorsatro.android.ixtanex.EXTRA_SHOW_SEARCH_TERM";
    private static String showSearchTermPrefExtra = "com.lorsatro.android.ixtanex.EXTRA_SHOW_SEARCH_TERM_PREF";
    /**
     * Request code for the settings dialog opened from the header; onActivityResult acts only on
     * results carrying it.
     */
    private static int contactSettingsRequestCode = 1;

    private Resources resources;
    /**
     * Set to the host activity in onCreate and used for preference and permission lookups in
     * loadContacts.
     */
    private Context context;
    private SharedPreferences preferences;

    private ViewGroup parentContainer;

    private TextView headerText;

    private ViewGroup contactsContainer;
    private RecyclerView resultsRecyclerView;
    private ViewGroup noContactsView;
    private TextView noContactsText;
    private TextView requestPermissionText;
    private ImageView messageIcon;
    private View divider;
    private TextView searchTermText;

    /**
     * Created on the first updateLayout with results after each view creation and reused after
     * that; onDestroyView clears it.
     */
    private ContactAdapter resultsAdapter;
    private ContactRepository contactRepository;
    /**
     * Fuzzy index over contact names, rebuilt by prepareContacts only in search mode;
     * filterContacts queries it only for search keys longer than one character.
     */
    private FuzzyMatcher contactSearchIndex;

    /**
     * Host activity, cast in onAttach; it supplies the theme and receives height changes,
     * permission requests and refresh requests.
     */
    LaunchBoardResultsListener resultsListener;

    /**
     * Current snapshot from the repository, sorted by name in prepareContacts; filterContacts
     * reads it and sets each contact's recent flag in place.
     */
    private List<Contact> contacts = new ArrayList<>();
    /**
     * Maps contact id to contact, rebuilt together with the search index so fuzzy results, which
     * carry ids, can be turned back into contacts.
     */
    private Map<String, Contact> contactsById = new HashMap<>();
    /**
     * Match positions per contact id from the last fuzzy search; cleared on every filter and
     * passed to the adapter.
     */
    private Map<String, List<Integer>> matchPositions = new HashMap<>();
    /**
     * Contacts for the current key in display order; filterContacts clears and refills it, and
     * updateLayout hands it to the adapter.
     */
    private ArrayList<Contact> visibleContacts = new ArrayList<>();

    private String filterKey;
    private int appWidgetId;
    /**
     * Whether app results are shown alongside; it only affects the divider color chosen in
     * applyTheme.
     */
    private Boolean appResultsShown;
    /**
     * After a successful loadContacts exactly one of these three is true; favoritesMode and
     * withPhoneNumberMode select the repository query.
     */
    private boolean withPhoneNumberMode;
    private boolean favoritesMode;
    private boolean allContactsMode;
    /**
     * Sort preferences from loadContactPreferences; for letter keys they move favorites or recents
     * ahead of the name order.
     */
    private boolean recentsOnTop;
    private boolean favoritesOnTop;
    /**
     * When false, updateLayout passes a null badge color to the adapter.
     */
    private boolean showFavoritesBadge;
    private boolean showRecentsBadge;
    /**
     * searchMode enables the fuzzy index and id map, showSearchTerm shows the typed key above
     * results, and showSearchTermPref keeps the key out of the empty message.
     */
    private boolean searchMode;
    private boolean showSearchTerm;
    private boolean showSearchTermPref;
    /**
     * Boxed and null until loadContacts runs, so updateLayout needs loadContacts to have run
     * first.
     */
    private Boolean permissionMissing;

    /**
     * Raw contacts-to-show setting value, compared in onActivityResult to detect a change.
     */
    private String contactFilter;

    private ResultsLayout layoutHelper;
    /**
     * Height of one grid row in pixels, computed in onCreate from the name display settings.
     */
    private int itemHeight;
    private int headerHeight;
    private float noResultsTextSize;
    private float emptyResultsTextSize;
    private int columnCount;
    /**
     * Sample size passed to findRecentCutoff for the RECENTS key, derived from the column count in
     * onCreateView.
     */
    private int recentSampleSize;
    private int textColor;

    /**
     * Badge colors from the theme; boxed so updateLayout can pass null for a badge that is turned
     * off.
     */
    private Integer accentColor;
    private Integer secondaryColor;
    private boolean showContactNames;
    private boolean contactNamesInTwoLines;

    /**
     * Pairs each contact id with its name, in list order; the ids are what search results return
     * and what contactsById is keyed by.
     */
    private List<FuzzyMatcher.Entry> buildSearchEntries(List<Contact> contacts) {
        List<FuzzyMatcher.Entry> entries = new ArrayList<>();
        for (Contact contact : contacts) {
            entries.add(new FuzzyMatcher.Entry(contact.getContactId(), contact.getName()));
        }
        return entries;
    }

    /**
     * Returns true unless the check reports the permission as not granted. If the check throws,
     * the exception is recorded with the crash reporter and the result is false on API 23 and up,
     * where runtime permissions apply, and true below that, where permissions are granted at
     * install.
     */
    private boolean hasPermission(String permission) {
        boolean hasPermission = true;

        try {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        } catch (Exception e) {
            IxtaNexApplication.getCrashlytics().recordException(e);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hasPermission = false;
            }
        }

        return hasPermission;
    }

    /**
     * Receives the repository snapshot on the main thread and does nothing if the fragment is no
     * longer attached. It filters at once only when the snapshot has contacts, so cached contacts
     * appear without waiting; the provider loader runs either way, and onLoadFinished handles the
     * empty-snapshot path.
     */
    private void onContactsLoaded(List<Contact> newContacts) {
        contacts = newContacts;
        if (isAdded()) {
            if (!contacts.isEmpty()) {
                applyFilterFromArguments();
            }
            // Id 1 is the only id onLoadFinished handles, and it destroys the loader when done so
            // the next initLoader queries again.
            LoaderManager.getInstance(this).initLoader(1, null, this);
        }
    }

    /** Factory method for {@link ContactResultsFragment}. */
    public static ContactResultsFragment newInstance(String filterKey, int appWidgetId,
                                                      boolean appResults, boolean showFavoritesBadge, boolean showRecentsBadge, boolean searchMode, boolean showSearchTerm, boolean showSearchTermPref) {

        // Every flag goes into the arguments bundle so it survives fragment re-creation; onCreate
        // and applyFilterFromArguments read the values back.
        ContactResultsFragment f = new ContactResultsFragment();
        Bundle args = new Bundle();
        args.putString("com.lorsatro.android.ixtanex.EXTRA_KEY", filterKey);
        args.putInt(appWidgetIdExtra, appWidgetId);
        args.putBoolean(appResultsShownExtra, appResults);
        args.putBoolean(showFavoritesBadgeExtra, showFavoritesBadge);
        args.putBoolean(showRecentsBadgeExtra, showRecentsBadge);
        args.putBoolean(searchModeExtra, searchMode);
        args.putBoolean(showSearchTermExtra, showSearchTerm);
        args.putBoolean(showSearchTermPrefExtra, showSearchTermPref);
        f.setArguments(args);

        return f;
    }

    /**
     * Re-reads the key from the arguments, so each load filters by the key given at creation
     * rather than one passed to filterContacts later.
     */
    private void applyFilterFromArguments() {
        filterKey = getArguments().getString("com.lorsatro.android.ixtanex.EXTRA_KEY");
        prepareContacts(filterKey);
    }

    /**
     * Case-insensitive name order; prepareContacts sorts the whole snapshot with it, so letter
     * groups keep name order inside each bucket.
     */
    private static int compareByName(Contact contact1, Contact contact2) {
        return contact1.getName().compareToIgnoreCase(contact2.getName());
    }

    /**
     * Descending by last-contacted time, so the most recent comes first; used for the RECENTS
     * list.
     */
    private static int compareByLastContacted(Contact c1, Contact c2) {
        return Long.compare(c2.getLastTimeContacted(), c1.getLastTimeContacted());
    }

    /**
     * Same descending order, used for the recents bucket inside a letter group.
     */
    private static int compareByRecentActivity(Contact contact1, Contact contact2) {
        return Long.compare(contact2.getLastTimeContacted(), contact1.getLastTimeContacted());
    }

    /**
     * Colors views from the host's theme and keeps the text and badge colors in fields for the
     * adapter. It needs the views, so it runs at the end of onCreateView and again on each view
     * re-creation.
     */
    private void applyTheme() {
        Theme theme = this.resultsListener.getResultsTheme();

        // The gradient style counts as basic and draws no background, so whatever lies behind the
        // container shows through.
        boolean basicTheme = theme.getStyle() == ToggleStates.INSTANCE.getGradient();

        if (!basicTheme) {
            contactsContainer.setBackgroundColor(theme.getContactResultsBg());
        } else {
            contactsContainer.setBackgroundColor(Color.TRANSPARENT);
        }

        int dividerColor;
        // The divider is blended from background, text and keyboard colors only for a non-basic
        // theme whose mode is not detailed while app results are hidden; in every other case the
        // theme's divider color is used.
        if (!basicTheme && theme.getMode() != LongStates.INSTANCE.getDetailed() && !appResultsShown) {
            dividerColor = ThemeManager.INSTANCE.blendColorWithAlpha(theme.getContactResultsBg(), theme.getContactResultsText(), theme.getResultsKeyboardBg());
        } else {
            dividerColor = theme.getContactsDivider();
        }
        divider.setBackgroundColor(dividerColor);

        noContactsText.setTextColor(theme.getContactResultsText());
        textColor = theme.getContactResultsText();
        accentColor = theme.getContactsFavoritesBadge();
        secondaryColor = theme.getContactsRecentsBadge();
        messageIcon.setColorFilter(theme.getContactResultsText());

        // The header works as a link to the settings dialog, so it gets a color list with a
        // pressed state.
        headerText.setTextColor(IxtaNexUtils.createPressedColorStateList(theme.getContactResultsLinks()));
        requestPermissionText.setTextColor(theme.getContactResultsText());
        if (searchMode && showSearchTerm) {
            searchTermText.setTextColor(theme.getContactResultsText());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contact_results, container, false);

// Initialize member variables
        columnCount = layoutHelper.getColumnCount();
        // Two rows of recents below eight columns, else one row: 4 columns give 8, 10 columns give
        // 10.
        recentSampleSize = columnCount < 8 ? 2 * columnCount : columnCount;

// Initialize views
        parentContainer = (ViewGroup) view.findViewById(R.id.contacts_parent_container);
        headerText = (TextView) view.findViewById(R.id.contacts_header_text);
        resultsRecyclerView = (RecyclerView) view.findViewById(R.id.contact_results_recycler_view);
        // Grid width must match columnCount, which filterContacts also uses to count rows and
        // passes to the search.
        resultsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));
        noContactsView = (ViewGroup) view.findViewById(R.id.no_contacts_view);
        noContactsText = (TextView) view.findViewById(R.id.no_contacts_text);
        requestPermissionText = (TextView) view.findViewById(R.id.request_permission_text);
        messageIcon = (ImageView) view.findViewById(R.id.contacts_message_icon);
        divider = view.findViewById(R.id.contact_results_divider);
        contactsContainer = (ViewGroup) view.findViewById(R.id.contacts_container);
        searchTermText =  (TextView) view.findViewById(R.id.search_term_contacts);

// Register on-click listeners
        headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.INSTANCE.logEvent("contacts_switcher_clicked", null);
                Intent intent = IxtaNexSettingsDialogActivity.createIntent(getContext(), IxtaNexSettingsDialogActivity.prefContactsToShow, appWidgetId);
                startActivityForResult(intent, contactSettingsRequestCode);
            }
        });
        requestPermissionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultsListener.requestReadContactsPermission();
            }
        });

// Apply theme to views
        applyTheme();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the next view gets a new adapter
        resultsAdapter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The panel starts hidden; only setHeaderVisible(true) shows it again.
        setHeaderVisible(false);
        if (searchMode && showSearchTerm) {
            searchTermText.setVisibility(View.VISIBLE);
        } else {
            searchTermText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        loader.getId();
    }

    /**
     * Columns read in onLoadFinished; each index is looked up by name there, so their order here
     * does not matter.
     */
    private final String[] PROJECTION = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.HAS_PHONE_NUMBER,
            ContactsContract.Contacts.STARRED,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_URI,
            ContactsContract.Contacts.LAST_TIME_CONTACTED,
    };

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri baseUri = ContactsContract.Contacts.CONTENT_URI;
        // Queries every contact with no selection or sort order; the mode flags apply when
        // onLoadFinished re-reads through the repository, and sorting happens in prepareContacts.
        return new CursorLoader(requireActivity(), baseUri, PROJECTION, null, null, null);
    }

    /**
     * Collects the positive last-contacted times and asks IxtaNexPrefs.getNthLargest for a cutoff
     * with sampleSize; callers treat contacts at or above it as recent. With no positive time the
     * cutoff stays Long.MAX_VALUE, so a contact qualifies only if its time equals that value.
     */
    long findRecentCutoff(List<Contact> contacts, int sampleSize) {
        ArrayList<Long> lastTimeContactTimes = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            Contact c = contacts.get(i);
            // Zero or negative times are left out so they cannot lower the cutoff.
            if (c.getLastTimeContacted() > 0) {
                lastTimeContactTimes.add(c.getLastTimeContacted());
            }
        }
        long lastTimeContacted = Long.MAX_VALUE;
        if (lastTimeContactTimes.size() > 0) {
            lastTimeContacted = IxtaNexPrefs.getNthLargest(lastTimeContactTimes, sampleSize);
        }
        return lastTimeContacted;
    }

    /**
     * Starts a fresh load. A stored denial reports one row height so the permission prompt fits,
     * and a missing grant asks the host to request it. Otherwise the setting picks the mode and
     * header text, and a single snapshot is taken from the repository.
     */
    void loadContacts() {
        permissionMissing = IxtaNexPrefs.isContactsPermissionDenied(context);
        if (permissionMissing) {
            // One item height is enough for the request-permission text that updateLayout shows in
            // this state.
            resultsListener.onContactsHeightChanged(itemHeight);

        } else if (!hasPermission(Manifest.permission.READ_CONTACTS)) {
            resultsListener.requestReadContactsPermission();
        } else {
            loadContactPreferences();
            contacts.clear();
            withPhoneNumberMode = false;
            favoritesMode = false;
            allContactsMode = false;
            contactFilter = AppSettings.getContactsToShow(context);
            // Unknown values fall back to the with_phone_number behavior.
            switch (contactFilter) {
                case "with_phone_number":
                    withPhoneNumberMode = true;
                    headerText.setText(getString(R.string.contacts_header_text_with_phone_number));
                    break;
                case "favs":
                    favoritesMode = true;
                    headerText.setText(getString(R.string.contacts_header_text_favs));
                    break;
                case "all":
                    allContactsMode = true;
                    headerText.setText(getString(R.string.contacts_header_text_all));
                    break;
                default:
                    withPhoneNumberMode = true;
                    headerText.setText(getString(R.string.contacts_header_text_with_phone_number));
                    break;
            }


            // single() delivers one result and then stops, so later database changes do not
            // trigger another filter; the observer runs on the main thread, where views may be
            // touched.
            contactRepository.observeContacts(favoritesMode, withPhoneNumberMode)
                    .subscribe()
                    .single()
                    .on(AndroidScheduler.mainThread())
                    .observer((List<Contact> result) -> {
                        onContactsLoaded(result);
                    });
        }
    }

    /**
     * Reads the sort preference set; each flag is true only when its token is present.
     */
    void loadContactPreferences() {
        Set<String> contactsPreferences = AppSettings.getAppSortPrefs(getContext());
        recentsOnTop = contactsPreferences.contains("recents_on_top");
        favoritesOnTop = contactsPreferences.contains("favorites_on_top");
    }

    /**
     * Turns provider rows into contacts, skipping rows without a display name, and uses them to
     * save or update the cache.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 1:
                if (cursor != null) {
                    int numCol = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                    int nameCol = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    int idCol = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                    int lookUpCol = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
                    int uriCol = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI);
                    int starredCol = cursor.getColumnIndex(ContactsContract.Contacts.STARRED); // 0 - not favorite, 1 - favorite
                    int lastContactedCol = cursor.getColumnIndex(ContactsContract.Contacts.LAST_TIME_CONTACTED);
                    List<Contact> contacts = new ArrayList<>();
                    // moveToFirst returns false on an empty cursor, so the loop never runs and the
                    // list stays empty.
                    boolean next = cursor.moveToFirst();
                    if (next) {
                        while (next) {
                            int hasPhoneNumber = cursor.getInt(numCol);
                            String displayName = cursor.getString(nameCol);
                            int isStarred = cursor.getInt(starredCol);
                            if (displayName != null) {
                                String id = cursor.getString(idCol);
                                String lookUp = cursor.getString(lookUpCol);
                                String photoUri = cursor.getString(uriCol);
                                // Section letter derived from the display name; letter keys in
                                // filterContacts are matched against it.
                                String tag = IxtaNexPrefs.getSectionLetter(displayName);
                                Contact contact = new Contact(id, lookUp, displayName, hasPhoneNumber, tag, isStarred, photoUri);
                                contact.setLastTimeContacted(cursor.getLong(lastContactedCol));
                                contacts.add(contact);
                            }
                            next = cursor.moveToNext();
                        }
                    }
                    // with no contacts at all the panel still shows (empty)
                    if (getContext() != null) {
                        // An empty field means the snapshot had nothing, so the rows are saved and
                        // the list is re-read through the repository with the current mode flags,
                        // so those flags filter it, before the filter runs.
                        if (this.contacts.isEmpty()) {
                            if (!contacts.isEmpty()) {
                                ContactCache.INSTANCE.saveContacts(contacts, getContext().getApplicationContext());
                                this.contacts = contactRepository.getContacts(favoritesMode, withPhoneNumberMode);
                            }
                            applyFilterFromArguments();
                        } else {
                            // A snapshot is already filtered and on screen, so only the cache is
                            // refreshed here and nothing is re-filtered.
                            ContactCache.INSTANCE.updateContacts(contacts, getContext().getApplicationContext());
                        }
                    }
                } else {
                    // A null cursor still runs the filter on whatever the snapshot held, so a
                    // height is reported.
                    applyFilterFromArguments();
                }
                // Destroying the loader makes the next initLoader(1) start a new query instead of
                // redelivering this cursor.
                LoaderManager.getInstance(this).destroyLoader(loader.getId());
        }
    }


    /**
     * Sorting in place gives letter groups their name order, because filterContacts keeps list
     * order in its byName bucket. The index and id map are rebuilt on every call so they match the
     * current snapshot.
     */
    public void prepareContacts(String requestedFilterKey) {
        if (contacts.size() > 1) {
            Collections.sort(contacts, (Contact c1, Contact c2) -> compareByName(c1, c2));
        }
        if (searchMode) {
            contactSearchIndex = new FuzzyMatcher(buildSearchEntries(contacts));
            contactsById.clear();
            for (Contact contact : contacts) {
                contactsById.put(contact.getContactId(), contact);
            }
        }

        filterContacts(requestedFilterKey);
    }

    /**
     * listHeight is the space in pixels given by the caller; outside the permission state the
     * header height is taken from it before the grid or empty view is sized.
     */
    void updateLayout(int listHeight) {
        // In this state only the request text shows, filling the whole height.
        if (permissionMissing) {
            headerText.setVisibility(View.GONE);
            resultsRecyclerView.setVisibility(View.GONE);
            noContactsView.setVisibility(View.GONE);
            requestPermissionText.setVisibility(View.VISIBLE);
            requestPermissionText.setHeight(listHeight);
        } else {
            listHeight -= headerHeight;
            requestPermissionText.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);

            if (visibleContacts.size() > 0) {
                noContactsView.setVisibility(View.GONE);
                resultsRecyclerView.setVisibility(View.VISIBLE);

// Set the height of the RecyclerView
                ViewGroup.LayoutParams params = resultsRecyclerView.getLayoutParams();
                params.height = listHeight;
                resultsRecyclerView.setLayoutParams(params);
                // Nulled here rather than in applyTheme, which sets both colors again on every
                // view creation.
                if (!showFavoritesBadge) {
                    accentColor = null;
                }
                if (!showRecentsBadge) {
                    secondaryColor = null;
                }
                // After onDestroyView the adapter is null, so a new one is bound to the new
                // RecyclerView; otherwise the existing one gets the new data and redraws.
                if (resultsAdapter == null) {
                    resultsAdapter = new ContactAdapter(visibleContacts,
                            Glide.with(this),
                            getActivity(),
                            (AppCompatActivity) getActivity(),
                            appWidgetId,
                            filterKey,
                            layoutHelper,
                            textColor,
                            accentColor,
                            secondaryColor,
                            favoritesMode,
                            showContactNames,
                            contactNamesInTwoLines,
                            matchPositions);

                    resultsRecyclerView.setAdapter(resultsAdapter);
                } else {
                    resultsAdapter.updateContacts(visibleContacts, filterKey, favoritesMode, matchPositions);
                    resultsAdapter.notifyDataSetChanged();
                }
            } else {
                resultsRecyclerView.setVisibility(View.GONE);
                noContactsView.setVisibility(View.VISIBLE);

// Set the height for the noContactsView
                ViewGroup.LayoutParams params = noContactsView.getLayoutParams();
                params.height = listHeight;
                noContactsView.setLayoutParams(params);

                // filterKey must already be set by filterContacts; favorites and recents get their
                // own messages at noResultsTextSize.
                if (filterKey.equals(AlphabetKeys.FAVORITES)) {
                    noContactsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, noResultsTextSize);
                    noContactsText.setText(getString(R.string.favorite_contacts_not_available_text));
                } else if (filterKey.equals(AlphabetKeys.RECENTS)) {
                    noContactsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, noResultsTextSize);
                    noContactsText.setText(getString(R.string.recent_contacts_not_available_text));
                } else {
                    noContactsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyResultsTextSize);
                    // For a key longer than one character, unless the pref is on, the key goes on
                    // a second line. For key "Ab" the text is "Empty\nab"; the span starts at 6,
                    // just past "Empty" and the newline, so only "ab" is drawn at 0.75 size.
                    if (!showSearchTermPref && filterKey.length() != 1) {
                        CharSequence noResultsCharacter = "Empty" + "\n" + filterKey.toLowerCase();
                        SpannableString emptyText = new SpannableString(noResultsCharacter);
                        emptyText.setSpan(new RelativeSizeSpan(0.75f), 6, noResultsCharacter.length(), 0);
                        noContactsText.setText(emptyText);
                    } else {
                        noContactsText.setText("Empty");
                    }
                }
            }
        }

// Make sure the container in which RecyclerView is a child is visible
        if (contactsContainer.getVisibility() != View.VISIBLE) {
            contactsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the whole parent container, not only the header text.
     */
    public void setHeaderVisible(boolean visible) {
        if (visible) {
            parentContainer.setVisibility(View.VISIBLE);
        } else {
            /* Use this instead of GONE because this takes up the same space as VISIBLE. */
            parentContainer.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Rebuilds visibleContacts and matchPositions for the key, stores the key for updateLayout and
     * reports the height to the host. Branch order matters: RECENTS and FAVORITES come before
     * search, and a search needs searchMode plus more than one character; any other key is treated
     * as a section letter.
     */
    protected void filterContacts(String filterKey) {
        this.filterKey = filterKey;
        visibleContacts.clear();
        matchPositions.clear();
        if (searchMode && showSearchTerm) {
            searchTermText.setText("");
        }

        /* Recents are listed with the most recently contacted first. */
        if (filterKey.equals(AlphabetKeys.RECENTS)) {
            // The cutoff is taken over the whole snapshot, and every contact's recent flag is
            // reset so marks from an earlier filter do not linger.
            long cutOff = findRecentCutoff(contacts, recentSampleSize);
            for (int i = 0; i < this.contacts.size(); i++) {
                Contact c = this.contacts.get(i);
                c.setRecent(false);
                if (c.getLastTimeContacted() >= cutOff) {
                    c.setRecent(true);
                    visibleContacts.add(c);
                }
            }
            if (visibleContacts.size() > 1) {
                Collections.sort(visibleContacts, (Contact c1, Contact c2) -> compareByLastContacted(c1, c2));
            }
        } else if (filterKey.equals(AlphabetKeys.FAVORITES)) {
            // Favorites keep the name order from prepareContacts and have their recent flag
            // cleared.
            for (int i = 0; i < this.contacts.size(); i++) {
                Contact c = this.contacts.get(i);
                if (c.isFavorite()) {
                    c.setRecent(false);
                    visibleContacts.add(c);
                }
            }
        } else if (searchMode && filterKey.length() > 1) {
            if (showSearchTerm) {
                searchTermText.setText(filterKey.toLowerCase());
            }
            // Results are added in the order returned; each id maps back through contactsById, so
            // the map has to come from the same snapshot as the index.
            List<FuzzyMatcher.Result> results = contactSearchIndex.search(filterKey, columnCount);
            for (FuzzyMatcher.Result result : results) {
                visibleContacts.add(contactsById.get(result.getUniqueId()));
                matchPositions.put(result.getUniqueId(), result.getMatchPositions());
            }
        } else {
            List<Contact> favorites = new ArrayList<>();
            List<Contact> recents = new ArrayList<>();
            List<Contact> byName = new ArrayList<>();
            List<Contact> matches = new ArrayList<>();

            for (int i = 0; i < this.contacts.size(); i++) {
                Contact c = this.contacts.get(i);
                // The tag comparison ignores case, so key "a" matches contacts filed under "A".
                if (c.getTag().equalsIgnoreCase(filterKey)) {
                    matches.add(c);
                }
            }

            if (matches.size() > 0) {
                // Inside a letter a fixed sample of 3 sets the recent cutoff; this local shadows
                // the field.
                int recentSampleSize = 3;
                long cutOff = findRecentCutoff(matches, recentSampleSize);
                for (int i = 0; i < matches.size(); i++) {
                    Contact c = matches.get(i);
                    c.setRecent(false);
                    if (c.getLastTimeContacted() >= cutOff) {
                        c.setRecent(true);
                    }
                    // Each contact lands in exactly one bucket: favorites first when
                    // favoritesOnTop is set, then recents when recentsOnTop is set; with both off
                    // all stay in name order.
                    if (favoritesOnTop && c.isFavorite()) {
                        favorites.add(c);
                    } else if (recentsOnTop && c.isRecent()) {
                        recents.add(c);
                    } else {
                        byName.add(c);
                    }
                }
                // Only recents are re-sorted, newest first; favorites and byName keep the name
                // order.
                if (recents.size() > 1) {
                    Collections.sort(recents, (Contact c1, Contact c2) -> compareByRecentActivity(c1, c2));
                }
                visibleContacts.addAll(favorites);
                visibleContacts.addAll(recents);
                visibleContacts.addAll(byName);
            }
        }

// Set the height of the fragment to match the content
        int height = 0;
        if (visibleContacts.size() > 0) {
            // 7 contacts in 4 columns give 7 / 4 = 1 plus one for the remainder, so 2 rows and a
            // height of 2 * itemHeight before the header is added.
            int rows = visibleContacts.size() / columnCount;
// Count a partial last row as a full row
            if (visibleContacts.size() % columnCount != 0) {
                rows += 1;
            }
            height = itemHeight * rows;
        } else {
            // An empty result still reserves one row or the layout's minimum height, whichever is
            // larger.
            height = Math.max(itemHeight, layoutHelper.getMinHeight());
        }
        height = height + headerHeight;
        resultsListener.onContactsHeightChanged(height);
    }

    /**
     * Acts only on an OK result from the settings dialog; a changed contacts-to-show value asks
     * the host to refresh results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == contactSettingsRequestCode) {
            // Relies on the dialog returning this extra with every OK result.
            String prefValue = data.getStringExtra(contactsToShowExtra);
            if (!prefValue.equals(contactFilter)) {
                resultsListener.refreshResults();
            }
        }
    }

    /**
     * Fails with a clear message when the host does not implement LaunchBoardResultsListener,
     * which most steps report to.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            resultsListener = (LaunchBoardResultsListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement LaunchBoardResultsListener.");
        }
    }

    /**
     * Reads the arguments and settings the views depend on; onCreateView uses layoutHelper, so
     * this has to run first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        context = getActivity();
        preferences = PreferenceStore.getDefaultPrefs(context);
        appWidgetId = getArguments().getInt(appWidgetIdExtra);
        appResultsShown = getArguments().getBoolean(appResultsShownExtra);
        showContactNames = AppSettings.isShowContactNamesEnabled(context);
        contactNamesInTwoLines = AppSettings.isContactNamesInTwoLinesEnabled(context);
        layoutHelper = new ResultsLayout(getContext().getApplicationContext());

        // Row height follows how names are shown: without names one text line is removed, and with
        // two-line names one is added. With a 100 px item and a 20 px line this gives 80, 100 or
        // 120 px.
        if (!showContactNames) {
            itemHeight = layoutHelper.getItemHeight() - IxtaNexUtils.getTextLineHeight(layoutHelper.getTextSize(), false);
        } else {
            if (!contactNamesInTwoLines) {
                itemHeight = layoutHelper.getItemHeight();
            } else {
                itemHeight = layoutHelper.getItemHeight() + IxtaNexUtils.getTextLineHeight(layoutHelper.getTextSize(), false);
            }
        }
        // Header height is added to every reported height and subtracted in updateLayout.
        headerHeight = resources.getDimensionPixelSize(R.dimen.contacts_header_height);

        showFavoritesBadge = getArguments().getBoolean(showFavoritesBadgeExtra);
        showRecentsBadge = getArguments().getBoolean(showRecentsBadgeExtra);
        searchMode = getArguments().getBoolean(searchModeExtra);
        showSearchTerm = getArguments().getBoolean(showSearchTermExtra);
        showSearchTermPref = getArguments().getBoolean(showSearchTermPrefExtra);
        contactRepository = DataModule.INSTANCE.createContactDataSource();
        noResultsTextSize = resources.getDimensionPixelSize(R.dimen.no_results_text_size);
        emptyResultsTextSize = resources.getDimensionPixelSize(R.dimen.empty_results_text_size);
    }
}
