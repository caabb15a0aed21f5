/*
 * ObjectBox entity holding one icon pack's theming attributes: back, upon and mask image names,
 * name prefixes and a scale factor, stored under the pack's package name. isSameAppearance lets
 * callers tell whether two packs would theme icons alike. Data-class equals still compares id and
 * packageName too.
 */
package com.lorsatro.android.ixtanex.iconpack.data

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class IconPackEntry(
    @Id
    var id: Long = 0,
    val packageName: String,
    val iconBacks: List<String>,
    val iconUpons: List<String>,
    val iconMasks: List<String>,
    val prefixes: List<String>,
    val scale: Float,
){
    // Compares only the visual attributes, ignoring id and packageName.
    fun isSameAppearance(other: IconPackEntry): Boolean {
        return when {
            // Identical references return early. Otherwise each list is compared element by
            // element, so the same names in another order count as different.
            this === other -> {
                return true
            }
            iconBacks != other.iconBacks -> {
                return false
            }
            iconUpons != other.iconUpons -> {
                return false
            }
            iconMasks != other.iconMasks -> {
                return false
            }
            prefixes != other.prefixes -> {
                return false
            }
            scale != other.scale -> {
                return false
            }
            else -> {
                return true
            }
        }
    }
}
