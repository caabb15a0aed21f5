/*
 * ObjectBox entity for one row of an icon pack's listing. A row is either a category heading or a
 * drawable item, told apart by type. Each row carries a sequence value. The two secondary
 * constructors fill one kind's fields and set the other kind's fields to null.
 */
package com.lorsatro.android.ixtanex.iconpack.data

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class IconPackItem(
    @Id
    var id: Long = 0,
    val packageName: String,
    val sequence: Long,
    val type: String,
    val categoryTitle: String?,
    val drawableName: String?,
    val drawableDisplayName: String?,
) {
    companion object {
        const val TYPE_ITEM = "item"
        const val TYPE_CATEGORY = "category"
    }

    /**
     * Category form: both drawable fields become null. The type is not checked here, so callers
     * must pass TYPE_CATEGORY themselves.
     */
    constructor(packageName: String, sequence: Long, type: String, categoryTitle: String) : this(
        packageName = packageName,
        sequence = sequence,
        type = type,
        categoryTitle = categoryTitle,
        drawableName = null,
        drawableDisplayName = null,
    )

    /**
     * Item form: categoryTitle becomes null, and drawableDisplayName may also be null.
     */
    constructor(packageName: String, sequence: Long, type: String, drawableName: String, drawableDisplayName: String?) : this(
        packageName = packageName,
        sequence = sequence,
        type = type,
        categoryTitle = null,
        drawableName = drawableName,
        drawableDisplayName = drawableDisplayName,
    )
}
