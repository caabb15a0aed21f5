/*
 * Plugs app icons into Glide as a custom model loader. The factory builds one loader bound to the
 * application context. That loader accepts every IconRequestKey and pairs it with a fetcher. The
 * fetcher draws the icon synchronously inside loadData through AppIconHelper.loadIconDrawable and
 * hands either the drawable or the caught exception to Glide's callback. The key object itself
 * becomes the cache key, so any difference in its fields gives a separate cache entry.
 */
package iconloader

import android.content.Context
import android.graphics.drawable.Drawable
import app.data.AppIconHelper
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey

/** Lets Glide load an [IconRequestKey] into the app's icon, drawn by [AppIconHelper.loadIconDrawable]. */
class IconLoaderFactory(private val context: Context) : ModelLoaderFactory<IconRequestKey, Drawable> {

    /**
     * Taking the application context means the loader never holds the Context passed to the
     * factory, which may be an activity.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<IconRequestKey, Drawable> =
        IconModelLoader(context.applicationContext)

    override fun teardown() {}

    private class IconModelLoader(private val context: Context) : ModelLoader<IconRequestKey, Drawable> {

        /**
         * ObjectKey compares by equals and hashCode, which the data class derives from all eight
         * of its fields.
         */
        override fun buildLoadData(model: IconRequestKey, width: Int, height: Int, options: Options): ModelLoader.LoadData<Drawable> =
            ModelLoader.LoadData(ObjectKey(model), IconFetcher(context, model))

        override fun handles(model: IconRequestKey): Boolean = true
    }

    private class IconFetcher(private val context: Context, private val key: IconRequestKey) : DataFetcher<Drawable> {

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Drawable>) {
            try {
                callback.onDataReady(
                    AppIconHelper.loadIconDrawable(
                        context,
                        key.componentName,
                        key.iconSize,
                        key.isHidden,
                        key.currentIconPack,
                        key.iconPackOverride,
                        key.drawableOverride,
                        key.useOverride,
                        key.useCache
                    )
                )
            } catch (e: Exception) {
                // Any Exception thrown while drawing is reported as a failed load rather than
                // escaping to Glide's worker.
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {}

        override fun cancel() {}

        override fun getDataClass(): Class<Drawable> = Drawable::class.java

        /**
         * LOCAL tells Glide the icon was produced on the device, not fetched remotely.
         */
        override fun getDataSource(): DataSource = DataSource.LOCAL
    }
}
