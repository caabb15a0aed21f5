/*
 * Supplies an AppRepository by calling DataModule.createAppDataSource on every invocation.
 */
package com.lorsatro.android.ixtanex

import app.misc.DataModule
import app.data.AppRepository

object ComponentProvider : () -> AppRepository {

    override fun invoke(): AppRepository {
        return DataModule.createAppDataSource()
    }
}
