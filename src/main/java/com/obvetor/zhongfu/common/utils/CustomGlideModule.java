/*
 * Declares an app-wide Glide module that overrides nothing, so the base defaults apply.
 */
package com.obvetor.zhongfu.common.utils;

import com.bumptech.glide.module.AppGlideModule;

public class CustomGlideModule extends AppGlideModule {
}
