/*
 * Holds typed references to the child views of a widget layout and builds them from a root that is
 * already inflated. bind looks up the forty required children in a fixed order with
 * ViewBindings.findChildViewById, recording the current id before each lookup. If every lookup
 * succeeds, the views go to the private constructor. Otherwise the labelled block is left at the
 * first missing view, and its resource name is reported in a NullPointerException. Public final
 * fields expose the children; rootView is kept privately.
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
 * Every field is final and holds a view once bind returns, because bind throws before construction
 * if any lookup comes back null.
 */
public final class WidgetButtonsBinding {
  /**
   * The view given to bind, kept as passed; the lookups search beneath it, and nothing in this
   * class reads it after construction.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textNine;

  /**
   * Each icon is looked up on its own id, separately from the FrameLayout of the same name below,
   * so bind does not check that an icon sits inside its container.
   */
  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView favoritesIcon;

  @NonNull
  public final ImageView recentsIcon;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final TextView textTen;

  @NonNull
  public final TextView textEleven;

  @NonNull
  public final TextView textTwelve;

  @NonNull
  public final TextView textThirteen;

  @NonNull
  public final TextView textFourteen;

  @NonNull
  public final TextView textFifteen;

  @NonNull
  public final TextView textSixteen;

  @NonNull
  public final TextView textSeventeen;

  @NonNull
  public final TextView textEighteen;

  /**
   * Declared and looked up in the order one, three, two, and the constructor takes them in that
   * same order; because all three are LinearLayout, reordering one side without the other would
   * compile and silently swap rows.
   */
  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TextView textNineteen;

  /**
   * Looked up by its own id between textNineteen and textTwenty, and passed to the constructor at
   * that same position.
   */
  @NonNull
  public final TextView symbolText;

  @NonNull
  public final TextView textTwenty;

  @NonNull
  public final TextView textTwentyOne;

  @NonNull
  public final TextView textTwentyTwo;

  @NonNull
  public final TextView textTwentyThree;

  @NonNull
  public final FrameLayout cancelButton;

  @NonNull
  public final FrameLayout deleteButton;

  @NonNull
  public final FrameLayout favoritesButton;

  @NonNull
  public final FrameLayout recentsButton;

  @NonNull
  public final FrameLayout settingsButton;

  @NonNull
  public final TextView textTwentyFour;

  @NonNull
  public final TextView textTwentyFive;

  @NonNull
  public final TextView textTwentySix;

