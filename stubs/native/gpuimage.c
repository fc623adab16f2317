/* Stands in for libgpuimage: initGpuNativeLibrary, the one native method of GPUImageNativeLibrary that is called (the app's start). */
#include <jni.h>

JNIEXPORT jboolean JNICALL
Java_com_video_editor_effect_cut_lib_filter_GPUImageNativeLibrary_initGpuNativeLibrary(
        JNIEnv *env, jclass cls, jobject context) {
    return JNI_TRUE;
}
