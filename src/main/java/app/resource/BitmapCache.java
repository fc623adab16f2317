/*
 * Holds decoded bitmaps in an LRU cache shared through getInstance and keyed by path plus width
 * and height. Entries are weighed in kilobytes against a budget of one eighth of the heap. Bitmaps
 * pushed out by that budget are recycled as they leave.
 */
package app.resource;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.Nullable;

/**
 * The cache is raw-typed, so keys must be SizeKey and values Bitmap, or the casts in sizeOf and
 * entryRemoved throw ClassCastException.
 */
public class BitmapCache extends LruCache {
    public static volatile BitmapCache instance ;

    public static BitmapCache getInstance() {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    instance = new BitmapCache();
                }
            }
        }
        return instance;
    }

    public BitmapCache() {
        // The budget is in KB, the same unit sizeOf uses: a 256 MB heap gives 262144 / 8 = 32768
        // KB.
        super((int)(Runtime.getRuntime().maxMemory() / 1024) / 8);
    }

    @Override
    public int sizeOf(Object key, Object value) {
        SizeKey sizeKey = (SizeKey) key;
        Bitmap bitmap = (Bitmap) value;
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap.getByteCount() / 1024;
        }
        // A null or recycled bitmap falls back to LruCache's default weight of 1.
        return super.sizeOf(sizeKey, bitmap);
    }

    @Override
    public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        super.entryRemoved(evicted, (SizeKey) key, (Bitmap) oldValue, (Bitmap) newValue);
        Bitmap oldBitmap = (Bitmap) oldValue;
        // Only budget evictions recycle. Replacing a key or calling remove leaves the old bitmap
        // intact, but a caller still drawing an evicted bitmap will find it recycled.
        if (evicted) {
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
                oldBitmap.recycle();
            }
        }
    }



    public static class SizeKey {
        public float width;
        public float height;
        public String path;
        public SizeKey(float w, float h, String path) {
            this.width = w;
            this.height = h;
            this.path = path;
        }
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj instanceof SizeKey) {
                SizeKey sizeKey = (SizeKey) obj;
                return this.width == sizeKey.width
                        && this.height == sizeKey.height
                        && TextUtils.equals(this.path, sizeKey.path);
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = 0;
            // each step is computed in float and truncated back to int
            result = (int) (31 * result + this.width);
            result = (int) (31 * result + this.height);
            result = (int) (31 * result + 0f);
            result = (int) (31 * result + 0f);
            // Null and empty paths hash alike, although equals still tells them apart.
            if (!TextUtils.isEmpty(path)) {
                result = 31 * result + path.hashCode();
            }
            return result;
        }
    }
}
