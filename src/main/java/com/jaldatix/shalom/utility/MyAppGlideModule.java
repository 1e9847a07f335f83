package com.jaldatix.shalom.utility;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's app module: its annotation processor generates GlideApp in this package from it.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
