/*
 * Activity with no layout of its own that routes each launch. It reads the widget ID and the
 * source from its intent and stores the widget ID in AppSettings. It then starts the results
 * screen, with an optional transition, or the getting-started screen if the intro tip is not done,
 * and finishes itself.
 */
package com.lorsatro.android.ixtanex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.support.AnalyticsLogger;
import app.launcher.support.AppSettings;
import app.misc.ActivityTransition;

public class IxtaNexProxyLauncherActivity extends AppCompatActivity {

    private static String extraAppWidgetIdKey = "com.lorsatro.android.ixtanex.EXTRA_APP_WIDGET_ID";
    private static int invalidWidgetId = -100;
    private Integer appWidgetId;
    private String source;
    private int launchCount;

    public static Intent createDefaultIntent(Context context) {
        // -9999 is also the value onCreate substitutes when the extra is missing, so both paths
        // store the same widget ID.
        return createIntent(context, -9999);
    }

    public static  Intent createIntent(Context context, Integer appWidgetId) {
        Intent intent = new Intent(context, IxtaNexProxyLauncherActivity.class);
        // A null appWidgetId adds no extra, so onCreate reads the -100 default and turns it into
        // -9999.
        if (appWidgetId != null) {
            intent.putExtra(extraAppWidgetIdKey, appWidgetId);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        appWidgetId = getIntent().getIntExtra(extraAppWidgetIdKey, invalidWidgetId);
        // The Integer is compared with an int, which unboxes it, so this is a value comparison.
        // For example, an intent with no extra yields -100, which becomes -9999.
        if(appWidgetId == invalidWidgetId) {
            appWidgetId = -9999;
        }
        source = getIntent().getStringExtra(IxtaNexResultsActivity.extraKey);
        launchCount = IxtaNexPrefs.getUsageCount(getApplicationContext());
        AppSettings.setLaunchWidgetId(getApplicationContext(), appWidgetId);

        if (IxtaNexPrefs.isIntroTipDone(getApplicationContext())) {
            String tranName = AppSettings.getActivityTransition(getApplicationContext());
            Intent intent = IxtaNexResultsActivity.createIntentWithQuery(getApplicationContext(), appWidgetId, launchCount, source);

            // A usage count of exactly 1 logs the first-launch event, and only on the results
            // path.
            if(launchCount == 1) {
                AnalyticsLogger.INSTANCE.logEvent("first_app_launch", null);
            }
            // "default" uses a plain start. Any other name builds a transition bundle from this
            // window's decor view and the launch intent's source bounds.
            if (tranName.equals("default")) {
                startActivity(intent);
            } else {
                startActivity(intent,
                        ActivityTransition.TransitionFactory.createTransition(tranName).makeTransitionBundle (
                                this,
                                getWindow().getDecorView(),
                                getIntent().getSourceBounds()
                        ));
            }
        } else {
            startActivity(IxtaNexGettingStartedActivity.Companion.createIntent(this));
        }
        // finish runs on both paths right after the next activity starts, so this activity does
        // not stay in the back stack.
        finish();
    }
}
