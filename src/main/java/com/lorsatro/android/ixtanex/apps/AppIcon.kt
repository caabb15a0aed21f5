/*
 * Stores the icon bytes for one component name, with a cache key beside them, as an ObjectBox
 * entity. An id of 0 lets ObjectBox assign one on insert.
 */
package com.lorsatro.android.ixtanex.apps

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class AppIcon(
        @Id
        var id: Long = 0,
        val componentName: String,
        var cacheKey: String,
        var iconBytes: ByteArray
) {
    // Secondary constructor with a zero id.
    constructor(componentName: String, cacheKey: String, iconBytes: ByteArray) : this(0, componentName, cacheKey, iconBytes)
}
