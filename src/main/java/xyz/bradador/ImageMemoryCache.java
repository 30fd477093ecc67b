/*
 * In-memory bitmap cache behind Volley's ImageLoader. Entries are keyed by URL, and the least
 * recently used ones are evicted once their total size in kilobytes passes the limit.
 */
package xyz.bradador;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class ImageMemoryCache implements ImageLoader.ImageCache {
    private final LruCache<String, Bitmap> cache;
    final int maxSize;
    final VolleySingleton singleton;

    ImageMemoryCache(VolleySingleton singleton, int maxSize) {
        this.singleton = singleton;
        this.maxSize = maxSize;
        // maxSize is in kilobytes and an eighth of it becomes the limit; for example, 262144 KB
        // gives 32768 KB.
        this.cache = new LruCache<String, Bitmap>(this.maxSize /8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // measured in kilobytes, like the cache size
                return bitmap.getByteCount() / 1024;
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
