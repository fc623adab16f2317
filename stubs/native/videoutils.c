/* Stands in for libVideoUtils, which AudioNativeUtils loads beside libCutfmpeg; its audio work is in cutfmpeg.c. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
