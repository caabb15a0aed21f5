/*
 * Binds an already inflated keyboard widget layout. bind looks up 38 required views by id: 26
 * letter keys, a sym key, three rows, a container, a background image, three FrameLayout buttons
 * and three ImageView icons. It stores them in final fields. The class offers only bind, so the
 * caller inflates the layout and passes its root, which must be a FrameLayout. Lookups run in the
 * alphabetical order of the id names, which is also the order of the fields and constructor
 * parameters, so the letter keys are interleaved with the other views.
 */
package app.ixtanex.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.lorsatro.android.ixtanex.R;

/**
 * View binding for the keyboard widget layout.
 */
public final class KeyboardWidgetBinding {
  /**
   * The view passed to bind, cast to FrameLayout only after every lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * keyA through keyZ are bound to the ids a through z. Each is typed TextView, so a layout that
   * puts another widget type under one of those ids fails with ClassCastException at the
   * assignment in bind.
   */
  @NonNull
  public final TextView keyA;

  @NonNull
  public final TextView keyB;

  @NonNull
  public final TextView keyC;

  @NonNull
  public final TextView keyD;

  @NonNull
  public final TextView keyE;

  @NonNull
  public final TextView keyF;

  @NonNull
  public final TextView keyG;

  @NonNull
  public final TextView keyH;

  @NonNull
  public final TextView keyI;

  /**
   * This icon, under icon_widget_button_favorites, is a separate required lookup from the
   * FrameLayout under widget_button_favorites. The same holds for the recents and settings pairs.
   */
  @NonNull
  public final ImageView widgetFavoritesIcon;

  @NonNull
  public final ImageView widgetRecentsIcon;

  @NonNull
  public final ImageView widgetSettingsIcon;

  @NonNull
  public final TextView keyJ;

  @NonNull
  public final TextView keyK;

  @NonNull
  public final TextView keyL;

  @NonNull
  public final TextView keyM;

  @NonNull
  public final TextView keyN;

  @NonNull
  public final TextView keyO;

  @NonNull
  public final TextView keyP;

  @NonNull
  public final TextView keyQ;

  @NonNull
  public final TextView keyR;

  /**
   * The rows appear as one, three, two because their id names sort as row_one, row_three, row_two.
   */
  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TextView keyS;

  /**
   * Bound to id sym. It falls between keyS and keyT for the same sorting reason.
   */
  @NonNull
  public final TextView symKey;

  @NonNull
  public final TextView keyT;

  @NonNull
  public final TextView keyU;

  @NonNull
  public final TextView keyV;

  @NonNull
  public final TextView keyW;

  @NonNull
  public final ImageView widgetBackground;

  @NonNull
  public final FrameLayout favoritesButton;

  @NonNull
  public final FrameLayout recentsButton;

  @NonNull
  public final FrameLayout settingsButton;

  /**
   * bind only requires each view to lie somewhere under the root. It does not check which parent
   * holds it, so nothing ties the rows to this container.
   */
  @NonNull
  public final LinearLayout keyboardContainer;

  @NonNull
  public final TextView keyX;

  @NonNull
  public final TextView keyY;

  @NonNull
  public final TextView keyZ;

