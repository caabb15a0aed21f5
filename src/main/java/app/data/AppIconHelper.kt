/*
 * Renders app icons to PNG bytes and caches them in the icon store, each tagged with a key that
 * records component, size, hidden state and chosen icon pack. Every path derives that key through
 * resolveIconPack and buildCacheKey, so a stored icon is reused only while its key equals the one
 * current inputs produce. loadIconDrawable serves one icon from cache or renders and saves it.
 * refreshAllIcons, updateIcons and updateAppIcons rebuild icons in bulk. Every write and deletion
 * goes through saveIcons, which runs them inside one ObjectBox transaction.
 */
package app.data

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.launcher.support.IconDrawables
import app.launcher.support.ResultsLayout
import app.misc.AppListSynchronizer
import app.misc.DataModule
import com.lorsatro.android.ixtanex.IxtaNexApplication
import com.lorsatro.android.ixtanex.IxtaNexUtils
import com.lorsatro.android.ixtanex.apps.App
import com.lorsatro.android.ixtanex.apps.AppIcon
import java.util.stream.Collectors

object AppIconHelper {

    private const val TAG = "AppIconHelper"

    /**
     * The getter calls DataModule each time it is read, so no repository instance is held here.
     */
    private val appRepository: AppRepository get() = DataModule.createAppDataSource()

    private val appIconRepository: AppIconRepository get() = DataModule.createAppIconDataSource()

    /**
     * Always renders the icon anew and never reads the cache. The stored key is built from the
     * same resolved pack and drawable that are used for loading.
     */
    fun buildAppIcon(context: Context, app: App, useOverride: Boolean, currentIconPack: String, iconSize: Int): AppIcon {
        val (iconPack, iconPackDrawable) = resolveIconPack(useOverride, currentIconPack, app.iconPackOverride, app.iconDrawableNameOverride)

        return AppIcon(
                componentName = app.componentName,
                cacheKey = buildCacheKey(
                        componentName = app.componentName,
                        iconSize = iconSize,
                        isHidden = app.isHidden,
                        iconPack = iconPack,
                        iconPackDrawable = iconPackDrawable),
                iconBytes = toByteArray(
                        IconDrawables.loadIcon(
                                context,
                                app.componentName,
                                iconSize,
                                app.isHidden,
                                iconPack,
                                iconPackDrawable), iconSize)
        )
    }

    /**
     * The drawable is drawn into an iconSize by iconSize bitmap, which is then PNG-encoded.
     */
    fun toByteArray(appIcon: Drawable, iconSize: Int): ByteArray {
        val iconBitmap = IxtaNexUtils.drawableToBitmap(appIcon, iconSize, iconSize)
        return AppListSynchronizer.bitmapToPng(iconBitmap)
    }

    /**
     * A missing drawable override prints as "null", e.g. "ComponentName=a/b Size=48 isHidden=false
     * iconPack=p iconPackDrawable=null". A change to any part makes the stored key differ, which
     * invalidates that app's cached icon.
     */
    fun buildCacheKey(componentName: String, iconSize: Int, isHidden: Boolean, iconPack: String, iconPackDrawable: String?): String {
        return "ComponentName=$componentName Size=$iconSize isHidden=$isHidden iconPack=$iconPack iconPackDrawable=$iconPackDrawable"
    }

