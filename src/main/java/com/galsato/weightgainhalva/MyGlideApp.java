/*
 * Subclasses Glide's AppGlideModule without overrides, adding no settings of its own.
 */
package com.galsato.weightgainhalva;

import com.bumptech.glide.module.AppGlideModule;

public class MyGlideApp extends AppGlideModule {}
