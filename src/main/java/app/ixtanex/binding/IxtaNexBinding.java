/*
 * Declares the data-binding contract for a screen layout. It exposes public final references to
 * the layout's views, including a nested KeyboardWidgetBinding for an included part, and one
 * bindable variable, an ItemListViewModel. A concrete subclass resolves the views and passes them
 * to the protected constructor in a fixed positional order. The subclass also decides what
 * setViewModel does with the value. Callers work through this type and reach views through its
 * fields.
 */
package app.ixtanex.binding;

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

/**
 * Abstract, so view lookup and dirty tracking live in a subclass, which builds on the rebind
 * scheduling ViewDataBinding provides.
 */
public abstract class IxtaNexBinding extends ViewDataBinding {
    // variables
    @Nullable
    protected ItemListViewModel viewModel;
    // views
    @NonNull
    public final LinearLayout appContainer;
    @NonNull
    public final InterceptTouchLinearLayout appResultsContainer;
    @NonNull
    public final View appResultsDivider;
    @NonNull
    public final RecyclerView appResultsRecycler;
    @NonNull
    public final MaterialButton backButton;
    @NonNull
    public final View backgroundDimmer;
    @NonNull
    public final LinearLayout bottomButtonBar;
    @NonNull
    public final InterceptTouchLinearLayout contactResultsContainer;
    @NonNull
    public final View contactResultsDivider;
    @NonNull
    public final RecyclerView contactResultsRecycler;
    @NonNull
    public final TextView contactsHeaderText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final MaterialButton saveApplyButton;
    @NonNull
    public final MaterialButton switchViewButton;
    @NonNull
    public final LinearLayout widgetContainer;
    /**
     * A binding object for an included layout rather than a View. Callers reach that layout's
     * views through it.
     */
    @NonNull
    public final KeyboardWidgetBinding keyboard;
    @NonNull
    public final LinearLayout footerContainer;

    /**
     * Arguments map to fields by position, not by name. Several share a type, such as the two
     * RecyclerViews or the two InterceptTouchLinearLayouts, so swapping them in a subclass call
     * still compiles but binds the wrong view to each field.
     */
    protected IxtaNexBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout appContainer
        , InterceptTouchLinearLayout appResultsContainer
        , View appResultsDivider
        , RecyclerView appResultsRecycler
        , MaterialButton backButton
        , View backgroundDimmer
        , LinearLayout bottomButtonBar
        , InterceptTouchLinearLayout contactResultsContainer
        , View contactResultsDivider
        , RecyclerView contactResultsRecycler
        , TextView contactsHeaderText
        , ConstraintLayout rootLayout
        , LinearLayout contentContainer
        , MaterialButton saveApplyButton
        , MaterialButton switchViewButton
        , LinearLayout widgetContainer
        , KeyboardWidgetBinding keyboard
        , LinearLayout footerContainer
    ) {
        // Hands the component, the root and the count of observable fields to track to
        // ViewDataBinding. Java requires this to run before any field below is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain stores with no null checks. @NonNull is not enforced at runtime, so each field
        // holds exactly what the subclass passed.
        this.appContainer = appContainer;
        this.appResultsContainer = appResultsContainer;
        this.appResultsDivider = appResultsDivider;
        this.appResultsRecycler = appResultsRecycler;
        this.backButton = backButton;
        this.backgroundDimmer = backgroundDimmer;
        this.bottomButtonBar = bottomButtonBar;
        this.contactResultsContainer = contactResultsContainer;
        this.contactResultsDivider = contactResultsDivider;
        this.contactResultsRecycler = contactResultsRecycler;
        this.contactsHeaderText = contactsHeaderText;
        this.rootLayout = rootLayout;
        this.contentContainer = contentContainer;
        this.saveApplyButton = saveApplyButton;
        this.switchViewButton = switchViewButton;
        this.widgetContainer = widgetContainer;
        this.keyboard = keyboard;
        this.footerContainer = footerContainer;
    }

    /**
     * Subclasses decide whether storing the value also schedules a rebind. null is a permitted
     * value.
     */
    public abstract void setViewModel(@Nullable ItemListViewModel viewModel);
}
