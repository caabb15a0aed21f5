/*
 * Runs the intro screen: on start a background task refreshes the app list and then sets the
 * intro-tip flag in IxtaNexPrefs, while image and texts fade in one after another. When the text
 * reveal ends, the open button slides in at once if that flag is already set. Otherwise a progress
 * view appears and mainHandler re-checks the flag every two seconds. onStop clears those pending
 * checks, and the next onStart replays the whole reveal. Tapping the button logs completion, opens
 * the results screen and ends this activity.
 */
package com.lorsatro.android.ixtanex

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.app.AppCompatActivity

import app.ixtanex.binding.GettingStartedBinding
import app.launcher.support.AnalyticsLogger

import com.bumptech.glide.Glide

import java.lang.ref.WeakReference

class IxtaNexGettingStartedActivity : AppCompatActivity() {

  /**
   * Holds the activity only weakly, so a long refresh does not keep a closed activity reachable;
   * if it is already gone, the task does nothing.
   */
  private class LoadTask(activity: IxtaNexGettingStartedActivity) : AsyncTask<Void, Void, Void>() {
    private val activityRef = WeakReference(activity)
    override fun doInBackground(vararg params: Void?): Void? {
      val activity = activityRef.get() ?: return null
      try {
        WidgetUpdater.refreshAppList(activity.applicationContext)
        // The reference is read again because the activity may be collected during the refresh;
        // the flag is written only after the refresh succeeds, and that flag is what the UI
        // polling waits for.
        activityRef.get()?.let { IxtaNexPrefs.setIntroTipDone(it.applicationContext) }
      } catch (e: Exception) {
        // Clearing initStarted lets the next onStart run the task again; the prefs flag stays
        // unset, so polling keeps showing progress meanwhile.
        activityRef.get()?.initStarted = false
        IxtaNexApplication.getCrashlytics().recordException(e)
      }

      return null
    }
  }

  companion object {
    fun createIntent(packageContext: Context): Intent {
      val intent = Intent(packageContext, IxtaNexGettingStartedActivity::class.java)
      // NEW_TASK allows callers to start this from a non-activity context such as a widget or
      // service.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      return intent
    }
  }

  private val bottomBar by lazy { findViewById<ViewGroup>(R.id.bottom_bar) }
  /**
   * Asserted non-null, so a layout without this view fails on first access.
   */
  val appInitProgress by lazy { findViewById<ViewGroup>(R.id.app_init_progress)!! }

  private lateinit var binding: GettingStartedBinding
  val mainHandler by lazy { Handler(Looper.getMainLooper()) }
  /**
   * Keeps onStart from launching a second LoadTask for the same activity instance.
   */
  var initStarted = false

  private fun onOpenClick(view: View) {
    AnalyticsLogger.logEvent("intro_complete", null)
    startActivity(IxtaNexResultsActivity.createActivityIntent(applicationContext, -9999))
    // On Lollipop and later the whole task is also removed from recents; older versions only
    // finish this activity.
    if (IxtaNexUtils.isAtLeastLollipop) {
      finishAndRemoveTask()
    } else {
      finish()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Phones are kept in portrait (either way up); tablets may rotate freely.
    if (!resources.getBoolean(R.bool.is_tablet)) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }
    // Window features must be requested before setContentView, which follows.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    binding = GettingStartedBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // dontAnimate skips Glide's own transition; the alpha animation below handles the reveal.
    Glide.with(this).load(R.drawable.intro_shot).dontAnimate()
        .into(binding.gettingStartedImage)
    AnalyticsLogger.logEvent("intro_begin", null)
    binding.openIxtaNexButton.setOnClickListener { onOpenClick(it) }

  }

  override fun onStart() {
    super.onStart()
    if (initStarted.not()) {
      @Suppress("DEPRECATION")
      LoadTask(this).execute()
      initStarted = true
    }

    // Every onStart resets these to invisible so the reveal replays after returning from the
    // background; the button stays GONE until loading is done.
    binding.gettingStartedImage.alpha = 0f
    binding.gettingStartedPrimaryText.alpha = 0f
    binding.gettingStartedSecondaryText.alpha = 0f
    binding.openIxtaNexButton.alpha = 0f
    binding.openIxtaNexButton.visibility = View.GONE
    appInitProgress.alpha = 0f

    startRevealAnimations()
  }

