/*
 * Gives Volley's ImageLoader a memory cache keyed by the string the loader passes; lookups and
 * stores go straight to one LruCache.
 */
package com.taldetix.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory cache for Volley's ImageLoader, sized to an eighth of the heap.
 */
public class ImageCacheImpl implements ImageLoader.ImageCache {

	private LruCache<String, Bitmap> cache;

	public ImageCacheImpl() {
		// The limit is in bytes because sizeOf measures bitmaps in bytes, e.g. a 64 MB heap gives
		// 8 MB.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Row bytes times height is the bitmap's pixel memory; entries used least recently
				// are evicted once the total passes maxSize.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
