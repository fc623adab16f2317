/*
 * Holds a SegmenterImpl and runs it on bitmaps. The constructor builds the segmenter from an
 * options builder. segment first pairs the bitmap with its rotation and records image details,
 * including size, byte count, rotation and setup time, through the vision-common logger. It then
 * hands the image to the segmenter and chains a MaskToBitmapConsumer and a FailureHandler, both
 * given the same listener. segment returns the chained task, and the listener is called later.
 */
package imageutil;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.google.android.gms.internal.ads.a00;
import com.google.android.gms.internal.ads.km;
import com.google.android.gms.internal.ads.vd0;
import com.google.android.gms.internal.mlkit_vision_common.g6_2;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;
import com.google.android.gms.internal.mlkit_vision_common.k4_2;
import com.google.android.gms.internal.mlkit_vision_common.m6_2;
import com.google.android.gms.internal.mlkit_vision_common.s6_2;
import com.google.android.gms.internal.mlkit_vision_common.t6_2;
import com.google.android.gms.internal.mlkit_vision_common.zzfg;
import com.google.android.gms.internal.mlkit_vision_common.zzfm;
import com.google.android.gms.internal.mlkit_vision_common.zzfs;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl;

import common.FailureHandler;

import g7.h_2;

import java.util.concurrent.TimeUnit;

public final class Segmentation {
    public Segmenter segmenter;

    public Segmentation() {
        o7.a_2.a_3 builder = new o7.a_2.a_3();
        builder.a = 1;
        builder.b = true;
        o7.a_2 options = new o7.a_2(builder);
        // Reads a static field of SegmenterImpl before building it
        int w = SegmenterImpl.w;
        segmenter = new SegmenterImpl(h_2.c(), options);

    }

    public static volatile Segmentation instance;

    public interface ResultListener {
        /** Gets the foreground mask, stretched to the source bitmap's size. */
        void onMaskResult(Bitmap bmp);

        /** Gets the reason the segmentation failed. */
        void onMaskFailure(Exception e);
    }

    public w5.h_2<m7.a_2> segment(Bitmap b, int rotation, ResultListener listener) {

        // segmenter is set by the constructor but is public, so this only trips if other code has
        // cleared it.
        if (segmenter == null) {
            throw new RuntimeException("Sdk \u672a\u8fdb\u884c\u521d\u59cb\u5316");
        }

        // The time from here to the end of the logger setup is recorded below as the image
        // construction time.
        long ss = SystemClock.elapsedRealtime();
        i7.a_2 image = new i7.a_2(b, rotation);


        int height = b.getHeight();
        int width = b.getWidth();
        int byteCount = b.getAllocationByteCount();

        // Logger of the vision-common library
        m6_2 logger;
        synchronized (t6_2.class) {
            Boolean enableFirelog = Boolean.TRUE;
            Integer firelogEventType = 1;
            if (enableFirelog == null || firelogEventType == null) {
                StringBuilder builder = new StringBuilder();
                if (enableFirelog == null) {
                    builder.append(" enableFirelog");
                }
                if (firelogEventType == null) {
                    builder.append(" firelogEventType");
                }
                String missing = String.valueOf(builder);
                String message = new StringBuilder(missing.length() + 28).append("Missing required properties:").append(missing).toString();
                throw new IllegalStateException(message);
            }
            int eventTypeValue = firelogEventType;
            g6_2 loggingOptions = new g6_2("vision-common", true, eventTypeValue);
            // Java monitors are reentrant, so locking t6_2.class again inside the outer block
            // cannot deadlock; the factory held in t6_2.a is created once and then shared.
            synchronized (t6_2.class) {
                if (t6_2.a == null) {
                    t6_2.a = new s6_2();
                }
                logger = (m6_2) t6_2.a.b(loggingOptions);
            }
        }
        long time = SystemClock.elapsedRealtime() - ss;

        zzfs eventType = zzfs.INPUT_IMAGE_CONSTRUCTION;
        long now = SystemClock.elapsedRealtime();
        // The input image construction is logged at most once every 30 seconds
        if (logger.h.get(eventType) == null || now - logger.h.get(eventType).longValue() > TimeUnit.SECONDS.toMillis(30L)) {
            logger.h.put(eventType, now);
            vd0 imageInfo = new vd0();
            imageInfo.c = zzfg.BITMAP;
            imageInfo.b = zzfm.BITMAP;
            // Masking with 0x7fffffff clears the sign bit so that each value is non-negative; for
            // example, a rotation of -1 becomes 2147483647.
            imageInfo.d = byteCount & 0x7fffffff;
            imageInfo.f = height & 0x7fffffff;
            imageInfo.e = width & 0x7fffffff;
            imageInfo.a = time & 0x7fffffffffffffffL;
            imageInfo.g = rotation & 0x7fffffff;
            k4_2 imageEvent = new k4_2(imageInfo);
            a00 logEvent = new a00();
            logEvent.c = imageEvent;
            km eventRecord = new km(logEvent, 0);
            String tag = logger.e.n() ? logger.e.j() : s4.h_2.c.a(logger.g);
            // The event is handed to an executor, so segment does not wait for logging.
            com.google.mlkit.common.sdkinternal.a_2.c().execute(new j6_2(logger, eventRecord, eventType, tag));
        }

        //对模型进行处理
        return segmenter.I(image)
                .f(new MaskToBitmapConsumer(Segmentation.this, listener, b))
                .d(new FailureHandler(listener));
    }
}
