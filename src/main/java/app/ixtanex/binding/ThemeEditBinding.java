/*
 * Binds a theme-editor screen's views to an editor view model's observable colours, name and style
 * values, and sends view clicks and spinner selections to a fragment. Each change is recorded as a
 * bit in the dirtyFlags long: the 25 observable slots set bits 0 to 24 through onFieldChange, the
 * two variable setters set bits 25 and 26, and invalidateAll sets bit 27. executeBindings takes
 * and clears those bits under the object lock, reads and re-registers only the observables whose
 * masks match, and pushes the values to the ThemeColor views, spinners, radio group and visibility
 * adapters. The theme kind and the edit mode together decide which frames, cards and colour rows
 * are visible. Listener objects built in the constructor carry numeric source ids that the two
 * _internalCallback methods switch on, reading the current fragment at the moment the event fires.
 */
package app.ixtanex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.BR;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapter.BindingAdapters;
import callback.ColorPickListener;
import callback.ViewClickListener;
import theme.ColorTags;
import theme.StyleOptions;
import theme.ThemeStyles;
import app.themeengine.ui.ThemeEditFragment;
import app.themes.viewmodel.ThemeEditorViewModel;

import com.lorsatro.android.ixtanex.R;
import com.lorsatro.android.ixtanex.themeengine.basic.view.ThemeColor;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Inherits the view fields and the themeViewModel and editorViewModel fields from the base
 * binding, and implements both handler interfaces so the listeners built in the constructor can
 * call back into this object.
 */
public class ThemeEditBinding extends ThemeEditorBinding implements ViewClickListener.ClickHandler, ColorPickListener.ColorPickHandler {

    /**
     * No included layouts, so mapBindings gets null and only this layout's own views fill the
     * array.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids that have no binding expressions to fixed slots in the bindings array; slots
     * 37 to 49 are filled by id lookup, while the lower slots are found by mapBindings through the
     * layout itself.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    static {
        // The slot numbers here must match the indices read in the private constructor, for
        // example the ScrollView cast from bindings[37] and the save Button cast from
        // bindings[49].
        viewIdToIndex.put(R.id.themeEditScrollView, 37);
        viewIdToIndex.put(R.id.themeName, 38);
        viewIdToIndex.put(R.id.themeStyleContainer, 39);
        viewIdToIndex.put(R.id.overallTitle, 40);
        viewIdToIndex.put(R.id.resultsKeyboardColorTitle, 41);
        viewIdToIndex.put(R.id.appsColorTitle, 42);
        viewIdToIndex.put(R.id.contactsColorTitle, 43);
        viewIdToIndex.put(R.id.widgetKeyboardColorTitle, 44);
        viewIdToIndex.put(R.id.gradientTitle, 45);
        viewIdToIndex.put(R.id.gradientDirectionContainer, 46);
        viewIdToIndex.put(R.id.themeEditButtonBar, 47);
        viewIdToIndex.put(R.id.previewTheme, 48);
        viewIdToIndex.put(R.id.saveTheme, 49);
    }
    /**
     * Pending-change bitmask, guarded by synchronized(this). Bits 0 to 24 mark the observable in
     * the matching slot, bit 25 the fragment, bit 26 the editor view model and bit 27 a full
     * rebind; higher bits are only ever set on the local copy inside executeBindings. The -1 start
     * value is replaced by invalidateAll at the end of the constructor.
     */
    private long dirtyFlags = -1L;
    /**
     * Name field taken from bindings[1]; its text and enabled state are written in
     * executeBindings.
     */
    private final TextInputEditText themeNameInput;
    /**
     * Holds the solid and gradient radio buttons; its checked id follows the theme kind
     * observable.
     */
    private final RadioGroup styleRadioGroup;
    /**
     * Listener objects are created once in the constructor but attached to their views only in the
     * bit-27 pass of executeBindings; the source id each one gets decides which callback branch
     * runs.
     */
    private final View.OnClickListener radioGradientClickListener;
    private final View.OnClickListener radioSolidClickListener;
    private final AdapterViewBindingAdapter.OnItemSelected gradientDirectionSelectedListener;
    private final View.OnClickListener copyAppsClickListener;
    private final AdapterViewBindingAdapter.OnItemSelected modeSelectedListener;
    private final View.OnClickListener copyResultsKeyboardClickListener;