    fun loadIconDrawable(context: Context, componentName: String, iconSize: Int, isHidden: Boolean, currentIconPack: String,
                         iconPackOverride: String?, iconPackDrawableOverride: String?, useOverride: Boolean, useCache: Boolean): Drawable {
        val (iconPack, iconPackDrawable) = resolveIconPack(useOverride, currentIconPack, iconPackOverride, iconPackDrawableOverride)

        // The key is computed only when the cache is in play; it is null otherwise.
        val cacheKey = when (useCache) {
            true -> buildCacheKey(componentName, iconSize, isHidden, iconPack, iconPackDrawable)
            else -> null
        }

        if (useCache) {
            // A cached icon is only reused while its cache key still matches the current settings
            appIconRepository.findByComponentName(componentName)?.let {
                if (it.cacheKey == cacheKey) {
                    return BitmapDrawable(context.resources, AppListSynchronizer.pngToBitmap(it.iconBytes))
                }
            }
        }

        // Reached with no stored row, with a stale key, or when the cache is bypassed.
        val drawable = IconDrawables.loadIcon(context, componentName, iconSize, isHidden, iconPack, iconPackDrawable)

        // cacheKey is non-null here because useCache is true. immediate = true queues the write in
        // an asynchronous transaction, so the drawable is returned without waiting for the save.
        if(useCache && drawable != null) {
            saveIcons(listOf(AppIcon(componentName, cacheKey!!, toByteArray(drawable, iconSize))), immediate = true)
        }

        return drawable
    }

    /**
     * The pack override is taken only when useOverride is on and the override is non-null. The
     * drawable override depends on useOverride alone. Example: useOverride true, pack override
     * null and drawable override "x" give (currentIconPack, "x"); useOverride false gives
     * (currentIconPack, null).
     */
    fun resolveIconPack(useOverride: Boolean, currentIconPack: String,
                        iconPackOverride: String?, iconPackDrawableOverride: String?): Pair<String, String?> {
        val packageToUse = when(useOverride && iconPackOverride != null) {
            true -> iconPackOverride
            false -> currentIconPack
        }

        val drawableToUse = when(useOverride) {
            true -> iconPackDrawableOverride
            else -> null
        }

        return packageToUse to drawableToUse
    }

    fun refreshAllIcons(context: Context, useOverride: Boolean, currentIconPack: String) {
        // Bitmaps are sized to the results layout's iconSpace, which also goes into each cache
        // key.
        val iconSize = ResultsLayout(context).iconSpace
        val iconsToAdd = mutableListOf<AppIcon>().apply {
            appRepository.findAll().let {
                if(it.isNotEmpty()) {
                    // On Nougat and later, parallelStream calls buildAppIcon from several threads
                    // at once. Collectors.toList keeps the apps' order.
                    if(IxtaNexUtils.isAtLeastNougat) {
                        addAll(it.parallelStream().map {buildAppIcon(context, it, useOverride, currentIconPack, iconSize) }.collect(Collectors.toList()))
                    }else {
                        it.forEach {
                            add(buildAppIcon(context, it, useOverride, currentIconPack, iconSize))
                        }
                    }
                }
            }
        }

        // Uses the default immediate = false, so the caller blocks until the transaction commits.
        if (iconsToAdd.isNotEmpty()) {
            saveIcons(iconsToAdd)
        }
    }

    /**
     * Deletions run before upserts within the same transaction, so a component found in both lists
     * ends up with its new icon.
     */
    fun saveIcons(appIconsToUpdate: List<AppIcon> = emptyList(), componentsToDelete: List<String> = emptyList(), immediate: Boolean = false) {
        val transaction = {
            if(componentsToDelete.isNotEmpty()) {
                // remove deletes every stored icon that the query matches.
                appIconRepository.buildQuery(componentsToDelete).remove()
            }

            if(appIconsToUpdate.isNotEmpty()) {
                val iconsToAdd: MutableList<AppIcon> = mutableListOf()
                // associateBy keeps the last row when several rows share a component name.
                val iconsToUpdate: Map<String, AppIcon> = appIconRepository
                        .findByComponentNames(appIconsToUpdate.map { it.componentName })
                        .associateBy { it.componentName }

                // Stored icons are updated in place so that their ids are kept
                appIconsToUpdate.forEach {
                    // An existing row is mutated and put back, so it keeps its id instead of
                    // gaining a second row for the same component.
                    when (iconsToUpdate.containsKey(it.componentName)) {
                        true -> {
                            iconsToUpdate.getValue(it.componentName).let { existing ->
                                existing.cacheKey = it.cacheKey
                                existing.iconBytes = it.iconBytes

                                iconsToAdd.add(existing)
                            }
                        }

                        false -> iconsToAdd.add(it)
                    }
                }

                appIconRepository.putAll(iconsToAdd)
            }
        }

        // true runs the transaction asynchronously with no callback, so its failures are not
        // reported here. false runs it on the calling thread.
        when(immediate) {
            true -> IxtaNexApplication.getBoxStore().runInTxAsync(transaction, null)
            false -> IxtaNexApplication.getBoxStore().runInTx(transaction)
        }
    }

