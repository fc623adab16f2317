/* Stands in for libgpuimage: the native methods of GPUImageNativeLibrary (YUV to ARGB/RGBA, blur). */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static int clamp255(int v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
}

/* Converts an NV21 frame; rgba selects the byte order of the output ints. */
static void nv21_to_ints(JNIEnv *env, jbyteArray yuv, jint width, jint height, jintArray out, int rgba) {
    jbyte *in = (*env)->GetByteArrayElements(env, yuv, NULL);
    jint *dst = (*env)->GetIntArrayElements(env, out, NULL);
    int frame = width * height;
    for (int j = 0; j < height; j++) {
        int uvp = frame + (j >> 1) * width;
        int u = 0, v = 0;
        for (int i = 0; i < width; i++) {
            int y = (0xff & in[j * width + i]) - 16;
            if (y < 0) y = 0;
            if ((i & 1) == 0) {
                v = (0xff & in[uvp++]) - 128;
                u = (0xff & in[uvp++]) - 128;
            }
            int y1192 = 1192 * y;
            int r = clamp255((y1192 + 1634 * v) >> 10);
            int g = clamp255((y1192 - 833 * v - 400 * u) >> 10);
            int b = clamp255((y1192 + 2066 * u) >> 10);
            dst[j * width + i] = rgba
                    ? (int) (0xff000000u | ((unsigned) b << 16) | ((unsigned) g << 8) | (unsigned) r)
                    : (int) (0xff000000u | ((unsigned) r << 16) | ((unsigned) g << 8) | (unsigned) b);
        }
    }
    (*env)->ReleaseIntArrayElements(env, out, dst, 0);
    (*env)->ReleaseByteArrayElements(env, yuv, in, JNI_ABORT);
}

JNIEXPORT void JNICALL
Java_com_video_editor_effect_cut_lib_filter_GPUImageNativeLibrary_YUVtoARBG(
        JNIEnv *env, jclass cls, jbyteArray yuv, jint width, jint height, jintArray out) {
    nv21_to_ints(env, yuv, width, height, out, 0);
}

JNIEXPORT void JNICALL
Java_com_video_editor_effect_cut_lib_filter_GPUImageNativeLibrary_YUVtoRBGA(
        JNIEnv *env, jclass cls, jbyteArray yuv, jint width, jint height, jintArray out) {
    nv21_to_ints(env, yuv, width, height, out, 1);
}

/* Box blur of ARGB pixels in place: a horizontal then a vertical pass of radius blurRange. */
JNIEXPORT void JNICALL
Java_com_video_editor_effect_cut_lib_filter_GPUImageNativeLibrary_blur(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height, jint radius) {
    if (radius < 1 || width < 1 || height < 1) {
        return;
    }
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    unsigned int *tmp = malloc(sizeof(unsigned int) * (size_t) width * (size_t) height);
    for (int pass = 0; pass < 2 && tmp != NULL; pass++) {
        int lines = pass == 0 ? height : width;
        int len = pass == 0 ? width : height;
        for (int l = 0; l < lines; l++) {
            for (int k = 0; k < len; k++) {
                unsigned int sa = 0, sr = 0, sg = 0, sb = 0, n = 0;
                for (int d = -radius; d <= radius; d++) {
                    int p = k + d;
                    if (p < 0 || p >= len) continue;
                    unsigned int c = (unsigned int) (pass == 0 ? px[l * width + p] : px[p * width + l]);
                    sa += c >> 24; sr += (c >> 16) & 0xff; sg += (c >> 8) & 0xff; sb += c & 0xff;
                    n++;
                }
                unsigned int v = ((sa / n) << 24) | ((sr / n) << 16) | ((sg / n) << 8) | (sb / n);
                if (pass == 0) tmp[l * width + k] = v; else tmp[k * width + l] = v;
            }
        }
        memcpy(px, tmp, sizeof(unsigned int) * (size_t) width * (size_t) height);
    }
    free(tmp);
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}

JNIEXPORT jboolean JNICALL
Java_com_video_editor_effect_cut_lib_filter_GPUImageNativeLibrary_initGpuNativeLibrary(
        JNIEnv *env, jclass cls, jobject context) {
    return JNI_TRUE;
}
