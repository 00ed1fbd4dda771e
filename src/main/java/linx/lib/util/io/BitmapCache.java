package linx.lib.util.io;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class encapsulates a concurrent hash map for caching bitmaps using soft references.
 */
public class BitmapCache {

    /**
     * Values are soft references. The garbage collector may clear a bitmap under memory pressure
     * while its key stays in the map.
     */
    private Map<String, SoftReference<Bitmap>> softBitmapCache;

    /**
     * Constructs a new cache with the specified capacity.
     *
     * @param cacheCapacity
     *            Capacity.
     */
    public BitmapCache(int cacheCapacity) {
        // The capacity is only the initial map size. It does not cap the number of entries.
        softBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(cacheCapacity);
    }

    /**
     * Retrieves the bitmap for the given key, if present in the cache.
     *
     * @param key
     *            String that identifies the cached bitmap.
     * @return The bitmap that belongs to the key, or null if it's not in the cache.
     */
    public Bitmap get(String key) {
        // ConcurrentHashMap rejects null keys with NullPointerException.
        if (!softBitmapCache.containsKey(key)) {
            return null;
        }
        // A cleared reference yields null here, the same as a missing key.
        Bitmap value = softBitmapCache.get(key).get();
        return value;
    }

    /**
     * Stores the bitmap in the cache indexed by the provided key.
     *
     * @param key
     *            String that identifies the cached bitmap.
     * @param bitmap
     *            Bitmap to be cached.
     */
    public void put(String key, Bitmap bitmap) {
        softBitmapCache.put(key, new SoftReference<Bitmap>(bitmap));
    }

    /**
     * Removes the bitmap from the cache.
     *
     * @param key
     *            String that identifies the cached bitmap.
     */
    public void remove(String key) {
        softBitmapCache.remove(key);
    }

    /**
     * Clears the cache.
     */
    public void clear() {
        softBitmapCache.clear();
    }
}
