/*
 * Concrete binding for the IxtaNex layout. The constructor has mapBindings walk the inflated tree
 * into a 19-slot array. It casts each slot into the matching IxtaNexBinding field and wraps two
 * included layouts in their own bindings. It then marks itself dirty and requests a rebind. The
 * view model is stored but no view reads it, so executeBindings only clears the dirty flags.
 * hasPendingBindings reports whether that has happened since the last invalidateAll. dirtyFlags is
 * only read and written while holding this object's monitor.
 */
package app.ixtanex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.themes.viewmodel.ItemListViewModel;
import com.lorsatro.android.ixtanex.InterceptTouchLinearLayout;
import com.google.android.material.button.MaterialButton;

public class IxtaNexBindingImpl extends IxtaNexBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slot indices in the bindings array. Slots 0 to 3 are not in this table, so
     * mapBindings resolves them from the binding tags on those views instead.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.widget_keyboard, 4);
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.backgroundDimmer, 5);
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.bottomButtonBar, 6);
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.backButton, 7);
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.switchViewButton, 8);
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.saveApplyButton, 9);
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.appContainer, 10);
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.contactsHeaderText, 11);
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.contactResultsContainer, 12);
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.contactResultsRecyclerView, 13);
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.contactResultsDivider, 14);
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.appResultsContainer, 15);
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.appResultsRecyclerView, 16);
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.appResultsDivider, 17);
        viewsWithIds.put(com.lorsatro.android.ixtanex.R.id.widgetContainer, 18);
    }
    // views
    @Nullable
    private final WidgetButtonsBinding widgetBinding;

    public IxtaNexBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array size: one more than the highest slot used, 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includes, viewsWithIds));
    }
    private IxtaNexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked, which is why onFieldChange can return false for
        // everything.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[10]
            , (InterceptTouchLinearLayout) bindings[15]
            , (View) bindings[17]
            , (RecyclerView) bindings[16]
            , (MaterialButton) bindings[7]
            , (View) bindings[5]
            , (LinearLayout) bindings[6]
            , (InterceptTouchLinearLayout) bindings[12]
            , (View) bindings[14]
            , (RecyclerView) bindings[13]
            , (TextView) bindings[11]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[1]
            , (MaterialButton) bindings[9]
            , (MaterialButton) bindings[8]
            , (LinearLayout) bindings[18]
            , bindings[4] != null ? KeyboardWidgetBinding.bind((View) bindings[4]) : null
            , (LinearLayout) bindings[2]
            );
        // Slot 3 holds an included layout's root. Like slot 4 for keyboard above, it is wrapped
        // only when present, and otherwise the field is null.
        this.widgetBinding = bindings[3] != null ? WidgetButtonsBinding.bind((View) bindings[3]) : null;
        // Clears the binding tags left on the views in slots 0, 1 and 2 once they have been
        // resolved.
        this.rootLayout.setTag(null);
        this.contentContainer.setTag(null);
        this.footerContainer.setTag(null);
        // Attaches this binding to the root view so it can later be found from that view.
        setRootTag(root);
        // Runs after the dirtyFlags initializer has set every bit. It replaces them with 0x2 and
        // schedules the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // A single bit. Any nonzero value keeps hasPendingBindings true until
                // executeBindings clears it.
                dirtyFlags = 0x2L;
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
        // Returns true only for the BR.viewModel id, so the caller knows this layout accepts the
        // variable. Any other id is refused with false and nothing is stored.
        if (androidx.databinding.BR.viewModel == variableId) {
            setViewModel((ItemListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ItemListViewModel viewModel) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, and
        // executeBindings reads nothing from it.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind just clears the flags. For
            // example, after invalidateAll sets 0x2, this resets it to 0 and hasPendingBindings
            // turns false.
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
