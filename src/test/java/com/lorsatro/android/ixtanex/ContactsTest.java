/*
 * Robolectric tests of the contacts panel on the results screen, run against an in-memory contacts
 * provider. Before each test, three fixed contacts are reloaded into the shared CONTACTS table and
 * FakeContacts is registered under the contacts authority. A contacts app that handles view, edit
 * and sms intents is also installed. openResults walks the first run, switches the widget setting
 * to apps and contacts, and reopens the results screen. Helpers then press keyboard keys, read the
 * names shown, answer permission requests and pick long-press menu entries. Tests cover permission
 * prompts and refusals, cached contacts, favourites, recents, tap actions, the long-press menu and
 * the filter picker.
 */
package com.lorsatro.android.ixtanex;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsatro.android.ixtanex.contacts.Contact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.launcher.support.AppSettings;
import app.launcher.support.PreferenceStore;
import app.misc.DataModule;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_CONTACTS;
import static android.provider.ContactsContract.AUTHORITY;
import static android.provider.ContactsContract.Contacts.CONTENT_ITEM_TYPE;
import static android.provider.ContactsContract.Contacts.getLookupUri;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** The device's contacts: _id, lookup key, name, starred, phone numbers, last time contacted. */
    static final List<Object[]> CONTACTS = new ArrayList<>();

    /** The contacts provider: the Contacts rows, their phone Data rows, and STARRED updates. */
    public static class FakeContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has exactly the requested columns, and row fills each one by name.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] c : CONTACTS) {
                String[] numbers = (String[]) c[4];
                // A URI whose first path segment is not data gets one row per contact, whatever
                // the selection. A data URI gets one row per phone number of the contact whose
                // lookup key equals the first selection argument. For example, "bob" gives two
                // rows and "carl" gives none.
                if (!uri.getPathSegments().get(0).equals("data")) row(cursor, c, null);
                else if (c[1].equals(args[0])) for (String n : numbers) row(cursor, c, n);
            }
            return cursor;
        }

        private static void row(MatrixCursor cursor, Object[] c, String number) {
            List<String> names = asList("_id", "lookup", "display_name", "starred", "has_phone_number", "mimetype", "data1",
                    "last_time_contacted");
            // has_phone_number is derived from the numbers array, so Bob gives 1 and Carl gives 0.
            // The mimetype is always the phone item type.
            Object[] all = {c[0], c[1], c[2], c[3], ((String[]) c[4]).length > 0 ? 1 : 0, "vnd.android.cursor.item/phone_v2", number,
                    c[5]};
            Object[] row = new Object[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                int at = names.indexOf(cursor.getColumnName(i));
                // Columns the fake does not know come back null.
                row[i] = at < 0 ? null : all[at];
            }
            cursor.addRow(row);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Stars or unstars the contact whose id, as text, equals the first selection argument.
            // The count returned is 1 whether or not a row matched.
            for (Object[] c : CONTACTS) if (String.valueOf(c[0]).equals(args[0])) c[3] = values.getAsInteger("starred");
            return 1;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    }

    @Before
    public void device() {
        // The list is static, so it is cleared first; otherwise rows and starred changes from an
        // earlier test would remain.
        CONTACTS.clear();
        // Bob has two numbers and a contact time, Bella is starred with one number, and Carl has
        // no numbers and no contact time. The recents, favourites and picker tests rely on these
        // rows.
        CONTACTS.add(new Object[]{1L, "bob", "Bob Brown", 0, new String[]{"555-0101", "555-0102"}, 1_600_000_000_000L});
        CONTACTS.add(new Object[]{2L, "bella", "Bella Blue", 1, new String[]{"555-0200"}, 0L});
        CONTACTS.add(new Object[]{3L, "carl", "Carl Cole", 0, new String[]{}, 0L});
        // Registers the fake under ContactsContract's authority, so content resolver calls for
        // contacts reach it.
        Robolectric.setupContentProvider(FakeContacts.class, AUTHORITY);
        // a contacts app (view, edit) that also takes texts
        Device.install("com.example.contacts", "com.example.contacts.Main", "Contacts");
        // One filter takes view and edit of a single contact item, and another views sms: URIs.
        // With both, contact taps, Edit contact and the text actions all resolve to this app.
        IntentFilter view = IntentFilter.create(Intent.ACTION_VIEW, CONTENT_ITEM_TYPE);
        view.addAction(Intent.ACTION_EDIT);
        IntentFilter sms = new IntentFilter(Intent.ACTION_VIEW);
        sms.addDataScheme("sms");
        for (IntentFilter filter : asList(view, sms)) {
            // Implicit intents resolve only to filters that include CATEGORY_DEFAULT.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(Device.context().getPackageManager()).addIntentFilterForActivity(
                    new ComponentName("com.example.contacts", "com.example.contacts.Main"), filter);
        }
    }

    private static void grant(String permission) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    private static void pref(String key, Object value) {
        PreferenceStore.putValue(PreferenceStore.getDefaultPrefs(Device.context()), key, value);
    }

    /**
     * The first-run path (StartTest), the results screen its Open button starts, its settings key and
     * Items to show: Apps and contacts; then the next results screen, from the launcher icon.
     */
    private static Activity openResults() {
        Device.installApps();
        // The launcher entry's forwarded intent opens the first-run screen on this first launch.
        Activity start = Device.start(shadowOf(Device.start(launcher()).get()).getNextStartedActivity()).get();
        Device.settle();
        start.findViewById(R.id.openIxtaNexButton).performClick();
        // Open starts the results screen, whose settings button starts the screen holding the
        // settings fragment.
        Activity results = show(started(start));
        results.findViewById(R.id.widget_button_settings).performClick();
        PreferenceFragment settings = (PreferenceFragment) show(started(results)).getFragmentManager()
                .findFragmentById(R.id.settings_container);
        ListPreference items = (ListPreference) settings.findPreference("pref_items_to_show");
        Device.tapPreference(settings, "pref_items_to_show");
        Device.settle();
        ListView list = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 2 of the dialog's list is the apps-and-contacts choice, as the asserts below
        // confirm.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Device.settle();
        assertEquals("apps_contacts", AppSettings.getWidgetPreference(Device.context(), "pref_items_to_show", -9999, null));
        assertEquals("Apps and contacts (this widget only)", items.getSummary().toString());
        // The results screen returned is a fresh one, opened after the setting was stored.
        return reopenResults();
    }

    /** A later start from the launcher icon, straight to the results screen. */
    private static Activity reopenResults() {
        return show(shadowOf(Device.start(launcher()).get()).getNextStartedActivity());
    }

    private static Intent launcher() {
        return Device.context().getPackageManager().getLaunchIntentForPackage(Device.context().getPackageName());
    }

    private static Activity show(Intent intent) {
        Activity activity = Device.start(intent).get();
        Device.settle();
        return activity;
    }

    /** Presses a key of the results keyboard: a letter, "favorites" or "recents". */
    private static void press(Activity results, String key) {
        // Keys are looked up by their view tag across the whole window.
        results.getWindow().getDecorView().findViewWithTag(key).performClick();
        Device.settle();
    }

    private static List<String> shown(Activity results) {
        RecyclerView list = results.findViewById(R.id.contact_results_recycler_view);
        List<String> names = new ArrayList<>();
        // A hidden list counts as empty, and only the child views currently laid out are read.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString().trim());
        }
        return names;
    }

    private static View contact(Activity results, String name) {
        RecyclerView list = results.findViewById(R.id.contact_results_recycler_view);
        // For a name that is not shown, indexOf gives -1 and getChildAt returns null.
        return list.getChildAt(shown(results).indexOf(name));
    }

    private static Intent started(Activity activity) {
        // Each call consumes the next recorded start, so repeated calls walk the starts in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The system's answer to the last permission request. */
    private static void answer(Activity activity, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granting before the callback makes later permission checks agree with the answer.
        if (granted) grant(request.requestedPermissions[0]);
        // Only the first requested permission is answered, with a single result code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        Device.settle();
    }

    /** Long-presses a contact and chooses the nth (from 0) entry with this title in its menu. */
    private static void longPress(Activity results, String name, String title, int nth) {
        contact(results, name).performLongClick();
        // The menu is the latest popup window, whose content view lists the entries.
        ListView menu = (ListView) shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            // nth counts down only on entries with a matching title. For 555-0102, nth 0 picks the
            // call entry and nth 1 the text entry.
            if (menu.getAdapter().getItem(i).toString().equals(title) && nth-- == 0) {
                menu.performItemClick(null, i, i);
                Device.settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void withoutThePermissionTheActivityAsks_aDenialShowsThePrompt_thePromptAsksAgain() {
        Activity results = openResults();
        // No contacts permission is granted, so opening the results screen asks for READ_CONTACTS
        // at once.
        ShadowActivity.PermissionsRequest first = shadowOf(results).getLastRequestedPermission();
        assertEquals(asList(READ_CONTACTS), asList(first.requestedPermissions));
        answer(results, false);
        TextView prompt = results.findViewById(R.id.request_permission_text);
        assertEquals(View.VISIBLE, prompt.getVisibility());

        prompt.performClick();
        // A tap on the prompt must issue a new request, not leave the old one in place.
        assertNotSame(first, shadowOf(results).getLastRequestedPermission());
        answer(results, true);
        assertEquals(View.GONE, prompt.getVisibility());
        press(results, "B");
        // Letter B shows the two B contacts, Bella before Bob.
        assertEquals(asList("Bella Blue", "Bob Brown"), shown(results));
    }

    @Test
    public void contactsAreCachedAndShownForALetter_favourites_recents() {
        grant(READ_CONTACTS);
        Activity results = openResults();
        // All three provider contacts reach the app's contact store; sorting makes the check
        // ignore store order.
        assertEquals(asList("Bella Blue", "Bob Brown", "Carl Cole"), DataModule.INSTANCE.createContactDataSource()
                .findAll().stream().map(Contact::getName).sorted().collect(Collectors.toList()));

        press(results, "recents"); // contacted as the provider recorded
        // Only Bob has a nonzero last-contacted time, so recents holds him alone.
        assertEquals(singletonList("Bob Brown"), shown(results));
        press(results, "C");
        assertEquals(singletonList("Carl Cole"), shown(results));
        press(results, "favorites");
        // Bella is the only starred contact.
        assertEquals(singletonList("Bella Blue"), shown(results));
        press(results, "C");
        contact(results, "Carl Cole").performClick(); // tap action "view" (default)
        // The view action opens Carl's lookup URI, built from his id and lookup key.
        assertEquals(getLookupUri(3, "carl"), started(results).getData());
        press(results, "recents");
        // Tapping Carl made him the most recent, ahead of Bob's stored time.
        assertEquals(asList("Carl Cole", "Bob Brown"), shown(results));
    }

    @Test
    public void panelsWhoseViewsAreRecreatedShowTheirResultsAgain() {
        grant(READ_CONTACTS);
        FragmentActivity results = (FragmentActivity) openResults();
        press(results, "B");
        FragmentManager fragments = results.getSupportFragmentManager();
        for (int container : new int[]{R.id.app_results_container, R.id.contact_results_container}) {
            Fragment panel = fragments.findFragmentById(container);
            // Detaching and reattaching rebuilds each panel's view while the fragment itself
            // survives.
            fragments.beginTransaction().detach(panel).commitNow();
            fragments.beginTransaction().attach(panel).commitNow();
        }
        press(results, "C");
        assertEquals(singletonList("Carl Cole"), shown(results));
        TextView app = (TextView) ((RecyclerView) results.findViewById(R.id.app_results_recycler_view)).getChildAt(0);
        // The app panel must refill as well, with Camera first under C.
        assertEquals("Camera", app.getText().toString().trim());
    }

    @Test
    public void tapCallsOrTextsBySetting_severalNumbersGiveAPicker_aDirectCallAsksForCallPhone() {
        grant(READ_CONTACTS);
        pref("pref_contacts_tap_action", "call");
        Activity results = openResults();
        press(results, "B");
        contact(results, "Bella Blue").performClick();
        // Bella has one number, so the call goes straight ahead, and CALL_PHONE is requested
        // first.
        assertEquals(asList(CALL_PHONE), asList(shadowOf(results).getLastRequestedPermission().requestedPermissions));
        assertFalse(results.isFinishing()); // stays for the answer
        answer(results, true);
        Intent call = started(results);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0200", call.getDataString());

        contact(results, "Bob Brown").performClick();
        // Bob's two numbers give a two-row picker, and row 1 is his second number.
        ListView picker = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, picker.getCount());
        picker.performItemClick(null, 1, 1);
        assertEquals("tel:555-0102", started(results).getDataString());
        assertTrue(results.isFinishing()); // close after action

        pref("pref_contacts_tap_action", "text");
        // A new results screen is opened to pick up the text tap action.
        results = reopenResults();
        press(results, "B");
        contact(results, "Bella Blue").performClick();
        assertEquals("sms:555-0200", started(results).getDataString());
    }

    @Test
    public void longPressMenu_opensCallsAndTextsEachNumber_starsEditsAndPinsAShortcut() {
        grant(READ_CONTACTS);
        grant(CALL_PHONE);
        // Keeps the results screen open, so every menu action below runs on the same one.
        pref("pref_close_after_launch", false);
        Activity results = openResults();
        press(results, "B");
        Uri bob = getLookupUri(1, "bob");
        // The entry titled with the contact's name opens his lookup URI.
        longPress(results, "Bob Brown", "Bob Brown", 0);
        assertEquals(bob, started(results).getData());
        longPress(results, "Bob Brown", "555-0102", 1);
        assertEquals("sms:555-0102", started(results).getDataString());
        longPress(results, "Bob Brown", "555-0102", 0);
        assertEquals("tel:555-0102", started(results).getDataString());

        longPress(results, "Bob Brown", "Add to Favorites", 0);
        // Without WRITE_CONTACTS, the first Add to Favorites only asks for it, and Bob stays
        // unstarred until the entry is chosen again.
        assertEquals(asList(WRITE_CONTACTS), asList(shadowOf(results).getLastRequestedPermission().requestedPermissions));
        assertEquals(0, CONTACTS.get(0)[3]);
        answer(results, true);
        longPress(results, "Bob Brown", "Add to Favorites", 0);
        // The update reaches FakeContacts, which stars Bob's row in place.
        assertEquals(1, CONTACTS.get(0)[3]);
        press(results, "favorites");
        assertEquals(asList("Bella Blue", "Bob Brown"), shown(results));
        longPress(results, "Bella Blue", "Remove from Favorites", 0);
        assertEquals(0, CONTACTS.get(1)[3]);
        // Unstarring Bella updates the favourites list at once.
        assertEquals(singletonList("Bob Brown"), shown(results));

        longPress(results, "Bob Brown", "Edit contact", 0);
        Intent edit = started(results);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(bob, edit.getData());
        longPress(results, "Bob Brown", "Add to Home screen", 0);
        // Pinned shortcuts are read back from ShortcutManager; the first one is Bob's and opens
        // his lookup URI.
        List<ShortcutInfo> pinned = Device.context().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals("Bob Brown", pinned.get(0).getShortLabel().toString());
        assertEquals(bob, pinned.get(0).getIntent().getData());
    }

    @Test
    public void headerLinkOpensTheQuickPicker_theChosenFilterReloadsTheList() {
        grant(READ_CONTACTS);
        Activity results = openResults();
        press(results, "B");
        TextView header = results.findViewById(R.id.contacts_header_text);
        assertEquals("ALL CONTACTS", header.getText().toString());

        header.performClick();
        // The header starts the picker for a result. The test starts that activity itself and
        // feeds its result back.
        ShadowActivity.IntentForResult request = shadowOf(results).getNextStartedActivityForResult();
        Activity quick = Device.start(request.intent).get();
        assertTrue(((RadioButton) quick.findViewById(R.id.radio_contacts_all)).isChecked());
        quick.findViewById(R.id.radio_contacts_favs).performClick();
        assertTrue(quick.isFinishing());
        // Delivers the picker's result code and data to the results screen's onActivityResult.
        shadowOf(results).receiveResult(request.intent, shadowOf(quick).getResultCode(), shadowOf(quick).getResultIntent());
        Device.settle();
        assertEquals("FAVORITE CONTACTS", header.getText().toString());
        assertEquals(singletonList("Bella Blue"), shown(results));
    }

    @Test
    public void refusalsAreRemembered_theContactsPromptShowsWithoutAsking_callsGoToTheDialler() {
        // The refusal is stored, so the next results screen shows the prompt without asking again.
        answer(openResults(), false);
        Activity results = reopenResults();
        assertNull(shadowOf(results).getLastRequestedPermission());
        assertEquals(View.VISIBLE, results.findViewById(R.id.request_permission_text).getVisibility());

        pref("pref_contacts_tap_action", "call");
        results.findViewById(R.id.request_permission_text).performClick();
        answer(results, true);
        press(results, "B");
        contact(results, "Bella Blue").performClick();
        ShadowActivity.PermissionsRequest askCall = shadowOf(results).getLastRequestedPermission();
        answer(results, false);
        // With CALL_PHONE refused, the tap falls back to ACTION_DIAL, which needs no permission.
        assertEquals(Intent.ACTION_DIAL, started(results).getAction());
        contact(results, "Bella Blue").performClick();
        // A second tap does not ask again, because the last request is still the same object.
        assertSame(askCall, shadowOf(results).getLastRequestedPermission());
        assertEquals(Intent.ACTION_DIAL, started(results).getAction());
    }
}
