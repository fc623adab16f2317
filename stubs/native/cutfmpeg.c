/* Stands in for libCutfmpeg: AudioNativeUtils' convert, compose, stop and format check on PCM WAV files. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Set by stopRun, read by the running convert or compose. */
static volatile int stop_flag = 0;

/* One WAV file read into 16-bit samples. */
typedef struct {
    int rate;
    int channels;
    long frames;
    short *data;
} wav_t;

static int rd16(const unsigned char *p) { return p[0] | (p[1] << 8); }
static long rd32(const unsigned char *p) { return (long) p[0] | ((long) p[1] << 8) | ((long) p[2] << 16) | ((long) p[3] << 24); }

/* Reads a 16-bit PCM WAV; returns 0 on success. */
static int wav_read(const char *path, wav_t *w) {
    FILE *f = fopen(path, "rb");
    unsigned char h[12], ch[8], fmt[16];
    int have_fmt = 0;
    if (!f) return -1;
    if (fread(h, 1, 12, f) != 12 || memcmp(h, "RIFF", 4) || memcmp(h + 8, "WAVE", 4)) { fclose(f); return -2; }
    while (fread(ch, 1, 8, f) == 8) {
        long size = rd32(ch + 4);
        if (!memcmp(ch, "fmt ", 4)) {
            if (size < 16 || fread(fmt, 1, 16, f) != 16) break;
            if (size > 16) fseek(f, size - 16, SEEK_CUR);
            if (rd16(fmt) != 1 || rd16(fmt + 14) != 16) { fclose(f); return -3; }
            w->channels = rd16(fmt + 2);
            w->rate = (int) rd32(fmt + 4);
            have_fmt = 1;
        } else if (!memcmp(ch, "data", 4) && have_fmt) {
            w->frames = size / (2 * w->channels);
            w->data = (short *) malloc(w->frames * w->channels * 2 + 2);
            w->frames = (long) fread(w->data, 2 * w->channels, w->frames, f);
            fclose(f);
            return 0;
        } else {
            fseek(f, size + (size & 1), SEEK_CUR);
        }
    }
    fclose(f);
    return -4;
}

static void wr16(FILE *f, int v) { fputc(v & 0xff, f); fputc((v >> 8) & 0xff, f); }
static void wr32(FILE *f, long v) { wr16(f, (int) (v & 0xffff)); wr16(f, (int) ((v >> 16) & 0xffff)); }

/* Writes frames of 16-bit samples as a WAV; returns 0 on success. */
static int wav_write(const char *path, const short *data, long frames, int rate, int channels) {
    FILE *f = fopen(path, "wb");
    long bytes = frames * channels * 2;
    if (!f) return -1;
    fwrite("RIFF", 1, 4, f); wr32(f, 36 + bytes); fwrite("WAVEfmt ", 1, 8, f);
    wr32(f, 16); wr16(f, 1); wr16(f, channels); wr32(f, rate); wr32(f, (long) rate * channels * 2);
    wr16(f, channels * 2); wr16(f, 16); fwrite("data", 1, 4, f); wr32(f, bytes);
    fwrite(data, 2, frames * channels, f);
    fclose(f);
    return 0;
}

/* Sample of channel c at output frame i, taken from w resampled to rate (nearest frame). */
static int sample_at(const wav_t *w, long i, int c, int rate) {
    long src = (long) ((double) i * w->rate / rate);
    if (src >= w->frames) return 0;
    return w->data[src * w->channels + (c < w->channels ? c : w->channels - 1)];
}

static jobject get_obj(JNIEnv *env, jobject o, const char *name, const char *sig) {
    return (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, sig));
}
static int get_int(JNIEnv *env, jobject o, const char *name) {
    return (*env)->GetIntField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "I"));
}
static float get_float(JNIEnv *env, jobject o, const char *name) {
    return (*env)->GetFloatField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "F"));
}
static int get_bool(JNIEnv *env, jobject o, const char *name) {
    return (*env)->GetBooleanField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "Z"));
}
/* Copies a String field into buf; returns 0 when it is null. */
static int get_str(JNIEnv *env, jobject o, const char *name, char *buf, size_t len) {
    jstring s = (jstring) get_obj(env, o, name, "Ljava/lang/String;");
    const char *c;
    if (!s) return 0;
    c = (*env)->GetStringUTFChars(env, s, NULL);
    strncpy(buf, c, len - 1);
    buf[len - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, s, c);
    return 1;
}

/* Reports ms done through the Java object's dealPercent(type, ms). */
static void report(JNIEnv *env, jobject self, int type, int ms) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "dealPercent", "(II)V");
    if (m) (*env)->CallVoidMethod(env, self, m, type, ms);
}

static short clip16(long v) { return (short) (v > 32767 ? 32767 : (v < -32768 ? -32768 : v)); }

