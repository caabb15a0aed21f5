/*
 * Runs as a test but only prints: start follows the chain of started activities from the launch
 * intent, dumping the visible text of each screen and tapping Open when that button is shown.
 */
package com.lorsatro.android.ixtanex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a launcher would (README): the Application, then the manifest's MAIN/LAUNCHER activity,
 * on a device with a few apps installed, and prints what each screen shows until the program stops opening screens.
 * Run: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        Device.installApps();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Stops after five screens or when the last screen started nothing.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            System.out.println("== start " + intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Device.start(intent);
            Activity activity = controller.get();
            Device.settle();
            // Finishing screens are not printed, but the intent they started is still followed
            // below.
            if (!activity.isFinishing()) {
                print(activity.getWindow().getDecorView(), "  ");
                View open = activity.findViewById(R.id.openIxtaNexButton);
                if (open != null && open.getVisibility() == View.VISIBLE) {
                    System.out.println("  [tap Open]");
                    open.performClick();
                }
            }
            // Picks up the intent queued by the Open tap or by the screen itself; null ends the
            // loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // Runs any tasks still queued on the main looper before the test ends.
        ShadowLooper.idleMainLooper();
    }

    private static void print(View view, String indent) {
        // Skips hidden or fully transparent views together with all their children; the indent is
        // not deepened, so the output is a flat list.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
