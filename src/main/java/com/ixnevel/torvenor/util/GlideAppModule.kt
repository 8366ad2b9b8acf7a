/*
 * Extends AppGlideModule without overriding anything, so Glide's default configuration applies.
 */
package com.ixnevel.torvenor.util

import com.bumptech.glide.module.AppGlideModule

internal class GlideAppModule : AppGlideModule()
