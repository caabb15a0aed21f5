/*
 * Keeps stored icon pack records in step with the packs installed on the device, using three
 * tables keyed by pack package name: entries for appearance, app icons for component-to-drawable
 * mappings, and items for the drawable picker list. syncIconPacks compares installed packs with
 * stored entries, then adds new packs, re-reads updated ones and deletes removed ones. refresh
 * wipes all three tables and reloads every installed pack. Each pack is written in its own
 * BoxStore transaction, and a failure is logged to Crashlytics before moving on to the next pack.
 * Loaders are built from a stored entry plus at most one looked-up icon mapping.
 */
package iconpack

import android.content.ComponentName
import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import app.misc.DataModule
import app.misc.capitalizeWords
import app.misc.get
import app.launcher.support.AppSettings
import com.lorsatro.android.ixtanex.IxtaNexApplication
import com.lorsatro.android.ixtanex.iconpack.IconPackLoader
import com.lorsatro.android.ixtanex.iconpack.data.IconPackAppIcon
import com.lorsatro.android.ixtanex.iconpack.data.IconPackEntry
import com.lorsatro.android.ixtanex.iconpack.data.IconPackItem
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object IconPackManager {

    // read from the application's current BoxStore on each use
    private val entries get() = DataModule.createIconPackEntryDataSource()
    private val appIcons get() = DataModule.createIconPackAppIconDataSource()
    private val items get() = DataModule.createIconPackItemDataSource()

    /**
     * Keeps only the names that are installed, in the order of packageNames and without
     * duplicates; e.g. [a, b, a, x] with a and b installed gives [a, b].
     */
    private fun filterInstalled(context: Context, packageNames: List<String>): List<String> {
        val installedIconPacks = IconPackUtils.getInstalledIconPackPackageNames(context)
        return packageNames.intersect(installedIconPacks.toSet()).toList()
    }

    /**
     * The entry starts with id 0; updatePack swaps in the stored id when it overwrites an existing
     * entry.
     */
    private fun toEntry(iconPackData: IconPackData): IconPackEntry =
        IconPackEntry(
            id = 0L,
            packageName = iconPackData.packageName,
            iconBacks = iconPackData.iconBacks,
            iconUpons = iconPackData.iconUpons,
            iconMasks = iconPackData.iconMasks,
            prefixes = iconPackData.prefixes.toList(),
            scale = iconPackData.scale
        )

    @Throws(IOException::class, XmlPullParserException::class)
    fun parseItems(context: Context, packageName: String, resources: Resources): List<IconPackItem> {
        var index = 0L
        val result = ArrayList<IconPackItem>()
        val regex = Regex("_+")
        val parser = IconPackUtils.getXmlParser(context, packageName, resources, "drawable")
        try {
            while (parser != null && parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG) {
                    // The category tag is matched against the TYPE_CATEGORY constant itself.
                    if (IconPackItem.TYPE_CATEGORY == parser.name) {
                        val title = parser["title"] ?: "Unknown"
                        index++
                        result.add(IconPackItem(packageName, index, IconPackItem.TYPE_CATEGORY, title))
                    } else if ("item" == parser.name) {
                        val drawable = parser["drawable"]
                        if (drawable != null) {
                            // Display name is the drawable name with underscore runs turned into spaces
                            val displayName = regex.replace(drawable, " ").trim().capitalizeWords()
                            index++
                            result.add(IconPackItem(packageName, index, IconPackItem.TYPE_ITEM, drawable, displayName))
                        }
                    }
                }
            }
        } finally {
            (parser as? XmlResourceParser)?.close()
        }
        return result
    }

    /**
     * A package whose pack data loads as null is skipped without touching the database. Everything
     * is parsed before the transaction starts, so a parse failure stores nothing for that pack.
     */
    private fun addPacks(context: Context, packageNames: List<String>) {
        for (packageName in packageNames) {
            // Declared outside the try so the error message can report how many rows were built
            // before the failure.
            val icons = ArrayList<IconPackAppIcon>()
            val items = ArrayList<IconPackItem>()
            try {
                val resources = context.packageManager.getResourcesForApplication(packageName)
                val iconPack = IconPackUtils.loadIconPackData(context, packageName, resources) ?: continue
                val entry = toEntry(iconPack)
                icons.addAll(iconPack.icons.map { (componentName, drawable) ->
                    IconPackAppIcon(
                        id = 0L,
                        iconPackPackage = packageName,
                        componentName = componentName,
                        drawable = drawable
                    )
                })
                items.addAll(parseItems(context, packageName, resources))
                // Runs the deletes and puts for all three tables as one unit, so a pack is never
                // left half stored.
                IxtaNexApplication.getBoxStore().runInTx {
                    storePack(packageName, entry, icons, items)
                }
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().apply {
                    val message =
                        "Error while adding IconPack: $packageName; Pack Icons: ${icons.size}; Pack Items: ${items.size}; DB Size: ${IxtaNexApplication.getBoxStore().sizeOnDisk()}"
                    log(message)
                    recordException(ex)
                }
            }
        }
    }

    /**
     * Replaces every row of the package rather than merging. Deleting first keeps a re-added pack
     * from ending up with two sets of rows. Callers run it inside a transaction.
     */
    private fun storePack(
        packageName: String,
        iconPackEntry: IconPackEntry,
        iconPackAppIcons: ArrayList<IconPackAppIcon>,
        iconPackItems: ArrayList<IconPackItem>
    ) {
        entries.deleteByPackage(packageName)
        entries.put(iconPackEntry)
        appIcons.deleteByPackage(packageName)
        appIcons.put(iconPackAppIcons)
        items.deleteByPackage(packageName)
        items.put(iconPackItems)
    }

    private fun deletePack(packageName: String) {
        entries.deleteByPackage(packageName)
        appIcons.deleteByPackage(packageName)
        items.deleteByPackage(packageName)
    }

    /**
     * Unlike storePack, this keeps the stored entry when isSameAppearance reports a match, so its
     * id is unchanged. App icons and items are always replaced.
     */
    private fun updatePack(
        packageName: String,
        newEntry: IconPackEntry,
        iconPackAppIcons: ArrayList<IconPackAppIcon>,
        iconPackItems: ArrayList<IconPackItem>
    ) {
        val currentEntry = entries.findByPackage(packageName)
        if (currentEntry == null) {
            entries.deleteByPackage(packageName)
            entries.put(newEntry)
        } else if (!newEntry.isSameAppearance(currentEntry)) {
            // Reuse the stored id so the existing entry gets overwritten
            newEntry.id = currentEntry.id
            entries.put(newEntry)
        }
        appIcons.deleteByPackage(packageName)
        appIcons.put(iconPackAppIcons)
        items.deleteByPackage(packageName)
        items.put(iconPackItems)
    }

    /**
     * Clears all tables first, so a pack that fails in addPacks is absent afterwards.
     */
    private fun loadAll(context: Context, packageNames: List<String>) {
        entries.deleteAll()
        appIcons.deleteAll()
        items.deleteAll()
        addPacks(context, packageNames)
    }

    /**
     * The icon is looked up by the flattened component name, so the loader's data holds at most
     * that one mapping.
     */
    fun createLoader(entry: IconPackEntry, componentName: ComponentName, defaultSize: Int, context: Context): IconPackLoader {
        val packageName = entry.packageName
        val iconPackData = toIconPackData(entry, appIcons.findIcon(packageName, componentName.flattenToString()))
        return IconPackLoader(iconPackData, defaultSize, context)
    }

    /**
     * Returns null when the pack has no stored entry. componentName is passed to findIcon as
     * given, whereas createLoader flattens a ComponentName first.
     */
    fun createLoaderForPackage(iconPackPackage: String, componentName: String, defaultSize: Int, allowFallback: Boolean, context: Context): IconPackLoader? {
        return entries.findByPackage(iconPackPackage)?.run {
            val iconPackData = toIconPackData(this, appIcons.findIcon(iconPackPackage, componentName))
            IconPackLoader(iconPackData, defaultSize, allowFallback, context)
        }
    }

    fun toIconPackData(iconPackEntry: IconPackEntry, icon: IconPackAppIcon?): IconPackData {
        // A missing icon gives an empty map; otherwise the map has a single entry.
        return buildIconPackData(iconPackEntry, icon?.run { mapOf(componentName to drawable) } ?: emptyMap())
    }

    fun buildIconPackData(iconPackEntry: IconPackEntry, icons: Map<String, String>): IconPackData {
        return IconPackData(
            icons = icons,
            packageName = iconPackEntry.packageName,
            iconBacks = iconPackEntry.iconBacks,
            iconUpons = iconPackEntry.iconUpons,
            iconMasks = iconPackEntry.iconMasks,
            prefixes = iconPackEntry.prefixes,
            scale = iconPackEntry.scale
        )
    }

    fun getEntries(): List<IconPackEntry> {
        return entries.getAll()
    }

    /**
     * The selected pack is read once before the loop. After a pack's rows are deleted
     * successfully, settings are reset if it was the selected one. If the transaction throws, the
     * reset is skipped.
     */
    internal fun deletePacks(packageNames: List<String>, context: Context) {
        val currentPackName = IconPackLoader.getSelectedIconPack(context)
        for (packageName in packageNames) {
            try {
                IxtaNexApplication.getBoxStore().runInTx {
                    deletePack(packageName)
                }
                if (packageName == currentPackName) {
                    resetSettings(context)
                }
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().apply {
                    val message = "Error while deleting IconPack: $packageName; DB Size: ${IxtaNexApplication.getBoxStore().sizeOnDisk()}"
                    log(message)
                    recordException(ex)
                }
            }
        }
    }

    fun updatePacks(context: Context, packageNames: List<String>) {
        // Names that are not installed are ignored rather than deleted.
        val packagesToRefresh = filterInstalled(context, packageNames)
        for (packageName in packagesToRefresh) {
            val icons = ArrayList<IconPackAppIcon>()
            val items = ArrayList<IconPackItem>()
            try {
                val resources = context.packageManager.getResourcesForApplication(packageName)
                val iconPack = IconPackUtils.loadIconPackData(context, packageName, resources)
                // A pack that no longer yields data is removed through deletePacks, which also
                // resets the selection if that pack was selected.
                if (iconPack == null) {
                    deletePacks(listOf(packageName), context)
                    continue
                }
                val entry = toEntry(iconPack)
                icons.addAll(iconPack.icons.map { (componentName, drawable) ->
                    IconPackAppIcon(
                        id = 0L,
                        iconPackPackage = packageName,
                        componentName = componentName,
                        drawable = drawable
                    )
                })
                items.addAll(parseItems(context, packageName, resources))
                IxtaNexApplication.getBoxStore().runInTx {
                    updatePack(packageName, entry, icons, items)
                }
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().apply {
                    val message =
                        "Error while updating IconPack: $packageName; Pack Icons: ${icons.size}; Pack Items: ${items.size}; DB Size: ${IxtaNexApplication.getBoxStore().sizeOnDisk()}"
                    log(message)
                    recordException(ex)
                }
            }
        }
        // The cache is cleared whenever at least one installed package was tried, even if every
        // attempt failed.
        if (packagesToRefresh.isNotEmpty()) {
            IconPackLoader.clearCache()
        }
    }

    /**
     * The installed list is read before the transaction, and the wipe and reload then run inside
     * one outer transaction.
     */
    fun refresh(context: Context) {
        val packageNames = IconPackUtils.getInstalledIconPackPackageNames(context)
        IxtaNexApplication.getBoxStore().runInTx {
            loadAll(context, packageNames)
        }
    }

    fun resetSettings(context: Context) {
        AppSettings.setSelectedIconPack(context, "")
        IconPackUtils.reset()
    }

    /**
     * Order: add, then update, then delete. For example, installed {a, b}, stored {b, c} and
     * updatedPackages [b] adds a, re-reads b and deletes c. A package that is both new and listed
     * as updated is parsed twice. With the default empty list, only adds and deletes happen.
     */
    fun syncIconPacks(context: Context, updatedPackages: List<String> = listOf()) {
        val installedIconPacks = IconPackUtils.getInstalledIconPackPackageNames(context)
        // Stored names are read before any adds, so packs added in this call are not counted as
        // stored.
        val dbIconPacks = entries.getAll().mapTo(HashSet()) { it.packageName }
        val toAdd = installedIconPacks.subtract(dbIconPacks)
        val toRemove = dbIconPacks.subtract(installedIconPacks.toSet())

        addPacks(context, toAdd.toList())
        if (updatedPackages.isNotEmpty()) {
            updatePacks(context, updatedPackages)
        }
        deletePacks(toRemove.toList(), context)
    }
}
