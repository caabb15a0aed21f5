/*
 * Wraps an activity in a zero-argument function that, when invoked, posts its onPremiumFinished to
 * the UI thread unless the activity is already finishing.
 */
package com.lorsatro.android.ixtanex.themeengine.basic.view

internal class PremiumFinishTask(private val activity: PremiumActivity) : () -> Unit {

    override fun invoke() {
        finishIfRunning()
    }

    fun finishIfRunning() {
        if (!activity.isFinishing) {
            activity.runOnUiThread { finishActivity(activity) }
        }
    }

    private fun finishActivity(activity: PremiumActivity) {
        activity.onPremiumFinished()
    }
}
