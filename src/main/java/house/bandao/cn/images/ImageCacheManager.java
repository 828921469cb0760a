/*
 * The app's one Volley ImageLoader, over the shared request queue, with the decoded pictures kept
 * in a memory cache of an eighth of the heap.
 */
package house.bandao.cn.images;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class ImageCacheManager {
    private static final ImageCacheManager instance = new ImageCacheManager();
    private ImageLoader mImageLoader;

    public static ImageCacheManager getInstance() {
        return instance;
    }

    public void init(RequestQueue queue) {
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
        mImageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
