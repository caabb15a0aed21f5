/*
 * Gives typed access to the views of the basic results banner layout. inflate creates the tree
 * from R.layout.fragment_launch_board_results_banner_basic and passes its root to bind. bind finds
 * each required child by id and either returns an instance or throws, naming the first missing id.
 * The root RelativeLayout also serves as the container field.
 */
package app.ixtanex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.lorsatro.android.ixtanex.R;

/**
 * Built only through inflate or bind, because the constructor is private.
 */
public final class ResultsBannerBasicBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView bannerContent;

    @NonNull
    public final ImageView bannerIcon;

    @NonNull
    public final TextView primaryButton;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView secondaryButton;

    private ResultsBannerBasicBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView bannerContent, @NonNull ImageView bannerIcon,
            @NonNull TextView primaryButton, @NonNull RelativeLayout container,
            @NonNull TextView secondaryButton) {
        this.rootView = rootView;
        this.bannerContent = bannerContent;
        this.bannerIcon = bannerIcon;
        this.primaryButton = primaryButton;
        this.container = container;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResultsBannerBasicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is this layout's root. Attaching happens
        // below, and parent must then be non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_launch_board_results_banner_basic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResultsBannerBasicBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the error path reports the view that failed. For
        // example, if only secondaryButton is absent, the message names secondaryButton.
        int id;
        missingId: {
            id = R.id.bannerContent;
            TextView bannerContent = ViewBindings.findChildViewById(rootView, id);
            if (bannerContent == null) {
                break missingId;
            }

            id = R.id.bannerIcon;
            ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
            if (bannerIcon == null) {
                break missingId;
            }

            id = R.id.primaryButton;
            TextView primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            // container is the root itself, not a looked-up child. It can never be missing and is
            // the same object getRoot returns. The cast throws a ClassCastException if the root is
            // some other type.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.secondaryButton;
            TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            return new ResultsBannerBasicBinding((RelativeLayout) rootView, bannerContent,
                    bannerIcon, primaryButton, container, secondaryButton);
        }
        // Converts the id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
