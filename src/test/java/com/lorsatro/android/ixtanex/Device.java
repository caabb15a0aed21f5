package com.lorsatro.android.ixtanex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The device around the program in tests: installed apps, activities started from intents, time passing. */
public final class Device {

    /**
     * Each row holds the package, its launcher activity and its label. The tests rely on the
     * labels starting with A, B and C.
     */
    public static final String[][] APPS = {
            {"com.example.alpha", "com.example.alpha.MainActivity", "Alpha"},
            {"com.example.beta", "com.example.beta.MainActivity", "Beta"},
            {"com.example.camera", "com.example.camera.MainActivity", "Camera"},
    };

    private Device() {}

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void installApps() {
        for (String[] app : APPS) install(app[0], app[1], app[2]);
    }

    /** Installs a package with one MAIN/LAUNCHER activity. */
    public static void install(String packageName, String activityName, String label) {
        ShadowPackageManager pm = shadowOf(context().getPackageManager());
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = packageName;
        // The label is set on the application and on the activity, so it is found whichever one is
        // read.
        appInfo.name = label;
        appInfo.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = appInfo;
        pm.installPackage(info);
        ComponentName component = new ComponentName(packageName, activityName);
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = appInfo;
        // Exported so the activity can be resolved and started from outside its package.
        activity.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter is what makes the app show up in launcher queries.
        pm.addIntentFilterForActivity(component, filter);
    }

    public static void uninstall(String packageName) {
        shadowOf(context().getPackageManager()).removePackage(packageName);
    }

    /** The program's first run from the launcher icon: Getting Started loads the apps; returns that screen. */
    public static Activity firstRun() {
        // The program's own launcher activity starts Getting Started, which is the next started
        // activity.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity gettingStarted = start(shadowOf(start(launch).get()).getNextStartedActivity()).get();
        settle();
        return gettingStarted;
    }

    /** Starts the activity an intent names, as the system would, through to its resumed state. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start(Intent intent) {
        try {
            // The intent must name an explicit component; otherwise getComponent() returns null
            // and this throws.
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap on the row of the settings screen's preference. */
    public static void tapPreference(PreferenceFragment settings, String key) {
        // performClick is called by reflection with the screen the preference belongs to, as a tap
        // on its row would.
        ReflectionHelpers.callInstanceMethod(settings.findPreference(key), "performClick",
                ClassParameter.from(PreferenceScreen.class, settings.getPreferenceScreen()));
    }

    /**
     * Lets background work finish and the main looper run through ten seconds of animations and polling. The clock
     * moves by the same steps however long the background work takes in real time (an emulated JVM is far slower).
     */
    public static void settle() {
        // Forty rounds of 250 ms move the main looper's clock by ten seconds.
        for (int i = 0; i < 40; i++) {
            do {
                try {
                    // The sleep gives background threads time to progress before the check.
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and carries on settling.
                    Thread.currentThread().interrupt();
                }
                shadowOf(Looper.getMainLooper()).idle();
            } while (backgroundWorkRunning());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** Whether another thread is running Java code (not blocked, waiting, or in a native read). */
    private static boolean backgroundWorkRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = thread.getValue();
            // Threads with an empty stack or sitting in a native method are counted as idle, since
            // a blocking native read still reports RUNNABLE.
            if (thread.getKey() != Thread.currentThread() && thread.getKey().getState() == Thread.State.RUNNABLE
                    && stack.length > 0 && !stack[0].isNativeMethod()) {
                return true;
            }
        }
        return false;
    }
}