    /**
     * Walks the stored icons rather than the apps, so an app with no stored icon gets none here.
     * Stored icons whose component no longer matches any app are queued for deletion. Only icons
     * whose key changed are re-rendered, unless forceUpdate is set.
     */
    fun updateIcons(context: Context, useOverride: Boolean, currentIconPack: String, forceUpdate: Boolean = false) {
        val iconSize = ResultsLayout(context).iconSpace
        val iconsToAdd: MutableList<AppIcon> = mutableListOf()
        val iconsToDelete: MutableList<String> = mutableListOf()

        val appsByComponentName = appRepository.findAll().associateBy { it.componentName }

        appIconRepository.findAll().forEach {
            when (appsByComponentName.containsKey(it.componentName)) {
                true -> {
                    with(appsByComponentName.getValue(it.componentName)) {
                        // Inside this block, this is the resolved (pack, drawable) pair, isHidden
                        // and componentName come from the App, and it is the stored AppIcon.
                        with (resolveIconPack(useOverride, currentIconPack, this.iconPackOverride, this.iconDrawableNameOverride))  {
                            val newCacheKey = buildCacheKey(
                                    componentName = it.componentName,
                                    iconSize = iconSize,
                                    isHidden = isHidden,
                                    iconPack = this.first,
                                    iconPackDrawable = this.second)

                            if(forceUpdate || newCacheKey != it.cacheKey) {
                                // When loadIcon returns null, nothing is queued and the old row
                                // stays with its stale key.
                                IconDrawables.loadIcon(context, componentName, iconSize, isHidden, this.first, this.second)?.let {
                                    iconsToAdd.add(AppIcon(componentName,
                                            newCacheKey,
                                            toByteArray(it, iconSize)))
                                }
                            }
                        }
                    }
                }

                else -> iconsToDelete.add(it.componentName)
            }
        }

        saveIcons(iconsToAdd, iconsToDelete)
    }

    /**
     * Renders every app in appsToUpdate without checking its cache key, and deletes icons by the
     * component names of appsToDelete. Both lists are then written in one saveIcons call.
     */
    fun updateAppIcons(context: Context, useOverride: Boolean, currentIconPack: String, appsToUpdate: List<App>, appsToDelete: List<App>) {
        val iconsToAdd: MutableList<AppIcon> = mutableListOf()
        val iconsToDelete: MutableList<String> = mutableListOf()
        val iconSize = ResultsLayout(context).iconSpace

        if(appsToUpdate.isNotEmpty()) {
            when(IxtaNexUtils.isAtLeastNougat) {
                // Parallel rendering is used on Nougat and later, as in refreshAllIcons.
                true -> iconsToAdd.addAll(appsToUpdate.parallelStream().map { buildAppIcon(context, it, useOverride, currentIconPack, iconSize) }.collect(Collectors.toList()))
                false -> appsToUpdate.forEach { iconsToAdd.add(buildAppIcon(context, it, useOverride, currentIconPack, iconSize)) }
            }
        }

        if(appsToDelete.isNotEmpty()) {
            iconsToDelete.addAll(appsToDelete.map { it.componentName })
        }

        saveIcons(iconsToAdd, iconsToDelete)
    }
}
