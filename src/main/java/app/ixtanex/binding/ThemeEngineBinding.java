/*
 * Inflates the activity_theme_engine layout and binds three required views: an AppBarLayout, a
 * Toolbar and a FrameLayout container. The ConstraintLayout root is reachable through getRoot.
 * Both inflate overloads pass the inflated root to bind. bind throws with the resource name of the
 * first view it cannot find and builds an instance only when all three are present.
 */
package app.ixtanex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.lorsatro.android.ixtanex.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding for the theme engine screen layout.
 */
public final class ThemeEngineBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout themeEngineActivityAppBar;

  @NonNull
  public final Toolbar themeEngineActivityToolbar;

  @NonNull
  public final FrameLayout themeEngineContainer;

  private ThemeEngineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout themeEngineActivityAppBar,
      @NonNull Toolbar themeEngineActivityToolbar, @NonNull FrameLayout themeEngineContainer) {
    this.rootView = rootView;
    this.themeEngineActivityAppBar = themeEngineActivityAppBar;
    this.themeEngineActivityToolbar = themeEngineActivityToolbar;
    this.themeEngineContainer = themeEngineContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeEngineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no container-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeEngineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the layout root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.activity_theme_engine, parent, false);
    // parent must be non-null here, since addView is called on it when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeEngineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order is app bar, toolbar, container. For example, with both the toolbar and the
    // container absent, the toolbar's id is the one reported.
    missingId: {
      id = R.id.themeEngineActivityAppBar;
      AppBarLayout themeEngineActivityAppBar = ViewBindings.findChildViewById(rootView, id);
      if (themeEngineActivityAppBar == null) {
        break missingId;
      }

      id = R.id.themeEngineActivityToolbar;
      Toolbar themeEngineActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (themeEngineActivityToolbar == null) {
        break missingId;
      }

      id = R.id.themeEngineContainer;
      FrameLayout themeEngineContainer = ViewBindings.findChildViewById(rootView, id);
      if (themeEngineContainer == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all three lookups, so missing views are reported
      // before a wrong root type, which fails here with ClassCastException.
      return new ThemeEngineBinding((ConstraintLayout) rootView, themeEngineActivityAppBar,
          themeEngineActivityToolbar, themeEngineContainer);
    }
    // getResourceName turns the failing id into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
