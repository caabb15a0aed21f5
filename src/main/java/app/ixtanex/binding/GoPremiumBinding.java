/*
 * Holds typed references to the views of the go-premium layout so callers need no repeated
 * lookups. inflate builds the view tree from R.layout.fragment_theme_engine_go_premium and passes
 * its root to bind. bind finds each required child by id. It then either returns a fully populated
 * instance or throws, naming the first id it could not find. Every reference is final and set once
 * in the private constructor, so an instance keeps pointing at one fixed view tree.
 */
package app.ixtanex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.lorsatro.android.ixtanex.R;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class GoPremiumBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind casts the view it is given to
     * ConstraintLayout, so the root must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout alreadyPremiumSection;

    @NonNull
    public final TextView alreadyPremiumText;

    @NonNull
    public final Button dismissButton;

    @NonNull
    public final LinearLayout goPremiumContainer;

    /**
     * Looked up under R.id.lottieUnlockView, not under an id that matches the field name.
     */
    @NonNull
    public final LottieAnimationView unlockAnimation;

    @NonNull
    public final Button unlockPremiumButton;

    @NonNull
    public final LinearLayout unlockPremiumSection;

    @NonNull
    public final TextView whyPremiumText;

    private GoPremiumBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout alreadyPremiumSection, @NonNull TextView alreadyPremiumText,
            @NonNull Button dismissButton, @NonNull LinearLayout goPremiumContainer,
            @NonNull LottieAnimationView unlockAnimation, @NonNull Button unlockPremiumButton,
            @NonNull LinearLayout unlockPremiumSection, @NonNull TextView whyPremiumText) {
        this.rootView = rootView;
        this.alreadyPremiumSection = alreadyPremiumSection;
        this.alreadyPremiumText = alreadyPremiumText;
        this.dismissButton = dismissButton;
        this.goPremiumContainer = goPremiumContainer;
        this.unlockAnimation = unlockAnimation;
        this.unlockPremiumButton = unlockPremiumButton;
        this.unlockPremiumSection = unlockPremiumSection;
        this.whyPremiumText = whyPremiumText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GoPremiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns this layout's own root
        // rather than parent. A non-null parent only supplies layout parameters for the new root.
        View root = inflater.inflate(R.layout.fragment_theme_engine_go_premium, parent, false);
        // Attaching happens here, after inflation. parent must be non-null when attachToParent is
        // true, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoPremiumBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the id of the view that
        // was missing.
        int id;
        // Each failed lookup breaks out of this labeled block to the error path, and the block
        // only exits normally through its return. Lookups run in field order. For example, if both
        // dismissButton and whyPremiumText are absent, the break at dismissButton comes first, so
        // that is the id reported.
        missingId: {
            id = R.id.alreadyPremiumSection;
            LinearLayout alreadyPremiumSection = ViewBindings.findChildViewById(rootView, id);
            if (alreadyPremiumSection == null) {
                break missingId;
            }

            id = R.id.alreadyPremiumText;
            TextView alreadyPremiumText = ViewBindings.findChildViewById(rootView, id);
            if (alreadyPremiumText == null) {
                break missingId;
            }

            id = R.id.dismissButton;
            Button dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }

            id = R.id.goPremiumContainer;
            LinearLayout goPremiumContainer = ViewBindings.findChildViewById(rootView, id);
            if (goPremiumContainer == null) {
                break missingId;
            }

            id = R.id.lottieUnlockView;
            LottieAnimationView unlockAnimation = ViewBindings.findChildViewById(rootView, id);
            if (unlockAnimation == null) {
                break missingId;
            }

            id = R.id.unlockPremiumButton;
            Button unlockPremiumButton = ViewBindings.findChildViewById(rootView, id);
            if (unlockPremiumButton == null) {
                break missingId;
            }

            id = R.id.unlockPremiumSection;
            LinearLayout unlockPremiumSection = ViewBindings.findChildViewById(rootView, id);
            if (unlockPremiumSection == null) {
                break missingId;
            }

            id = R.id.whyPremiumText;
            TextView whyPremiumText = ViewBindings.findChildViewById(rootView, id);
            if (whyPremiumText == null) {
                break missingId;
            }

            // Reached only when every child was found. The cast still throws a ClassCastException
            // if the root passed to bind is not a ConstraintLayout.
            return new GoPremiumBinding((ConstraintLayout) rootView, alreadyPremiumSection,
                    alreadyPremiumText, dismissButton, goPremiumContainer, unlockAnimation,
                    unlockPremiumButton, unlockPremiumSection, whyPremiumText);
        }
        // getResourceName turns the int id into its full resource name for the message. For
        // example, a missing unlock button is reported with the entry name unlockPremiumButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
