/*
 * Inflates the activity_launch_board_getting_started layout and resolves its required views into
 * final fields, so callers use them without calling findViewById. Both inflate overloads pass the
 * inflated root to bind. bind looks each view up by id under that root and builds an instance only
 * when every lookup succeeds; otherwise it throws and names the first id it could not find. The
 * root itself serves as both getRoot() and rootLayout, so it must be a LinearLayout.
 */
package app.ixtanex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.lorsatro.android.ixtanex.R;

/**
 * View binding for the getting started screen layout.
 */
public final class GettingStartedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appInitProgress;

  @NonNull
  public final FrameLayout bottomBar;

  /**
   * The same object as the root view. It comes from a cast in bind, not from an id lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView gettingStartedImage;

  @NonNull
  public final TextView gettingStartedPrimaryText;

  @NonNull
  public final TextView gettingStartedSecondaryText;

  @NonNull
  public final Button openIxtaNexButton;

  private GettingStartedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appInitProgress, @NonNull FrameLayout bottomBar,
      @NonNull LinearLayout rootLayout, @NonNull ImageView gettingStartedImage,
      @NonNull TextView gettingStartedPrimaryText, @NonNull TextView gettingStartedSecondaryText,
      @NonNull Button openIxtaNexButton) {
    this.rootView = rootView;
    this.appInitProgress = appInitProgress;
    this.bottomBar = bottomBar;
    this.rootLayout = rootLayout;
    this.gettingStartedImage = gettingStartedImage;
    this.gettingStartedPrimaryText = gettingStartedPrimaryText;
    this.gettingStartedSecondaryText = gettingStartedSecondaryText;
    this.openIxtaNexButton = openIxtaNexButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GettingStartedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to turn them into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GettingStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the call returns the layout's own root rather than
    // parent. A non-null parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_launch_board_getting_started, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it. The
    // one-argument overload passes null with false and never reaches this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GettingStartedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the missing view's
    // id, for the report after the block. Reaching the return inside means every view was found.
    missingId: {
      id = R.id.app_init_progress;
      LinearLayout appInitProgress = ViewBindings.findChildViewById(rootView, id);
      if (appInitProgress == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // This cast has no null check. It sits between lookups, so a root that is not a LinearLayout
      // but does have app_init_progress and bottom_bar fails here with ClassCastException, even
      // when a later view such as gettingStartedImage is also missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.gettingStartedImage;
      ImageView gettingStartedImage = ViewBindings.findChildViewById(rootView, id);
      if (gettingStartedImage == null) {
        break missingId;
      }

      id = R.id.gettingStartedPrimaryText;
      TextView gettingStartedPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (gettingStartedPrimaryText == null) {
        break missingId;
      }

      id = R.id.gettingStartedSecondaryText;
      TextView gettingStartedSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (gettingStartedSecondaryText == null) {
        break missingId;
      }

      id = R.id.openIxtaNexButton;
      Button openIxtaNexButton = ViewBindings.findChildViewById(rootView, id);
      if (openIxtaNexButton == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same root object.
      return new GettingStartedBinding((LinearLayout) rootView, appInitProgress, bottomBar,
          rootLayout, gettingStartedImage, gettingStartedPrimaryText, gettingStartedSecondaryText,
          openIxtaNexButton);
    }
    // getResourceName gives the package-qualified form, package:id/name. Only the first failure in
    // lookup order is reported. For example, with both bottom_bar and openIxtaNexButton absent,
    // the message names bottom_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
