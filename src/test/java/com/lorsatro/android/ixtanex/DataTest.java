/*
 * Robolectric tests of the app list and the contact cache, driven through the launcher's own
 * screens. Each test installs fake apps with Device and lets the first run load them into the
 * repository. It then edits stored rows, the fake package manager or the preferences. Finally it
 * checks either the repository contents or the labels the results grid shows after a letter is
 * chosen.
 */
package com.lorsatro.android.ixtanex;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsatro.android.ixtanex.apps.App;
import com.lorsatro.android.ixtanex.contacts.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.data.AppRepository;
import app.launcher.support.AppSettings;
import app.launcher.support.PreferenceStore;
import app.misc.DataModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /**
     * The program's own launcher component in the stored package/class form; the refresh stores it
     * as well, labelled with the app_name string, so the expected lists include it.
     */
    private static final String SELF =
            "com.lorsatro.android.ixtanex/com.lorsatro.android.ixtanex.IxtaNexProxyLauncherActivity";

    private static AppRepository repository() {
        return DataModule.INSTANCE.createAppDataSource();
    }

    private static App app(String packageName) {
        // Builds the key the way Device.install names every test activity, e.g.
        // "com.example.alpha" gives "com.example.alpha/com.example.alpha.MainActivity".
        return repository().findByComponentName(packageName + "/" + packageName + ".MainActivity");
    }

    /** Opens the results screen on a letter, as a widget key does. */
    private static Activity results(String letter) {
        // The letter rides on the launcher intent under WidgetUpdater.extraKey; -9999 is the same
        // value the contacts test passes to saveInstanceSetting, so that setting applies to this
        // screen.
        Intent key = IxtaNexProxyLauncherActivity.createIntent(Device.context(), -9999).putExtra(WidgetUpdater.extraKey, letter);
        // Starting the proxy activity only records the activity it started next; that intent is
        // then started itself to get the results screen. settle lets background loading fill the
        // grid before it is read.
        Activity results = Device.start(shadowOf(Device.start(key).get()).getNextStartedActivity()).get();
        Device.settle();
        return results;
    }

    private static List<String> shownApps(Activity results) {
        RecyclerView grid = results.findViewById(R.id.app_results_recycler_view);
        List<String> labels = new ArrayList<>();
        // Reads the grid's attached child views in layout order, so the list holds only rows laid
        // out, and the cast holds only while each item view is a TextView.
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i)).getText().toString().trim());
        }
        return labels;
    }

    /** Removes a package installed by Device.install, its launcher activity with it. */
    private static void uninstall(String packageName) {
        // Device.install registers the activity apart from the package, so both are removed here.
        ComponentName launcher = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(Device.context().getPackageManager()).removeActivity(launcher);
        Device.uninstall(packageName);
    }

    private static List<String> stored() {
        List<String> names = new ArrayList<>();
        // Flattens each row to "component=label" and sorts, so the check does not depend on
        // repository order; SELF begins with "com.lorsatro" and sorts after the com.example
        // entries.
        for (App app : repository().findAll()) names.add(app.getComponentName() + "=" + app.getLabel());
        Collections.sort(names);
        return names;
    }

    @Test
    public void refreshesAddNewAppsDeleteRemovedOnesAndRenameOnlyWhenAsked_keepingTheUsersMarks() {
        Device.installApps();
        Device.firstRun();
        App alpha = app("com.example.alpha");
        alpha.setFavorite(true);
        alpha.setLastLaunchTime(1234L);
        // Alpha gets a name override "Zed", which later decides its letter.
        alpha.updateLabelOverride("Zed");
        repository().insert(alpha);

        Device.install("com.example.dialer", "com.example.dialer.MainActivity", "Dialer");
        uninstall("com.example.beta");
        // addActivityIfNotPresent hands back the activity already registered, so these lines
        // relabel camera and alpha in place rather than adding new ones.
        shadowOf(Device.context().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.example.camera", "com.example.camera.MainActivity"))
                .nonLocalizedLabel = "Kamera";
        shadowOf(Device.context().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.example.alpha", "com.example.alpha.MainActivity"))
                .nonLocalizedLabel = "Alfa";

        // Adds dialer and drops beta, but alpha and camera keep their stored labels "Alpha" and
        // "Camera" although the package manager now says "Alfa" and "Kamera".
        WidgetUpdater.refreshAppList(Device.context()); // as on a package broadcast: labels stay
        List<String> expected = new ArrayList<>(Arrays.asList(
                "com.example.alpha/com.example.alpha.MainActivity=Alpha",
                "com.example.camera/com.example.camera.MainActivity=Camera",
                "com.example.dialer/com.example.dialer.MainActivity=Dialer",
                SELF + "=" + Device.context().getString(R.string.app_name)));
        assertEquals(expected, stored());

        WidgetUpdater.refreshAppListWithFlags(Device.context(), true, false); // as the settings' refresh and the worker
        // Indices 0 and 1 are alpha and camera in sorted order; with the first flag true their
        // labels are read again.
        expected.set(0, "com.example.alpha/com.example.alpha.MainActivity=Alfa");
        expected.set(1, "com.example.camera/com.example.camera.MainActivity=Kamera");
        assertEquals(expected, stored());
        // The letters follow the effective label: camera's new "Kamera" gives "K", while alpha's
        // override "Zed" wins over "Alfa" and gives "Z".
        assertEquals("K", app("com.example.camera").getEffectiveTags());
        assertEquals("Z", app("com.example.alpha").getEffectiveTags()); // the letter of its name shown, "Zed"
        // Favourite mark and last launch time survive both refreshes.
        assertTrue(app("com.example.alpha").isFavorite());
        assertEquals(1234L, app("com.example.alpha").getLastLaunchTime());
    }

    @Test
    public void aLetterListsFavouritesThenRecentsThenTheRestByLabel_asTheOrderingSettingSays() {
        Device.installApps();
        // Three more C apps plus Camera from installApps put four apps under "C".
        for (String name : new String[]{"Crane", "Clock", "Calc"}) {
            String pkg = "com.example." + name.toLowerCase();
            Device.install(pkg, pkg + ".MainActivity", name);
        }
        Device.firstRun();
        App crane = app("com.example.crane");
        crane.setFavorite(true);
        repository().insert(crane);
        App clock = app("com.example.clock");
        clock.setLastLaunchTime(System.currentTimeMillis());
        repository().insert(clock);

        // Default ordering: favourite Crane first, recently launched Clock next, then Calc and
        // Camera by label.
        assertEquals(Arrays.asList("Crane", "Clock", "Calc", "Camera"), shownApps(results("C")));

        // An empty set for pref_items_ordering turns off both favourite and recent ordering,
        // leaving plain alphabetical order; commit writes before the next screen reads it.
        PreferenceStore.getDefaultPrefs(Device.context()).edit()
                .putStringSet("pref_items_ordering", new HashSet<String>()).commit();
        assertEquals(Arrays.asList("Calc", "Camera", "Clock", "Crane"), shownApps(results("C")));
    }

    @Test
    public void hiddenAppsLeaveTheResultsUnlessShownBySetting_overrideCountsAndResetsTouchOnlyTheirOwnKind() {
        Device.installApps();
        Device.firstRun();
        App alpha = app("com.example.alpha");
        alpha.updateLabelOverride("Zed");
        App beta = app("com.example.beta");
        // Each app gets one override of a different kind, so each reset below moves exactly one
        // count from 1 to 0.
        beta.setHidden(true);
        beta.updateIconOverride("com.example.pack", "beta_icon");
        App camera = app("com.example.camera");
        camera.updateTagsOverride("K");
        repository().putAll(Arrays.asList(alpha, beta, camera));

        // Beta is hidden, so "B" lists nothing until pref_show_hidden_apps is set.
        assertEquals(Collections.emptyList(), shownApps(results("B")));
        PreferenceStore.getDefaultPrefs(Device.context()).edit().putBoolean("pref_show_hidden_apps", true).commit();
        assertEquals(Collections.singletonList("Beta"), shownApps(results("B")));

        // the settings' reset buttons: icons, names, letters
        assertEquals(Arrays.asList(1L, 1L, 1L), overrideCounts());
        repository().clearIconOverrides();
        assertEquals(Arrays.asList(0L, 1L, 1L), overrideCounts());
        repository().clearLabelOverrides();
        // With the name override cleared, the effective label falls back to the stored "Alpha".
        assertEquals("Alpha", app("com.example.alpha").getEffectiveLabel());
        assertEquals(Arrays.asList(0L, 0L, 1L), overrideCounts());
        repository().clearTagsOverrides();
        // With the letter override "K" cleared, camera's letter comes from its label "Camera".
        assertEquals("C", app("com.example.camera").getEffectiveTags());
        assertEquals(Arrays.asList(0L, 0L, 0L), overrideCounts());
    }

    @Test
    public void contactsFromTheProviderAreCachedThenUpdated_keepingTheStoredIdOfARenamedContact() {
        // The shared list behind ContactsTest's provider is cleared first, since other tests may
        // have filled it.
        List<Object[]> contacts = ContactsTest.CONTACTS;
        contacts.clear();
        contacts.add(contact(1L, "bob", "Bob Brown"));
        contacts.add(contact(2L, "bella", "Bella Blue"));
        contacts.add(contact(3L, "carl", "Carl Cole"));
        Robolectric.setupContentProvider(ContactsTest.FakeContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Sets the items to show to apps and contacts, so the results screen reads the provider
        // and caches contacts.
        AppSettings.saveInstanceSetting(Device.context(), "pref_items_to_show", "apps_contacts", -9999);
        Device.installApps();
        Device.firstRun();

        // Opening the results screen is what fills the cache; the activity itself is not needed.
        results("B");
        assertEquals(Arrays.asList("Bella Blue", "Bob Brown", "Carl Cole"), cachedContacts());
        // This is the cache's own row id, not the provider id "1" used to find it.
        long bobId = cachedId("1");

        // Renames Bob, drops Carl at index 2 and adds Dana before the screen is opened again.
        contacts.set(0, contact(1L, "bob", "Bobby Brown"));
        contacts.remove(2);
        contacts.add(contact(4L, "dana", "Dana Dee"));
        results("B");
        assertEquals(Arrays.asList("Bella Blue", "Bobby Brown", "Dana Dee"), cachedContacts());
        // The renamed contact keeps its cached id, so it was updated in place rather than deleted
        // and inserted anew.
        assertEquals(bobId, cachedId("1"));
    }

    /** A contact row of ContactsTest's provider, not starred and with no number. */
    private static Object[] contact(long id, String lookup, String name) {
        // Values follow the column order ContactsTest's provider reads; only id, lookup key and
        // name differ between rows.
        return new Object[]{id, lookup, name, 0, new String[0], 0L};
    }

    private static List<Long> overrideCounts() {
        AppRepository r = repository();
        // Order is icons, names, letters, matching the reset calls in the hidden-apps test.
        return Arrays.asList(r.countIconOverrides(), r.countLabelOverrides(), r.countTagsOverrides());
    }

    private static List<String> cachedContacts() {
        List<String> names = new ArrayList<>();
        for (Contact c : DataModule.INSTANCE.createContactDataSource().findAll()) names.add(c.getName());
        Collections.sort(names);
        return names;
    }

    private static long cachedId(String contactId) {
        for (Contact c : DataModule.INSTANCE.createContactDataSource().findAll()) {
            // Matches on the provider's id as a string and returns the cache's row id; an uncached
            // id fails the test with a message.
            if (c.getContactId().equals(contactId)) return c.getId();
        }
        throw new AssertionError("contact " + contactId + " not cached");
    }
}
