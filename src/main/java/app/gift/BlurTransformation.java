/*
 * Glide bitmap transformation that returns a blurred copy of the image it is given. transform
 * first copies the source through a scale matrix, then makes a mutable copy of that bitmap. It
 * runs RenderScript's intrinsic Gaussian blur at radius 25 over the mutable copy and writes the
 * result back into it. The disk cache key is built only from the class name, so every instance
 * shares one cache key whatever its settings.
 */
package app.gift;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.video.editor.effect.cut.dailygift.GiftView;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    /**
     * The GiftView argument is not stored; construction only runs the base constructor.
     */
    public BlurTransformation(GiftView giftView) {
        super();
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap srcBitmap = toTransform;
        // A null or zero-sized input skips all work, and the method returns null instead of a
        // bitmap.
        boolean empty = srcBitmap == null || srcBitmap.getWidth() == 0 || srcBitmap.getHeight() == 0;
        if (!empty) {
            int srcWidth = srcBitmap.getWidth();
            int srcHeight = srcBitmap.getHeight();
            Matrix mtx = new Matrix();
            float blurRatio = 1.0f;
            // A ratio of 1.0 keeps the size unchanged, so a 300x200 source gives a 300x200 copy.
            mtx.setScale(blurRatio, blurRatio);
            Bitmap scaledSrc = Bitmap.createBitmap(
                    srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), mtx, true);
            Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            Canvas scaleCanvas = new Canvas();
            int maskColor = 0x00000000;
            scalePaint.setColorFilter(new PorterDuffColorFilter(maskColor, PorterDuff.Mode.SRC_ATOP));
            scaleCanvas.scale(blurRatio, blurRatio);
            scaleCanvas.drawBitmap(scaledSrc, 0, 0, scalePaint);
            // The copy is mutable so the blur output can be written into it; this is also the
            // bitmap the method returns.
            Bitmap blurBitmap = scaledSrc.copy(scaledSrc.getConfig(), true);
            RenderScript rs = null;
            try {
                // A new RenderScript context is built from the application context on every call
                // and torn down in the finally block.
                rs = RenderScript.create(com.blankj.utilcode.util.Utils.getApp());
                rs.setMessageHandler(new RenderScript.RSMessageHandler());
                Allocation input = Allocation.createFromBitmap(rs, blurBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                Allocation output = Allocation.createTyped(rs, input.getType());
                ScriptIntrinsicBlur scriptIntrinsicBlur;
                // The U8_4 element treats each pixel as four 8-bit channels, matching the
                // ARGB_8888 layout of typical bitmaps.
                scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                scriptIntrinsicBlur.setInput(input);
                // ScriptIntrinsicBlur accepts radii above 0 and up to 25, so this is the strongest
                // blur the intrinsic allows.
                float blurRadius = 25f;
                scriptIntrinsicBlur.setRadius(blurRadius);
                scriptIntrinsicBlur.forEach(output);
                // Copying the output allocation back overwrites the pixels of blurBitmap in place.
                output.copyTo(blurBitmap);
            } finally {
                // The context is destroyed even when allocation or the blur throws, so its native
                // resources are released on every path.
                if (rs != null) {
                    rs.destroy();
                }
            }
            return blurBitmap;
        }
        return null;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the class name goes into the key, so any change to the blur parameters needs a key
        // change to invalidate old cached results.
        messageDigest.update(getClass().getName().getBytes(CHARSET));
    }
}
