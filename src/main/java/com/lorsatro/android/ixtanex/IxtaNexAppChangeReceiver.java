/*
 * Handles package broadcasts and passes the action and package name on to the widget refresh.
 * Below Android O it starts IxtaNexWidgetUpdaterService with both values. From O on it calls
 * WidgetUpdater.refreshAppList, which takes neither.
 */
package com.lorsatro.android.ixtanex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class IxtaNexAppChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String packageNameUpdated = null;

        // When EXTRA_REPLACING is true, a removal is reported as ACTION_PACKAGE_CHANGED and every
        // other action becomes null. When the extra is absent or false, the action passes through
        // unchanged.
        if (intent.getExtras() != null && intent.getExtras().containsKey(Intent.EXTRA_REPLACING)) {
            if (intent.getExtras().getBoolean(Intent.EXTRA_REPLACING)) {
                if (action != null && action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    action = Intent.ACTION_PACKAGE_CHANGED;
                } else {
                    action = null;
                }
            }
        }
        Uri data = intent.getData();
        if (data != null) {
            // For a "package:" URI, the scheme-specific part is the package name. With no data,
            // packageNameUpdated stays null.
            packageNameUpdated = data.getSchemeSpecificPart();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(IxtaNexWidgetUpdaterService.createPackageIntent(context.getApplicationContext(), action, packageNameUpdated));
        } else {
            WidgetUpdater.refreshAppList(context.getApplicationContext());
        }
    }
}
