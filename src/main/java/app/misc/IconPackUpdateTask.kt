/*
 * Brings the stored app list and icons up to date on a background thread after apps are added or
 * changed. It first syncs any newly added apps and their icons, then refreshes the app list and
 * widgets using the label and icon flags. After that it imports every icon once and updates icons
 * for the selected pack. Settings, premium state and the icon pack are read once at the start and
 * shared by all steps.
 */
package app.misc

import android.content.Context
import android.os.AsyncTask
import app.data.AppIconHelper
import app.launcher.support.AppSettings
import com.lorsatro.android.ixtanex.IxtaNexPrefs
import com.lorsatro.android.ixtanex.WidgetUpdater
import com.lorsatro.android.ixtanex.apps.App
import com.lorsatro.android.ixtanex.iconpack.IconPackLoader
import java.lang.ref.WeakReference

/**
 * With only the no-argument constructor, the lateinit fields stay unset and doInBackground throws
 * when it reads them.
 */
class IconPackUpdateTask() : AsyncTask<Void, Void, Void>() {
    lateinit var contextRef: WeakReference<Context>;
    private var updateIcons = false;
    private var updateLabels = false;
    lateinit var appsToAdd: List<App>;
    lateinit var onlyProcessLabelsForPackages: List<String>;

    constructor(
        context: Context,
        appsToAdd: List<App>,
        updateIcons: Boolean,
        updateLabels: Boolean,
        onlyProcessLabelsForPackages: List<String>
    ) : this() {
        contextRef = WeakReference(context);
        this.updateIcons = updateIcons;
        this.updateLabels = updateLabels;
        this.appsToAdd = appsToAdd;
        this.onlyProcessLabelsForPackages = onlyProcessLabelsForPackages
    }

    override fun doInBackground(vararg params: Void?): Void? {
        val context = contextRef.get();
        if (context != null) {
            // When icon optimisation is off, every icon step below is skipped, but apps, labels
            // and widgets still refresh.
            val showIcons = AppSettings.isAppIconOptimizationEnabled(context);
            val hasPremium = IxtaNexPrefs.isPremiumUser(context);
            val currentIconPack = IconPackLoader.getSelectedIconPack(context);
            // An empty appsToAdd skips syncing and per-app icon updates but still reaches the
            // refresh below.
            if (appsToAdd.isNotEmpty()) {
                // sync apps
                AppListSynchronizer.syncApps(
                    appsToAdd
                );
                // update icons for the added apps
                if (showIcons) {
                    AppIconHelper.updateAppIcons(
                        context,
                        hasPremium,
                        currentIconPack,
                        appsToAdd,
                        emptyList()
                    );
                }
            }
            // sync apps and widgets
            WidgetUpdater.refreshAppListWithFlags(
                context,
                updateLabels,
                updateIcons,
                onlyProcessLabelsForPackages
            );
            if (showIcons) {
                // import all icons once
                if (!IxtaNexPrefs.isIconsImportComplete(context)) {
                    // The completion flag is written only after refreshAllIcons returns, so an
                    // import that throws is attempted again on the next run.
                    AppIconHelper.refreshAllIcons(
                        context,
                        hasPremium,
                        currentIconPack
                    )
                    IxtaNexPrefs.setIconsImportComplete(context, true)
                }
                // update icons
                AppIconHelper.updateIcons(
                    context,
                    hasPremium,
                    currentIconPack
                );
            }
        }
        return null;
    }
}
