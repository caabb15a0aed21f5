/*
 * Gives fragments two helpers that animate the root view's alpha: fadeOut fades it to transparent
 * and hides it when done, and fadeIn makes it visible from fully transparent and fades it to
 * opaque. Both do nothing when the fragment has no view.
 */
package com.lorsatro.android.ixtanex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FadingFragment extends Fragment {
    protected void fadeOut(int duration) {
        View rootView = getView();

        if (rootView != null) {
            // A running view Animation is cleared first so it does not overlap the alpha
            // animation.
            if (rootView.getAnimation() != null) {
                rootView.clearAnimation();
            }

            rootView.animate().alpha(0.0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // A cancelled fade-out leaves the view transparent but keeps its visibility;
                    // only a completed fade sets it to GONE.
                    rootView.setAlpha(0);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rootView.setAlpha(0);
                    rootView.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    protected void fadeIn(int duration) {
        View rootView = getView();

        if (rootView != null) {
            if (rootView.getAnimation() != null) {
                rootView.clearAnimation();
            }

            // Starting at alpha 0 and VISIBLE lets a view hidden by fadeOut reappear and fade in
            // from transparent.
            rootView.setAlpha(0);
            rootView.setVisibility(View.VISIBLE);
            rootView.animate().alpha(1.0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // A cancelled fade-in still ends fully opaque.
                    rootView.setAlpha(1);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rootView.setAlpha(1);
                    rootView.setVisibility(View.VISIBLE);
                }
            }).start();
        }
    }
}
