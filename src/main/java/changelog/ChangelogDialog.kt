/*
 * Shows the changelog in an alert dialog whose only button just closes it. withActivity must be
 * called before show, since show reads the lateinit activity and throws if it was never set.
 */
package changelog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.lorsatro.android.ixtanex.R
import com.lorsatro.android.ixtanex.changelog.view.ChangeLogRecyclerView

/**
 * The changelog (res/raw/changelog.xml) in a dialog.
 */
class ChangelogDialog {

    private lateinit var activity: Activity

    fun withActivity(activity: Activity): ChangelogDialog {
        this.activity = activity
        return this
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.changelog_dialog_title)
            .setView(ChangeLogRecyclerView(activity, null))
            .setPositiveButton(R.string.ok_text_caps, null)
            .show()
    }
}
