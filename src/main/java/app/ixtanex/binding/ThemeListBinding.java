/*
 * Binds a layout whose root is a FrameLayout and whose one listed child is a RecyclerView found
 * under R.id.themeList. mapBindings fills a two-slot array. The RecyclerView goes to the
 * BasicThemesBinding constructor and the frame is kept privately here. There are no variables or
 * observable fields, so setVariable refuses every id and a rebind only clears the dirty flag that
 * invalidateAll set.
 */
package app.ixtanex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ThemeListBinding extends BasicThemesBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is the RecyclerView. Slot 0, the root frame, is resolved from its binding tag
        // rather than from this table, which is why the array size is 2.
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.themeList, 1);
    }
    // views
    @NonNull
    private final FrameLayout frameLayout;

    public ThemeListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private ThemeListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.frameLayout = (FrameLayout) bindings[0];
        // Clears the frame's binding tag once it has been resolved into slot 0.
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Runs after the dirtyFlags initializer has set every bit. It replaces them with 0x1 and
        // schedules the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough here. It keeps hasPendingBindings true until executeBindings
                // resets it to 0.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false: no id is accepted, so nothing is ever stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
