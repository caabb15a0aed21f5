/*
 * Wraps an ObjectBox Box of App entities with lookups by component name, a label-ordered listing,
 * a hidden-flag filter and lookups on non-null override properties, plus bulk put and remove.
 * Every method except buildQuery builds a fresh query and runs it at once. buildQuery returns the
 * built Query itself, so callers can find, count or observe its results.
 */
package app.data

import com.lorsatro.android.ixtanex.apps.App
import com.lorsatro.android.ixtanex.apps.AppEntityInfo
import io.objectbox.Box
import io.objectbox.query.Query

class AppDao (private val appsBox: Box<App>){

    /**
     * Checks by entity id alone, so an App that has the same fields but a different id counts as
     * absent.
     */
    fun contains(app: App): Boolean = appsBox.contains(app.id)

    fun removeAll(apps:List<App>) {
        appsBox.remove(apps)
    }

    fun findByComponentName(componentName:String): App? {
        // findFirst returns null when nothing matches, and returns only one row if several apps
        // share the component name.
        return appsBox.query(AppEntityInfo.componentNameProperty.equal(componentName)).build().findFirst()
    }

    fun findAll(): List<App> {
        return appsBox.query().order(AppEntityInfo.labelProperty).build().find()
    }

    /**
     * With includeHidden false the query keeps only apps whose isHidden is false. With true it has
     * no condition and matches every app. No order is set in either case.
     */
    fun buildQuery(includeHidden: Boolean): Query<App> {

        return appsBox
                .query()
                .let {
                    when (includeHidden) {
                        false -> it.equal(AppEntityInfo.isHiddenProperty, false)
                        else -> it
                    }
                }.build()
    }

    /**
     * Selects on iconPackOverride only; iconDrawableNameOverride is not part of the condition.
     */
    fun findIconOverrides(): MutableList<App> = appsBox
            .query()
            .notNull(AppEntityInfo.iconPackOverrideProperty)
            .build()
            .find()

    fun findLabelOverrides(): MutableList<App> = appsBox
            .query()
            .notNull(AppEntityInfo.labelOverrideProperty)
            .build()
            .find()

    fun countIconOverrides(): Long = appsBox
            .query()
            .notNull(AppEntityInfo.iconPackOverrideProperty)
            .build()
            .count()

    fun countLabelOverrides(): Long = appsBox
            .query()
            .notNull(AppEntityInfo.labelOverrideProperty)
            .build()
            .count()

    fun findTagsOverrides(): List<App> {
        return appsBox.query().notNull(AppEntityInfo.tagsOverrideProperty).build().find()
    }

    fun countTagsOverrides(): Long {
        return appsBox.query().notNull(AppEntityInfo.tagsOverrideProperty).build().count()
    }

    /**
     * put stores the app and returns its id.
     */
    fun insert(app: App): Long {
        return appsBox.put(app)
    }

    fun putAll(apps: List<App>) {
        appsBox.put(apps)
    }

}
