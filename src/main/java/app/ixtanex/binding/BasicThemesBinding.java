/*
 * Data binding type for the fragment_basic_themes layout that exposes its RecyclerView as a field.
 * Both inflate overloads end in ViewDataBinding.inflateInternal. Because the class is abstract,
 * the instance returned is a concrete subclass built through the protected constructor.
 */
package app.ixtanex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsatro.android.ixtanex.R;

/**
 * Data binding for the basic themes fragment layout.
 */
public abstract class BasicThemesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected BasicThemesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static BasicThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the process-wide default binding component from DataBindingUtil, so callers need
    // not pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BasicThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Unlike the view-binding classes below, attachToParent goes straight to the library, which
    // does any attaching itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_basic_themes, parent, attachToParent, component);
  }
}
