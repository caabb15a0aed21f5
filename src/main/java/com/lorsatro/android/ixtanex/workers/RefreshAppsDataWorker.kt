/*
 * Runs the periodic refresh in order. The app list comes first. Icons are rebuilt next, only while
 * the icon optimisation setting is on, using the premium flag and the selected pack. Widgets
 * update last, so they draw the refreshed data. The worker reports success whenever it gets to the
 * end.
 */
package com.lorsatro.android.ixtanex.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.data.AppIconHelper
import app.launcher.support.AppSettings
import com.lorsatro.android.ixtanex.IxtaNexPrefs
import com.lorsatro.android.ixtanex.WidgetUpdater
import com.lorsatro.android.ixtanex.iconpack.IconPackLoader

/**
 * The periodic refresh: the stored app list (labels too) and icon packs, the icon cache, and the widgets.
 */
class RefreshAppsDataWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val context = applicationContext
        WidgetUpdater.refreshAppListWithFlags(context, true, true)
        if (AppSettings.isAppIconOptimizationEnabled(context)) {
            AppIconHelper.updateIcons(context, IxtaNexPrefs.isPremiumUser(context), IconPackLoader.getSelectedIconPack(context))
        }
        WidgetUpdater.updateAllWidgets(context)
        return Result.success()
    }
}
