/*
 * Finds installed icon packs and parses a pack's appfilter XML into IconPackData. To find packs,
 * it asks the package manager for activities that answer any of the known theme actions and merges
 * their package names. loadIconPackData obtains a parser through getXmlParser and walks its start
 * tags. It collects the back, upon and mask image names, a scale factor, calendar prefixes and
 * component-to-drawable mappings, storing each component in flattened form.
 */
package iconpack

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.Xml
import app.misc.get
import com.lorsatro.android.ixtanex.iconpack.IconPackLoader
import org.xmlpull.v1.XmlPullParser

object IconPackUtils {

    /** Intent actions under which launchers find icon packs. */
    private val ICON_PACK_ACTIONS = listOf(
        "org.adw.launcher.THEMES",
        "com.gau.go.launcherex.theme",
        "com.novalauncher.THEME",
        "com.teslacoilsw.launcher.THEME"
    )

    @JvmStatic
    fun getInstalledIconPackPackageNames(context: Context): List<String> {
        // The LinkedHashSet drops a package that answers several actions while keeping first-seen
        // order, which follows the action list order.
        val packageNames = LinkedHashSet<String>()
        for (action in ICON_PACK_ACTIONS) {
            context.packageManager.queryIntentActivities(Intent(action), PackageManager.GET_META_DATA)
                .mapTo(packageNames) { it.activityInfo.packageName }
        }
        return packageNames.toList()
    }

    /** The pack's xml resource [name] (res/xml), or else assets/[name].xml; null if it has neither. */
    @JvmStatic
    fun getXmlParser(context: Context, packageName: String, resources: Resources, name: String): XmlPullParser? {
        // getIdentifier returns 0 when the pack has no xml resource of this name, and only then
        // are the assets tried.
        val resourceId = resources.getIdentifier(name, "xml", packageName)
        if (resourceId != 0) {
            return resources.getXml(resourceId)
        }
        return try {
            val parser = Xml.newPullParser()
            // use reads the whole asset into a string and closes the stream before parsing starts,
            // so the parser never keeps the asset open.
            parser.setInput(resources.assets.open("$name.xml").use { it.reader(Charsets.UTF_8).readText() }.reader())
            parser
        } catch (e: Exception) {
            null
        }
    }

    /** Reads the pack's appfilter; null if the package has none. */
    @JvmStatic
    fun loadIconPackData(context: Context, packageName: String, resources: Resources): IconPackData? {
        val parser = getXmlParser(context, packageName, resources, "appfilter") ?: return null
        val icons = HashMap<String, String>()
        val iconBacks = ArrayList<String>()
        val iconUpons = ArrayList<String>()
        val iconMasks = ArrayList<String>()
        val prefixes = ArrayList<String>()
        var scale = 1f

        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) {
                    continue
                }
                // Tag names are matched exactly and other tags are skipped. A scale tag with a
                // missing or unparseable factor keeps the previous scale, and the last valid one
                // wins.
                when (parser.name) {
                    "iconback" -> addImages(parser, iconBacks)
                    "iconupon" -> addImages(parser, iconUpons)
                    "iconmask" -> addImages(parser, iconMasks)
                    "scale" -> scale = parser["factor"]?.toFloatOrNull() ?: scale
                    "item", "calendar" -> {
                        val componentName = toComponentName(parser["component"])
                        // a calendar names a prefix: the drawable shown is the prefix plus the day of the month
                        val drawable = if (parser.name == "calendar") parser["prefix"] else parser["drawable"]
                        // Entries with an unreadable component or an empty drawable are dropped.
                        // When two entries name the same component, the later one overwrites the
                        // earlier in the map.
                        if (componentName != null && !drawable.isNullOrEmpty()) {
                            icons[componentName] = drawable
                            if (parser.name == "calendar") {
                                // The same prefix is added again for each calendar tag that
                                // carries it.
                                prefixes.add(drawable)
                            }
                        }
                    }
                }
            }
        } finally {
            (parser as? XmlResourceParser)?.close()
        }

        return IconPackData(icons, packageName, iconBacks, iconUpons, iconMasks, prefixes, scale)
    }

    /** Drops the icons drawn from the previous pack. */
    @JvmStatic
    fun reset() {
        IconPackLoader.clearCache()
    }

    private fun addImages(parser: XmlPullParser, images: MutableList<String>) {
        for (i in 0 until parser.attributeCount) {
            // Every attribute whose name starts with img counts. For example, img1, img2 and img3
            // on one iconback tag add three names in attribute order.
            if (parser.getAttributeName(i).startsWith("img")) {
                images.add(parser.getAttributeValue(i))
            }
        }
    }

    /** "ComponentInfo{pkg/cls}" to the flattened form the app stores ("pkg/full.cls"). */
    private fun toComponentName(value: String?): String? {
        if (value == null) {
            return null
        }
        // Example: "ComponentInfo{com.example/.Main}" becomes "com.example/.Main".
        // unflattenFromString expands that, and flattenToString gives
        // "com.example/com.example.Main". A value without a slash yields null.
        val flat = value.removePrefix("ComponentInfo{").removeSuffix("}")
        return ComponentName.unflattenFromString(flat)?.flattenToString()
    }
}
