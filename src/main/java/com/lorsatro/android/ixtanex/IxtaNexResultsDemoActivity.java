/*
 * Plays a scripted tutorial over a demo layout: dimming overlays over an apps tray and a keyboard
 * fade away and back, a key-press tip with a bouncing arrow fades in, and the demo container
 * slides into place. onCreate sizes the keyboard, tray and arrow views from the display height and
 * dimension resources, and computes the margin and offset the animations use. The first window
 * focus change starts playDemoAnimation. Replay runs playReplayAnimation, which hides the revealed
 * parts and then calls playDemoAnimation, which resets every alpha before rebuilding the sequence.
 * Done opens the results screen and finishes this one.
 */
package com.lorsatro.android.ixtanex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.support.AnalyticsLogger;

public class IxtaNexResultsDemoActivity extends AppCompatActivity {

    // Demo sequence: the apps tray overlay fades out and back in, then the keyboard overlay fades
    // out and the 'press key' tip fades in with an animated up-down arrow.  Finally the demo
    // container moves back to its original position.

    // Animation speed and delay values
    private int animDuration = 600;
    /**
     * Delays in milliseconds. playDemoAnimation uses the full value before revealing the tray,
     * twice it before covering the tray again and before sliding the container, and a third of it
     * (333 with integer division) before the tip fades in.
     */
    private int startDelay = 1000;

    /**
     * Alpha of an overlay in its covering state. Fading an overlay to 0 uncovers the view under
     * it, and fading back to this value covers it again.
     */
    private float overlayAlpha = 0.6f;

    /**
     * Guards onWindowFocusChanged so that only its first call starts the demo. Later focus gains
     * and losses leave the running or finished sequence alone.
     */
    private boolean hasStarted = false;

    private FrameLayout demoContainer;
    private FrameLayout keyboardContainer;
    private FrameLayout appsTrayContainer;
    private TextView quickTourText;
    private TextView appsTrayText;
    private View appsTrayOverlay;
    private View keyboardOverlay;
    private LinearLayout tipKeyPressContainer;
    private TextView tipKeyPressText;
    private LinearLayout tipKeyPressArrowContainer;
    private ImageView tipKeyPressArrowHead;
    private View tipKeyPressArrowLine;

    private LinearLayout buttonsLayout;
    private Button doneButton;
    private Button replayButton;
    /**
     * Built once in onCreate and reused by warningClickListener, so repeated taps show the same
     * toast object.
     */
    private Toast warningToast;

    private DisplayMetrics displayMetrics;
    private Resources resources;

    private int navBarHeight;
    private int availableHeight;
    private int keyboardHeight;
    private int trayHeight;

    /**
     * Height of the buttons strip. playReplayAnimation slides demoContainer down by this much to
     * hide it before replaying.
     */
    private int buttonsContainerHeight;
    private int tipBottomMargin;

    /**
     * Shows warningToast. It is attached to keyboardOverlay only once the keyboard has been
     * uncovered, and it is removed when a replay dims the keyboard again.
     */
    private View.OnClickListener warningClickListener;

    /**
     * Fades out the quick tour text when the top edge of the tip text is at or above the bottom
     * edge of the quick tour text, that is, when the two overlap vertically; otherwise the text is
     * left as it is. It reads laid-out view positions, and its one caller is the end of the
     * keyboard reveal.
     */
    private void fadeOutQuickTourText() {
        ObjectAnimator anim;
        if (tipKeyPressText.getTop() <= quickTourText.getBottom()) {
            anim = ObjectAnimator.ofFloat(quickTourText, "alpha", 0);
            anim.setDuration(animDuration).start();
        }
    }

