package com.bratevo.tcandroid.snp_2.helper;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Decoded images by link, kept in memory up to a quarter of the heap; the least recently used are
 * dropped first.
 */
public class MemoryCache {

    private Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
    private long size = 0;
    private long limit = Runtime.getRuntime().maxMemory() / 4;

    public Bitmap get(String id) {
        return cache.get(id);
    }

    public void put(String id, Bitmap bitmap) {
        // A failed load stores nothing, so the next display tries again.
        if (bitmap == null)
            return;
        synchronized (cache) {
            if (cache.containsKey(id))
                size -= getSizeInBytes(cache.get(id));
            cache.put(id, bitmap);
            size += getSizeInBytes(bitmap);
            Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator();
            while (size > limit && iter.hasNext()) {
                size -= getSizeInBytes(iter.next().getValue());
                iter.remove();
            }
        }
    }

    public void clear() {
        synchronized (cache) {
            cache.clear();
            size = 0;
        }
    }

    private long getSizeInBytes(Bitmap bitmap) {
        if (bitmap == null)
            return 0;
        return (long) bitmap.getRowBytes() * bitmap.getHeight();
    }
}
