/*
 * Stores rendered app icons in an ObjectBox Box, looked up by component-name string singly or as a
 * set, with a bulk put. buildQuery is shared by findByComponentNames and by callers that need the
 * built query, for example to remove the matches.
 */
package app.data

import com.lorsatro.android.ixtanex.apps.AppIcon
import com.lorsatro.android.ixtanex.apps.AppIconEntityInfo
import io.objectbox.Box
import io.objectbox.query.Query

class AppIconDao(private val appIconsBox: Box<AppIcon>) {

    /**
     * Returns null when no icon row has this component name.
     */
    fun findByComponentName(componentName: String): AppIcon? {
        return appIconsBox.query(AppIconEntityInfo.componentNameProperty.equal(componentName)).build().findFirst()
    }

    fun findAll(): MutableList<AppIcon> {
        return appIconsBox
                .query()
                .build()
                .find()
    }

    fun findByComponentNames(componentNames: List<String>): MutableList<AppIcon> {
        return buildQuery(componentNames).find()
    }

    /**
     * oneOf matches every row whose component name equals any entry of the list.
     */
    fun buildQuery(componentNames: List<String>): Query<AppIcon> {
        return appIconsBox
                .query(AppIconEntityInfo.componentNameProperty.oneOf(componentNames.toTypedArray()))
                .build()
    }

    fun putAll(appIcons: List<AppIcon>) {
        appIconsBox.put(appIcons)
    }
}
