/*
 * Reads and writes the ObjectBox box of icon pack entries, keyed in queries by package name. It
 * finds, stores and deletes entries one pack at a time or all together.
 */
package app.iconpack.store

import com.lorsatro.android.ixtanex.iconpack.data.IconPackEntry
import com.lorsatro.android.ixtanex.iconpack.data.IconPackEntryInfo
import io.objectbox.Box

class IconPackEntryDao(private val iconPackEntriesBox: Box<IconPackEntry>) {

    /**
     * If several entries share the package name, only the first match is returned. The result is
     * null when there is none.
     */
    fun findByPackage(packageName: String): IconPackEntry? {
        return iconPackEntriesBox.query(IconPackEntryInfo.packageNameProperty.equal(packageName)).build().findFirst()
    }

    fun findAll(): List<IconPackEntry> = iconPackEntriesBox.all

    fun put(entry: IconPackEntry): Long {
        return iconPackEntriesBox.put(entry)
    }

    /**
     * Removes every entry with this package name, including duplicates.
     */
    fun deleteByPackage(packageName: String) {
        iconPackEntriesBox.query(IconPackEntryInfo.packageNameProperty.equal(packageName)).build().remove()
    }

    fun deleteAll() {
        iconPackEntriesBox.removeAll()
    }
}
