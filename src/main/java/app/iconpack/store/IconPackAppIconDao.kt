/*
 * Reads and writes the ObjectBox box that maps an icon pack's package and an app's component name
 * to a stored icon. Removal works per pack or over the whole box.
 */
package app.iconpack.store

import com.lorsatro.android.ixtanex.iconpack.data.IconPackAppIcon
import com.lorsatro.android.ixtanex.iconpack.data.IconPackAppIconInfo
import io.objectbox.Box

class IconPackAppIconDao(private val iconPackAppIconsBox: Box<IconPackAppIcon>) {

    /**
     * Both the pack package and the component name must match. When nothing matches, the result is
     * null.
     */
    fun findIcon(iconPackPackage: String, componentName: String): IconPackAppIcon? {
        return iconPackAppIconsBox
                .query(IconPackAppIconInfo.packageNameProperty.equal(iconPackPackage)
                        .and(IconPackAppIconInfo.componentNameProperty.equal(componentName)))
                .build()
                .findFirst()
    }

    fun putAll(icons: List<IconPackAppIcon>) {
        iconPackAppIconsBox.put(icons)
    }

    /**
     * Removes every icon stored for that pack package and leaves other packs' icons in place.
     */
    fun deleteByPackage(iconPackPackage: String) {
        iconPackAppIconsBox.query(IconPackAppIconInfo.packageNameProperty.equal(iconPackPackage)).build().remove()
    }

    fun deleteAll() {
        iconPackAppIconsBox.removeAll()
    }
}
