/*
 * Suspending block that reloads icon packs through IconPackManager. It passes the activity's
 * application context rather than the activity itself.
 */
package com.lorsatro.android.ixtanex.iconpack

import iconpack.IconPackManager
import kotlinx.coroutines.CoroutineScope

internal class ReloadIconPacksTask(
    private val activity: EditIconActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        IconPackManager.refresh(activity.applicationContext)
    }
}
