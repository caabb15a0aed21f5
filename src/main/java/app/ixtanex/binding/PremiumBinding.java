/*
 * Inflates the activity_premium layout and resolves 20 of its views by id, plus the root itself,
 * into final fields. inflate always inflates detached, adds the root to parent only when asked,
 * then hands the root to bind. bind stops at the first view it cannot find and throws with that
 * id's resource name. It also requires the root to be a ConstraintLayout, checked by a cast
 * partway through the lookups. Three entries each follow a pattern of four ids: a base id plus its
 * _bullet, _summary and _text forms, all of them required.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.lorsatro.android.ixtanex.R;
import com.lorsatro.android.ixtanex.progressbar.ArcProgress;

/**
 * View binding for the premium screen layout.
 */
public final class PremiumBinding {
  /**
   * Returned by getRoot. It is the same object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from apply_custom_themes. Its bullet, summary and text are separate required fields, and
   * the same four-part pattern repeats for edit_icons and remove_premium_time_button.
   */
  @NonNull
  public final ConstraintLayout applyCustomThemes;

  @NonNull
  public final ImageView applyCustomThemesBullet;

  @NonNull
  public final TextView applyCustomThemesSummary;

  @NonNull
  public final TextView applyCustomThemesText;

  @NonNull
  public final Button boostPremium;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final Button buyPremium;

  @NonNull
  public final TextView buyPremiumPricing;

  @NonNull
  public final ConstraintLayout editIcons;

  @NonNull
  public final ImageView editIconsBullet;

  @NonNull
  public final TextView editIconsSummary;

  @NonNull
  public final TextView editIconsText;