  override fun onStop() {
    super.onStop()
    // Drops pending poll runnables so no checks run while stopped; the next onStart calls
    // startRevealAnimations again, which restarts them.
    mainHandler.removeCallbacksAndMessages(null)
  }

  fun startRevealAnimations() {
    val animSet = AnimatorSet()
    animSet.interpolator = DecelerateInterpolator()
    // The image waits 750 ms, then image, primary and secondary text fade for 1000 ms each in
    // turn, so the end listener fires about 3750 ms after start.
    val imageReveal = ObjectAnimator.ofFloat(binding.gettingStartedImage, "alpha", 1f)
        .setDuration(1000L)
    imageReveal.startDelay = 750L
    val primaryTextReveal = ObjectAnimator.ofFloat(binding.gettingStartedPrimaryText, "alpha", 1f)
        .setDuration(1000L)
    val secondaryTextReveal = ObjectAnimator.ofFloat(binding.gettingStartedSecondaryText, "alpha", 1f)
        .setDuration(1000L)

    val alphaReveal = ObjectAnimator.ofFloat(binding.openIxtaNexButton, "alpha", 1f)
        .setDuration(300L)

    // Moves the button from 100 px above its place down to it while it fades in over 300 ms.
    val buttonSlideIn = ObjectAnimator.ofFloat(binding.openIxtaNexButton, "translationY", -100f, 0f)
        .setDuration(300L)

    val allAnimSet = AnimatorSet()
    allAnimSet.playTogether(alphaReveal, buttonSlideIn)
    allAnimSet.addListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animator: Animator) {}
      override fun onAnimationEnd(animator: Animator) {
        // Shows the button in its pressed state briefly as a visual cue once it has arrived.
        binding.openIxtaNexButton.isPressed = true
        binding.openIxtaNexButton.invalidate()
        // Release the pressed state again after a short flash
        binding.openIxtaNexButton.postDelayed({
          binding.openIxtaNexButton.isPressed = false
          binding.openIxtaNexButton.invalidate()
        }, 250L)
      }

      override fun onAnimationCancel(animator: Animator) {}
      override fun onAnimationStart(animator: Animator) {}
    })

    // Quick 100 ms fades for the progress view, in while waiting and out when ready.
    val loadingReveal = ObjectAnimator.ofFloat(appInitProgress, "alpha", 1f)
        .setDuration(100L)

    val loadFadeAnim = ObjectAnimator.ofFloat(appInitProgress, "alpha", 0f)
        .setDuration(100L)

    animSet.playSequentially(imageReveal, primaryTextReveal, secondaryTextReveal)
    animSet.addListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animator: Animator) {}
      override fun onAnimationEnd(animator: Animator) {
        // If LoadTask already finished during the 3750 ms reveal, the button appears straight away
        // with no progress view.
        if (IxtaNexPrefs.isIntroTipDone(applicationContext)) {
          binding.openIxtaNexButton.visibility = View.VISIBLE
          allAnimSet.start()
        } else {
          loadingReveal.start()
          // Poll until initialization has finished, then reveal the button
          mainHandler.postDelayed(object : Runnable {
            override fun run() {
              if (IxtaNexPrefs.isIntroTipDone(applicationContext)) {
                loadFadeAnim.start()
                binding.openIxtaNexButton.visibility = View.VISIBLE
                allAnimSet.start()
              } else {
                // Reposting the same runnable keeps checking every 2000 ms: if loading ends 5 s
                // after the reveal, the check at 6 s shows the button. It stops only when the flag
                // is set or onStop clears the handler.
                mainHandler.postDelayed(this, 2000L)
              }
            }
          }, 2000L)
        }
      }

      override fun onAnimationCancel(animator: Animator) {}
      override fun onAnimationStart(animator: Animator) {}
    })
    animSet.start()
  }
}
