/*
 * Frees cache space by emptying the internal and external cache folders, keeping the folders
 * themselves, then clearing Universal Image Loader's memory and disk caches.
 */
package com.selritia.emall.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CacheCleaner {

	public static void clearAllCache(Context context) {
		FileUtil.deleteContents(context.getCacheDir());
		// getExternalCacheDir can be null without external storage, and deleteContents skips null.
		FileUtil.deleteContents(context.getExternalCacheDir());
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}
