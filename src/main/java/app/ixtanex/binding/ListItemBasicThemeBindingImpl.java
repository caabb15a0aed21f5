/*
 * Turns a Theme and four click listeners into the state of one theme list item. Each setter stores
 * its value, ORs one bit into mDirtyFlags and asks for a rebind; executeBindings later takes and
 * clears the collected bits under the object lock and updates only the views whose inputs changed.
 * Bit 0x2 (theme) drives the item's text, colour, enabled state and visibility, while 0x1, 0x4,
 * 0x8 and 0x10 each reattach one listener; 0x20, set by invalidateAll, selects everything.
 */
package app.ixtanex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BR;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorsatro.android.ixtanex.R;
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme;
import com.google.android.material.card.MaterialCardView;

import theme.ThemeTypes;
import adapter.BindingAdapters;

public class ListItemBasicThemeBindingImpl extends ListItemBasicThemeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts. The four preview strip views are found by these ids and land
    // in slots 7 to 10 of the bindings array, and slots 0 to 6 hold the views that executeBindings
    // updates.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.theme_preview_strip, 7);
    sViewsWithIds.put(R.id.theme_preview_strip_contacts, 8);
    sViewsWithIds.put(R.id.theme_preview_strip_apps, 9);
    sViewsWithIds.put(R.id.theme_preview_strip_keyboard, 10);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true before the first pass; the
   * constructor then replaces this value with 0x20 through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  private final MaterialCardView mboundView0;

  private final TextView mboundView1;

  public ListItemBasicThemeBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the number of slots mapBindings fills, indices 0 to 10, which the private constructor
    // unpacks by position.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ListItemBasicThemeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order of the casts must match the super constructor's parameters: slot 2 is apply, 3
    // customize, 4 delete, 5 the preview icon, 6 the check icon, and 7 to 10 the strips, with 8
    // contacts and 9 apps. The 0 is the count of observed local fields.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[10]
        );
    // Tags on the bound views are cleared once mapping is done, and setRootTag then tags the root
    // with this binding.
    this.applyButton.setTag(null);
    this.previewIcon.setTag(null);
    this.deleteButton.setTag(null);
    this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.customizeButton.setTag(null);
    this.checkIcon.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass fills every bound view even if no setter is called;
    // with a null theme that pass shows the apply string on a white card with the apply button
    // enabled.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: 0x20 on its own satisfies every mask tested in executeBindings,
      // so the individual bits are not needed.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Variable ids are the ones the setters pass to notifyPropertyChanged.
    boolean variableSet = true;
    if (BR.applyClickListener == variableId) {
      setApplyClickListener((View.OnClickListener) variable);
    }
    else if (BR.previewClickListener == variableId) {
      setPreviewClickListener((View.OnClickListener) variable);
    }
    else if (BR.customizeClickListener == variableId) {
      setCustomizeClickListener((View.OnClickListener) variable);
    }
    else if (BR.deleteClickListener == variableId) {
      setDeleteClickListener((View.OnClickListener) variable);
    }
    else if (BR.theme == variableId) {
      setTheme((Theme) variable);
    }
    else {
      // Unknown ids report false so the caller can tell the variable does not belong to this
      // layout; a known id with a value of the wrong type fails on the cast instead.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setApplyClickListener(@Nullable View.OnClickListener applyClickListener) {
    this.mOnApplyClickListener = applyClickListener;
    synchronized(this) {
      // The bit is set under the same lock that executeBindings uses to read and clear
      // mDirtyFlags, so a bit set after that clear is kept for the next pass. requestRebind
      // schedules that pass, so several setter calls can merge into one.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.applyClickListener);
    super.requestRebind();
  }
  @Override
  public void setPreviewClickListener(@Nullable View.OnClickListener previewClickListener) {
    this.mOnPreviewClickListener = previewClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.previewClickListener);
    super.requestRebind();
  }
  @Override
  public void setCustomizeClickListener(@Nullable View.OnClickListener customizeClickListener) {
    this.mOnCustomizeClickListener = customizeClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.customizeClickListener);
    super.requestRebind();
  }
  @Override
  public void setDeleteClickListener(@Nullable View.OnClickListener deleteClickListener) {
    this.mOnDeleteClickListener = deleteClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.deleteClickListener);
    super.requestRebind();
  }
  @Override
  public void setTheme(@Nullable Theme theme) {
    this.mTheme = theme;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.theme);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed local fields there is nothing to react to, so this never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying the flags and zeroing them in one locked step lets the rest of the method work on a
    // local snapshot while setters mark new bits.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String applyButtonAndroidTextApplyIsCurrentThemeAppliedApply = null;
    View.OnClickListener applyClickListener = mOnApplyClickListener;
    boolean themeIsCustom = false;
    String themeName = null;
    boolean shouldAllowPreview = false;
    Theme theme = mTheme;
    long themeType = 0;
    View.OnClickListener customizeClickListener = mOnCustomizeClickListener;
    boolean buttonStatesIsCurrentTheme = false;
    int applyButtonAndroidColorWhiteSelectedGreen = 0;
    View.OnClickListener deleteClickListener = mOnDeleteClickListener;
    View.OnClickListener previewClickListener = mOnPreviewClickListener;
    boolean modelIsCurrentTheme = false;

        // All values derived from the theme are computed only when bit 0x2 or 0x20 is set;
        // otherwise the locals keep their defaults, and the same mask below keeps them from being
        // applied.
        if ((dirtyFlags & 0x22L) != 0) {
      // Read before the null check, so it is fetched even for a null theme; in that case themeType
      // stays 0, and themeIsCustom is true only if the custom type is also 0.
      long customType = ThemeTypes.INSTANCE.getCustomType();


      if (theme != null) {
        // read theme.isCurrentTheme()
        modelIsCurrentTheme = theme.isCurrentTheme();
        // read theme.name
        themeName = theme.getName();
        // read theme.type
        themeType = theme.getType();
      }
    if((dirtyFlags & 0x22L) != 0) {
        if(modelIsCurrentTheme) {
                dirtyFlags |= 0x200L;
                dirtyFlags |= 0x800L;
        }
        else {
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x400L;
        }
    }
        // read theme.isCurrentTheme() ? @string/applied : @string/apply
        applyButtonAndroidTextApplyIsCurrentThemeAppliedApply = ((modelIsCurrentTheme) ? (applyButton.getResources().getString(R.string.applied)) : (applyButton.getResources().getString(R.string.apply)));
        // read !theme.isCurrentTheme()
        buttonStatesIsCurrentTheme = !modelIsCurrentTheme;
        // read theme.isCurrentTheme() ? @color/selected_green : @color/white
        applyButtonAndroidColorWhiteSelectedGreen = ((modelIsCurrentTheme) ? (getColorFromResource(mboundView0, R.color.selected_green)) : (getColorFromResource(mboundView0, R.color.white)));
        // read theme.type == ThemeTypes.INSTANCE.getCustomType()
        themeIsCustom = (themeType) == (customType);

        if((dirtyFlags & 0x22L) != 0) {
                if(themeIsCustom) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        if ((dirtyFlags & 0x22L) != 0) {

                // Preview is offered only for a custom theme that is not current: custom and
                // current gives false, custom and not current gives true, and any non-custom theme
                // gives false.
                shouldAllowPreview = (themeIsCustom) ? buttonStatesIsCurrentTheme : false;
        }
        // For a current custom theme this sets the applied string, disables apply, passes false
        // for the preview icon and true for delete and the check icon, and colours the card
        // selected_green. A non-current custom theme gets the apply string, an enabled button, a
        // white card and true for preview.
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.applyButton, applyButtonAndroidTextApplyIsCurrentThemeAppliedApply);
            this.applyButton.setEnabled(buttonStatesIsCurrentTheme);
            BindingAdapters.setVisible(this.previewIcon, shouldAllowPreview);
            BindingAdapters.setVisible(this.deleteButton, themeIsCustom);
            this.mboundView0.setCardBackgroundColor(applyButtonAndroidColorWhiteSelectedGreen);
            TextViewBindingAdapter.setText(this.mboundView1, themeName);
            BindingAdapters.setVisible(this.checkIcon, modelIsCurrentTheme);
        }
        // Each listener is reattached only when its own bit or 0x20 is set, so a theme change
        // leaves the listeners alone, and a null passed to a setter clears that view's click
        // listener.
        if ((dirtyFlags & 0x21L) != 0) {
            this.applyButton.setOnClickListener(applyClickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.previewIcon.setOnClickListener(previewClickListener);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.deleteButton.setOnClickListener(deleteClickListener);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.customizeButton.setOnClickListener(customizeClickListener);
        }
    }
}
