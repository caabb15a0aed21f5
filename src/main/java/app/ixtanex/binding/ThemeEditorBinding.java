/*
 * Declares the data-binding contract for the theme editor layout. It exposes final public
 * references to the layout's views, many of them ThemeColor views, and two bindable variables: an
 * editor view model and a ThemeEditFragment. A concrete subclass finds the views and passes them
 * to the protected constructor in a fixed positional order. It also implements the two setters
 * that accept the variables. Callers reach views through the fields, which are typed by their
 * concrete widget classes, such as AppCompatSpinner, RadioButton and TextInputLayout, so no casts
 * are needed.
 */
package app.ixtanex.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import app.themeengine.ui.ThemeEditFragment;
import app.themes.viewmodel.ThemeEditorViewModel;
import com.lorsatro.android.ixtanex.themeengine.basic.view.ThemeColor;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract, so view lookup, dirty tracking and rebinding live in a subclass. That subclass builds
 * on the scheduling ViewDataBinding provides.
 */
public abstract class ThemeEditorBinding extends ViewDataBinding {
    // variables
    @Nullable
    protected ThemeEditorViewModel editorViewModel;
    /**
     * Typed as ThemeEditFragment. It is set through setThemeViewModel and stays null until a
     * subclass stores a value.
     */
    @Nullable
    protected ThemeEditFragment themeViewModel;
    // views
    @NonNull
    public final FrameLayout primaryFrame;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FrameLayout secondaryFrame;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Button copyResultsKeyboardButton;
    @NonNull
    public final MaterialCardView primaryCard;
    /**
     * gradientDirectionSpinner and modeSpinner are both AppCompatSpinner. Only their position in
     * the constructor arguments tells them apart.
     */
    @NonNull
    public final AppCompatSpinner gradientDirectionSpinner;
    @NonNull
    public final LinearLayout colorRow;
    @NonNull
    public final ThemeColor colorPrimary;
    @NonNull
    public final ThemeColor colorSecondary;
    @NonNull
    public final ThemeColor colorAccent;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final MaterialCardView secondaryCard;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final Button previewButton;
    /**
     * radioGradient and radioSolid share a type, so the same positional rule applies. Passing them
     * in the wrong order would compile but swap which button each field refers to.
     */
    @NonNull
    public final RadioButton radioGradient;
    @NonNull
    public final RadioButton radioSolid;
    @NonNull
    public final FrameLayout previewFrame;
    @NonNull
    public final TextView previewTitle;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final ThemeColor colorText;
    @NonNull
    public final ThemeColor colorIcon;
    @NonNull
    public final ThemeColor colorBorder;
    @NonNull
    public final ThemeColor colorDivider;
    @NonNull
    public final ThemeColor colorHighlight;
    @NonNull
    public final ThemeColor colorShadow;
    @NonNull
    public final ThemeColor colorOverlay;
    @NonNull
    public final ThemeColor colorSurface;
    @NonNull
    public final ThemeColor colorError;
    @NonNull
    public final ThemeColor colorSuccess;
    @NonNull
    public final ThemeColor colorWarning;
    @NonNull
    public final ThemeColor colorInfo;
    @NonNull
    public final ThemeColor colorLink;
    @NonNull
    public final ThemeColor colorMuted;
    @NonNull
    public final ThemeColor colorHeader;
    @NonNull
    public final ThemeColor colorFooter;
    @NonNull
    public final ThemeColor colorTab;
    @NonNull
    public final ThemeColor colorSelected;
    @NonNull
    public final LinearLayout optionsContainer;
    @NonNull
    public final ScrollView optionsScroll;
    @NonNull
    public final LinearLayout advancedContainer;
    @NonNull
    public final AppCompatSpinner modeSpinner;
    @NonNull
    public final LinearLayout footerContainer;
    /**
     * A Material wrapper around a text field. The field itself is reached through getEditText,
     * which can return null.
     */
    @NonNull
    public final TextInputLayout nameInput;
    @NonNull
    public final LinearLayout actionContainer;
    @NonNull
    public final Button copyAppsButton;
    @NonNull
    public final FrameLayout loadingFrame;
    @NonNull
    public final TextView statusText;

