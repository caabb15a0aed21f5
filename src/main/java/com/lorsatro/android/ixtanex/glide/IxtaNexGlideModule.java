package com.lorsatro.android.ixtanex.glide;

/**
 * The app's Glide module as Glide's annotation processor (javac) sees it: it generates
 * com.bumptech.glide.GeneratedAppGlideModuleImpl, through which Glide runs
 * {@link GlideModule#registerComponents} (the app-icon loader).
 */
@com.bumptech.glide.annotation.GlideModule
public final class IxtaNexGlideModule extends GlideModule {
}
