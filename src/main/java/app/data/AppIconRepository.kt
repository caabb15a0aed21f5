/*
 * Passes each icon lookup, query and bulk put straight to its AppIconDao, adding no logic of its
 * own. The Factory companion offers create as a construction helper.
 */
package app.data

import com.lorsatro.android.ixtanex.apps.AppIcon
import io.objectbox.query.Query

class AppIconRepository(private val appIconDao: AppIconDao) {

    companion object Factory {

        fun create(appIconDao: AppIconDao) = AppIconRepository(appIconDao)

    }

    fun findByComponentName(componentName: String): AppIcon? {
        return appIconDao.findByComponentName(componentName)
    }

    fun findAll(): MutableList<AppIcon> {
        return appIconDao.findAll()
    }

    fun findByComponentNames(componentNames: List<String>): MutableList<AppIcon> {
        return appIconDao.findByComponentNames(componentNames)
    }

    /**
     * The returned query has not been run, so callers can find or remove its matches themselves.
     */
    fun buildQuery(componentNames: List<String>): Query<AppIcon> {
        return appIconDao.buildQuery(componentNames)
    }

    fun putAll(appIcons: List<AppIcon>) {
        appIconDao.putAll(appIcons)
    }
}