/* convertAudio: cuts inputPath to [cutStartMs, cutEndMs), scales by volume and writes outputPath
 * at sampleRate/channels. Returns 0, or a negative code on a read/write error or a stop. */
JNIEXPORT jint JNICALL Java_com_video_editor_effect_cut_save_audio_guard_AudioNativeUtils_convertAudio(
        JNIEnv *env, jobject self, jobject param) {
    char in[1024], out[1024];
    wav_t w;
    int rate = get_int(env, param, "sampleRate"), channels = get_int(env, param, "channels");
    int start = get_int(env, param, "cutStartMs"), end = get_int(env, param, "cutEndMs");
    float volume = get_float(env, param, "volume");
    long first, frames, i;
    short *dst;
    int c, rc;
    stop_flag = 0;
    if (!get_str(env, param, "inputPath", in, sizeof in) || !get_str(env, param, "outputPath", out, sizeof out)) return -1;
    if (wav_read(in, &w)) return -2;
    first = (long) start * rate / 1000;
    frames = (long) ((double) w.frames * rate / w.rate) - first;
    if (end >= 0 && (long) (end - start) * rate / 1000 < frames) frames = (long) (end - start) * rate / 1000;
    if (frames < 0) frames = 0;
    dst = (short *) malloc(frames * channels * 2 + 2);
    for (i = 0; i < frames && !stop_flag; i++) {
        for (c = 0; c < channels; c++) dst[i * channels + c] = clip16((long) (sample_at(&w, first + i, c, rate) * volume));
        if (i % rate == 0) report(env, self, 0, (int) (i * 1000 / rate));
    }
    rc = stop_flag ? -3 : wav_write(out, dst, frames, rate, channels);
    free(dst);
    free(w.data);
    return rc;
}

/* composeAudio: mixes the WAV of each item (wavFileName) into outputPath, durationMs long, each
 * from composeStartMs with audioVolume, repeated to the end when isRepeat. Sums are clipped. */
JNIEXPORT jint JNICALL Java_com_video_editor_effect_cut_save_audio_guard_AudioNativeUtils_composeAudio(
        JNIEnv *env, jobject self, jobject param) {
    char out[1024], path[1024];
    int rate = get_int(env, param, "sampleRate"), channels = get_int(env, param, "channels");
    long frames = (long) get_int(env, param, "durationMs") * rate / 1000, i;
    jobjectArray items = (jobjectArray) get_obj(env, param, "items",
            "[Lcom/video/editor/effect/cut/save/audio/guard/AudioComposeItem;");
    int n = items ? (*env)->GetArrayLength(env, items) : 0, k, c, rc;
    long *mix;
    short *dst;
    stop_flag = 0;
    if (!get_str(env, param, "outputPath", out, sizeof out) || frames < 0) return -1;
    mix = (long *) calloc(frames * channels + 1, sizeof(long));
    for (k = 0; k < n && !stop_flag; k++) {
        jobject item = (*env)->GetObjectArrayElement(env, items, k);
        wav_t w;
        long at, len;
        float volume = get_float(env, item, "audioVolume");
        int repeat = get_bool(env, item, "isRepeat");
        if (!get_str(env, item, "wavFileName", path, sizeof path) || wav_read(path, &w)) continue;
        at = (long) get_int(env, item, "composeStartMs") * rate / 1000;
        len = (long) ((double) w.frames * rate / w.rate);
        for (i = at; i < frames && len > 0 && !stop_flag; i++) {
            long j = i - at;
            if (j >= len && !repeat) break;
            for (c = 0; c < channels; c++) mix[i * channels + c] += (long) (sample_at(&w, j % len, c, rate) * volume);
            if (i % rate == 0) report(env, self, 1, (int) (i * 1000 / rate));
        }
        free(w.data);
    }
    dst = (short *) malloc(frames * channels * 2 + 2);
    for (i = 0; i < frames * channels; i++) dst[i] = clip16(mix[i]);
    rc = stop_flag ? -3 : wav_write(out, dst, frames, rate, channels);
    free(dst);
    free(mix);
    return rc;
}

/* stopRun: asks the running convert or compose to stop. */
JNIEXPORT jint JNICALL Java_com_video_editor_effect_cut_save_audio_guard_AudioNativeUtils_stopRun(
        JNIEnv *env, jobject self, jint type) {
    stop_flag = 1;
    return 0;
}

/* isSupportFileFormat: 1 for a 16-bit PCM WAV, else 0. */
JNIEXPORT jint JNICALL Java_com_video_editor_effect_cut_save_audio_guard_AudioNativeUtils_isSupportFileFormat(
        JNIEnv *env, jobject self, jstring name) {
    const char *c = (*env)->GetStringUTFChars(env, name, NULL);
    wav_t w;
    int ok = wav_read(c, &w) == 0;
    if (ok) free(w.data);
    (*env)->ReleaseStringUTFChars(env, name, c);
    return ok ? 1 : 0;
}