  /**
   * Private so that instances come only from bind, which ensures every argument is non-null; the
   * parameter order must match bind's argument list exactly, since neighbouring parameters mostly
   * share a type and a mismatch would still compile.
   */
  private WidgetButtonsBinding(@NonNull View rootView, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull TextView textSix, @NonNull TextView textSeven,
      @NonNull TextView textEight, @NonNull TextView textNine, @NonNull ImageView cancelIcon,
      @NonNull ImageView deleteIcon, @NonNull ImageView favoritesIcon, @NonNull ImageView recentsIcon,
      @NonNull ImageView settingsIcon, @NonNull TextView textTen, @NonNull TextView textEleven,
      @NonNull TextView textTwelve, @NonNull TextView textThirteen, @NonNull TextView textFourteen,
      @NonNull TextView textFifteen, @NonNull TextView textSixteen,
      @NonNull TextView textSeventeen, @NonNull TextView textEighteen, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowThree, @NonNull LinearLayout rowTwo, @NonNull TextView textNineteen,
      @NonNull TextView symbolText, @NonNull TextView textTwenty, @NonNull TextView textTwentyOne,
      @NonNull TextView textTwentyTwo, @NonNull TextView textTwentyThree,
      @NonNull FrameLayout cancelButton, @NonNull FrameLayout deleteButton,
      @NonNull FrameLayout favoritesButton, @NonNull FrameLayout recentsButton,
      @NonNull FrameLayout settingsButton, @NonNull TextView textTwentyFour,
      @NonNull TextView textTwentyFive, @NonNull TextView textTwentySix) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.cancelIcon = cancelIcon;
    this.deleteIcon = deleteIcon;
    this.favoritesIcon = favoritesIcon;
    this.recentsIcon = recentsIcon;
    this.settingsIcon = settingsIcon;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.textTwelve = textTwelve;
    this.textThirteen = textThirteen;
    this.textFourteen = textFourteen;
    this.textFifteen = textFifteen;
    this.textSixteen = textSixteen;
    this.textSeventeen = textSeventeen;
    this.textEighteen = textEighteen;
    this.rowOne = rowOne;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
    this.textNineteen = textNineteen;
    this.symbolText = symbolText;
    this.textTwenty = textTwenty;
    this.textTwentyOne = textTwentyOne;
    this.textTwentyTwo = textTwentyTwo;
    this.textTwentyThree = textTwentyThree;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.favoritesButton = favoritesButton;
    this.recentsButton = recentsButton;
    this.settingsButton = settingsButton;
    this.textTwentyFour = textTwentyFour;
    this.textTwentyFive = textTwentyFive;
    this.textTwentySix = textTwentySix;
  }

  /**
   * Searches only beneath rootView, so rootView must be the inflated root of this layout; it never
   * returns null, and each call builds a new object.
   */
  @NonNull
  public static WidgetButtonsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block so that its resource name can be reported.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the absent view;
    // for example, if row_two is missing, the twenty-five earlier lookups succeed and the message
    // carries the full resource name for row_two.
    missingId: {
      // The id is assigned before its lookup, not after, because the break follows the failed
      // lookup at once and the code after the block reads id.
      id = R.id.a;
      // findChildViewById returns null when no descendant has this id; a view of another class
      // under the id fails the cast with a ClassCastException instead of producing the
      // missing-view message.
      TextView textOne = ViewBindings.findChildViewById(rootView, R.id.a);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.b;
      TextView textTwo = ViewBindings.findChildViewById(rootView, R.id.b);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.c;
      TextView textThree = ViewBindings.findChildViewById(rootView, R.id.c);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.d;
      TextView textFour = ViewBindings.findChildViewById(rootView, R.id.d);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.e;
      TextView textFive = ViewBindings.findChildViewById(rootView, R.id.e);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.f;
      TextView textSix = ViewBindings.findChildViewById(rootView, R.id.f);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.g;
      TextView textSeven = ViewBindings.findChildViewById(rootView, R.id.g);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.h;
      TextView textEight = ViewBindings.findChildViewById(rootView, R.id.h);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.i;
      TextView textNine = ViewBindings.findChildViewById(rootView, R.id.i);
      if (textNine == null) {
        break missingId;
      }

      // The five icons are looked up next, each as an ImageView, before the text views resume at
      // R.id.j.
      id = R.id.icon_widget_button_cancel;
      ImageView cancelIcon = ViewBindings.findChildViewById(rootView, R.id.icon_widget_button_cancel);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.icon_widget_button_delete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, R.id.icon_widget_button_delete);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.icon_widget_button_favorites;
      ImageView favoritesIcon = ViewBindings.findChildViewById(rootView, R.id.icon_widget_button_favorites);
      if (favoritesIcon == null) {
        break missingId;
      }

      id = R.id.icon_widget_button_recents;
      ImageView recentsIcon = ViewBindings.findChildViewById(rootView, R.id.icon_widget_button_recents);
      if (recentsIcon == null) {
        break missingId;
      }

      id = R.id.icon_widget_button_settings;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, R.id.icon_widget_button_settings);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.j;
      TextView textTen = ViewBindings.findChildViewById(rootView, R.id.j);
      if (textTen == null) {
        break missingId;
      }

      id = R.id.k;
      TextView textEleven = ViewBindings.findChildViewById(rootView, R.id.k);
      if (textEleven == null) {
        break missingId;
      }

      id = R.id.l;
      TextView textTwelve = ViewBindings.findChildViewById(rootView, R.id.l);
      if (textTwelve == null) {
        break missingId;
      }

      id = R.id.m;
      TextView textThirteen = ViewBindings.findChildViewById(rootView, R.id.m);
      if (textThirteen == null) {
        break missingId;
      }

      id = R.id.n;
      TextView textFourteen = ViewBindings.findChildViewById(rootView, R.id.n);
      if (textFourteen == null) {
        break missingId;
      }

      id = R.id.o;
      TextView textFifteen = ViewBindings.findChildViewById(rootView, R.id.o);
      if (textFifteen == null) {
        break missingId;
      }

      id = R.id.p;
      TextView textSixteen = ViewBindings.findChildViewById(rootView, R.id.p);
      if (textSixteen == null) {
        break missingId;
      }

      id = R.id.q;
      TextView textSeventeen = ViewBindings.findChildViewById(rootView, R.id.q);
      if (textSeventeen == null) {
        break missingId;
      }

      id = R.id.r;
      TextView textEighteen = ViewBindings.findChildViewById(rootView, R.id.r);
      if (textEighteen == null) {
        break missingId;
      }

      // The rows are checked in the order one, three, two, matching the field and parameter order.
      id = R.id.row_one;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, R.id.row_one);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.row_three;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, R.id.row_three);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.row_two;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, R.id.row_two);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.s;
      TextView textNineteen = ViewBindings.findChildViewById(rootView, R.id.s);
      if (textNineteen == null) {
        break missingId;
      }

      // Checked between textNineteen and textTwenty, matching its place among the constructor's
      // parameters.
      id = R.id.sym;
      TextView symbolText = ViewBindings.findChildViewById(rootView, R.id.sym);
      if (symbolText == null) {
        break missingId;
      }

      id = R.id.t;
      TextView textTwenty = ViewBindings.findChildViewById(rootView, R.id.t);
      if (textTwenty == null) {
        break missingId;
      }

      id = R.id.u;
      TextView textTwentyOne = ViewBindings.findChildViewById(rootView, R.id.u);
      if (textTwentyOne == null) {
        break missingId;
      }

      id = R.id.v;
      TextView textTwentyTwo = ViewBindings.findChildViewById(rootView, R.id.v);
      if (textTwentyTwo == null) {
        break missingId;
      }

      id = R.id.w;
      TextView textTwentyThree = ViewBindings.findChildViewById(rootView, R.id.w);
      if (textTwentyThree == null) {
        break missingId;
      }

      // The five containers are checked after every icon and row, so a layout missing both an icon
      // and its container reports the icon, which is looked up first.
      id = R.id.widget_button_cancel;
      FrameLayout cancelButton = ViewBindings.findChildViewById(rootView, R.id.widget_button_cancel);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.widget_button_delete;
      FrameLayout deleteButton = ViewBindings.findChildViewById(rootView, R.id.widget_button_delete);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.widget_button_favorites;
      FrameLayout favoritesButton = ViewBindings.findChildViewById(rootView, R.id.widget_button_favorites);
      if (favoritesButton == null) {
        break missingId;
      }

      id = R.id.widget_button_recents;
      FrameLayout recentsButton = ViewBindings.findChildViewById(rootView, R.id.widget_button_recents);
      if (recentsButton == null) {
        break missingId;
      }

      id = R.id.widget_button_settings;
      FrameLayout settingsButton = ViewBindings.findChildViewById(rootView, R.id.widget_button_settings);
      if (settingsButton == null) {
        break missingId;
      }

      // The last three text views; a missing one here is reported only after all thirty-seven
      // earlier lookups have succeeded.
      id = R.id.x;
      TextView textTwentyFour = ViewBindings.findChildViewById(rootView, R.id.x);
      if (textTwentyFour == null) {
        break missingId;
      }

      id = R.id.y;
      TextView textTwentyFive = ViewBindings.findChildViewById(rootView, R.id.y);
      if (textTwentyFive == null) {
        break missingId;
      }

      id = R.id.z;
      TextView textTwentySix = ViewBindings.findChildViewById(rootView, R.id.z);
      if (textTwentySix == null) {
        break missingId;
      }

      // Reached only when all forty lookups succeed; the argument order mirrors the constructor's
      // parameters.
      return new WidgetButtonsBinding(rootView, textOne, textTwo, textThree, textFour, textFive,
          textSix, textSeven, textEight, textNine, cancelIcon, deleteIcon, favoritesIcon,
          recentsIcon, settingsIcon, textTen, textEleven, textTwelve, textThirteen, textFourteen,
          textFifteen, textSixteen, textSeventeen, textEighteen, rowOne, rowThree, rowTwo,
          textNineteen, symbolText, textTwenty, textTwentyOne, textTwentyTwo, textTwentyThree,
          cancelButton, deleteButton, favoritesButton, recentsButton, settingsButton,
          textTwentyFour, textTwentyFive, textTwentySix);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name,
    // so the error shows which view is absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers fail at the bind call with the missing id
    // named, and no partly filled binding is ever built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
