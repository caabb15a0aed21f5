/*
 * Covers process-start work and builds the ongoing notification for the foreground service. On
 * Oreo and later, start registers a runtime receiver for package add, remove, change and replace
 * broadcasts, then starts TurboModeService in the foreground when its setting is on.
 * createNotification first makes sure its channel exists and then builds a low-priority, ongoing
 * notification on it. getNotificationId gives the id to post it under.
 */
package startup

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.launcher.support.AppSettings
import com.lorsatro.android.ixtanex.IxtaNexAppChangeReceiver
import com.lorsatro.android.ixtanex.IxtaNexApplication
import com.lorsatro.android.ixtanex.R
import com.lorsatro.android.ixtanex.TurboModeService

/**
 * What runs when the process starts, and the turbo-mode notification.
 */
object AppStartup {
    private const val NOTIFICATION_ID = 1
    private const val CHANNEL_ID = "turbo_mode"

    fun start(context: Context) {
        // Since API 26 the manifest receiver no longer gets the package broadcasts
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_PACKAGE_ADDED)
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED)
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
            // Package broadcasts carry package: URIs, so without this data scheme the filter would
            // match none of them.
            filter.addDataScheme("package")
            context.registerReceiver(IxtaNexAppChangeReceiver(), filter)
        }

        if (AppSettings.isTurboModeEnabled(context)) {
            try {
                // startForegroundService can throw IllegalStateException when the app may not
                // start services from the background, so the failure is recorded and startup goes
                // on.
                ContextCompat.startForegroundService(context, TurboModeService.createStartForegroundIntent(context))
            } catch (e: IllegalStateException) {
                IxtaNexApplication.getCrashlytics().recordException(e)
            }
        }
    }

    fun getNotificationId(): Int = NOTIFICATION_ID

    fun createNotification(context: Context): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists only updates its name, so running this on
            // every call keeps any importance the user set.
            val channel = NotificationChannel(CHANNEL_ID,
                context.getString(R.string.turbo_mode_channel_name), NotificationManager.IMPORTANCE_LOW)
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.icon_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.turbo_mode_notification_text))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .build()
    }
}