    /**
     * Each argument is stored in the field of the same name, matched by position. Many arguments
     * share a type, such as the ThemeColor views, the FrameLayouts, the TextViews and the Buttons.
     * A subclass passing colorText and colorIcon swapped, for example, would compile but bind each
     * field to the other view.
     */
    protected ThemeEditorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout primaryFrame
        , TextView titleText
        , FrameLayout secondaryFrame
        , TextView subtitleText
        , Button copyResultsKeyboardButton
        , MaterialCardView primaryCard
        , AppCompatSpinner gradientDirectionSpinner
        , LinearLayout colorRow
        , ThemeColor colorPrimary
        , ThemeColor colorSecondary
        , ThemeColor colorAccent
        , TextView labelText
        , MaterialCardView secondaryCard
        , TextView hintText
        , Button previewButton
        , RadioButton radioGradient
        , RadioButton radioSolid
        , FrameLayout previewFrame
        , TextView previewTitle
        , Button saveButton
        , ThemeColor colorText
        , ThemeColor colorIcon
        , ThemeColor colorBorder
        , ThemeColor colorDivider
        , ThemeColor colorHighlight
        , ThemeColor colorShadow
        , ThemeColor colorOverlay
        , ThemeColor colorSurface
        , ThemeColor colorError
        , ThemeColor colorSuccess
        , ThemeColor colorWarning
        , ThemeColor colorInfo
        , ThemeColor colorLink
        , ThemeColor colorMuted
        , ThemeColor colorHeader
        , ThemeColor colorFooter
        , ThemeColor colorTab
        , ThemeColor colorSelected
        , LinearLayout optionsContainer
        , ScrollView optionsScroll
        , LinearLayout advancedContainer
        , AppCompatSpinner modeSpinner
        , LinearLayout footerContainer
        , TextInputLayout nameInput
        , LinearLayout actionContainer
        , Button copyAppsButton
        , FrameLayout loadingFrame
        , TextView statusText
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
        // The superclass has to be set up before any field below is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain assignments with no null checks. @NonNull is not enforced at runtime, so each
        // field holds whatever the subclass passed.
        this.primaryFrame = primaryFrame;
        this.titleText = titleText;
        this.secondaryFrame = secondaryFrame;
        this.subtitleText = subtitleText;
        this.copyResultsKeyboardButton = copyResultsKeyboardButton;
        this.primaryCard = primaryCard;
        this.gradientDirectionSpinner = gradientDirectionSpinner;
        this.colorRow = colorRow;
        this.colorPrimary = colorPrimary;
        this.colorSecondary = colorSecondary;
        this.colorAccent = colorAccent;
        this.labelText = labelText;
        this.secondaryCard = secondaryCard;
        this.hintText = hintText;
        this.previewButton = previewButton;
        this.radioGradient = radioGradient;
        this.radioSolid = radioSolid;
        this.previewFrame = previewFrame;
        this.previewTitle = previewTitle;
        this.saveButton = saveButton;
        this.colorText = colorText;
        this.colorIcon = colorIcon;
        this.colorBorder = colorBorder;
        this.colorDivider = colorDivider;
        this.colorHighlight = colorHighlight;
        this.colorShadow = colorShadow;
        this.colorOverlay = colorOverlay;
        this.colorSurface = colorSurface;
        this.colorError = colorError;
        this.colorSuccess = colorSuccess;
        this.colorWarning = colorWarning;
        this.colorInfo = colorInfo;
        this.colorLink = colorLink;
        this.colorMuted = colorMuted;
        this.colorHeader = colorHeader;
        this.colorFooter = colorFooter;
        this.colorTab = colorTab;
        this.colorSelected = colorSelected;
        this.optionsContainer = optionsContainer;
        this.optionsScroll = optionsScroll;
        this.advancedContainer = advancedContainer;
        this.modeSpinner = modeSpinner;
        this.footerContainer = footerContainer;
        this.nameInput = nameInput;
        this.actionContainer = actionContainer;
        this.copyAppsButton = copyAppsButton;
        this.loadingFrame = loadingFrame;
        this.statusText = statusText;
    }

    /**
     * Implementations decide whether storing the value also schedules a rebind. null is a
     * permitted value.
     */
    public abstract void setEditorViewModel(@Nullable ThemeEditorViewModel editorViewModel);

    /**
     * Accepts the fragment itself, which is then held in themeViewModel.
     */
    public abstract void setThemeViewModel(@Nullable ThemeEditFragment themeViewModel);
}
