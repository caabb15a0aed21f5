/*
 * Forwards each call to an IconPackEntryDao, so any lookup or delete rule lives there. Here getAll
 * is the name for the DAO's findAll.
 */
package app.iconpack.store

import com.lorsatro.android.ixtanex.iconpack.data.IconPackEntry

class IconPackEntryStore(private val iconPackEntryDao: IconPackEntryDao) {

    companion object Factory {

        fun create(iconPackEntryDao: IconPackEntryDao): IconPackEntryStore = IconPackEntryStore(iconPackEntryDao)
    }

    fun findByPackage(packageName: String): IconPackEntry? = iconPackEntryDao.findByPackage(packageName)

    fun getAll(): List<IconPackEntry> = iconPackEntryDao.findAll()

    /**
     * Returns the stored entry's id from the box.
     */
    fun put(entry: IconPackEntry): Long {
        return iconPackEntryDao.put(entry)
    }

    fun deleteByPackage(packageName: String) {
        iconPackEntryDao.deleteByPackage(packageName)
    }

    fun deleteAll() {
        iconPackEntryDao.deleteAll()
    }
}
