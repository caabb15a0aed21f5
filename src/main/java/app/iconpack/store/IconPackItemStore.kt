/*
 * Forwards batch puts and deletions of icon pack items to an IconPackItemDao without changing
 * them.
 */
package app.iconpack.store

import com.lorsatro.android.ixtanex.iconpack.data.IconPackItem

class IconPackItemStore(private val iconPackItemDao: IconPackItemDao) {

    companion object Factory {

        fun create(iconPackItemDao: IconPackItemDao): IconPackItemStore = IconPackItemStore(iconPackItemDao)
    }

    fun put(items: List<IconPackItem>) {
        iconPackItemDao.putAll(items)
    }

    fun deleteByPackage(packageName: String) {
        iconPackItemDao.deleteByPackage(packageName)
    }

    fun deleteAll() {
        iconPackItemDao.deleteAll()
    }
}
