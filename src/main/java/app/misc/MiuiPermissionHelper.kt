/*
 * Detects whether the device runs the vendor UI by reading a system property through a getprop
 * child process, and offers a dialog that sends the user to the vendor's permission editor.
 * needsPermissionPrompt combines that detection with an Android 9+ check. The dialog's Settings
 * button calls openAppPermissionEditor, which falls back to the app's details settings screen when
 * the editor can't be started. When an activity is passed in, each way of leaving the dialog
 * finishes that activity.
 */
package app.misc

import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.lorsatro.android.ixtanex.IxtaNexApplication
import com.lorsatro.android.ixtanex.IxtaNexUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object MiuiPermissionHelper {
    /**
     * Reads a system property through getprop; returns null if it can't be read.
     */
    private fun readSystemProperty(property: String): String? {
        var reader: BufferedReader? = null
        return try {
            // Only the first output line is kept; readLine gives null if the process prints
            // nothing.
            val process = Runtime.getRuntime().exec("getprop $property")
            reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
            val line = reader.readLine()
            reader.close()
            line
        } catch (e: IOException) {
            null
        } finally {
            // The reader is still null if exec threw, hence the safe call.
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens the MIUI-specific app permission editor screen, falling back to the
     * app's settings screen if it can't be opened.
     */
    fun openAppPermissionEditor(context: Context) {
        try {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                )
                putExtra("extra_pkgname", context.packageName)
                // The caller may pass an application context, which needs FLAG_ACTIVITY_NEW_TASK
                // to start an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            context.startActivity(IxtaNexUtils.createAppDetailsSettingsIntent(context.packageName))
            IxtaNexApplication.getCrashlytics().recordException(e)
        }
    }

    /**
     * Checks if the current device is running MIUI.
     */
    fun isMiui(): Boolean {
        val miuiVersion = readSystemProperty("ro.miui.ui.version.name")
        // A null or blank value counts as not running the vendor UI.
        return miuiVersion?.isNotBlank() == true
    }

    /**
     * Checks if additional permissions should be prompted on MIUI devices running Android 9+.
     */
    fun needsPermissionPrompt(): Boolean {
        return isMiui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    /**
     * Displays a dialog prompting the user to configure additional permissions on MIUI devices.
     */
    fun showPermissionDialog(
        appName: String,
        fragment: Fragment? = null,
        activity: AppCompatActivity? = null
    ) {
        // Needs either a fragment attached to an activity or a non-null activity; otherwise the !!
        // throws.
        val context = fragment?.activity ?: activity!!
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setTitle("Additional Permission for MIUI")

        val compat = HtmlCompat.fromHtml(
            "For the widget to work properly, make sure below Permission is enabled:" +
                "<br/><br/><b>Display pop-up windows while running in the background</b><br/>" +
                "(Settings -> Apps -> Manage apps -> $appName -> Other permissions)<br/>" +
                "Note: No impact on battery life",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        alertDialogBuilder.setMessage(compat)
            .setPositiveButton("Settings") { _, _ ->
                openAppPermissionEditor(
                    fragment?.activity?.applicationContext ?: activity!!.applicationContext
                )
                // Clicking a button also dismisses the dialog, so the dismiss listener may call
                // finish on the same activity again.
                activity?.finish()
            }
            .setNegativeButton("Done Already") { dialog, _ ->
                dialog.cancel()
            }
            .setOnDismissListener {
                // Cancelling through "Done Already" or the back key ends here, so the activity is
                // finished on those paths too.
                activity?.finish()
            }

        alertDialogBuilder
            .create()
            .show()
    }
}
