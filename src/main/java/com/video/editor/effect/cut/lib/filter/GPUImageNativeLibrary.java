/*
 * Loads the native gpuimage library when the class initializes and exposes native YUV pixel
 * conversion, pixel blur and setup functions.
 */
package com.video.editor.effect.cut.lib.filter;

import android.content.Context;

public class GPUImageNativeLibrary {
    static {
        // If the library cannot be loaded, System.loadLibrary throws UnsatisfiedLinkError and the
        // class fails to initialize.
        System.loadLibrary("gpuimage");
    }
    public static native void YUVtoARBG(byte[] yuv, int width, int height, int[] out);
    public static native void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);
    public static native void blur(int[] bitmapPixels, int bitmapWidth, int bitmapHeight, int blurRange);
    public static native boolean initGpuNativeLibrary(Context ctx);
}
