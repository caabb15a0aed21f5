/*
 * Drives the launcher's first and second start through Robolectric. After the sample apps are
 * installed, the launch intent reaches a proxy activity that forwards to the getting-started
 * screen, which stores the launchable apps and shows a button to the results screen. A second
 * start with the same intent is expected to go straight to results, so the second half depends on
 * state left behind by the first.
 */
package com.lorsatro.android.ixtanex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorsatro.android.ixtanex.apps.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.misc.DataModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Reads the class name of the next intent this activity started; if it started nothing, the
     * null intent makes this throw a NullPointerException instead of failing an assertion.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartLoadsTheAppsAndOpensResults_secondStartGoesStraightToResults() {
        Device.installApps();
        Intent launch = Device.context().getPackageManager()
                .getLaunchIntentForPackage(Device.context().getPackageName());

        Activity proxy = Device.start(launch).get();
        Intent gettingStarted = shadowOf(proxy).getNextStartedActivity();
        assertEquals(IxtaNexGettingStartedActivity.class.getName(), gettingStarted.getComponent().getClassName());

        Activity screen = Device.start(gettingStarted).get();
        // Settles before storage is read, so the app list the screen loads is in place for the
        // comparison below.
        Device.settle();
        List<String> stored = new ArrayList<>();
        for (App app : DataModule.INSTANCE.createAppDataSource().findAll()) stored.add(app.getComponentName());
        // Sorted so the comparison ignores storage order; the launcher's own proxy activity is
        // among the stored launchable apps.
        Collections.sort(stored);
        assertEquals(Arrays.asList("com.example.alpha/com.example.alpha.MainActivity",
                "com.example.beta/com.example.beta.MainActivity",
                "com.example.camera/com.example.camera.MainActivity",
                "com.lorsatro.android.ixtanex/com.lorsatro.android.ixtanex.IxtaNexProxyLauncherActivity"), stored);
        View open = screen.findViewById(R.id.openIxtaNexButton);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        assertEquals(IxtaNexResultsActivity.class.getName(), startedClass(screen));

        // The same launch intent as the first start, now expected to skip getting started and open
        // results.
        assertEquals(IxtaNexResultsActivity.class.getName(), startedClass(Device.start(launch).get()));
    }
}