  /**
   * Typed as ArcProgress from the app's own progressbar package. A layout that puts another view
   * type under premium_balance_bar fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ArcProgress premiumBalanceBar;

  @NonNull
  public final FrameLayout premiumBalanceBarContainer;

  @NonNull
  public final FrameLayout premiumDetails;

  @NonNull
  public final CardView premiumDetailsCard;

  /**
   * The root view itself, obtained by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout removePremiumTimeButton;

  @NonNull
  public final ImageView removePremiumTimeButtonBullet;

  @NonNull
  public final TextView removePremiumTimeButtonSummary;

  @NonNull
  public final TextView removePremiumTimeButtonText;

  /**
   * Private; only bind constructs an instance. The parameter order must match bind's argument list
   * exactly. Several parameters share the ConstraintLayout, ImageView and TextView types, so
   * swapping two of them would compile and bind the wrong view.
   */
  private PremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout applyCustomThemes, @NonNull ImageView applyCustomThemesBullet,
      @NonNull TextView applyCustomThemesSummary, @NonNull TextView applyCustomThemesText,
      @NonNull Button boostPremium, @NonNull LinearLayout buttonBar, @NonNull Button buyPremium,
      @NonNull TextView buyPremiumPricing, @NonNull ConstraintLayout editIcons,
      @NonNull ImageView editIconsBullet, @NonNull TextView editIconsSummary,
      @NonNull TextView editIconsText, @NonNull ArcProgress premiumBalanceBar,
      @NonNull FrameLayout premiumBalanceBarContainer, @NonNull FrameLayout premiumDetails,
      @NonNull CardView premiumDetailsCard, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout removePremiumTimeButton,
      @NonNull ImageView removePremiumTimeButtonBullet,
      @NonNull TextView removePremiumTimeButtonSummary,
      @NonNull TextView removePremiumTimeButtonText) {
    this.rootView = rootView;
    this.applyCustomThemes = applyCustomThemes;
    this.applyCustomThemesBullet = applyCustomThemesBullet;
    this.applyCustomThemesSummary = applyCustomThemesSummary;
    this.applyCustomThemesText = applyCustomThemesText;
    this.boostPremium = boostPremium;
    this.buttonBar = buttonBar;
    this.buyPremium = buyPremium;
    this.buyPremiumPricing = buyPremiumPricing;
    this.editIcons = editIcons;
    this.editIconsBullet = editIconsBullet;
    this.editIconsSummary = editIconsSummary;
    this.editIconsText = editIconsText;
    this.premiumBalanceBar = premiumBalanceBar;
    this.premiumBalanceBarContainer = premiumBalanceBarContainer;
    this.premiumDetails = premiumDetails;
    this.premiumDetailsCard = premiumDetailsCard;
    this.rootLayout = rootLayout;
    this.removePremiumTimeButton = removePremiumTimeButton;
    this.removePremiumTimeButtonBullet = removePremiumTimeButtonBullet;
    this.removePremiumTimeButtonSummary = removePremiumTimeButtonSummary;
    this.removePremiumTimeButtonText = removePremiumTimeButtonText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with a null parent the root gets no layout params from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, which bind needs. parent only
    // supplies layout params at this point.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result breaks out of this block with id set to the failing lookup. Later lookups
    // are skipped and the code falls through to the throw.
    missingId: {
      id = R.id.apply_custom_themes;
      ConstraintLayout applyCustomThemes = ViewBindings.findChildViewById(rootView, id);
      if (applyCustomThemes == null) {
        break missingId;
      }

      id = R.id.apply_custom_themes_bullet;
      ImageView applyCustomThemesBullet = ViewBindings.findChildViewById(rootView, id);
      if (applyCustomThemesBullet == null) {
        break missingId;
      }

      id = R.id.apply_custom_themes_summary;
      TextView applyCustomThemesSummary = ViewBindings.findChildViewById(rootView, id);
      if (applyCustomThemesSummary == null) {
        break missingId;
      }

      id = R.id.apply_custom_themes_text;
      TextView applyCustomThemesText = ViewBindings.findChildViewById(rootView, id);
      if (applyCustomThemesText == null) {
        break missingId;
      }

      id = R.id.boost_premium;
      Button boostPremium = ViewBindings.findChildViewById(rootView, id);
      if (boostPremium == null) {
        break missingId;
      }

      id = R.id.button_bar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.buy_premium;
      Button buyPremium = ViewBindings.findChildViewById(rootView, id);
      if (buyPremium == null) {
        break missingId;
      }

      id = R.id.buy_premium_pricing;
      TextView buyPremiumPricing = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumPricing == null) {
        break missingId;
      }

      id = R.id.edit_icons;
      ConstraintLayout editIcons = ViewBindings.findChildViewById(rootView, id);
      if (editIcons == null) {
        break missingId;
      }

      id = R.id.edit_icons_bullet;
      ImageView editIconsBullet = ViewBindings.findChildViewById(rootView, id);
      if (editIconsBullet == null) {
        break missingId;
      }

      id = R.id.edit_icons_summary;
      TextView editIconsSummary = ViewBindings.findChildViewById(rootView, id);
      if (editIconsSummary == null) {
        break missingId;
      }

      id = R.id.edit_icons_text;
      TextView editIconsText = ViewBindings.findChildViewById(rootView, id);
      if (editIconsText == null) {
        break missingId;
      }

      id = R.id.premium_balance_bar;
      // The only lookup whose target type is not a platform or androidx class. It is still held to
      // the same required-view rule.
      ArcProgress premiumBalanceBar = ViewBindings.findChildViewById(rootView, id);
      if (premiumBalanceBar == null) {
        break missingId;
      }

      id = R.id.premium_balance_bar_container;
      FrameLayout premiumBalanceBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (premiumBalanceBarContainer == null) {
        break missingId;
      }

      id = R.id.premium_details;
      FrameLayout premiumDetails = ViewBindings.findChildViewById(rootView, id);
      if (premiumDetails == null) {
        break missingId;
      }

      id = R.id.premium_details_card;
      CardView premiumDetailsCard = ViewBindings.findChildViewById(rootView, id);
      if (premiumDetailsCard == null) {
        break missingId;
      }

      // This cast runs after premium_details_card and before the remove_premium_time_button
      // lookups. A root that is not a ConstraintLayout is therefore reported as a
      // ClassCastException whenever the first 16 views exist, even if one of the last four is
      // missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.remove_premium_time_button;
      ConstraintLayout removePremiumTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (removePremiumTimeButton == null) {
        break missingId;
      }

      id = R.id.remove_premium_time_button_bullet;
      ImageView removePremiumTimeButtonBullet = ViewBindings.findChildViewById(rootView, id);
      if (removePremiumTimeButtonBullet == null) {
        break missingId;
      }

      id = R.id.remove_premium_time_button_summary;
      TextView removePremiumTimeButtonSummary = ViewBindings.findChildViewById(rootView, id);
      if (removePremiumTimeButtonSummary == null) {
        break missingId;
      }

      id = R.id.remove_premium_time_button_text;
      TextView removePremiumTimeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (removePremiumTimeButtonText == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as rootLayout, so getRoot() and the rootLayout
      // field refer to one object.
      return new PremiumBinding((ConstraintLayout) rootView, applyCustomThemes,
          applyCustomThemesBullet, applyCustomThemesSummary, applyCustomThemesText, boostPremium,
          buttonBar, buyPremium, buyPremiumPricing, editIcons, editIconsBullet, editIconsSummary,
          editIconsText, premiumBalanceBar, premiumBalanceBarContainer, premiumDetails,
          premiumDetailsCard, rootLayout, removePremiumTimeButton, removePremiumTimeButtonBullet,
          removePremiumTimeButtonSummary, removePremiumTimeButtonText);
    }
    // Reports only the first missing id, in the package:id/name form from getResourceName. For
    // example, with both boost_premium and edit_icons absent, the message names boost_premium,
    // because it is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
