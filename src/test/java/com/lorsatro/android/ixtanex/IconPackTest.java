/*
 * Robolectric tests that install an icon pack next to the test apps and check the whole icon-pack
 * path: reading its appfilter into stored mappings, choosing the pack in settings, the icons the
 * results grid gets, the per-app icon picker, and Glide loading an icon request. PackResources
 * answers the package manager's resource lookups for PACK, mapping the names in PACK_RESOURCES to
 * ids and serving APPFILTER and two bitmaps by those ids. The @Before method installs the apps and
 * the pack and registers PackResources. Tests that choose a pack first tap the settings refresh
 * through packChoiceAfterIconCacheRefresh, then set the ListPreference value through choose and
 * settle.
 */
package com.lorsatro.android.ixtanex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorsatro.android.ixtanex.apps.App;
import com.lorsatro.android.ixtanex.iconpack.EditIconActivity;
import com.lorsatro.android.ixtanex.iconpack.IconPackLoader;
import com.lorsatro.android.ixtanex.iconpack.data.IconPackEntry;
import com.lorsatro.android.ixtanex.themeengine.basic.view.PremiumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.data.AppIconHelper;
import app.data.AppIconRepository;
import app.iconpack.store.IconPackAppIconStore;
import app.items.PickerItem;
import app.ixtanex.ui.GridAdapter;
import app.launcher.support.LetterIconDrawable;
import app.launcher.support.ResultsLayout;
import app.misc.DataModule;
import billing.BillingManager;
import iconloader.IconRequestKey;
import iconpack.AppIconDrawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IconPackTest {

    private static final String PACK = "com.example.icons";
    /**
     * ALPHA is the only component APPFILTER maps; BETA has no item, so it is the unmapped case in
     * every test that compares the two.
     */
    private static final String ALPHA = "com.example.alpha/com.example.alpha.MainActivity";
    private static final String BETA = "com.example.beta/com.example.beta.MainActivity";
    /**
     * One iconback image, a scale of 0.8 and one item mapping ALPHA's ComponentInfo to icon_alpha;
     * the first test reads these three facts back from the stores.
     */
    private static final String APPFILTER = "<resources><iconback img1=\"iconback\"/><scale factor=\"0.8\"/>"
            + "<item component=\"ComponentInfo{" + ALPHA + "}\" drawable=\"icon_alpha\"/></resources>";
    /** The pack's resources: res/xml/appfilter.xml and two drawables. */
    private static final List<String> PACK_RESOURCES = Arrays.asList("xml/appfilter", "drawable/icon_alpha", "drawable/iconback");

    /**
     * getDrawable wraps these exact Bitmap objects, so tests compare with assertSame on
     * getBitmap() rather than on the drawables, which are new on each call.
     */
    private final Bitmap alphaIcon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
    private final Bitmap backImage = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
    /**
     * Registered as alpha's unbadged application icon; with no pack chosen, iconOf(ALPHA) must
     * return this very object.
     */
    private final Drawable alphaOwnIcon = new BitmapDrawable(null, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
    private final Context context = Device.context();

    /** What pm.getResourcesForApplication(PACK) answers, as an icon pack APK would. */
    private final class PackResources extends Resources {
        PackResources() {
            // Reuses the test context's assets, display metrics and configuration, so only the
            // three overridden lookups answer differently from the app's own resources.
            super(context.getAssets(), context.getResources().getDisplayMetrics(), context.getResources().getConfiguration());
        }

        @Override
        public int getIdentifier(String name, String type, String packageName) {
            // Ids come from the position in PACK_RESOURCES: xml/appfilter is 0x7f010000,
            // drawable/icon_alpha 0x7f010001, drawable/iconback 0x7f010002; for example
            // getIdentifier("icon_alpha", "drawable", PACK) finds index 1. Another package or an
            // unknown name gives 0, the usual not-found answer.
            int index = PACK_RESOURCES.indexOf(type + "/" + name);
            return PACK.equals(packageName) && index >= 0 ? 0x7f010000 + index : 0;
        }

        @Override
        public XmlResourceParser getXml(int id) {
            // Every id gets a new parser over APPFILTER; the id is not checked, so each call
            // starts reading from the top.
            try {
                XmlPullParser xml = Xml.newPullParser();
                xml.setInput(new StringReader(APPFILTER));
                // XmlResourceParser is an interface, so a dynamic Proxy forwards each call to the
                // same-named, same-typed method of the plain XmlPullParser; close is answered with
                // null because XmlPullParser has no close method.
                return (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(),
                        new Class<?>[]{XmlResourceParser.class}, (proxy, method, args) -> method.getName().equals("close")
                                ? null : XmlPullParser.class.getMethod(method.getName(), method.getParameterTypes()).invoke(xml, args));
            } catch (Exception e) {
                // Wraps reflection or parser setup failures in an unchecked exception so the
                // override keeps the Resources signature.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Drawable getDrawable(int id, Theme theme) {
            if (id == 0x7f010001) return new BitmapDrawable(this, alphaIcon);
            if (id == 0x7f010002) return new BitmapDrawable(this, backImage);
            // Any other id, the appfilter id included, throws NotFoundException as real Resources
            // do for a missing drawable.
            throw new NotFoundException();
        }
    }

    @Before
    public void installAppsAndIconPack() {
        Device.installApps();
        // Gives the installed alpha package a known unbadged icon object for the no-pack
        // assertions.
        shadowOf(context.getPackageManager()).setUnbadgedApplicationIcon("com.example.alpha", alphaOwnIcon);
        Device.install(PACK, PACK + ".IconsActivity", "Test Icons");
        // The org.adw.launcher.THEMES filter on the pack's activity; with it the pack shows up in
        // the settings list the first test checks, and the uninstall test removes this activity
        // again.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(
                new ComponentName(PACK, PACK + ".IconsActivity"), new IntentFilter("org.adw.launcher.THEMES"));
        // Keyed by package name, this makes getResourcesForApplication(PACK) return PackResources.
        ShadowPackageManager.resources.put(PACK, new PackResources());
    }

    /** The icon pack choice of the settings screen, after a tap on "Refresh icon pack cache". */
    private ListPreference packChoiceAfterIconCacheRefresh() {
        Activity settings = Device.start(IxtaNexSettingsActivity.createIntent(context, -1)).get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settings_container);
        Preference refresh = fragment.findPreference("pref_refresh_icon_cache");
        // Invokes the click listener directly instead of tapping a view; settle then lets whatever
        // work the refresh queued finish before the list is read.
        refresh.getOnPreferenceClickListener().onPreferenceClick(refresh);
        Device.settle();
        return (ListPreference) fragment.findPreference("pref_icon_pack");
    }

    private static void choose(ListPreference packs, String pack) {
        // setValue goes through the ListPreference as a user choice would; the settle lets work
        // started by the change finish before icons are asked for.
        packs.setValue(pack);
        Device.settle();
    }

    /** The icon the results grid asks for (without the icon cache). */
    private Drawable iconOf(String componentName) {
        // Reads the selected pack from IconPackLoader on each call, so the icon follows the latest
        // choose; the size 48 matches the bitmaps PackResources returns.
        return AppIconHelper.INSTANCE.loadIconDrawable(context, componentName, 48, false,
                IconPackLoader.getSelectedIconPack(context), null, null, false, false);
    }

    @Test
    public void refreshingTheIconCacheInSettingsStoresTheInstalledPacksMappings_anUninstalledPackIsDropped() {
        ListPreference packs = packChoiceAfterIconCacheRefresh();
        // Entry values hold "" for no pack, then PACK.
        assertEquals(Arrays.asList("", PACK), Arrays.asList(packs.getEntryValues()));
        IconPackEntry entry = DataModule.INSTANCE.createIconPackEntryDataSource().findByPackage(PACK);
        assertEquals(Collections.singletonList("iconback"), entry.getIconBacks());
        assertEquals(0.8f, entry.getScale(), 0f);
        IconPackAppIconStore mappings = DataModule.INSTANCE.createIconPackAppIconDataSource();
        assertEquals("icon_alpha", mappings.findIcon(PACK, ALPHA).getDrawable());
        // BETA has no appfilter item, so no mapping row is stored for it.
        assertNull(mappings.findIcon(PACK, BETA));

        choose(packs, PACK);
        // Removes the pack's THEMES activity and uninstalls it, then runs the app-list refresh
        // directly; afterwards the entry, the mapping and the selection (back to "") are all gone.
        shadowOf(context.getPackageManager()).removeActivity(new ComponentName(PACK, PACK + ".IconsActivity"));
        Device.uninstall(PACK);
        WidgetUpdater.refreshAppListWithFlags(context, true, true); // as the periodic RefreshAppsDataWorker runs it
        assertNull(DataModule.INSTANCE.createIconPackEntryDataSource().findByPackage(PACK));
        assertNull(mappings.findIcon(PACK, ALPHA));
        assertEquals("", IconPackLoader.getSelectedIconPack(context));
    }

    @Test
    public void choosingAPackGivesMappedAppsItsIconAndOthersItsComposition_noPackTheAppsOwnIcon() {
        ListPreference packs = packChoiceAfterIconCacheRefresh();
        // Before any choice the lookup returns the app's own icon object.
        assertSame(alphaOwnIcon, iconOf(ALPHA));

        choose(packs, PACK);
        // With the pack chosen, mapped ALPHA gets the pack's icon_alpha bitmap, while unmapped
        // BETA gets an AppIconDrawable built for it instead.
        assertSame(alphaIcon, ((BitmapDrawable) iconOf(ALPHA)).getBitmap());
        assertTrue(iconOf(BETA) instanceof AppIconDrawable);

        // Choosing "" (no pack) brings ALPHA back to its own icon object.
        choose(packs, "");
        assertSame(alphaOwnIcon, iconOf(ALPHA));
    }

    @Test
    public void theIconCacheIsFilledAtFirstRunAndRefreshedWhenThePackChanges() {
        Device.firstRun();
        String before = DataModule.INSTANCE.createAppIconDataSource().findByComponentName(ALPHA).getCacheKey();
        // At first run no pack is selected, so the cache key carries an empty value: " iconPack=
        // ".
        assertTrue(before, before.contains(" iconPack= "));

        choose(packChoiceAfterIconCacheRefresh(), PACK);
        AppIconRepository cache = DataModule.INSTANCE.createAppIconDataSource();
        String after = cache.findByComponentName(ALPHA).getCacheKey();
        // After choosing the pack, the cached key for ALPHA names PACK, showing the cache was
        // rebuilt for the change.
        assertTrue(after, after.contains(" iconPack=" + PACK + " "));
        assertEquals(4 + 1, cache.findAll().size());
    }

    @Test
    public void theIconPickerListsThePacksIconsAndSetsTheOverride_onlyWithPremium() throws Exception {
        Device.firstRun();
        Activity picker = Device.start(EditIconActivity.createIntent(context, BETA)).get();
        Device.settle();
        RecyclerView list = picker.findViewById(R.id.edit_icon_list);
        // The picker for BETA lists one item: icon_alpha, the pack's only mapped drawable, even
        // though BETA itself has no mapping.
        assertEquals(1, list.getAdapter().getItemCount());
        View icon = list.getChildAt(0);
        assertEquals("icon_alpha", ((TextView) icon.findViewById(R.id.edit_icon_label)).getText().toString());

        // Without premium, a tap sends the chosen pack and drawable to PremiumActivity as extras
        // and stores no override for BETA.
        icon.performClick();
        Intent premium = shadowOf(picker).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals(BETA, premium.getStringExtra("APP_COMPONENT"));
        assertEquals(PACK, premium.getStringExtra("EXTRA_ICON_PACK_OVERRIDE_PACKAGE"));
        assertEquals("icon_alpha", premium.getStringExtra("EXTRA_ICON_PACK_OVERRIDE_DRAWABLE_NAME"));
        assertNull(DataModule.INSTANCE.createAppDataSource().findByComponentName(BETA).getIconPackOverride());

        // Delivers a premium purchase through a new BillingManager's listener; the same tap then
        // stores the override on BETA and finishes the picker.
        new BillingManager(context, null).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"productId\":\"premium_pack\",\"purchaseState\":0,"
                        + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature")));
        icon.performClick();
        assertTrue(picker.isFinishing());
        App beta = DataModule.INSTANCE.createAppDataSource().findByComponentName(BETA);
        assertEquals(PACK, beta.getIconPackOverride());
        assertEquals("icon_alpha", beta.getIconDrawableNameOverride());
    }

    @Test
    public void aPreviewItemWithoutAnAppGetsALetterIcon() {
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new GridLayoutManager(context, 4));
        // The PickerItem has a label and a null second argument; binding it must still give a
        // drawable.
        GridAdapter adapter = new GridAdapter(Collections.singletonList(new PickerItem("Yellow Pages", null)), context,
                new ResultsLayout(context), 0, 0, 0);
        GridAdapter.GridViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        // Index 1 of getCompoundDrawables is the top drawable, which must be a LetterIconDrawable.
        assertTrue(((TextView) holder.itemView).getCompoundDrawables()[1] instanceof LetterIconDrawable);
    }

    @Test
    public void glideLoadsAnIconRequestThroughTheAppModule() {
        // A one-element array lets the anonymous target hand the result back to the test method.
        Drawable[] loaded = new Drawable[1];
        // The key names BETA together with PACK and icon_alpha; the loaded bitmap is the pack's
        // icon_alpha, so the pack and drawable in the key decide the icon, not BETA's own mapping.
        Glide.with(context).load(new IconRequestKey(BETA, false, 48, "", PACK, "icon_alpha", true, false))
                .into(new CustomTarget<Drawable>(48, 48) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        loaded[0] = resource;
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {}
                });
        // Lets Glide's load run and deliver to onResourceReady before the assertion reads
        // loaded[0].
        Device.settle();
        assertSame(alphaIcon, ((BitmapDrawable) loaded[0]).getBitmap());
    }
}
