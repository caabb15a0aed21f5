/*
 * Redraws home-screen widgets. Each time the system asks for an update, every given widget id goes
 * to WidgetUpdater, one at a time.
 */
package com.lorsatro.android.ixtanex;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

public class IxtaNexWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            WidgetUpdater.updateWidget(context, appWidgetId);
        }
    }
}
