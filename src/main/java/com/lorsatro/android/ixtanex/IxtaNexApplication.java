/*
 * Process-wide setup. onCreate opens the ObjectBox store, initialises Firebase, applies the saved
 * usage-reporting choice, schedules two periodic background jobs and then runs the startup tasks.
 * The store and the two Firebase clients live in static fields read through static getters. They
 * are null until onCreate has assigned them, so setCollectionEnabled and the getters depend on
 * onCreate having run first.
 */
package com.lorsatro.android.ixtanex;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.lorsatro.android.ixtanex.workers.RefreshAppsDataWorker;
import com.lorsatro.android.ixtanex.workers.RefreshPremiumStatusWorker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.objectbox.BoxStore;

import java.util.concurrent.TimeUnit;

import startup.AppStartup;
import app.launcher.support.AppSettings;
import app.launcher.support.ObjectBoxSchema;

public class IxtaNexApplication extends Application implements Configuration.Provider {

    static BoxStore boxStore;
    static FirebaseAnalytics analytics;
    static FirebaseCrashlytics crashlytics;

    /**
     * Analytics and crash collection are always switched together to the same flag.
     */
    public static void setCollectionEnabled(boolean enabled) {
        analytics.setAnalyticsCollectionEnabled(enabled);
        crashlytics.setCrashlyticsCollectionEnabled(enabled);
    }

    public static BoxStore getBoxStore() {
        return boxStore;
    }

    public static FirebaseAnalytics getAnalytics() { return analytics; };

    public static FirebaseCrashlytics getCrashlytics() { return crashlytics; };

    // WorkManager is initialized on demand: no content provider runs before getInstance (e.g. under Robolectric)
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // A default configuration, with no custom executor or worker factory.
        return new Configuration.Builder().build();
    }

    public void scheduleWork() {
        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
        Constraints netConnect = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        Constraints charging = null;
        // Before Marshmallow, charging stays null and the apps refresh job below is built without
        // any constraint.
        if (IxtaNexUtils.isAtLeastMarshmallow) {
            charging = new Constraints.Builder().setRequiresCharging(true).build();
        }

        PeriodicWorkRequest workRequestPremium = new PeriodicWorkRequest.Builder(
                RefreshPremiumStatusWorker.class,
                24L, TimeUnit.HOURS)
                .setConstraints(netConnect)
                .build();
        // With KEEP, a job already queued under this unique name is left unchanged. Calling
        // scheduleWork on every process start therefore does not restart the 24-hour period.
        workManager.enqueueUniquePeriodicWork(
                "REFRESH_PREMIUM_WORK",
                ExistingPeriodicWorkPolicy.KEEP,
                workRequestPremium);

        // Fifteen minutes is WorkManager's minimum interval for periodic work.
        PeriodicWorkRequest.Builder workRequestDeviceBuilder = new PeriodicWorkRequest.Builder(
                RefreshAppsDataWorker.class,
                15L, TimeUnit.MINUTES);
        if (charging != null) {
            workRequestDeviceBuilder.setConstraints(charging);
        }
        PeriodicWorkRequest workRequestDevice = workRequestDeviceBuilder.build();

        workManager.enqueueUniquePeriodicWork(
                "APPS_REFRESH_WORK",
                ExistingPeriodicWorkPolicy.KEEP,
                workRequestDevice);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The store and Firebase clients are created before scheduling and startup tasks. Code
        // started by those steps can then read them through the static getters.
        boxStore = ObjectBoxSchema.buildModel().androidContext(this).build();

        FirebaseApp.initializeApp(this);
        analytics =  FirebaseAnalytics.getInstance(this);
        crashlytics = FirebaseCrashlytics.getInstance();

        Boolean enabled = AppSettings.isUsageReportingEnabled(this);
        setCollectionEnabled(enabled);

        // Schedule the periodic refresh work
        scheduleWork();

        // Run the startup tasks
        AppStartup.INSTANCE.start(getApplicationContext());
    }
}
