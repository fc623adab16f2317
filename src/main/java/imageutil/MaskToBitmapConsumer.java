/*
 * Turns a segmentation mask into a tinted overlay the size of the source image. c receives the
 * result holder and reads one float per mask pixel from its buffer. Each float becomes the alpha
 * of a pixel with color (255, 0, 255). The pixels form a bitmap whose width and height come from
 * the holder, and that bitmap is then stretched to the source bitmap's size and given to the
 * listener. Any exception goes to the listener's failure method instead.
 */
package imageutil;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import app.cut.mask.SpiralMaskResultListener;

import java.nio.ByteBuffer;

public final class MaskToBitmapConsumer implements w5.f_2 {
    public final Bitmap sourceBitmap;
    public final Segmentation segmenter;
    public final Segmentation.ResultListener listener;

    public MaskToBitmapConsumer(Segmentation maskExtract, Segmentation.ResultListener _listener, Bitmap sourceBitmap) {
        this.segmenter = maskExtract;
        this.listener = _listener;
        this.sourceBitmap = sourceBitmap;
    }

    @Override
    public final void c(Object w) {
        Bitmap newBitmap;

        Segmentation.ResultListener listener = this.listener;
        Bitmap sourceBitmap = this.sourceBitmap;
        m7.a_2 bufferHolder = (m7.a_2) w;

        try {
            int r = 255;
            int g = 0;
            int b = 255;
            ByteBuffer buffer = bufferHolder.a;
            int[] resultIntArray = new int[bufferHolder.b * bufferHolder.c];
            for (int i = 0; i < resultIntArray.length; i++) {
                // buffer的模板数据是0~1的float数据，此时进行透明度转换
                int color = Color.argb((int) (buffer.getFloat() * 255), r, g, b);
                resultIntArray[i] = color;
            }
            //创建不变Bitmap
            newBitmap = Bitmap.createBitmap(resultIntArray, bufferHolder.b, bufferHolder.c, Bitmap.Config.ARGB_8888);

            //定义矩阵对象
            Matrix matrix = new Matrix();
            //缩放到原图大小
            matrix.postScale(((float) sourceBitmap.getWidth()) / newBitmap.getWidth(), ((float) sourceBitmap.getHeight()) / newBitmap.getHeight());
            matrix.postRotate(0);
            //根据矩阵创建新的bitmap图片
            newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix, true);
            ((SpiralMaskResultListener) listener).onMaskResult(newBitmap);
        } catch (Exception e) {

            // The listener must be a SpiralMaskResultListener. With a null listener the result
            // call throws, and this check keeps the failure path from calling it.
            if (listener != null) {
                ((SpiralMaskResultListener) listener).onMaskFailure(e);
            }
        }

    }

}
