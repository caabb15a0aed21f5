/*
 * Glide configuration that adds a loader turning IconRequestKey models into Drawables. The loader
 * comes from IconLoaderFactory, built with the given context.
 */
package com.lorsatro.android.ixtanex.glide

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import iconloader.IconLoaderFactory
import iconloader.IconRequestKey
import com.bumptech.glide.module.AppGlideModule

open class GlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // append places this loader after any loaders already registered for these types.
        registry.append(IconRequestKey::class.java, Drawable::class.java, IconLoaderFactory(context))
    }

}
