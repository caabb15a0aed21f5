/*
 * Writes and deletes icon pack items in their ObjectBox box. Deletion is per package name or over
 * the whole box.
 */
package app.iconpack.store

import com.lorsatro.android.ixtanex.iconpack.data.IconPackItem
import com.lorsatro.android.ixtanex.iconpack.data.IconPackItemInfo
import io.objectbox.Box

class IconPackItemDao(private val iconPackItemsBox: Box<IconPackItem>) {

    fun putAll(items: List<IconPackItem>) {
        iconPackItemsBox.put(items)
    }

    fun deleteByPackage(packageName: String) {
        iconPackItemsBox.query(IconPackItemInfo.packageNameProperty.equal(packageName)).build().remove()
    }

    fun deleteAll() {
        iconPackItemsBox.removeAll()
    }
}