  /**
   * Private, so bind is the only way to build an instance, and every field comes from a lookup
   * that returned non-null. The parameter order must match the argument list in bind exactly.
   * Dozens of parameters share the TextView type, so a swapped pair would still compile and
   * silently bind the wrong key.
   */
  private KeyboardWidgetBinding(@NonNull FrameLayout rootView, @NonNull TextView keyA,
      @NonNull TextView keyB, @NonNull TextView keyC, @NonNull TextView keyD,
      @NonNull TextView keyE, @NonNull TextView keyF, @NonNull TextView keyG,
      @NonNull TextView keyH, @NonNull TextView keyI, @NonNull ImageView widgetFavoritesIcon,
      @NonNull ImageView widgetRecentsIcon, @NonNull ImageView widgetSettingsIcon,
      @NonNull TextView keyJ, @NonNull TextView keyK, @NonNull TextView keyL,
      @NonNull TextView keyM, @NonNull TextView keyN, @NonNull TextView keyO,
      @NonNull TextView keyP, @NonNull TextView keyQ, @NonNull TextView keyR,
      @NonNull LinearLayout rowOne, @NonNull LinearLayout rowThree, @NonNull LinearLayout rowTwo,
      @NonNull TextView keyS, @NonNull TextView symKey, @NonNull TextView keyT,
      @NonNull TextView keyU, @NonNull TextView keyV, @NonNull TextView keyW,
      @NonNull ImageView widgetBackground, @NonNull FrameLayout favoritesButton,
      @NonNull FrameLayout recentsButton, @NonNull FrameLayout settingsButton,
      @NonNull LinearLayout keyboardContainer, @NonNull TextView keyX, @NonNull TextView keyY,
      @NonNull TextView keyZ) {
    this.rootView = rootView;
    this.keyA = keyA;
    this.keyB = keyB;
    this.keyC = keyC;
    this.keyD = keyD;
    this.keyE = keyE;
    this.keyF = keyF;
    this.keyG = keyG;
    this.keyH = keyH;
    this.keyI = keyI;
    this.widgetFavoritesIcon = widgetFavoritesIcon;
    this.widgetRecentsIcon = widgetRecentsIcon;
    this.widgetSettingsIcon = widgetSettingsIcon;
    this.keyJ = keyJ;
    this.keyK = keyK;
    this.keyL = keyL;
    this.keyM = keyM;
    this.keyN = keyN;
    this.keyO = keyO;
    this.keyP = keyP;
    this.keyQ = keyQ;
    this.keyR = keyR;
    this.rowOne = rowOne;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
    this.keyS = keyS;
    this.symKey = symKey;
    this.keyT = keyT;
    this.keyU = keyU;
    this.keyV = keyV;
    this.keyW = keyW;
    this.widgetBackground = widgetBackground;
    this.favoritesButton = favoritesButton;
    this.recentsButton = recentsButton;
    this.settingsButton = settingsButton;
    this.keyboardContainer = keyboardContainer;
    this.keyX = keyX;
    this.keyY = keyY;
    this.keyZ = keyZ;
  }

  /**
   * rootView must be the widget layout's root. Views are searched beneath it, so passing a child
   * view or a non-ViewGroup makes the first lookup, id a, fail and end in the missing-view
   * exception.
   */
  @NonNull
  public static KeyboardWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out with id left at the failing id, skipping the constructor and
    // falling through to the throw. Later lookups are never attempted.
    missingId: {
      id = R.id.a;
      TextView keyA = ViewBindings.findChildViewById(rootView, id);
      if (keyA == null) {
        break missingId;
      }

      id = R.id.b;
      TextView keyB = ViewBindings.findChildViewById(rootView, id);
      if (keyB == null) {
        break missingId;
      }

      id = R.id.c;
      TextView keyC = ViewBindings.findChildViewById(rootView, id);
      if (keyC == null) {
        break missingId;
      }

      id = R.id.d;
      TextView keyD = ViewBindings.findChildViewById(rootView, id);
      if (keyD == null) {
        break missingId;
      }

      id = R.id.e;
      TextView keyE = ViewBindings.findChildViewById(rootView, id);
      if (keyE == null) {
        break missingId;
      }

      id = R.id.f;
      TextView keyF = ViewBindings.findChildViewById(rootView, id);
      if (keyF == null) {
        break missingId;
      }

      id = R.id.g;
      TextView keyG = ViewBindings.findChildViewById(rootView, id);
      if (keyG == null) {
        break missingId;
      }

      id = R.id.h;
      TextView keyH = ViewBindings.findChildViewById(rootView, id);
      if (keyH == null) {
        break missingId;
      }

      id = R.id.i;
      TextView keyI = ViewBindings.findChildViewById(rootView, id);
      if (keyI == null) {
        break missingId;
      }

      // The three icon lookups come between i and j because icon_widget_button_* sorts after i and
      // before j.
      id = R.id.icon_widget_button_favorites;
      ImageView widgetFavoritesIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetFavoritesIcon == null) {
        break missingId;
      }

