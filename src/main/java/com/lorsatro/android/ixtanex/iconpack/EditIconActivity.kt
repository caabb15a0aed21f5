/*
 * Lists icons from every known icon pack in a four-column grid and applies the tapped one to one
 * app. onCreate reads the app's component name, then starts a coroutine tied to the activity. That
 * coroutine first reloads the icon packs on the IO dispatcher if none are known. It then runs
 * RefreshIconsTask back on the main dispatcher. refreshIcons builds the items off the main thread
 * and swaps them in on it. Each bound cell loads its drawable from the pack's resources, and a tap
 * goes to onIconChosen.
 */
package com.lorsatro.android.ixtanex.iconpack

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.misc.DataModule
import com.lorsatro.android.ixtanex.IxtaNexApplication
import com.lorsatro.android.ixtanex.IxtaNexPrefs
import com.lorsatro.android.ixtanex.R
import com.lorsatro.android.ixtanex.iconpack.data.IconPackItem
import com.lorsatro.android.ixtanex.themeengine.basic.view.PremiumActivity
import iconpack.IconPackManager
import iconpack.IconPackUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Per-app icon picker: lists the icons of the installed icon packs; the one tapped becomes the app's
 * icon override (for premium users; others go to PremiumActivity with the chosen icon).
 */
class EditIconActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_COMPONENT_NAME = "com.lorsatro.android.ixtanex.EXTRA_COMPONENT_NAME"

        @JvmStatic
        fun createIntent(context: Context, componentName: String): Intent =
            Intent(context, EditIconActivity::class.java).putExtra(EXTRA_COMPONENT_NAME, componentName)
    }

    /** One icon of a pack. */
    class Item(val packageName: String, val packLabel: String, val drawableName: String, val displayName: String) {
        /**
         * Pack label and display name joined and lower-cased; pack "Flat" with icon "Clock" gives
         * "flat/clock".
         */
        fun sortKey(): String = "$packLabel/$displayName".lowercase()
    }

    private lateinit var componentName: String
    private val adapter = IconAdapter()
    /**
     * Pack resources by package name, kept after the first lookup so cells of one pack share them.
     */
    private val packResources = HashMap<String, Resources?>()
    /**
     * Runs on the main dispatcher and is cancelled in onDestroy, so pending loading stops with the
     * activity.
     */
    private val scope = MainScope()

    /**
     * Read by the adapter and replaced only in refreshIcons, on the main thread, just before the
     * adapter is notified.
     */
    var items: List<Item> = emptyList()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_icon)
        // Without a component name there is no app to edit, so the activity finishes before any
        // list setup or loading.
        componentName = intent.getStringExtra(EXTRA_COMPONENT_NAME) ?: run {
            finish()
            return
        }

        findViewById<RecyclerView>(R.id.edit_icon_list)!!.also {
            it.layoutManager = GridLayoutManager(this, 4)
            it.adapter = adapter
        }

        scope.launch {
            withContext(Dispatchers.IO) {
                // The packs are reloaded only when none are known yet, and the refresh below
                // starts only after this block returns.
                if (IconPackManager.getEntries().isEmpty()) {
                    ReloadIconPacksTask(this@EditIconActivity)(this)
                }
            }
            RefreshIconsTask(this@EditIconActivity)(this)
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    suspend fun refreshIcons() {
        // Built on the IO dispatcher, then assigned and announced on the main thread, so the
        // adapter never sees the list change between its calls.
        items = withContext(Dispatchers.IO) { loadItems() }
        adapter.notifyDataSetChanged()
        findViewById<View>(R.id.edit_icon_empty)!!.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun loadItems(): List<Item> {
        val result = ArrayList<Item>()
        for (entry in IconPackManager.getEntries()) {
            val pkg = entry.packageName
            try {
                // A failure anywhere for one pack, such as a package that can no longer be found,
                // is recorded and that pack skipped; the other packs still load.
                val resources = packageManager.getResourcesForApplication(pkg)
                val label = packageManager.getApplicationInfo(pkg, 0).loadLabel(packageManager).toString()
                // Only item-type entries with a drawable name count; the display name falls back
                // to the drawable name.
                var packItems = IconPackManager.parseItems(this, pkg, resources)
                    .filter { it.type == IconPackItem.TYPE_ITEM && it.drawableName != null }
                    .map { Item(pkg, label, it.drawableName!!, it.drawableDisplayName ?: it.drawableName!!) }
                // The fallback keeps each mapped drawable name once, and only if the pack really
                // has a drawable resource by that name.
                if (packItems.isEmpty()) {
                    // a pack without a drawable list: the icons its appfilter maps
                    packItems = IconPackUtils.loadIconPackData(this, pkg, resources)?.icons?.values.orEmpty()
                        .distinct()
                        .filter { resources.getIdentifier(it, "drawable", pkg) != 0 }
                        .map { Item(pkg, label, it, it) }
                }
                result.addAll(packItems)
            } catch (e: Exception) {
                IxtaNexApplication.getCrashlytics().recordException(e)
            }
        }
        // Icons from all packs are merged, then sorted once with ItemComparator.
        return result.sortedWith(ItemComparator())
    }

    fun onIconChosen(item: Item) {
        // Premium users get the override stored at once and the activity closes with RESULT_OK; if
        // the app is no longer in the repository, nothing is stored but the result is still OK.
        if (IxtaNexPrefs.isPremiumUser(this)) {
            val appRepository = DataModule.createAppDataSource()
            appRepository.findByComponentName(componentName)?.let { app ->
                app.updateIconOverride(item.packageName, item.drawableName)
                appRepository.insert(app)
            }
            setResult(RESULT_OK)
            finish()
        } else {
            // Others go to the premium screen with the component, pack and drawable, and this
            // activity stays open.
            startActivity(PremiumActivity.createIntent(this, override = Triple(componentName, item.packageName, item.drawableName)))
        }
    }

    /**
     * Yields null, so the cell shows no image, when the drawable is missing or any lookup throws.
     */
    private fun loadIcon(item: Item) = try {
        val resources = packResources.getOrPut(item.packageName) { packageManager.getResourcesForApplication(item.packageName) }
        // getIdentifier gives 0 for a missing name; a null Resources also counts as 0.
        val resourceId = resources?.getIdentifier(item.drawableName, "drawable", item.packageName) ?: 0
        if (resourceId != 0) ResourcesCompat.getDrawable(resources!!, resourceId, null) else null
    } catch (e: Exception) {
        null
    }

    private class IconHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.edit_icon_image)!!
        val label: TextView = view.findViewById<TextView>(R.id.edit_icon_label)!!
    }

    /**
     * Inner so it can read the activity's items and call loadIcon and onIconChosen.
     */
    private inner class IconAdapter : RecyclerView.Adapter<IconHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconHolder =
            IconHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_edit_icon, parent, false))

        override fun onBindViewHolder(holder: IconHolder, position: Int) {
            val item = items[position]
            holder.image.setImageDrawable(loadIcon(item))
            holder.label.text = item.displayName
            // The item is captured at bind time, so a tap picks the icon the cell currently shows.
            holder.itemView.setOnClickListener { onIconChosen(item) }
        }

        override fun getItemCount(): Int = items.size
    }
}
