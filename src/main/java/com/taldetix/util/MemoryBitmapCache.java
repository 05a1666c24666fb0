package com.taldetix.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Bitmaps by path, kept in memory up to an eighth of the heap.
 */
public class MemoryBitmapCache extends LruCache<String, Bitmap> {

	public MemoryBitmapCache() {
		super((int) (Runtime.getRuntime().maxMemory() / 8));
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
