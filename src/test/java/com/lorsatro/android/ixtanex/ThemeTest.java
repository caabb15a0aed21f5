/*
 * Exercises the theme engine screen, opened from settings after a first run, through clicks on its
 * real views. Each test starts from the engine activity held in engine. The helpers find a tab's
 * RecyclerView among the child fragments of whatever fragment fills the container, pick a laid-out
 * card by a predicate on the Theme stored in its tag, and settle after every click or
 * confirmation. The tests check results through the shared ThemeManager singleton: the selected
 * theme, stored themes, and the adapters' lists. Navigation order matters: card and listed only
 * work while the list screen is shown, not the editor or preview.
 */
package com.lorsatro.android.ixtanex;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme;
import com.lorsatro.android.ixtanex.themeengine.basic.view.PremiumActivity;
import com.lorsatro.android.ixtanex.themeengine.basic.view.ThemeEngineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import app.ixtanex.binding.ListItemBasicThemeBinding;
import app.ixtanex.binding.ThemeEditorBinding;
import app.ixtanex.ui.ThemeAdapter;
import app.themeengine.ui.ThemeEditFragment;
import app.themeengine.ui.ThemeFavoritesFragment;
import app.themeengine.ui.ThemePreviewFragment;
import app.themeengine.ui.ThemeSelectFragment;
import billing.BillingManager;
import theme.ThemeManager;
import theme.ThemeTypes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /**
     * Type ids compared with Theme.getType; default themes sit on the first tab and custom ones on
     * the second.
     */
    private static final long DEFAULT = ThemeTypes.INSTANCE.getDefaultType(), CUSTOM = ThemeTypes.INSTANCE.getCustomType();
    private final Context context = Device.context();
    private ThemeEngineActivity engine;

    /** First run as StartTest does it, then the settings' theme-engine entry. */
    @Before
    public void openThemeEngineFromSettings() {
        Device.installApps();
        Device.firstRun();
        Activity settings = Device.start(IxtaNexSettingsActivity.createIntent(context, -1)).get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settings_container);
        Preference entry = fragment.findPreference("pref_theme_engine");
        // Calls the preference's click listener directly, then starts the activity it requested on
        // a fresh controller, so engine is a created ThemeEngineActivity.
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        engine = (ThemeEngineActivity) Device.start(shadowOf(settings).getNextStartedActivity()).get();
        Device.settle();
    }

    /**
     * The fragment currently in the engine's container; it changes as a test moves into the editor
     * or preview.
     */
    private Fragment shown() {
        return engine.getSupportFragmentManager().findFragmentById(R.id.themeEngineContainer);
    }

    /**
     * Looks only among the child fragments of the shown fragment, so it fails with an
     * AssertionError naming the tab when no child is of that class, as when the editor is shown.
     */
    private RecyclerView list(Class<? extends Fragment> tab) {
        for (Fragment f : shown().getChildFragmentManager().getFragments())
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.themeList);
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    /**
     * Checks only item views the RecyclerView has laid out, not every adapter item, and returns
     * the first whose tagged Theme passes the predicate.
     */
    private ListItemBasicThemeBinding card(Class<? extends Fragment> tab, Predicate<Theme> which) {
        RecyclerView rv = list(tab);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (which.test((Theme) rv.getChildAt(i).getTag())) return DataBindingUtil.getBinding(rv.getChildAt(i));
        throw new AssertionError("no such card");
    }

    /**
     * Unlike card, reads the adapter's whole current list, so themes without a laid-out view are
     * seen too.
     */
    private List<Theme> listed(Class<? extends Fragment> tab) {
        return ((ThemeAdapter) list(tab).getAdapter()).getCurrentList();
    }

    private static Theme themeOf(ListItemBasicThemeBinding card) {
        return (Theme) card.getRoot().getTag();
    }

    /**
     * A theme of the given type that is not the current one, so applying it must change the
     * selection.
     */
    private static Predicate<Theme> notCurrent(long type) {
        return t -> t.getType() == type && !t.isCurrentTheme();
    }

    /**
     * Settling after each click lets the work the click posts run before the next assertion.
     */
    private void click(View v) {
        v.performClick();
        Device.settle();
    }

    /**
     * The editor binding comes from the root view of the fragment the customize button opened.
     */
    private ThemeEditorBinding editorOf(ListItemBasicThemeBinding card) {
        click(card.customizeButton);
        assertTrue(shown() instanceof ThemeEditFragment);
        return DataBindingUtil.getBinding(shown().getView());
    }

    /**
     * Presses the positive button of the most recent dialog, so it must follow the action that
     * opened a confirmation.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.settle();
    }

    /**
     * toasts is the running count for the whole test, so a second refusal expects 2. A refusal
     * shows the premium toast, starts PremiumActivity and leaves the selection at currentId.
     */
    private void assertPremiumRefused(long currentId, int toasts) {
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.need_premium_theme), ShadowToast.getTextOfLatestToast());
        assertEquals(PremiumActivity.class.getName(), shadowOf(engine).getNextStartedActivity().getComponent().getClassName());
        assertEquals(currentId, ThemeManager.INSTANCE.getSelectedTheme().getThemeId());
    }

    @Test
    public void browseTheDefaultAndCustomTabs() {
        RecyclerView defaults = list(ThemeFavoritesFragment.class), customs = list(ThemeSelectFragment.class);
        // Each tab must have at least one laid-out card before the type checks mean anything.
        assertTrue(defaults.getChildCount() > 0 && customs.getChildCount() > 0);
        for (int i = 0; i < defaults.getChildCount(); i++)
            assertEquals(DEFAULT, ((Theme) defaults.getChildAt(i).getTag()).getType());
        for (int i = 0; i < customs.getChildCount(); i++)
            assertEquals(CUSTOM, ((Theme) customs.getChildAt(i).getTag()).getType());
        View fab = engine.findViewById(R.id.createThemeFab);
        // The create button is hidden while the pager shows page 0, the default tab, and visible
        // on page 1, the custom tab.
        assertNotEquals(View.VISIBLE, fab.getVisibility());
        ((ViewPager) engine.findViewById(R.id.themeEngineListViewpager)).setCurrentItem(1);
        Device.settle();
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void applyADefaultThemeIsFree() {
        ListItemBasicThemeBinding card = card(ThemeFavoritesFragment.class, notCurrent(DEFAULT));
        long id = themeOf(card).getThemeId();
        click(card.applyButton);
        assertEquals(id, ThemeManager.INSTANCE.getSelectedTheme().getThemeId());
        // The card is found again by id; applying it disables its apply button because it is now
        // current.
        assertFalse(card(ThemeFavoritesFragment.class, t -> t.getThemeId() == id).applyButton.isEnabled());
    }

    @Test
    public void aCustomThemeNeedsPremium_fromApplyAndFromThePreviewsSave() throws Exception {
        // Selection before both attempts; each refusal must leave it unchanged.
        long current = ThemeManager.INSTANCE.getSelectedTheme().getThemeId();
        ListItemBasicThemeBinding card = card(ThemeSelectFragment.class, notCurrent(CUSTOM));
        long id = themeOf(card).getThemeId();
        click(card.applyButton);
        assertPremiumRefused(current, 1);

        // Second path to the same refusal: editor, then preview, then save-and-apply.
        click(editorOf(card).previewButton);
        assertTrue(shown() instanceof ThemePreviewFragment);
        click(engine.findViewById(R.id.saveApplyButton));
        assertPremiumRefused(current, 2);

        // Hands BillingManager a successful update carrying an acknowledged premium_pack purchase,
        // as the billing library would deliver it; after this the same custom theme applies.
        new BillingManager(context, null).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"productId\":\"premium_pack\",\"purchaseState\":0,"
                        + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature")));
        // Pops every entry above the one named THEME_LIST_BACKSTACK without popping that entry
        // (flags 0), returning from preview to the list so card can find the tab.
        engine.getSupportFragmentManager().popBackStackImmediate("THEME_LIST_BACKSTACK", 0);
        Device.settle();
        // Looked up again by id because the earlier card view may have been rebound.
        click(card(ThemeSelectFragment.class, t -> t.getThemeId() == id).applyButton);
        assertEquals(id, ThemeManager.INSTANCE.getSelectedTheme().getThemeId());
    }

    @Test
    public void previewATheme_toggleWidgetAndResults() {
        click(card(ThemeSelectFragment.class, notCurrent(CUSTOM)).previewIcon);
        assertTrue(shown() instanceof ThemePreviewFragment);
        View widget = engine.findViewById(R.id.widgetContainer), results = engine.findViewById(R.id.appContainer);
        // Records the starting state so the test holds whichever view preview opens with; each
        // switch swaps widget and results, and two switches restore it.
        boolean widgetShown = widget.getVisibility() == View.VISIBLE;
        click(engine.findViewById(R.id.switchViewButton));
        assertEquals(!widgetShown, widget.getVisibility() == View.VISIBLE);
        assertEquals(widgetShown, results.getVisibility() == View.VISIBLE);
        click(engine.findViewById(R.id.switchViewButton));
        assertEquals(widgetShown, widget.getVisibility() == View.VISIBLE);
        // the sample apps show the installed apps' icons
        TextView sampleApp = (TextView) ((RecyclerView) engine.findViewById(R.id.appResultsRecyclerView)).getChildAt(0);
        // Index 1 of getCompoundDrawables is the top drawable, where the sample app's icon sits.
        assertNotNull(sampleApp.getCompoundDrawables()[1]);
    }

    @Test
    public void createACustomTheme() {
        ((ViewPager) engine.findViewById(R.id.themeEngineListViewpager)).setCurrentItem(1);
        // Page 1 is the custom tab, the only one where the create button is visible.
        Device.settle();
        click(engine.findViewById(R.id.createThemeFab));
        // The editor fragment the create button opened is now in the container.
        ThemeEditorBinding editor = DataBindingUtil.getBinding(shown().getView());
        editor.nameInput.getEditText().setText("Mine");
        click(engine.findViewById(R.id.radio_theme_style_gradient));
        click(editor.saveButton);
        // Takes the first theme named Mine; get throws if saving stored nothing.
        Theme mine = ThemeManager.INSTANCE.getRepository().getAllThemes().stream()
                .filter(t -> t.getName().equals("Mine")).findFirst().get();
        assertEquals(CUSTOM, mine.getType());
        // over a gradient the dividers are the text colour, as opaque as the gradient's start
        assertEquals(ColorUtils.setAlphaComponent(mine.getAppResultsText(), Color.alpha(mine.getGradientStart())),
                mine.getAppsDivider());
        // The adapter's list, not just laid-out views, must contain the new theme.
        assertTrue(listed(ThemeSelectFragment.class).stream().anyMatch(t -> t.getThemeId() == mine.getThemeId()));
    }

    @Test
    public void editACustomThemeAndSaveIt() {
        // The first laid-out custom card, which may be the current theme, unlike notCurrent.
        ListItemBasicThemeBinding card = card(ThemeSelectFragment.class, t -> t.getType() == CUSTOM);
        long id = themeOf(card).getThemeId();
        ThemeEditorBinding editor = editorOf(card);
        ThemeEditFragment fragment = (ThemeEditFragment) shown();
        editor.nameInput.getEditText().setText("Sunset");
        click(engine.findViewById(R.id.radio_theme_style_gradient));
        // Gradient style shows the primary colour card and hides the secondary; solid shows the
        // secondary again.
        assertEquals(View.VISIBLE, editor.primaryCard.getVisibility());
        assertNotEquals(View.VISIBLE, editor.secondaryCard.getVisibility());
        click(engine.findViewById(R.id.radio_theme_style_solid));
        assertEquals(View.VISIBLE, editor.secondaryCard.getVisibility());
        // Calls the spinner's listener directly with position 1, the value saved.getMode() must
        // equal.
        editor.modeSpinner.getOnItemSelectedListener().onItemSelected(editor.modeSpinner, null, 1, 1);
        click(editor.colorText);
        // The picker is found by tag; passing its "id" argument back to onColorSelected acts as
        // picking 0xFF123456 for the field that opened it.
        ColorPickerDialog picker = (ColorPickerDialog) engine.getSupportFragmentManager().findFragmentByTag("COLORPICKER");
        fragment.onColorSelected(picker.getArguments().getInt("id"), 0xFF123456);
        Device.settle();
        // A long press copies the colour; only the last six hex digits are compared, ignoring
        // case, so the prefix and alpha formatting do not matter.
        editor.colorText.performLongClick();
        ClipboardManager clip = context.getSystemService(ClipboardManager.class);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().toUpperCase().endsWith("123456"));
        click(editor.saveButton);

        Theme saved = ThemeManager.INSTANCE.findThemeById(id);
        assertEquals("Sunset", saved.getName());
        // Style 0 after switching back to solid, mode 1 from the spinner, and the colour picked
        // via colorText stored as the results background.
        assertEquals(0L, saved.getStyle());
        assertEquals(1L, saved.getMode());
        assertEquals(0xFF123456, saved.getAppResultsBg());
    }

    @Test
    public void resetAModifiedProvidedTheme() {
        // A provided theme on the custom tab; its name is kept to compare after the reset.
        ListItemBasicThemeBinding card = card(ThemeSelectFragment.class, Theme::isProvided);
        long id = themeOf(card).getThemeId();
        String name = themeOf(card).getName();
        ThemeEditorBinding editor = editorOf(card);
        editor.nameInput.getEditText().setText("Changed");
        click(editor.saveButton);
        assertEquals("Changed", ThemeManager.INSTANCE.findThemeById(id).getName());

        // Reopens the editor on the renamed card; reset from the menu is confirmed, and the
        // original name is back only after saving.
        editor = editorOf(card(ThemeSelectFragment.class, t -> t.getThemeId() == id));
        shadowOf(engine).clickMenuItem(R.id.action_provided_custom_theme_reset);
        Device.settle();
        confirm();
        click(editor.saveButton);
        assertEquals(name, ThemeManager.INSTANCE.findThemeById(id).getName());
    }

    @Test
    public void deleteACustomTheme() {
        ListItemBasicThemeBinding card = card(ThemeSelectFragment.class, notCurrent(CUSTOM));
        long id = themeOf(card).getThemeId();
        // Delete asks for confirmation; afterwards the theme is gone from both ThemeManager and
        // the adapter's list.
        click(card.deleteButton);
        confirm();
        assertNull(ThemeManager.INSTANCE.findThemeById(id));
        assertTrue(listed(ThemeSelectFragment.class).stream().noneMatch(t -> t.getThemeId() == id));
    }
}
