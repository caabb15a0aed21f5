package app.misc

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.data.AppRepository
import com.lorsatro.android.ixtanex.IxtaNexApplication
import com.lorsatro.android.ixtanex.apps.App
import java.io.ByteArrayOutputStream

object AppListSynchronizer {
    /**
     * @param appsToAdd the list of newly added apps not yet in the database.
     *   All apps in this list that *do* exist already are ignored.
     * @param appsToUpdate the list of App objects for which app info should be updated in
     *   the database. All entries in this list are ignored if the app is not already in the
     *   database.
     * @param appsToDelete the list of App objects for which app records should be
     *   removed from the database. All entries in this list are ignored if the app is
     *   not already in the database.
     */
    fun syncApps(
        appsToAdd: List<App> = listOf(),
        appsToUpdate: List<App> = listOf(),
        appsToDelete: List<App> = listOf()
    ) {
        val repo = DataModule.createAppDataSource()
        // The existence snapshot and all writes run in one transaction, so the filters below see
        // the same records the writes apply to.
        IxtaNexApplication.getBoxStore().runInTx {
            applyAppChanges(repo, appsToDelete, appsToAdd, appsToUpdate)
        }
    }

    private fun applyAppChanges(
        repo: AppRepository,
        appsToDelete: List<App>,
        appsToAdd: List<App>,
        appsToUpdate: List<App>
    ) {
        // This map serves only as a set of component names, and the value 1 is ignored. All three
        // filters use this snapshot from before the deletions, so an app in both appsToDelete and
        // appsToUpdate is removed and then written back.
        val apps = repo.findAll().map { it.componentName to 1 }.toMap()

        // Delete only the apps from the to-delete list that are already in the database
        if (appsToDelete.isNotEmpty()) {
            repo.removeAll(appsToDelete.filter { apps.containsKey(it.componentName) })
        }

        // Add any apps from the to-add list that are not already in the database
        if (appsToAdd.isNotEmpty()) {
            repo.putAll(appsToAdd.filter { !apps.containsKey(it.componentName) })
        }

        // Update all specified apps that are already in the database
        if (appsToUpdate.isNotEmpty()) {
            repo.putAll(appsToUpdate.filter { apps.containsKey(it.componentName) })
        }
    }

    /**
     * Converts a Bitmap to a PNG-formatted ByteArray.
     */
    fun bitmapToPng(bitmap: Bitmap): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        return output.toByteArray()
    }

    /**
     * Decodes an encoded image ByteArray into a Bitmap, or null if it can't be decoded.
     */
    fun pngToBitmap(byteArray: ByteArray): Bitmap? {
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }
}
