/*
 * ObjectBox entity linking a component name to a drawable name inside one icon pack's package.
 */
package com.lorsatro.android.ixtanex.iconpack.data

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class IconPackAppIcon(
    @Id
    var id: Long = 0,
    val iconPackPackage: String,
    val componentName: String,
    val drawable: String,
)
