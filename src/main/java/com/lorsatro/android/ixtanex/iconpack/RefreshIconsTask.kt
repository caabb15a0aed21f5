/*
 * Wraps EditIconActivity.refreshIcons as a suspending function of a scope, so it can be launched
 * as a coroutine block.
 */
package com.lorsatro.android.ixtanex.iconpack

import kotlinx.coroutines.CoroutineScope

internal class RefreshIconsTask(
        private val activity: EditIconActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.refreshIcons()
    }
}
