/*
 * Turns a transition name into an ActivityTransition subclass that describes how an activity is
 * launched and, for some subclasses, how it is replaced or closed. A caller gets an instance from
 * createTransition and passes the bundle from makeTransitionBundle as launch options; it may also
 * call applyOverrideTransition. Subclasses differ only in the ActivityOptionsCompat they build and
 * in whether they override the pending transition. None of them holds fields, so one instance can
 * be reused.
 */
package app.misc

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import com.lorsatro.android.ixtanex.R

abstract class ActivityTransition {
    companion object TransitionFactory {
        /**
         * Matches the exact string, so any unknown or differently cased name, such as "Fade",
         * falls through to DefaultTransition, which produces no options.
         */
        fun createTransition(type: String): ActivityTransition {
            return when (type) {
                "fade" -> FadeTransition();
                "blink" -> BlinkTransition();
                "reveal" -> RevealTransition();
                "slide_up" -> SlideUpTransition();
                "scale_up" -> ScaleUpTransition();
                "none" -> NoAnimationTransition();
                else -> DefaultTransition();
            }
        }
    }
    /**
     * The base version returns null, meaning no custom launch options; the bounds-based subclasses
     * fall back to it when they have nothing to animate from.
     */
    open fun createTransitionOptions(
        activity: AppCompatActivity, view: View?, sourceBounds: Rect?
    ): ActivityOptionsCompat? {
        return null;
    }

    fun makeTransitionBundle(
        activity: AppCompatActivity, view: View?, sourceBounds: Rect?
    ): Bundle? {
        // A null from createTransitionOptions passes straight through as a null bundle.
        val activityOptions = createTransitionOptions(activity, view, sourceBounds);
        return activityOptions?.toBundle();
    }

    fun measureView(view: View?): Rect? {
        if (view == null) return null;
        // Uses the measured size, so a view not yet measured yields 0 by 0. The rectangle sits at
        // the view's own origin; for example, a 200 by 80 view gives Rect(0, 0, 200, 80).
        val finalWidth = view.measuredWidth;
        val finalHeight = view.measuredHeight
        return Rect(0, 0, finalWidth, finalHeight);
    }

    /**
     * Does nothing by default; only FadeTransition and BlinkTransition override it to set the
     * pending transition on the activity.
     */
    open fun applyOverrideTransition(activity: AppCompatActivity) {
    }

    class DefaultTransition : ActivityTransition()
    class FadeTransition : ActivityTransition() {
        override fun createTransitionOptions(
            activity: AppCompatActivity,
            view: View?,
            sourceBounds: Rect?
        ): ActivityOptionsCompat {
            return ActivityOptionsCompat.makeCustomAnimation(activity,
                R.anim.fade_enter, R.anim.fade_exit);
        }

        override fun applyOverrideTransition(activity: AppCompatActivity) {
            activity.overridePendingTransition(R.anim.fade_enter, R.anim.fade_exit)
        }
    }
    class BlinkTransition : ActivityTransition() {
        override fun createTransitionOptions(
            activity: AppCompatActivity,
            view: View?,
            sourceBounds: Rect?
        ): ActivityOptionsCompat {
            return ActivityOptionsCompat.makeCustomAnimation(
                activity,
                R.anim.blink_open_enter, R.anim.blink_open_exit
            );
        }

        override fun applyOverrideTransition(activity: AppCompatActivity) {
            // Uses the close animations, while createTransitionOptions above uses the open ones,
            // so opening and closing look different.
            activity.overridePendingTransition(R.anim.blink_close_enter,
                R.anim.blink_close_exit)
        }
    }

    class ScaleUpTransition : ActivityTransition() {
        override fun createTransitionOptions(
            activity: AppCompatActivity, view: View?, sourceBounds: Rect?
        ): ActivityOptionsCompat? {
            // Explicit bounds win; otherwise the view's measured size is used. With neither, the
            // base class's null is returned, giving no custom options.
            var srcBounds = sourceBounds;
            if (srcBounds == null) {
                srcBounds = measureView(view);
                if (srcBounds == null) return super.createTransitionOptions(
                    activity, view,
                    sourceBounds
                );
            }
            // The coordinates are relative to the view, so bounds from measureView start the scale
            // from the view's whole area.
            return ActivityOptionsCompat.makeScaleUpAnimation(view!!, srcBounds.left,
                srcBounds.top, srcBounds.width(), srcBounds.height());
        }
    }

    class RevealTransition : ActivityTransition() {
        override fun createTransitionOptions(
            activity: AppCompatActivity, view: View?, sourceBounds: Rect?
        ): ActivityOptionsCompat? {
            // Uses the same bounds fallback as ScaleUpTransition, but the new activity is revealed
            // through a growing clip of that area instead of being scaled.
            var srcBounds = sourceBounds;
            if (srcBounds == null) {
                srcBounds = measureView(view);
                if (srcBounds == null) return super.createTransitionOptions(
                    activity, view,
                    sourceBounds
                );
            }
            return ActivityOptionsCompat.makeClipRevealAnimation(view!!,
                srcBounds.left, srcBounds.top, srcBounds.width(), srcBounds.height());
        }
    }

    class SlideUpTransition : ActivityTransition() {
        override fun createTransitionOptions(
            activity: AppCompatActivity, view: View?, sourceBounds: Rect?
        ): ActivityOptionsCompat? {
            return ActivityOptionsCompat.makeCustomAnimation(activity,
                R.anim.task_open_enter, R.anim.fade_out_medium);
        }
    }

    class NoAnimationTransition : ActivityTransition() {
        override fun createTransitionOptions(
            activity: AppCompatActivity, view: View?, sourceBounds: Rect?
        ): ActivityOptionsCompat? {
            // An enter resource of 0 means the new activity appears without animation while the
            // old one still fades out.
            return ActivityOptionsCompat.makeCustomAnimation(activity, 0,
                R.anim.fade_out_short);
        }
    }
}
