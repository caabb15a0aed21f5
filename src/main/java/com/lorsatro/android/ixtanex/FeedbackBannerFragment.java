/*
 * Shows a tappable banner that asks for feedback and then sends the user to the app's store
 * listing. A tap records feedback as done and removes the click listener, so repeated taps cannot
 * restart the sequence. The icon then jumps and spins while the request text fades out. When that
 * ends, the text becomes a thank-you line that is revealed by growing its width from zero. After
 * the reveal, the store page opens and the click listener is reattached. When the user comes back,
 * onResume restores the request text because feedbackSent is set.
 */
package com.lorsatro.android.ixtanex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import support.LaunchBoardResultsListener;
import app.state.ToggleStates;

import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme;

public class FeedbackBannerFragment extends FadingFragment {

    private ViewGroup container;
    private ImageView iconView;
    private TextView contentView;

    /**
     * Cached in onCreateView so that the animation and openRatingPage can use them without looking
     * them up again.
     */
    private Resources resources;
    private String packageName;

    private LaunchBoardResultsListener listener;
    private View.OnClickListener onClickListener;
    /**
     * Set only when the first animation set ends with an activity still attached; onResume reads
     * it to put the request text back.
     */
    private boolean feedbackSent = false;

    public static FeedbackBannerFragment newInstance() {
        return new FeedbackBannerFragment();
    }

    private void playFeedbackAnimation() {

        // Worked example: padding 4 px, icon 48 px and banner 64 px give iconPadding 8, iconSize
        // 40 and offset (64 - 40) / 2 = 12. So the icon rises 12 px, which is half the leftover
        // banner height, and then comes back.
        int iconPadding = 2 * resources.getDimensionPixelSize(R.dimen.results_banner_feedback_icon_padding);
        int iconSize = resources.getDimensionPixelSize(R.dimen.results_banner_feedback_icon_size) - iconPadding;
        int offset = (resources.getDimensionPixelSize(R.dimen.results_banner_height) - iconSize) / 2;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this.iconView, "translationY", new float[]{0, -offset});
        objectAnimator1.setDuration(300);

        // The 300 ms start delay matches the rise's duration, so the fall begins as the rise ends.
        // Rise and fall together fit inside the 600 ms spin and fade, so the whole set ends after
        // 600 ms.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this.iconView, "translationY", new float[]{-offset, 0});
        objectAnimator2.setDuration(300);
        objectAnimator2.setStartDelay(300);

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(this.iconView, "rotation", new float[]{0, 360});
        objectAnimator3.setDuration(600);

        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(this.contentView, "alpha", new float[]{1, 0});
        objectAnimator4.setDuration(600);

        animatorSet.playTogether(objectAnimator3, objectAnimator1, objectAnimator2, objectAnimator4);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The end callback can arrive after the fragment has left its activity, and
                // getString needs an attached fragment.
                if (FeedbackBannerFragment.this.getActivity() != null) {
                    feedbackSent = true;
                    // setWidth only requests a new layout, so getWidth below still returns the
                    // laid-out width. The animator therefore grows the view from 0 back to that
                    // width, revealing the thank-you text.
                    contentView.setWidth(0);
                    contentView.setAlpha(1);
                    contentView.setMaxLines(1);
                    contentView.setText(getString(R.string.feedback_thank_text));

                    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(contentView, "width", 0, contentView.getWidth());
                    objectAnimator.setDuration(500);
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The store opens only after the reveal finishes. Reattaching the
                            // shared listener lets the banner be tapped again.
                            openRatingPage();
                            container.setOnClickListener(onClickListener);
                        }
                    });
                    objectAnimator.start();
                }
            }
        });
        animatorSet.start();
    }

    private void openRatingPage() {
        // The market-app intent is preferred; when createMarketAppIntent returns null, the Play
        // Store details intent for the same package is used instead.
        if (getActivity() != null) {
            Intent marketIntent = IxtaNexUtils.createMarketAppIntent(getContext(), packageName);
            if (marketIntent != null) {
                getContext().startActivity(marketIntent);
            } else {
                getContext().startActivity(IxtaNexUtils.createPlayStoreDetailsIntent(packageName));
            }
        }
    }

    private void applyTheme() {

        Theme theme  = listener.getResultsTheme();

        if (theme.getStyle() != ToggleStates.INSTANCE.getGradient()) {
            container.setBackgroundColor(theme.getBannerBg());
        } else {
            container.setBackgroundColor(Color.TRANSPARENT);
        }

        iconView.setColorFilter(theme.getBannerText());
        contentView.setTextColor(theme.getBannerText());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_results_banner_feedback, container, false);
        resources = getResources();
        packageName = getContext().getPackageName();
        this.container =  view.findViewById(R.id.results_banner_feedback_container);
        this.iconView = view.findViewById(R.id.results_banner_feedback_icon_container);

        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IxtaNexPrefs.setFeedbackDone(getContext());
                FeedbackBannerFragment.this.container.setOnClickListener(null);
                playFeedbackAnimation();
            }
        };

        this.container.setOnClickListener(onClickListener);

        this.contentView = view.findViewById(R.id.results_banner_feedback_content);
        this.contentView.setText(getString(R.string.feedback_request_text));
        applyTheme();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores unlimited lines and the request text, so a returning user sees the original
        // prompt instead of the thank-you line.
        if (contentView != null) {
            if (feedbackSent) {
                contentView.setAlpha(1);
                contentView.setMaxLines(Integer.MAX_VALUE);
                contentView.setText(R.string.feedback_request_text);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Runs before onCreateView, so listener is set when applyTheme reads the theme.
            listener = (LaunchBoardResultsListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement LaunchBoardResultsListener.");
        }
    }
}
