/*
 * Forwards every call to an IconPackAppIconDao unchanged, so it adds no behaviour of its own.
 * Build it through Factory.create or the constructor.
 */
package app.iconpack.store

import com.lorsatro.android.ixtanex.iconpack.data.IconPackAppIcon

class IconPackAppIconStore(private val iconPackAppIconDao: IconPackAppIconDao) {

    companion object Factory {

        fun create(iconPackAppIconDao: IconPackAppIconDao): IconPackAppIconStore = IconPackAppIconStore(iconPackAppIconDao)
    }

    fun findIcon(iconPackPackage: String, componentName: String): IconPackAppIcon? {
        return iconPackAppIconDao.findIcon(iconPackPackage, componentName)
    }

    /**
     * The whole list goes to the box in one batch put.
     */
    fun put(icons: List<IconPackAppIcon>) {
        iconPackAppIconDao.putAll(icons)
    }

    fun deleteByPackage(iconPackPackage: String) {
        iconPackAppIconDao.deleteByPackage(iconPackPackage)
    }

    fun deleteAll() {
        iconPackAppIconDao.deleteAll()
    }
}
