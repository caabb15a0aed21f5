/*
 * Shows an update banner built from a version name and code that newInstance places in the
 * fragment arguments. Both actions record the version code as notified. The primary action also
 * opens the changelog dialog and logs an analytics event. The secondary action fades the banner
 * out, then asks the results callback to dismiss it after the same delay.
 */
package com.lorsatro.android.ixtanex

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import changelog.ChangelogDialog
import app.launcher.support.AnalyticsLogger
import app.launcher.support.BaseResultsFragment

class ChangelogDialogFragment : BaseResultsFragment()
{
    /**
     * Joins the prefix string and the version name passed to newInstance, with one space between
     * them.
     */
    override val message: String
        get() = "${requireContext().getString(R.string.update_notifier_message_prefix)} ${arguments?.getString(EXTRA_VERSION_NAME)}"

    override val primaryLabel: String
        get() = requireContext().getString(R.string.see_whats_new_text)

    override val secondaryLabel: String
        get() = requireContext().getString(R.string.dismiss_text)

    override val iconResource: Int = R.drawable.icon_notification

    private val animationDelay = 300

    override fun onPrimaryAction() {
        ChangelogDialog().withActivity(this.activity as AppCompatActivity).show()

        // requireArguments throws IllegalStateException when no arguments were set, so the
        // fragment must be created through newInstance.
        IxtaNexPrefs.setNotifiedVersionCode(context, requireArguments().getInt(EXTRA_VERSION_CODE))

        if (context != null)
        {
            AnalyticsLogger.logEvent("changelog_seen",null)
        }
    }

    override fun onSecondaryAction() {

        IxtaNexPrefs.setNotifiedVersionCode(context, requireArguments().getInt(EXTRA_VERSION_CODE))

        fadeOut(animationDelay)

        // Waits the same 300 ms as the fade before dismissing. The isAdded check skips the
        // callback if the fragment was detached in the meantime.
        Handler().postDelayed({
            if (this.isAdded) {
                ixtaNexResultsCallback.dismissBanner()
            }
        }, animationDelay.toLong())
    }

    companion object {

        private val EXTRA_VERSION_NAME = "com.lorsatro.android.ixtanex.EXTRA_VERSION_NAME"
        private val EXTRA_VERSION_CODE = "com.lorsatro.android.ixtanex.EXTRA_VERSION_CODE"

        fun newInstance(versionCode: Int, versionName: String): ChangelogDialogFragment {
            val args = Bundle()
            args.putInt(EXTRA_VERSION_CODE, versionCode)
            args.putString(EXTRA_VERSION_NAME, versionName)
            val modal = ChangelogDialogFragment()
            modal.arguments = args
            return modal
        }
    }
}