    /**
     * mapBindings walks the root and fills a 50-slot array, then the private constructor casts
     * each slot to its view type.
     */
    public ThemeEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, includes, viewIdToIndex));
    }
    /**
     * The 25 passed to super is the number of observable slots, matching local field ids 0 to 24
     * in onFieldChange and updateRegistration. The cast order must line up with the base
     * constructor's parameters, or views land in the wrong fields.
     */
    private ThemeEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 25
            , (FrameLayout) bindings[14], (TextView) bindings[42], (FrameLayout) bindings[20]
            , (TextView) bindings[43], (Button) bindings[21], (MaterialCardView) bindings[32]
            , (AppCompatSpinner) bindings[33], (LinearLayout) bindings[46], (ThemeColor) bindings[35]
            , (ThemeColor) bindings[34], (ThemeColor) bindings[36], (TextView) bindings[45]
            , (MaterialCardView) bindings[7], (TextView) bindings[40], (Button) bindings[48]
            , (RadioButton) bindings[4], (RadioButton) bindings[3], (FrameLayout) bindings[10]
            , (TextView) bindings[41], (Button) bindings[49], (ThemeColor) bindings[15]
            , (ThemeColor) bindings[19], (ThemeColor) bindings[17], (ThemeColor) bindings[18]
            , (ThemeColor) bindings[16], (ThemeColor) bindings[8], (ThemeColor) bindings[22]
            , (ThemeColor) bindings[26], (ThemeColor) bindings[24], (ThemeColor) bindings[27]
            , (ThemeColor) bindings[25], (ThemeColor) bindings[23], (ThemeColor) bindings[9]
            , (ThemeColor) bindings[11], (ThemeColor) bindings[13], (ThemeColor) bindings[12]
            , (ThemeColor) bindings[30], (ThemeColor) bindings[31], (LinearLayout) bindings[47]
            , (ScrollView) bindings[37], (LinearLayout) bindings[0], (AppCompatSpinner) bindings[6]
            , (LinearLayout) bindings[5], (TextInputLayout) bindings[38], (LinearLayout) bindings[39]
            , (Button) bindings[29], (FrameLayout) bindings[28], (TextView) bindings[44]);
        // Clears the tag each bound view carried from the layout; the ThemeColor views receive an
        // Integer colour tag later, in the bit-27 pass.
        primaryFrame.setTag(null);
        secondaryFrame.setTag(null);
        copyResultsKeyboardButton.setTag(null);
        primaryCard.setTag(null);
        gradientDirectionSpinner.setTag(null);
        colorPrimary.setTag(null);
        colorSecondary.setTag(null);
        colorAccent.setTag(null);
        // themeNameInput and styleRadioGroup are assigned here because they are fields of this
        // class rather than of the base class.
        themeNameInput = (TextInputEditText) bindings[1];
        themeNameInput.setTag(null);
        styleRadioGroup = (RadioGroup) bindings[2];
        styleRadioGroup.setTag(null);
        secondaryCard.setTag(null);
        radioGradient.setTag(null);
        radioSolid.setTag(null);
        previewFrame.setTag(null);
        colorText.setTag(null);
        colorIcon.setTag(null);
        colorBorder.setTag(null);
        colorDivider.setTag(null);
        colorHighlight.setTag(null);
        colorShadow.setTag(null);
        colorOverlay.setTag(null);
        colorSurface.setTag(null);
        colorError.setTag(null);
        colorSuccess.setTag(null);
        colorWarning.setTag(null);
        colorInfo.setTag(null);
        colorLink.setTag(null);
        colorMuted.setTag(null);
        colorHeader.setTag(null);
        colorFooter.setTag(null);
        colorTab.setTag(null);
        colorSelected.setTag(null);
        advancedContainer.setTag(null);
        modeSpinner.setTag(null);
        footerContainer.setTag(null);
        copyAppsButton.setTag(null);
        loadingFrame.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        radioGradientClickListener = new ViewClickListener(this, 2);
        // Ids 1, 2, 4 and 5 are click sources handled in _internalCallbackOnClick; 3 and 6 are
        // item-selection sources handled in _internalCallbackOnItemSelected. Changing an id here
        // without changing the matching case drops that event without any error.
        radioSolidClickListener = new ViewClickListener(this, 1);
        modeSelectedListener = new ColorPickListener(this, 3);
        copyResultsKeyboardClickListener = new ViewClickListener(this, 4);
        copyAppsClickListener = new ViewClickListener(this, 5);
        gradientDirectionSelectedListener = new ColorPickListener(this, 6);
        // Sets bit 27 and schedules the first pass, which attaches listeners, writes colour tags
        // and reads every observable, because every read mask also tests bit 27.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any bits set before this call are dropped; bit 27
                // alone is enough because each read mask in executeBindings includes it.
                dirtyFlags = 0x8000000L;
        }
        // Called outside the lock so the scheduling does not run while this object is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means work is pending; with no included bindings there is nothing else to
        // check.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by the library when a registered observable notifies; localFieldId is the slot given
     * to updateRegistration, so slot 0 is the divider colour and slot 24 the button text colour.
     * Ids outside 0 to 24 return false and mark nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cast per slot must match the observable type registered there: slots 2, 4 and 21
        // hold ObservableLong, slot 10 an ObservableField, the others ObservableInt; a mismatch
        // throws ClassCastException.
        switch (localFieldId) {
            case 0 :
                return onDividerColorChanged((ObservableInt) object, fieldId);
            case 1 :
                return onGradientTextColorChanged((ObservableInt) object, fieldId);
            case 2 :
                return onSelectedStyleChanged((ObservableLong) object, fieldId);
            case 3 :
                return onPrimaryTintChanged((ObservableInt) object, fieldId);
            case 4 :
                return onGradientDirectionChanged((ObservableLong) object, fieldId);
            case 5 :
                return onSecondaryTintChanged((ObservableInt) object, fieldId);
            case 6 :
                return onAccentTintChanged((ObservableInt) object, fieldId);
            case 7 :
                return onLabelColorChanged((ObservableInt) object, fieldId);
            case 8 :
                return onWidgetBgColorChanged((ObservableInt) object, fieldId);
            case 9 :
                return onLabelTintChanged((ObservableInt) object, fieldId);
            case 10 :
                return onThemeNameChanged((ObservableField) object, fieldId);
            case 11 :
                return onLightColorChanged((ObservableInt) object, fieldId);
            case 12 :
                return onCardColorChanged((ObservableInt) object, fieldId);
            case 13 :
                return onKeyboardTextColorChanged((ObservableInt) object, fieldId);
            case 14 :
                return onDarkColorChanged((ObservableInt) object, fieldId);
            case 15 :
                return onPrimaryColorChanged((ObservableInt) object, fieldId);
            case 16 :
                return onAccentColorChanged((ObservableInt) object, fieldId);
            case 17 :
                return onButtonColorChanged((ObservableInt) object, fieldId);
            case 18 :
                return onBorderColorChanged((ObservableInt) object, fieldId);
            case 19 :
                return onShadowColorChanged((ObservableInt) object, fieldId);
            case 20 :
                return onKeyboardBgColorChanged((ObservableInt) object, fieldId);
            case 21 :
                return onStyleSelectionChanged((ObservableLong) object, fieldId);
            case 22 :
                return onOverlayColorChanged((ObservableInt) object, fieldId);
            case 23 :
                return onWidgetTextColorChanged((ObservableInt) object, fieldId);
            case 24 :
                return onButtonTextColorChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the library's whole-object id, which ObservableInt, ObservableLong and
     * ObservableField report when their value is set; other ids are ignored. Returning true tells
     * the library a rebind is needed. Each handler below follows this pattern with slot n setting
     * 1L << n, so slot 10 sets 0x400.
     */
    private boolean onDividerColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onGradientTextColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is the edit-mode observable; bit 0x4 feeds the mode spinner and, through the
     * 0xc200004 mask, the visibility rules.
     */
    private boolean onSelectedStyleChanged(ObservableLong observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onPrimaryTintChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives only the gradient-direction spinner selection.
     */
    private boolean onGradientDirectionChanged(ObservableLong observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondaryTintChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onAccentTintChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onLabelColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onWidgetBgColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onLabelTintChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes the name text; the name field's enabled state is not tied to this bit.
     */
    private boolean onThemeNameChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onLightColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onCardColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onKeyboardTextColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onDarkColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onPrimaryColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onAccentColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onButtonColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onBorderColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onShadowColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onKeyboardBgColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21 is the theme-kind observable; bit 0x200000 is in both style masks, so it recomputes
     * the solid and gradient flags, the radio check and the visibility.
     */
    private boolean onStyleSelectionChanged(ObservableLong observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onOverlayColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onWidgetTextColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 24 is the highest observable bit; its read mask 0xd000000 combines 0x1000000 with bits
     * 26 and 27.
     */
    private boolean onButtonTextColorChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Assigns a variable by its BR id; returns false for ids this layout does not declare, leaving
     * all state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.themeViewModel == variableId) {
            setThemeViewModel((ThemeEditFragment) variable);
        } else if (BR.editorViewModel == variableId) {
            setEditorViewModel((ThemeEditorViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 25. No mask in executeBindings tests bit 25 (0xdffffff leaves it out), so a new
     * fragment updates no views; the callbacks read this field directly whenever an event fires.
     */
    @Override
    public void setThemeViewModel(ThemeEditFragment themeViewModel) {
        this.themeViewModel = themeViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2000000L;
        }
        // Lets observers of this binding see the new variable; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.themeViewModel);
        super.requestRebind();
    }

    /**
     * Sets bit 26, which every observable mask includes, so the next pass re-reads and
     * re-registers all 25 observables from the new view model, or drops them when it is null.
     */
    @Override
    public void setEditorViewModel(ThemeEditorViewModel editorViewModel) {
        this.editorViewModel = editorViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(BR.editorViewModel);
        super.requestRebind();
    }

    /**
     * Computes all values first and only then writes to views, each write guarded by the mask of
     * the bits it depends on.
     */
    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change arriving mid-pass sets a fresh bit and
        // triggers another pass instead of being lost. Bits ORed into this local copy below never
        // reach the field.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so the whole pass works with a single view model reference.
        ThemeEditorViewModel editorViewModel = this.editorViewModel;
        // Colour tags stay 0 unless bit 27 is set, and they are written to views only under the
        // same bit, so these zeros are never applied.
        int primaryTag = 0;
        int secondaryTag = 0;
        int accentTag = 0;
        int textTag = 0;
        int iconTag = 0;
        int borderTag = 0;
        int dividerTag = 0;
        int highlightTag = 0;
        int shadowTag = 0;
        int overlayTag = 0;
        int surfaceTag = 0;
        int errorTag = 0;
        int successTag = 0;
        int warningTag = 0;
        int infoTag = 0;
        int linkTag = 0;
        int mutedTag = 0;
        int headerTag = 0;
        int footerTag = 0;
        int tabTag = 0;
        int selectedTag = 0;

        // Tags come from ColorTags only on a full rebind; they do not depend on the view model.
        if ((dirtyFlags & 0x8000000L) != 0) {
            ColorTags colorTags = ColorTags.INSTANCE;
            accentTag = colorTags.getAccent();
            textTag = colorTags.getText();
            mutedTag = colorTags.getMuted();
            footerTag = colorTags.getFooter();
            linkTag = colorTags.getLink();
            warningTag = colorTags.getWarning();
            surfaceTag = colorTags.getSurface();
            infoTag = colorTags.getInfo();
            borderTag = colorTags.getBorder();
            iconTag = colorTags.getIcon();
            selectedTag = colorTags.getSelected();
            highlightTag = colorTags.getHighlight();
            successTag = colorTags.getSuccess();
            errorTag = colorTags.getError();
            secondaryTag = colorTags.getSecondary();
            shadowTag = colorTags.getShadow();
            dividerTag = colorTags.getDivider();
            headerTag = colorTags.getHeader();
            overlayTag = colorTags.getOverlay();
            primaryTag = colorTags.getPrimary();
            tabTag = colorTags.getTab();
        }
        // Mask 0xc200004 covers edit mode (bit 2), theme kind (bit 21), the view model (26) and
        // full rebind (27); solidStyle is fetched only then, otherwise it stays 0.
        long dirtyStyle = dirtyFlags & 0xc200004L;
        long solidStyle = dirtyStyle != 0 ? ThemeStyles.INSTANCE.getSolid() : 0L;
        // The narrower mask 0xc200000 leaves out edit mode, so an edit-mode-only change keeps
        // gradientStyle at 0; the gradient flag is then forced false by its own mask test, and the
        // views using it are not written in that pass.
        long dirtyStyleSelection = dirtyFlags & 0xc200000L;
        long gradientStyle = dirtyStyleSelection != 0 ? ThemeStyles.INSTANCE.getGradient() : 0L;

        // Defaults used when the view model or an observable is null: 0 for colours and longs, a
        // null name, false flags.
        int editorViewModelDividerColor = 0;
        int editorViewModelGradientTextColor = 0;
        ObservableLong editorViewModelSelectedStyleObservable = null;
        long editorViewModelSelectedStyle = 0L;
        int editorViewModelPrimaryTint = 0;
        long editorViewModelGradientDirection = 0L;
        int editorViewModelSecondaryTint = 0;
        int editorViewModelAccentTint = 0;
        int editorViewModelLabelColor = 0;
        int editorViewModelWidgetBgColor = 0;
        int editorViewModelLabelTint = 0;
        String editorViewModelThemeName = null;
        boolean editorViewModelThemeNameEnabled = false;
        int editorViewModelLightColor = 0;
        int editorViewModelCardColor = 0;
        int editorViewModelKeyboardTextColor = 0;
        int editorViewModelDarkColor = 0;
        int editorViewModelPrimaryColor = 0;
        int editorViewModelAccentColor = 0;
        int editorViewModelButtonColor = 0;
        int editorViewModelBorderColor = 0;
        int editorViewModelShadowColor = 0;
        int editorViewModelKeyboardBgColor = 0;
        int editorViewModelOverlayColor = 0;
        int editorViewModelWidgetTextColor = 0;
        int editorViewModelButtonTextColor = 0;
        boolean editorViewModelStyleSolid = false;
        boolean editorViewModelStyleGradient = false;
        int checkedStyleButton = 0;

        // 0xdffffff is bits 0 to 27 without bit 25, so a change to the fragment alone skips every
        // read.
        if ((dirtyFlags & 0xdffffffL) != 0) {
            // Each block reads one observable when its own bit, bit 26 or bit 27 is set.
            // updateRegistration keeps this binding listening to that slot's observable and
            // switches to a new one when the view model changes; without it later set() calls
            // would not reach onFieldChange.
            if ((dirtyFlags & 0xc000001L) != 0) {
                ObservableInt dividerColor = editorViewModel != null ? editorViewModel.getDividerColor() : null;
                updateRegistration(0, dividerColor);
                if (dividerColor != null) {
                    editorViewModelDividerColor = dividerColor.get();
                }
            }
            if ((dirtyFlags & 0xc000002L) != 0) {
                ObservableInt gradientTextColor = editorViewModel != null ? editorViewModel.getGradientTextColor() : null;
                updateRegistration(1, gradientTextColor);
                if (gradientTextColor != null) {
                    editorViewModelGradientTextColor = gradientTextColor.get();
                }
            }
            // The edit-mode observable is kept in an outer variable because the visibility block
            // below falls back to it.
            if ((dirtyFlags & 0xc000004L) != 0) {
                editorViewModelSelectedStyleObservable = editorViewModel != null ? editorViewModel.getEditMode() : null;
                updateRegistration(2, editorViewModelSelectedStyleObservable);
                if (editorViewModelSelectedStyleObservable != null) {
                    editorViewModelSelectedStyle = editorViewModelSelectedStyleObservable.get();
                }
            }
            if ((dirtyFlags & 0xc000008L) != 0) {
                ObservableInt primaryTint = editorViewModel != null ? editorViewModel.getPrimaryTint() : null;
                updateRegistration(3, primaryTint);
                if (primaryTint != null) {
                    editorViewModelPrimaryTint = primaryTint.get();
                }
            }
            if ((dirtyFlags & 0xc000010L) != 0) {
                ObservableLong gradientDirection = editorViewModel != null ? editorViewModel.getGradientDirection() : null;
                updateRegistration(4, gradientDirection);
                if (gradientDirection != null) {
                    editorViewModelGradientDirection = gradientDirection.get();
                }
            }
            if ((dirtyFlags & 0xc000020L) != 0) {
                ObservableInt secondaryTint = editorViewModel != null ? editorViewModel.getSecondaryTint() : null;
                updateRegistration(5, secondaryTint);
                if (secondaryTint != null) {
                    editorViewModelSecondaryTint = secondaryTint.get();
                }
            }
            if ((dirtyFlags & 0xc000040L) != 0) {
                ObservableInt accentTint = editorViewModel != null ? editorViewModel.getAccentTint() : null;
                updateRegistration(6, accentTint);
                if (accentTint != null) {
                    editorViewModelAccentTint = accentTint.get();
                }
            }
            if ((dirtyFlags & 0xc000080L) != 0) {
                ObservableInt labelColor = editorViewModel != null ? editorViewModel.getLabelColor() : null;
                updateRegistration(7, labelColor);
                if (labelColor != null) {
                    editorViewModelLabelColor = labelColor.get();
                }
            }
            if ((dirtyFlags & 0xc000100L) != 0) {
                ObservableInt widgetBgColor = editorViewModel != null ? editorViewModel.getWidgetBgColor() : null;
                updateRegistration(8, widgetBgColor);
                if (widgetBgColor != null) {
                    editorViewModelWidgetBgColor = widgetBgColor.get();
                }
            }
            if ((dirtyFlags & 0xc000200L) != 0) {
                ObservableInt labelTint = editorViewModel != null ? editorViewModel.getLabelTint() : null;
                updateRegistration(9, labelTint);
                if (labelTint != null) {
                    editorViewModelLabelTint = labelTint.get();
                }
            }
            // The name is an ObservableField, so it can be null even with a view model present;
            // the null is passed on to the text adapter.
            if ((dirtyFlags & 0xc000400L) != 0) {
                ObservableField<String> themeName = editorViewModel != null ? editorViewModel.getThemeName() : null;
                updateRegistration(10, themeName);
                if (themeName != null) {
                    editorViewModelThemeName = themeName.get();
                }
            }
            // isCustomEnabled is a plain boolean, not an observable, so it is re-read only when
            // the view model is replaced or on a full rebind; the name field is enabled when it
            // returns false, and also when there is no view model.
            if ((dirtyFlags & 0xc000000L) != 0) {
                editorViewModelThemeNameEnabled = !(editorViewModel != null ? editorViewModel.isCustomEnabled() : false);
            }
            if ((dirtyFlags & 0xc000800L) != 0) {
                ObservableInt lightColor = editorViewModel != null ? editorViewModel.getLightColor() : null;
                updateRegistration(11, lightColor);
                if (lightColor != null) {
                    editorViewModelLightColor = lightColor.get();
                }
            }
            if ((dirtyFlags & 0xc001000L) != 0) {
                ObservableInt cardColor = editorViewModel != null ? editorViewModel.getCardColor() : null;
                updateRegistration(12, cardColor);
                if (cardColor != null) {
                    editorViewModelCardColor = cardColor.get();
                }
            }
            if ((dirtyFlags & 0xc002000L) != 0) {
                ObservableInt keyboardTextColor = editorViewModel != null ? editorViewModel.getKeyboardTextColor() : null;
                updateRegistration(13, keyboardTextColor);
                if (keyboardTextColor != null) {
                    editorViewModelKeyboardTextColor = keyboardTextColor.get();
                }
            }
            if ((dirtyFlags & 0xc004000L) != 0) {
                ObservableInt darkColor = editorViewModel != null ? editorViewModel.getDarkColor() : null;
                updateRegistration(14, darkColor);
                if (darkColor != null) {
                    editorViewModelDarkColor = darkColor.get();
                }
            }
            if ((dirtyFlags & 0xc008000L) != 0) {
                ObservableInt primaryColor = editorViewModel != null ? editorViewModel.getPrimaryColor() : null;
                updateRegistration(15, primaryColor);
                if (primaryColor != null) {
                    editorViewModelPrimaryColor = primaryColor.get();
                }
            }
            if ((dirtyFlags & 0xc010000L) != 0) {
                ObservableInt accentColor = editorViewModel != null ? editorViewModel.getAccentColor() : null;
                updateRegistration(16, accentColor);
                if (accentColor != null) {
                    editorViewModelAccentColor = accentColor.get();
                }
            }
            if ((dirtyFlags & 0xc020000L) != 0) {
                ObservableInt buttonColor = editorViewModel != null ? editorViewModel.getButtonColor() : null;
                updateRegistration(17, buttonColor);
                if (buttonColor != null) {
                    editorViewModelButtonColor = buttonColor.get();
                }
            }
            if ((dirtyFlags & 0xc040000L) != 0) {
                ObservableInt borderColor = editorViewModel != null ? editorViewModel.getBorderColor() : null;
                updateRegistration(18, borderColor);
                if (borderColor != null) {
                    editorViewModelBorderColor = borderColor.get();
                }
            }
            if ((dirtyFlags & 0xc080000L) != 0) {
                ObservableInt shadowColor = editorViewModel != null ? editorViewModel.getShadowColor() : null;
                updateRegistration(19, shadowColor);
                if (shadowColor != null) {
                    editorViewModelShadowColor = shadowColor.get();
                }
            }
            if ((dirtyFlags & 0xc100000L) != 0) {
                ObservableInt keyboardBgColor = editorViewModel != null ? editorViewModel.getKeyboardBgColor() : null;
                updateRegistration(20, keyboardBgColor);
                if (keyboardBgColor != null) {
                    editorViewModelKeyboardBgColor = keyboardBgColor.get();
                }
            }
            // Runs for edit mode, theme kind, view model or full rebind. Example: with themeKind
            // equal to ThemeStyles' solid value, editorViewModelStyleSolid is true and bits 29, 33
            // and 35 are added, plus 31 when the narrower mask matches; any other value adds 28,
            // 32 and 34 (and 30) instead.
            if (dirtyStyle != 0) {
                // Theme kind is re-read even when only edit mode changed, because the visibility
                // rules need the solid flag in that pass too.
                ObservableLong styleSelection = editorViewModel != null ? editorViewModel.getThemeKind() : null;
                updateRegistration(21, styleSelection);
                long editorViewModelStyleSelection = 0L;
                if (styleSelection != null) {
                    editorViewModelStyleSelection = styleSelection.get();
                }
                // Gradient needs both the narrower mask and a match; solid is compared with
                // solidStyle, which is fetched here because dirtyStyle is nonzero.
                editorViewModelStyleGradient = dirtyStyleSelection != 0 && editorViewModelStyleSelection == gradientStyle;
                editorViewModelStyleSolid = editorViewModelStyleSelection == solidStyle;
                // These derived bits live only in the local copy; 29, 33 and 35 later unlock the
                // detailed, card and basic option lookups.
                if (dirtyStyle != 0) {
                    if (editorViewModelStyleSolid) {
                                dirtyFlags |= 0x20000000L;
                                dirtyFlags |= 0x200000000L;
                                dirtyFlags |= 0x800000000L;
                    }
                    else {
                                dirtyFlags |= 0x10000000L;
                                dirtyFlags |= 0x100000000L;
                                dirtyFlags |= 0x400000000L;
                    }
                }
                if ((dirtyFlags & 0xc200000L) != 0) {
                    if (editorViewModelStyleSolid) {
                              dirtyFlags |= 0x80000000L;
                    } else {
                              dirtyFlags |= 0x40000000L;
                    }
                }
                // The solid radio id is checked when the kind matches solid; every other kind
                // value checks the gradient radio.
                if ((dirtyFlags & 0xc200000L) != 0) {
                    if (editorViewModelStyleSolid) {
                        checkedStyleButton = R.id.radio_theme_style_solid;
                    } else {
                        checkedStyleButton = R.id.radio_theme_style_gradient;
                    }
                }
            }
            if ((dirtyFlags & 0xc400000L) != 0) {
                ObservableInt overlayColor = editorViewModel != null ? editorViewModel.getOverlayColor() : null;
                updateRegistration(22, overlayColor);
                if (overlayColor != null) {
                    editorViewModelOverlayColor = overlayColor.get();
                }
            }
            if ((dirtyFlags & 0xc800000L) != 0) {
                ObservableInt widgetTextColor = editorViewModel != null ? editorViewModel.getWidgetTextColor() : null;
                updateRegistration(23, widgetTextColor);
                if (widgetTextColor != null) {
                    editorViewModelWidgetTextColor = widgetTextColor.get();
                }
            }
            if ((dirtyFlags & 0xd000000L) != 0) {
                ObservableInt buttonTextColor = editorViewModel != null ? editorViewModel.getButtonTextColor() : null;
                updateRegistration(24, buttonTextColor);
                if (buttonTextColor != null) {
                    editorViewModelButtonTextColor = buttonTextColor.get();
                }
            }
        }

        // StyleOptions values are fetched only when their derived bit is set, which happens only
        // for a solid theme; otherwise they stay 0.
        long dirtyCardOption = dirtyFlags & 0x200000000L;
        long cardOption = dirtyCardOption != 0 ? StyleOptions.INSTANCE.getCard() : 0L;
        long detailedOption = (dirtyFlags & 0x20000000L) != 0 ? StyleOptions.INSTANCE.getDetailed() : 0L;
        long dirtyBasicOption = dirtyFlags & 0x800000000L;
        long basicOption = dirtyBasicOption != 0 ? StyleOptions.INSTANCE.getBasic() : 0L;
        // Together these decide visibility for a solid theme: showCard is true when edit mode
        // equals the basic option, showDetails when it equals the detailed option, and showFrames
        // when it is not the basic option or also equals the detailed one.
        boolean showCard;
        boolean isBasicOption;
        // first holds whether the detailed option is selected, then whether the frames are shown
        boolean showFrames;
        // 0xa20000000 is bits 29, 33 and 35, all set only for a solid theme, so edit mode is read
        // here only in that case.
        if ((dirtyFlags & 0xa20000000L) != 0) {
            // Re-registers slot 2; with a null view model it falls back to the observable read
            // earlier in this pass.
            ObservableLong selectedStyle = editorViewModel != null ? editorViewModel.getEditMode() : editorViewModelSelectedStyleObservable;
            updateRegistration(2, selectedStyle);
            if (selectedStyle != null) {
                editorViewModelSelectedStyle = selectedStyle.get();
            }
            // Example: if edit mode holds the basic option value, showCard and isBasicOption
            // become true and bit 37 is set; otherwise bit 36 is set.
            showCard = dirtyBasicOption != 0 && editorViewModelSelectedStyle == basicOption;
            if (dirtyBasicOption != 0) {
                isBasicOption = editorViewModelSelectedStyle == basicOption;
                if (dirtyBasicOption != 0) {
                    if (isBasicOption) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
            } else {
                isBasicOption = false;
            }
            // At this point showFrames means the detailed option is selected; it is reused as
            // showDetails below before being recomputed for the frames.
            if ((dirtyFlags & 0x20000000L) != 0) {
                showFrames = editorViewModelSelectedStyle == detailedOption;
            } else {
                showFrames = false;
            }
        } else {
            showCard = false;
            isBasicOption = false;
            showFrames = false;
        }
        // Same bits as dirtyStyle; when none changed, every visibility flag is false but the views
        // are not written either.
        long dirtyStyleVisibility = dirtyFlags & 0xc200004L;
        boolean showDetails;
        if (dirtyStyleVisibility != 0) {
            // Detail rows appear only for a solid theme; a non-solid theme also hides the card.
            showDetails = editorViewModelStyleSolid ? showFrames : false;
            if (!editorViewModelStyleSolid) {
                showCard = false;
            }
        } else {
            showCard = false;
            showDetails = false;
        }
        // Bit 36 (solid, not basic) recomputes the detailed match from a fresh StyleOptions value.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            showFrames = editorViewModelSelectedStyle == StyleOptions.INSTANCE.getDetailed();
        }
        // Bit 35 means solid, so any non-basic mode forces the frames on; without it the frames
        // are off.
        if ((dirtyFlags & 0x800000000L) != 0) {
            if (!isBasicOption) {
                showFrames = true;
            }
        } else {
            showFrames = false;
        }
        // Frames also go off when no style bit changed or the theme is not solid.
        if (dirtyStyleVisibility == 0 || !editorViewModelStyleSolid) {
            showFrames = false;
        }

        // Visibility is written only when a style bit changed. Example, with distinct option
        // values: a solid theme in the detailed mode shows the frames and the eight detail colour
        // rows and hides secondaryCard, while in the basic mode only secondaryCard is shown.
        if (dirtyStyleVisibility != 0) {
            BindingAdapters.setVisible(primaryFrame, showFrames);
            BindingAdapters.setVisible(secondaryFrame, showFrames);
            BindingAdapters.setVisible(secondaryCard, showCard);
            BindingAdapters.setVisible(previewFrame, showFrames);
            BindingAdapters.setVisible(colorIcon, showDetails);
            BindingAdapters.setVisible(colorBorder, showDetails);
            BindingAdapters.setVisible(colorDivider, showDetails);
            BindingAdapters.setVisible(colorSurface, showDetails);
            BindingAdapters.setVisible(colorError, showDetails);
            BindingAdapters.setVisible(colorSuccess, showDetails);
            BindingAdapters.setVisible(colorWarning, showDetails);
            BindingAdapters.setVisible(colorHeader, showDetails);
            BindingAdapters.setVisible(loadingFrame, showFrames);
        }
        // Full-rebind-only work: listeners and colour tags are attached once, not on every value
        // change.
        if ((dirtyFlags & 0x8000000L) != 0) {
            this.copyResultsKeyboardButton.setOnClickListener(copyResultsKeyboardClickListener);
            // The two null arguments leave the nothing-selected and attribute-changed callbacks
            // unset, so only item selection is reported.
            AdapterViewBindingAdapter.setOnItemSelectedListener(gradientDirectionSpinner, gradientDirectionSelectedListener, null, null);
            // Each ThemeColor view gets its tag as an Integer boxed from the value read from
            // ColorTags above.
            this.colorPrimary.setTag(Integer.valueOf(primaryTag));
            this.colorSecondary.setTag(Integer.valueOf(secondaryTag));
            this.colorAccent.setTag(Integer.valueOf(accentTag));
            this.radioGradient.setOnClickListener(radioGradientClickListener);
            this.radioSolid.setOnClickListener(radioSolidClickListener);
            this.colorText.setTag(Integer.valueOf(textTag));
            this.colorIcon.setTag(Integer.valueOf(iconTag));
            this.colorBorder.setTag(Integer.valueOf(borderTag));
            this.colorDivider.setTag(Integer.valueOf(dividerTag));
            this.colorHighlight.setTag(Integer.valueOf(highlightTag));
            this.colorShadow.setTag(Integer.valueOf(shadowTag));
            this.colorOverlay.setTag(Integer.valueOf(overlayTag));
            this.colorSurface.setTag(Integer.valueOf(surfaceTag));
            this.colorError.setTag(Integer.valueOf(errorTag));
            this.colorSuccess.setTag(Integer.valueOf(successTag));
            this.colorWarning.setTag(Integer.valueOf(warningTag));
            this.colorInfo.setTag(Integer.valueOf(infoTag));
            this.colorLink.setTag(Integer.valueOf(linkTag));
            this.colorMuted.setTag(Integer.valueOf(mutedTag));
            this.colorHeader.setTag(Integer.valueOf(headerTag));
            this.colorFooter.setTag(Integer.valueOf(footerTag));
            this.colorTab.setTag(Integer.valueOf(tabTag));
            this.colorSelected.setTag(Integer.valueOf(selectedTag));
            AdapterViewBindingAdapter.setOnItemSelectedListener(modeSpinner, modeSelectedListener, null, null);
            this.copyAppsButton.setOnClickListener(copyAppsClickListener);
        }
        // primaryCard shows only for the gradient kind and footerContainer only for solid; the
        // radio group is checked to match.
        if ((dirtyFlags & 0xc200000L) != 0) {
            BindingAdapters.setVisible(primaryCard, editorViewModelStyleGradient);
            RadioGroupBindingAdapter.setCheckedButton(styleRadioGroup, checkedStyleButton);
            BindingAdapters.setVisible(footerContainer, editorViewModelStyleSolid);
        }
        // Pushes the stored direction to the spinner; a selection made by the user comes back
        // through source id 6 to the fragment's setGradientDirection.
        if ((dirtyFlags & 0xc000010L) != 0) {
            BindingAdapters.setSelection(gradientDirectionSpinner, editorViewModelGradientDirection);
        }
        // Each ThemeColor view gets its colour only when its observable's bit, bit 26 or bit 27 is
        // set. The pairing is by position, not by name: colorSecondary shows the gradient text
        // colour, colorText the card colour, colorHighlight the border colour, so check the getter
        // before moving a line.
        if ((dirtyFlags & 0xc008000L) != 0) {
            this.colorPrimary.setColor(editorViewModelPrimaryColor);
        }
        if ((dirtyFlags & 0xc000002L) != 0) {
            this.colorSecondary.setColor(editorViewModelGradientTextColor);
        }
        if ((dirtyFlags & 0xc010000L) != 0) {
            this.colorAccent.setColor(editorViewModelAccentColor);
        }
        if ((dirtyFlags & 0xc000400L) != 0) {
            TextViewBindingAdapter.setText(themeNameInput, editorViewModelThemeName);
        }
        // Runs only when the view model changes or on a full rebind, the same bits under which the
        // flag is computed.
        if ((dirtyFlags & 0xc000000L) != 0) {
            this.themeNameInput.setEnabled(editorViewModelThemeNameEnabled);
        }
        if ((dirtyFlags & 0xc001000L) != 0) {
            this.colorText.setColor(editorViewModelCardColor);
        }
        if ((dirtyFlags & 0xc000040L) != 0) {
            this.colorIcon.setColor(editorViewModelAccentTint);
        }
        if ((dirtyFlags & 0xc000008L) != 0) {
            this.colorBorder.setColor(editorViewModelPrimaryTint);
        }
        if ((dirtyFlags & 0xc000020L) != 0) {
            this.colorDivider.setColor(editorViewModelSecondaryTint);
        }
        if ((dirtyFlags & 0xc040000L) != 0) {
            this.colorHighlight.setColor(editorViewModelBorderColor);
        }
        if ((dirtyFlags & 0xc000800L) != 0) {
            this.colorShadow.setColor(editorViewModelLightColor);
        }
        if ((dirtyFlags & 0xc020000L) != 0) {
            this.colorOverlay.setColor(editorViewModelButtonColor);
        }
        if ((dirtyFlags & 0xc080000L) != 0) {
            this.colorSurface.setColor(editorViewModelShadowColor);
        }
        if ((dirtyFlags & 0xc000080L) != 0) {
            this.colorError.setColor(editorViewModelLabelColor);
        }
        if ((dirtyFlags & 0xc000001L) != 0) {
            this.colorSuccess.setColor(editorViewModelDividerColor);
        }
        if ((dirtyFlags & 0xc000200L) != 0) {
            this.colorWarning.setColor(editorViewModelLabelTint);
        }
        // Uses 0xd000000 because this colour's slot is 24, bit 0x1000000, next to bits 26 and 27.
        if ((dirtyFlags & 0xd000000L) != 0) {
            this.colorInfo.setColor(editorViewModelButtonTextColor);
        }
        if ((dirtyFlags & 0xc004000L) != 0) {
            this.colorLink.setColor(editorViewModelDarkColor);
        }
        if ((dirtyFlags & 0xc100000L) != 0) {
            this.colorMuted.setColor(editorViewModelKeyboardBgColor);
        }
        if ((dirtyFlags & 0xc400000L) != 0) {
            this.colorHeader.setColor(editorViewModelOverlayColor);
        }
        if ((dirtyFlags & 0xc002000L) != 0) {
            this.colorFooter.setColor(editorViewModelKeyboardTextColor);
        }
        if ((dirtyFlags & 0xc000100L) != 0) {
            this.colorTab.setColor(editorViewModelWidgetBgColor);
        }
        if ((dirtyFlags & 0xc800000L) != 0) {
            this.colorSelected.setColor(editorViewModelWidgetTextColor);
        }
        // In the solid case editorViewModelSelectedStyle may come from the second read in the
        // visibility block; otherwise it is the value read in the slot-2 block.
        if ((dirtyFlags & 0xc000004L) != 0) {
            BindingAdapters.setSelection(modeSpinner, editorViewModelSelectedStyle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnItemSelected(int sourceId, AdapterView callbackArg_0, View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // Dispatches spinner selections by source id; callbackArg_2 is the selected position, so
        // picking the third entry passes 2. The fragment is read from the field at event time, and
        // events are ignored while it is null.
        boolean themeViewModelJavaLangObjectNull = false;
        ThemeEditFragment themeViewModel = this.themeViewModel;

        // Ids other than 3 and 6 match no case and do nothing.
        switch(sourceId) {
            case 3: {
                themeViewModelJavaLangObjectNull = (themeViewModel) != (null);
                if (themeViewModelJavaLangObjectNull) {
                    // Source 3 is modeSpinner's listener; the position becomes the theme option.
                    themeViewModel.setThemeOption(callbackArg_2);
                }
                break;
            }
            case 6: {
                themeViewModelJavaLangObjectNull = (themeViewModel) != (null);
                if (themeViewModelJavaLangObjectNull) {
                    // Source 6 is gradientDirectionSpinner's listener.
                    themeViewModel.setGradientDirection(callbackArg_2);
                }
                break;
            }
        }
    }
    /**
     * Dispatches clicks by source id, with the same null guard on the fragment as the selection
     * handler.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        boolean themeViewModelJavaLangObjectNull = false;
        ThemeEditFragment themeViewModel = this.themeViewModel;

        switch(sourceId) {
            // Sources 1 and 2, the solid and gradient radio buttons, call the same method; the
            // fragment tells them apart by the clicked view passed in.
            case 1: {
                themeViewModelJavaLangObjectNull = (themeViewModel) != (null);
                if (themeViewModelJavaLangObjectNull) {
                    themeViewModel.onStyleRadioChanged(callbackArg_0);
                }
                break;
            }
            case 2: {
                themeViewModelJavaLangObjectNull = (themeViewModel) != (null);
                if (themeViewModelJavaLangObjectNull) {
                    themeViewModel.onStyleRadioChanged(callbackArg_0);
                }
                break;
            }
            // Source 4 is copyResultsKeyboardButton.
            case 4: {
                themeViewModelJavaLangObjectNull = (themeViewModel) != (null);
                if (themeViewModelJavaLangObjectNull) {
                    themeViewModel.copyResultsKeyboardColors();
                }
                break;
            }
            // Source 5 is copyAppsButton.
            case 5: {
                themeViewModelJavaLangObjectNull = (themeViewModel) != (null);
                if (themeViewModelJavaLangObjectNull) {
                    themeViewModel.copyAppsColors();
                }
                break;
            }
        }
    }
}
