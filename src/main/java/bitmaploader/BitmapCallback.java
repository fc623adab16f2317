/*
 * Single-method callback that receives the bitmap produced by a filter run.
 */
package bitmaploader;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
