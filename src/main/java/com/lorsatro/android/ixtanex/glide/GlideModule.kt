package com.lorsatro.android.ixtanex.glide

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import iconloader.IconLoaderFactory
import iconloader.IconRequestKey
import w3.a_2

class GlideModule : a_2() {
    override fun a(context: Context, glide: Glide, registry: Registry) {
        registry.o(IconRequestKey::class.java, Drawable::class.java, IconLoaderFactory(context))
    }

}
