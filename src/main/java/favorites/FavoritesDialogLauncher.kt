package favorites

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.misc.DataModule
import com.lorsatro.android.ixtanex.R
import com.lorsatro.android.ixtanex.apps.App
import com.lorsatro.android.ixtanex.multiselectdialog.MultiSelectDialog

/**
 * The favourite apps picker: every app with a check box, the favourites checked.
 * OK stores the checked apps as favourites and answers true; Cancel answers false.
 */
class FavoritesDialogLauncher(
    private val apps: List<App>,
    private val fragmentManager: FragmentManager,
    private val context: Context
) {

    /**
     * Builds a new dialog on each call. The labels and check states are taken from the apps at
     * that moment.
     */
    fun show(callback: (Boolean) -> Unit) {
        val dialog = MultiSelectDialog()
        dialog.title = context.getString(R.string.favorites_dialog_title)
        dialog.labels = apps.map { it.effectiveLabel }
        // Index i of the labels, the check states and the submitted array all stand for apps[i],
        // so the three must keep the list's order.
        dialog.checked = BooleanArray(apps.size) { apps[it].isFavorite }
        // Every app is written back, changed or not, and the callback answers true even when no
        // box changed.
        dialog.onSubmit = { checked ->
            apps.forEachIndexed { index, app -> app.isFavorite = checked[index] }
            DataModule.createAppDataSource().putAll(apps)
            callback(true)
        }
        dialog.onCancelled = { callback(false) }
        dialog.show(fragmentManager, "favorites_dialog")
    }
}
