/*
 * Gives typed access to the views of the theme engine list layout, among them an app bar, a
 * collapsing toolbar, a tab row, a ViewPager and a floating action button. inflate builds the tree
 * from R.layout.fragment_theme_engine_list and passes its root to bind. bind resolves each child
 * by id in a fixed order and either returns a full instance or throws, naming the first missing
 * id. The root CoordinatorLayout is exposed twice: through getRoot and as coordinatorLayout.
 */
package app.ixtanex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;
import com.lorsatro.android.ixtanex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances come only from inflate or bind, as the constructor is private. Every reference is
 * final.
 */
public final class ThemeEngineListBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FloatingActionButton createThemeFab;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Several field names differ from their ids. themeListAppBar, collapsingToolbar, headerImage,
     * tabLayout, toolbar and viewPager are looked up in bind under ids that start with
     * themeEngineList.
     */
    @NonNull
    public final AppBarLayout themeListAppBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager viewPager;

    private ThemeEngineListBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FloatingActionButton createThemeFab,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout themeListAppBar,
            @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView headerImage,
            @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.createThemeFab = createThemeFab;
        this.coordinatorLayout = coordinatorLayout;
        this.themeListAppBar = themeListAppBar;
        this.collapsingToolbar = collapsingToolbar;
        this.headerImage = headerImage;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemeEngineListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root. A non-null parent only
        // supplies layout parameters for it.
        View root = inflater.inflate(R.layout.fragment_theme_engine_list, parent, false);
        // When attaching, parent must be non-null or addView throws a NullPointerException. With
        // attachToParent false, a null parent is accepted.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThemeEngineListBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. For example, if both the tabs and the toolbar are
        // absent, the break at the tabs check leaves id as themeEngineListTabs, and that is the
        // name reported.
        int id;
        missingId: {
            id = R.id.createThemeFab;
            FloatingActionButton createThemeFab = ViewBindings.findChildViewById(rootView, id);
            if (createThemeFab == null) {
                break missingId;
            }

            // No lookup here: the root itself becomes coordinatorLayout, so it cannot be missing.
            // The cast runs right after the fab check. A root that is not a CoordinatorLayout
            // therefore throws a ClassCastException before any later child is checked.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.themeEngineListAppBar;
            AppBarLayout themeListAppBar = ViewBindings.findChildViewById(rootView, id);
            if (themeListAppBar == null) {
                break missingId;
            }

            id = R.id.themeEngineListCollapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.themeEngineListHeader;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.themeEngineListTabs;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.themeEngineListToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.themeEngineListViewpager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. rootView and coordinatorLayout are the
            // same object.
            return new ThemeEngineListBinding((CoordinatorLayout) rootView, createThemeFab,
                    coordinatorLayout, themeListAppBar, collapsingToolbar, headerImage, tabLayout,
                    toolbar, viewPager);
        }
        // getResourceName gives the full resource name for the message. It throws its own
        // Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
