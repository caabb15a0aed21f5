/*
 * Function object whose every call returns DataModule.createAppDataSource() as the repository.
 */
package com.lorsatro.android.ixtanex.iconpack

import app.data.AppRepository
import app.misc.DataModule

internal object IconPackProvider : () -> AppRepository {

    override operator fun invoke(): AppRepository {
        return DataModule.createAppDataSource()
    }
}
