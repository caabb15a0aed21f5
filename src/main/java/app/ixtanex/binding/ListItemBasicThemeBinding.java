/*
 * Declares the typed view handles and bindable variables for one theme list item: nine child views
 * of the list_item_basic_theme layout, held as final fields, plus a theme and four click listeners
 * that a subclass turns into view state. Callers get an instance through inflate and then supply
 * the theme and listeners through the abstract setters.
 */
package app.ixtanex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorsatro.android.ixtanex.R;
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme;

public abstract class ListItemBasicThemeBinding extends ViewDataBinding {
  @NonNull
  public final Button applyButton;

  @NonNull
  public final ImageView previewIcon;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button customizeButton;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final LinearLayout previewStrip;

  @NonNull
  public final View appsStrip;

  @NonNull
  public final View contactsStrip;

  @NonNull
  public final View keyboardStrip;

  /**
   * Holds the last listener or theme passed to a setter and stays null until one is set; the
   * fields are protected so the subclass can read them during its binding pass.
   */
  protected View.OnClickListener mOnApplyClickListener;

  protected Theme mTheme;

  protected View.OnClickListener mOnCustomizeClickListener;

  protected View.OnClickListener mOnDeleteClickListener;

  protected View.OnClickListener mOnPreviewClickListener;

  /**
   * The views arrive already resolved and are stored without checks, so the non-null annotations
   * on the fields rest on whoever builds the bindings array; _localFieldCount goes straight to the
   * base class.
   */
  protected ListItemBasicThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button applyButton, ImageView previewIcon, Button deleteButton, Button customizeButton,
      ImageView checkIcon, LinearLayout previewStrip, View appsStrip, View contactsStrip,
      View keyboardStrip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.previewIcon = previewIcon;
    this.deleteButton = deleteButton;
    this.customizeButton = customizeButton;
    this.checkIcon = checkIcon;
    this.previewStrip = previewStrip;
    this.appsStrip = appsStrip;
    this.contactsStrip = contactsStrip;
    this.keyboardStrip = keyboardStrip;
  }

  /**
   * ListItemBasicThemeBindingImpl implements each setter by storing the value and scheduling a
   * rebind, so the views change on the next binding pass rather than during the call.
   */
  public abstract void setApplyClickListener(@Nullable View.OnClickListener applyClickListener);

  public abstract void setPreviewClickListener(
      @Nullable View.OnClickListener previewClickListener);

  public abstract void setCustomizeClickListener(
      @Nullable View.OnClickListener customizeClickListener);

  public abstract void setDeleteClickListener(@Nullable View.OnClickListener deleteClickListener);

  public abstract void setTheme(@Nullable Theme theme);

  public static ListItemBasicThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, giving the same result as calling the
    // four-argument form with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemBasicThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates list_item_basic_theme and returns the binding that inflateInternal makes for it;
    // when attachToRoot is true the item is added to root, as with LayoutInflater.
    return ViewDataBinding.<ListItemBasicThemeBinding>inflateInternal(inflater, R.layout.list_item_basic_theme, root, attachToRoot, component);
  }
}
