package com.lorsatro.android.ixtanex;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.launcher.support.AppSettings;
import iconpack.IconPackManager;

import java.util.Collections;

// Updates widgets and icon pack data as requested by the intent extras.
public class IxtaNexWidgetUpdaterService extends IntentService {

    private static String appWidgetIdsExtra = "com.lorsatro.android.ixtanex.EXTRA_APP_WIDGET_IDS";

    private static String actionExtra = "com.lorsatro.android.ixtanex.EXTRA_ACTION";

    private static String packageNameExtra = "com.lorsatro.android.ixtanex.EXTRA_PACKAGE_NAME";

    /**
     * The name is used for the worker thread that handles queued intents one at a time.
     */
    public IxtaNexWidgetUpdaterService() {
        super("IxtaNexWidgetUpdaterService");

        // Redeliver the intent if the process is killed before it is handled
        setIntentRedelivery(true);
    }

    public static Intent createPackageIntent(Context context, String action, String packageName) {
        Intent intent = new Intent(context, IxtaNexWidgetUpdaterService.class);
        intent.putExtra(actionExtra, action);
        intent.putExtra(packageNameExtra, packageName);
        return intent;
    }

    public static Intent createWidgetIdsIntent(Context context, int[] appWidgetIds) {
        Intent intent = new Intent(context, IxtaNexWidgetUpdaterService.class);
        intent.putExtra(appWidgetIdsExtra, appWidgetIds);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The platform may pass null when it restarts the service.
        if (intent == null) {
            return;
        }

        // Used for two purposes: updating widgets and refreshing icon pack data.
        int[] appWidgetIds = intent.getIntArrayExtra(appWidgetIdsExtra);
        // One intent may carry both widget ids and a package name, and each part is handled on its
        // own.
        if (appWidgetIds != null) {
            for (int appWidgetId : appWidgetIds) {
                AppSettings.reloadWidgetSettings(getApplicationContext(), appWidgetId);
                WidgetUpdater.updateWidget(getApplicationContext(), appWidgetId);
            }
        }

        String action = intent.getStringExtra(actionExtra);
        String packageName = intent.getStringExtra(packageNameExtra);

        // Refresh the stored app list when a package was added, changed or removed
        if (packageName != null) {
            WidgetUpdater.refreshAppList(getApplicationContext());
        }

        // Refresh icon pack data when a package has changed
        if (action != null && (action.equals(Intent.ACTION_PACKAGE_CHANGED)) && packageName != null) {
            IconPackManager.INSTANCE.updatePacks(getApplicationContext(), Collections.singletonList(packageName));
        }
    }
}
