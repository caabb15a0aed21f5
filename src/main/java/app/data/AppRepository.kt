/*
 * Fronts AppDao for App entities. Most methods delegate directly. The clear methods fetch every
 * app with a given override set, reset that override in memory and write the whole batch back with
 * one putAll.
 */
package app.data

import com.lorsatro.android.ixtanex.apps.App
import io.objectbox.query.Query

class AppRepository(private val appDao: AppDao) {

    companion object Factory {

        fun create(appDao: AppDao): AppRepository = AppRepository(appDao)
    }

    fun contains(app: App): Boolean = appDao.contains(app)

    fun removeAll(apps:List<App>) {
        appDao.removeAll(apps)
    }

    fun findByComponentName(componentName:String): App? = appDao.findByComponentName(componentName)

    fun findAll(): List<App> = appDao.findAll()

    fun buildQuery(includeHidden: Boolean): Query<App> {
        return appDao.buildQuery(includeHidden)
    }

    fun countIconOverrides(): Long {
       return appDao.countIconOverrides()
    }

    fun countLabelOverrides(): Long {
        return appDao.countLabelOverrides()
    }

    fun countTagsOverrides(): Long {
        return appDao.countTagsOverrides()
    }

    /**
     * Apps are selected by a non-null iconPackOverride only, so an app that has just a
     * drawable-name override keeps it. Both fields are nulled on each app that is selected.
     */
    fun clearIconOverrides() {
        appDao
                .findIconOverrides()
                .onEach {
                    it.iconPackOverride = null
                    it.iconDrawableNameOverride = null
                }
                .apply { appDao.putAll(this) }
    }

    /**
     * The label is reset through App.updateLabelOverride rather than by assigning a field.
     */
    fun clearLabelOverrides() {
        appDao
                .findLabelOverrides()
                .onEach { it.updateLabelOverride(null) }
                .apply { appDao.putAll(this) }
    }

    fun clearTagsOverrides() {
        appDao
                .findTagsOverrides()
                .onEach { it.tagsOverride = null }
                .apply { appDao.putAll(this) }
    }

    fun insert(app: App): Long {
        return appDao.insert(app)
    }

    fun putAll(apps: List<App>) {
        appDao.putAll(apps)
    }

}