    /**
     * Reverses the visible end state of a demo run. In parallel, over animDuration, the container
     * slides down, the keyboard overlay returns to its covering alpha, and the apps tray text and
     * tip arrow fade out. Only when that whole set ends is playDemoAnimation called, so the demo
     * restarts from the hidden state.
     */
    private void playReplayAnimation() {

        AnimatorSet replayAnimSet = new AnimatorSet();

        // Clear any animations in progress and fully hide demo container
        buttonsLayout.clearAnimation();
        // The arrow's up/down animation restarts itself whenever it ends, so it is stopped here
        // before the tip arrow fades.
        if (tipKeyPressArrowHead.getAnimation() != null) {
            tipKeyPressArrowHead.getAnimation().cancel();
            tipKeyPressArrowHead.clearAnimation();
        }

        // A positive translationY moves the container down. With a 150 px buttons strip, for
        // example, it ends 150 px below its laid-out position, and showContainerAnim later brings
        // it back to 0.
        ObjectAnimator hideContainerAnim = ObjectAnimator.ofFloat(demoContainer, "translationY", buttonsContainerHeight);
        hideContainerAnim.setDuration(animDuration);

        ObjectAnimator keyboardAnim = ObjectAnimator.ofFloat(keyboardOverlay, "alpha", overlayAlpha);
        keyboardAnim.setDuration(animDuration);
        keyboardAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Stop showing the warning on keyboard presses
                keyboardOverlay.setOnClickListener(null);
            }
        });

        ObjectAnimator appsTrayTextAnim = ObjectAnimator.ofFloat(appsTrayText, "alpha", 0);
        appsTrayTextAnim.setDuration(animDuration);

        ObjectAnimator pressKeyAnim = ObjectAnimator.ofFloat(tipKeyPressArrowContainer, "alpha", 0);
        pressKeyAnim.setDuration(animDuration);

        // Run hide animations, then replay the demo
        replayAnimSet.playTogether(hideContainerAnim, keyboardAnim, appsTrayTextAnim, pressKeyAnim);
        replayAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                playDemoAnimation();
            }
        });
        replayAnimSet.start();
    }

    /**
     * Resets all demo views to their starting state and then plays the tutorial as one sequential
     * AnimatorSet. Because every alpha and the tip margin are set directly first, the run starts
     * from the same state whether it follows the first focus change or a replay.
     */
    private void playDemoAnimation() {

        // Hide press key text by setting bottom margin
        FrameLayout.LayoutParams alp = (FrameLayout.LayoutParams) tipKeyPressContainer.getLayoutParams();
        alp.setMargins(0, 0, 0, tipBottomMargin);
        tipKeyPressContainer.setLayoutParams(alp);

        // Hide state values
        tipKeyPressArrowHead.clearAnimation();
        tipKeyPressText.setAlpha(0);
        tipKeyPressArrowContainer.setAlpha(0);
        keyboardOverlay.setAlpha(overlayAlpha);
        appsTrayOverlay.setAlpha(overlayAlpha);
        appsTrayText.setAlpha(0);

        // The demo animations are played sequentially, some of them with start delays
        AnimatorSet demoAnimSet = new AnimatorSet();
        AnimatorSet tipAnimSet = new AnimatorSet();

        ObjectAnimator appsTrayShowOverlay = ObjectAnimator.ofFloat(appsTrayOverlay, "alpha", 0);
        appsTrayShowOverlay.setDuration(animDuration);
        appsTrayShowOverlay.setStartDelay(startDelay); // Small pause before showing apps tray

        ObjectAnimator appsTrayTextAnim = ObjectAnimator.ofFloat(appsTrayText, "alpha", 1);
        appsTrayTextAnim.setDuration(animDuration);

        ObjectAnimator appsTrayHideOverlay = ObjectAnimator.ofFloat(appsTrayOverlay, "alpha", overlayAlpha);
        appsTrayHideOverlay.setDuration(animDuration);
        // With startDelay at 1000, the uncovered tray and its text stay visible for 2000 ms before
        // this fade begins.
        appsTrayHideOverlay.setStartDelay(startDelay*2);

        ObjectAnimator keyboardShowOverlay = ObjectAnimator.ofFloat(keyboardOverlay, "alpha", 0);
        keyboardShowOverlay.setDuration(animDuration);
        // The listener is attached only after the keyboard is uncovered, so on the first run taps
        // on the still-dimmed overlay do nothing.
        keyboardShowOverlay.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Restore click event
                keyboardOverlay.setOnClickListener(warningClickListener);

                // Hide quick tour text if the tip overlaps it
                fadeOutQuickTourText();
            }
        });

        ObjectAnimator tipKeyPressTextAnim = ObjectAnimator.ofFloat(tipKeyPressText, "alpha", 1);
        tipKeyPressTextAnim.setDuration(animDuration);

        ObjectAnimator tipKeyPressContainerAnim = ObjectAnimator.ofFloat(tipKeyPressArrowContainer, "alpha", 1);
        tipKeyPressContainerAnim.setDuration(animDuration);

        ObjectAnimator showContainerAnim = ObjectAnimator.ofFloat(demoContainer, "translationY", 0);
        showContainerAnim.setDuration(animDuration);
        showContainerAnim.setStartDelay(startDelay*2); // Small pause before revealing keyboard

        tipAnimSet.playTogether(tipKeyPressTextAnim, tipKeyPressContainerAnim);
        // Integer division: 1000 / 3 gives a 333 ms pause between the keyboard reveal and the tip
        // fading in.
        tipAnimSet.setStartDelay(startDelay/3);

        // The up/down arrow animation restarts itself when it ends, and is first started once
        // the tip has faded in.
        final Animation tipArrowAnim = AnimationUtils.loadAnimation(this, R.anim.up_down);
        tipArrowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting the same Animation instance each time it ends makes the arrow bounce
                // until playDemoAnimation or playReplayAnimation clears it.
                tipKeyPressArrowHead.startAnimation(tipArrowAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        tipAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                tipKeyPressArrowHead.startAnimation(tipArrowAnim);
            }
        });

        // Children run one after another, and each child's start delay counts from the end of the
        // one before it. With the defaults the run ends at about 8933 ms: 1000+600, then +600,
        // +2000+600, +600, +333+600 and +2000+600.
        demoAnimSet.playSequentially(appsTrayShowOverlay, appsTrayTextAnim, appsTrayHideOverlay,
                keyboardShowOverlay, tipAnimSet, showContainerAnim);
        demoAnimSet.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets a slide-from-top enter animation for this activity and no exit animation (0) for
        // the activity it covers.
        overridePendingTransition(R.anim.slide_from_top, 0);

        super.onCreate(savedInstanceState);

        resources = getResources();

        // Force portrait orientation
        boolean isLargeTablet = resources.getBoolean(R.bool.is_large_tablet);
        // Only devices whose is_large_tablet resource is false are locked to sensor portrait;
        // large tablets keep a free orientation.
        if (!isLargeTablet) {
            //noinspection ResourceType
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // Hide title bar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // Window features must be requested before setContentView, so the title bar request above
        // has to stay ahead of this call.
        setContentView(R.layout.activity_launch_board_results_demo);
        // Stretches the window to fill both dimensions, whatever size the theme gives it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        demoContainer = findViewById(R.id.demo_container);
        keyboardContainer = findViewById(R.id.demo_keyboard_container);
        appsTrayContainer = findViewById(R.id.demo_apps_tray_container);
        quickTourText = findViewById(R.id.demo_quick_tour_text);
        appsTrayText = findViewById(R.id.demo_apps_tray_text);
        appsTrayOverlay = findViewById(R.id.demo_apps_tray_overlay);
        keyboardOverlay = findViewById(R.id.demo_keyboard_overlay);
        tipKeyPressContainer = findViewById(R.id.demo_tip_key_press_container);
        tipKeyPressText = findViewById(R.id.demo_tip_key_press_text);
        tipKeyPressArrowContainer = findViewById(R.id.demo_tip_key_press_arrow_container);
        tipKeyPressArrowHead = findViewById(R.id.demo_tip_key_press_arrow_head);
        tipKeyPressArrowLine = findViewById(R.id.demo_tip_key_press_arrow_line);

        buttonsLayout = findViewById(R.id.demo_buttons);
        doneButton = findViewById(R.id.demo_done_button);
        replayButton = findViewById(R.id.demo_replay_button);

        warningToast = Toast.makeText(getApplicationContext(), getString(R.string.demo_keyboard_press_warning), Toast.LENGTH_SHORT);
        warningClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningToast.show();
            }
        };
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs tutorial completion, opens the results screen and finishes this activity,
                // so Back does not return to the demo.
                AnalyticsLogger.INSTANCE.logEvent("tutorial_complete", null);

                Intent intent = IxtaNexResultsActivity.createActivityIntent(getApplicationContext(),
                        -9999);
                startActivity(intent);
                finish();
            }
        });
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playReplayAnimation();
            }
        });

        displayMetrics = resources.getDisplayMetrics();

        // Cap available display height to avoid nav bar, used for both layout and animation
        navBarHeight = IxtaNexUtils.getNavigationBarHeight(resources);
        if (navBarHeight > 0) {
            // Example: a 2000 px display with a 126 px bar gives 1874 px. With no reported bar,
            // the fallback gives (int)(2000 * 0.93) = 1860.
            availableHeight = displayMetrics.heightPixels - navBarHeight;
        } else {
            // Fallback to 93% of screen height
            availableHeight = (int) (displayMetrics.heightPixels * 0.93);
        }

        // Keyboard height is 20% of available height, but no less than the minimum height
        keyboardHeight = (int) (availableHeight * 0.2);
        // Example: 1874 * 0.2 = 374.8, truncated to 374, then raised to
        // results_keyboard_min_height if that dimension is larger.
        keyboardHeight = Math.max(keyboardHeight, resources.getDimensionPixelSize(R.dimen.results_keyboard_min_height));

        ViewGroup.LayoutParams lp = keyboardContainer.getLayoutParams();
        lp.height = keyboardHeight;
        keyboardContainer.setLayoutParams(lp);

        // Tray height is icon + label + padding
        trayHeight = resources.getDimensionPixelSize(R.dimen.results_item_bottom_padding) +
                resources.getDimensionPixelSize(R.dimen.results_item_icon_view_height) +
                resources.getDimensionPixelSize(R.dimen.results_item_label_view_height);
        lp = appsTrayContainer.getLayoutParams();
        lp.height = trayHeight;
        appsTrayContainer.setLayoutParams(lp);

        // Arrow line height matches apps tray
        lp = tipKeyPressArrowLine.getLayoutParams();
        lp.height = trayHeight;
        tipKeyPressArrowLine.setLayoutParams(lp);

        // Bottom margin for hiding keyboard press tip text
        buttonsContainerHeight = getResources().getDimensionPixelSize(R.dimen.demo_buttons_container_height);
        // Example: a 150 px buttons strip, a 374 px keyboard and a 48 px arrow head give 150 + 374
        // + 12 = 536 px. The quarter uses integer division.
        tipBottomMargin = buttonsContainerHeight +
                keyboardHeight +
                resources.getDimensionPixelSize(R.dimen.demo_tip_key_press_arrow_head_size) / 4;

        AnalyticsLogger.INSTANCE.logEvent("tutorial_begin", null);
        // The intro tip is recorded as done as soon as the demo opens, before the user presses
        // Done.
        IxtaNexPrefs.setIntroTipDone(getApplicationContext());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The flag is checked without looking at hasFocus, so the first callback starts the demo
        // whether the window gained or lost focus.
        if (!hasStarted) {
            hasStarted = true;
            playDemoAnimation();
        }
    }
}
