/*
 * Refreshes app icons on a background thread for the selected icon pack, using the premium flag
 * and the force-refresh option passed in.
 */
package app.misc

import android.content.Context
import android.os.AsyncTask
import app.data.AppIconHelper
import app.launcher.support.AppSettings
import com.lorsatro.android.ixtanex.IxtaNexPrefs
import com.lorsatro.android.ixtanex.iconpack.IconPackLoader
import java.lang.ref.WeakReference

class IconPackRefreshTask: AsyncTask<Void, Void, Void> {
    lateinit var contextRef: WeakReference<Context>;
    private var forceRefresh = false

    /**
     * Leaves contextRef uninitialised, so the task must be built with the two-argument constructor
     * before it runs.
     */
    constructor()

    constructor(context: Context, forceRefresh: Boolean) : this() {
        contextRef = WeakReference(context);
        this.forceRefresh = forceRefresh;
    }

    override fun doInBackground(vararg params: Void?): Void? {
        val context = contextRef.get();
        // Does nothing once the context has been collected or when icon optimisation is turned
        // off.
        if (context != null && AppSettings.isAppIconOptimizationEnabled(context)) {
            val hasPremium = IxtaNexPrefs.isPremiumUser(context);
            val currentIconPack = IconPackLoader.getSelectedIconPack(context);
            AppIconHelper.updateIcons(context, hasPremium, currentIconPack, forceRefresh);
        }
        return null;
    }
}