      id = R.id.icon_widget_button_recents;
      ImageView widgetRecentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetRecentsIcon == null) {
        break missingId;
      }

      id = R.id.icon_widget_button_settings;
      ImageView widgetSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetSettingsIcon == null) {
        break missingId;
      }

      id = R.id.j;
      TextView keyJ = ViewBindings.findChildViewById(rootView, id);
      if (keyJ == null) {
        break missingId;
      }

      id = R.id.k;
      TextView keyK = ViewBindings.findChildViewById(rootView, id);
      if (keyK == null) {
        break missingId;
      }

      id = R.id.l;
      TextView keyL = ViewBindings.findChildViewById(rootView, id);
      if (keyL == null) {
        break missingId;
      }

      id = R.id.m;
      TextView keyM = ViewBindings.findChildViewById(rootView, id);
      if (keyM == null) {
        break missingId;
      }

      id = R.id.n;
      TextView keyN = ViewBindings.findChildViewById(rootView, id);
      if (keyN == null) {
        break missingId;
      }

      id = R.id.o;
      TextView keyO = ViewBindings.findChildViewById(rootView, id);
      if (keyO == null) {
        break missingId;
      }

      id = R.id.p;
      TextView keyP = ViewBindings.findChildViewById(rootView, id);
      if (keyP == null) {
        break missingId;
      }

      id = R.id.q;
      TextView keyQ = ViewBindings.findChildViewById(rootView, id);
      if (keyQ == null) {
        break missingId;
      }

      id = R.id.r;
      TextView keyR = ViewBindings.findChildViewById(rootView, id);
      if (keyR == null) {
        break missingId;
      }

      // The row layouts are checked before s, again by id-name order.
      id = R.id.row_one;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.row_three;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.row_two;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.s;
      TextView keyS = ViewBindings.findChildViewById(rootView, id);
      if (keyS == null) {
        break missingId;
      }

      // The sym key is required like the letters. A layout without it fails here even if every
      // letter is present.
      id = R.id.sym;
      TextView symKey = ViewBindings.findChildViewById(rootView, id);
      if (symKey == null) {
        break missingId;
      }

      id = R.id.t;
      TextView keyT = ViewBindings.findChildViewById(rootView, id);
      if (keyT == null) {
        break missingId;
      }

      id = R.id.u;
      TextView keyU = ViewBindings.findChildViewById(rootView, id);
      if (keyU == null) {
        break missingId;
      }

      id = R.id.v;
      TextView keyV = ViewBindings.findChildViewById(rootView, id);
      if (keyV == null) {
        break missingId;
      }

      id = R.id.w;
      TextView keyW = ViewBindings.findChildViewById(rootView, id);
      if (keyW == null) {
        break missingId;
      }

      // The widget_* ids sort after w, so the background, buttons and container are checked before
      // the final letters x, y and z.
      id = R.id.widget_background;
      ImageView widgetBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetBackground == null) {
        break missingId;
      }

      id = R.id.widget_button_favorites;
      FrameLayout favoritesButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesButton == null) {
        break missingId;
      }

      id = R.id.widget_button_recents;
      FrameLayout recentsButton = ViewBindings.findChildViewById(rootView, id);
      if (recentsButton == null) {
        break missingId;
      }

      id = R.id.widget_button_settings;
      FrameLayout settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.widget_keyboard_container;
      LinearLayout keyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardContainer == null) {
        break missingId;
      }

      id = R.id.x;
      TextView keyX = ViewBindings.findChildViewById(rootView, id);
      if (keyX == null) {
        break missingId;
      }

      id = R.id.y;
      TextView keyY = ViewBindings.findChildViewById(rootView, id);
      if (keyY == null) {
        break missingId;
      }

      id = R.id.z;
      TextView keyZ = ViewBindings.findChildViewById(rootView, id);
      if (keyZ == null) {
        break missingId;
      }

      // The root is cast only here, after all 38 lookups, so a missing view is always reported
      // before a wrong root type. A root of another ViewGroup type with every view present fails
      // with ClassCastException.
      return new KeyboardWidgetBinding((FrameLayout) rootView, keyA, keyB, keyC, keyD, keyE, keyF,
          keyG, keyH, keyI, widgetFavoritesIcon, widgetRecentsIcon, widgetSettingsIcon, keyJ, keyK,
          keyL, keyM, keyN, keyO, keyP, keyQ, keyR, rowOne, rowThree, rowTwo, keyS, symKey, keyT,
          keyU, keyV, keyW, widgetBackground, favoritesButton, recentsButton, settingsButton,
          keyboardContainer, keyX, keyY, keyZ);
    }
    // Only the first failure in lookup order is named. For example, with both sym and x absent,
    // the message names sym, because sym is looked up before x. The name has the package:id/sym
    // form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
