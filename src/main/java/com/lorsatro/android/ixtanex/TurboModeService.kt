/*
 * Runs a service that can be both started and bound; start intents carry one of three action
 * strings set by the companion factories. The foreground action promotes the service using a
 * notification from AppStartup. The stop action leaves the foreground, removes the notification
 * and stops the service. The plain start action only keeps the service running. Bound clients
 * receive a LocalBinder that exposes this instance, whose foreground flag tracks the current
 * state.
 */
package com.lorsatro.android.ixtanex

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import startup.AppStartup

class TurboModeService : Service() {

    private val binder: IBinder = LocalBinder()

    private var foreground = false

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        this.foreground = false
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // A null intent, as on a sticky restart, matches neither action, so the method only
        // returns START_STICKY.
        if (intent?.action == startForegroundAction) {
            enterForeground()
        }
        if (intent?.action == stopAction) {
            try {
                stopForeground(true)
                this.foreground = false
                stopSelf()
            } catch (crash: Exception) {
                // A failure while stopping is recorded to Crashlytics instead of being thrown. In
                // that case the foreground flag keeps its previous value.
                IxtaNexApplication.getCrashlytics().recordException(crash)
            }
        }
        return START_STICKY
    }

    fun enterForeground() {
        this.foreground = true
        startForeground(AppStartup.getNotificationId(),
                AppStartup.createNotification(applicationContext))
    }

    fun isForeground(): Boolean {
        return this.foreground
    }

    /**
     * Class used for the client Binder.
     */
    inner class LocalBinder : Binder() {
        /**
         * Lets a bound client call enterForeground or isForeground directly on the running
         * instance.
         */
        val service: TurboModeService
            /**
             * Returns the instance of this service.
             */
            get() = this@TurboModeService
    }

    companion object {
        fun createStartForegroundIntent(packageContext: Context): Intent {
            val intent = Intent(packageContext, TurboModeService::class.java)
            intent.action = startForegroundAction
            return intent
        }

        fun createStartIntent(packageContext: Context): Intent {
            val intent = Intent(packageContext, TurboModeService::class.java)
            intent.action = startAction
            return intent
        }

        fun createStopIntent(packageContext: Context): Intent {
            val intent = Intent(packageContext, TurboModeService::class.java)
            intent.action = stopAction
            return intent
        }

        val startAction: String = "ACTION_START"
        val stopAction: String = "ACTION_STOP"
        val startForegroundAction: String =
            "ACTION_START_FOREGROUND"
    }
}
