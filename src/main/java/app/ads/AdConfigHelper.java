/*
 * Groups static OpenGL ES helpers, remote-config handlers for ad unit IDs and several interface
 * callbacks on one class. createProgram builds a program by compiling and attaching both shaders
 * through compileShader, and it clears and logs GL errors through checkGlError before and after
 * linking. The update methods read a fastjson config and overwrite the mutable static ID fields
 * when the values differ. They then refresh the shared AppOpenAdManager so that it picks up the
 * new IDs. The remaining overrides give fixed answers: an identity byte-array cast, and a sample
 * stream that is always ready and always reports end of stream.
 */
package app.ads;

import android.app.Application;
import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.util.Log;

import app.appopen.AppOpenAdManager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.gms.internal.ads.ah;
import com.google.android.gms.internal.ads.gh1;
import com.google.android.gms.internal.ads.qd0;
import com.google.android.gms.internal.ads.ud0;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.source.SampleStream;
import transform.Transformer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Objects;

import flags.Flag;
import flags.FlagDefaults;
import flags.FlagSupplier;

public class AdConfigHelper implements AdServiceHandler, gh1, Transformer, SampleStream, FlagSupplier {
    /**
     * Each of these static instances is a separate object. The class has no instance fields, so
     * they behave alike and differ only in the interface type they are exposed as.
     */
    public static final gh1 adHandler = new AdConfigHelper();
    public static final qd0 callback = new qd0(1);
    public static final ud0 dataFactory = new ud0(2);
    public static final AdConfigHelper INSTANCE = new AdConfigHelper();
    /**
     * Mutable static IDs read by other classes. updateLaunchId and updateNativeIds replace the
     * launch and native ones at runtime; nothing in this class changes the interstitial or banner
     * ones.
     */
    public static String launchAdUnitId = "ca-app-pub-0000000000000000/0000000001";
    public static String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000002";
    public static String[] interstitialAdUnitIds = new String[]{"ca-app-pub-0000000000000000/0000000003", "ca-app-pub-0000000000000000/0000000004"};
    public static String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000005";
    public static String nativeAllAdUnitId = "ca-app-pub-0000000000000000/0000000008";
    public static String[] bannerAdUnitIds = new String[]{"ca-app-pub-0000000000000000/0000000006", "ca-app-pub-0000000000000000/0000000007"};
    public static String[] nativeAdUnitIds = new String[]{"ca-app-pub-0000000000000000/0000000009", "ca-app-pub-0000000000000000/0000000010"};
    public static final Transformer listenerInstance = new AdConfigHelper();

    public static qd0 getCallback() {
        return callback;
    }

    /**
     * Compiles one shader from source and attaches it to the given program. A failed compile is
     * logged with its info log and source, but the shader is still attached, so the failure shows
     * up again when the program links.
     */
    public static void compileShader(int type, String source, int program) {
        int glCreateShader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(glCreateShader, source);
        GLES20.glCompileShader(glCreateShader);
        int[] status = {0};
        GLES20.glGetShaderiv(glCreateShader, 35713, status, 0);
        if (status[0] != 1) {
            String glGetShaderInfoLog = GLES20.glGetShaderInfoLog(glCreateShader);
            int capacity = androidx.constraintlayout.core.state.b_2.a(source, androidx.constraintlayout.core.state.b_2.a(glGetShaderInfoLog, 10));
            Log.e("GlUtil", new StringBuilder(capacity).append(glGetShaderInfoLog).append(", source: ").append(source).toString());
        }
        GLES20.glAttachShader(program, glCreateShader);
        // Deleting right after attaching only marks the shader for deletion. GL keeps it alive
        // while it is attached, so the program can still link, and the shader is freed along with
        // the program.
        GLES20.glDeleteShader(glCreateShader);
        checkGlError();
    }

    /**
     * glGetError returns one recorded error per call, so this loops until it returns 0 and logs
     * each error name. That leaves the error state clear for the next check.
     */
    public static void checkGlError() {
        while (true) {
            int glGetError = GLES20.glGetError();
            if (glGetError == 0) {
                return;
            }
            String gluErrorString = GLU.gluErrorString(glGetError);
            String errorString = String.valueOf(gluErrorString);
            Log.e("GlUtil", errorString.length() != 0 ? "glError ".concat(errorString) : new String("glError "));
        }
    }

    /**
     * Applies the la_launch key only when it is present and differs from the current ID. If the
     * app-open manager is resumed, its loader is rebuilt for the new ID from the application
     * context; otherwise only the field changes. Returns true exactly when the ID was replaced,
     * whether or not the loader was rebuilt.
     */
    public static boolean updateLaunchId(Context context, JSONObject config) {
        if (config.containsKey("la_launch")) {
            String string = config.getString("la_launch");
            if (!Objects.equals(launchAdUnitId, string)) {
                launchAdUnitId = string;
                if (AppOpenAdManager.getInstance().resumed) {
                    AppOpenAdManager manager = AppOpenAdManager.getInstance();
                    Application application = (Application) context.getApplicationContext();
                    manager.adLoader = new app.ads3.AppOpenAdManager(application, launchAdUnitId);
                    manager.resumed = true;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Applies na_ls, a comma-separated list, and na_all_id, each only when present and changed.
     * For example, "a,b" splits into [a, b]; if that equals the stored array element by element,
     * it counts as no change. String.split drops trailing empty strings, so "a,b," gives the same
     * two IDs. The manager is re-initialised once, and only if something changed and it was
     * already initialised.
     */
    public static boolean updateNativeIds(JSONObject config) {
        boolean changed = false;
        if (config.containsKey("na_ls")) {
            String[] split = config.getString("na_ls").split(",");
            if (!Arrays.equals(nativeAdUnitIds, split)) {
                nativeAdUnitIds = split;
                changed = true;
            }
        }
        if (config.containsKey("na_all_id")) {
            String string = config.getString("na_all_id");
            if (!Objects.equals(nativeAllAdUnitId, string)) {
                nativeAllAdUnitId = string;
                changed = true;
            }
        }
        if (changed && AppOpenAdManager.getInstance().initialized) {
            AppOpenAdManager.getInstance().init(true);
        }
        return changed;
    }

    /**
     * Builds a program from vertex source first, then fragment source. The first checkGlError
     * clears errors left by earlier calls, so later logs belong to this build. A failed link is
     * logged, not thrown, and the handle is returned either way, so the return value alone cannot
     * tell success from failure.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int glCreateProgram = GLES20.glCreateProgram();
        checkGlError();
        compileShader(35633, vertexSource, glCreateProgram);
        compileShader(35632, fragmentSource, glCreateProgram);
        GLES20.glLinkProgram(glCreateProgram);
        int[] status = {0};
        GLES20.glGetProgramiv(glCreateProgram, 35714, status, 0);
        if (status[0] != 1) {
            String programLog = String.valueOf(GLES20.glGetProgramInfoLog(glCreateProgram));
            Log.e("GlUtil", programLog.length() != 0 ? "Unable to link shader program: \n".concat(programLog) : new String("Unable to link shader program: \n"));
        }
        checkGlError();
        return glCreateProgram;
    }

    /**
     * Copies the floats into a direct buffer in native byte order, at 4 bytes per float. flip sets
     * the position to 0 and the limit to the count: three floats give a 12-byte buffer with limit
     * 3, ready to read.
     */
    public static FloatBuffer toFloatBuffer(float[] values) {
        return (FloatBuffer) ((Buffer) ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(values)).flip();
    }

    /**
     * Sizes a builder at 8 characters per item. The product is computed as a long so it cannot
     * overflow int, and it is capped at 1073741824. Size 10 gives 80, while size 200000000 gives
     * 1600000000, which is capped.
     */
    public static StringBuilder createStringBuilder(int size) {
        com.google.common.collect.f_2.b(size, "size");
        return new StringBuilder((int) Math.min(size * 8L, 1073741824L));
    }

    @Override
    public void a(Object obj) {
        try {
            ah target = (ah) obj;
            target.h0(1, target.a0());
        } catch (Throwable th) {
            // sneakyThrow always throws, so this throw statement never completes. It lets any
            // throwable, including a ClassCastException from the cast above, leave this method
            // unwrapped even though the method declares no checked exceptions.
            throw AdConfigHelper.<RuntimeException>sneakyThrow(th);
        }
    }

    // Rethrows the throwable unchanged, whether checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public Object get() {
        Flag<Long> flag = FlagDefaults.longFlag;
        // The result is cast to int and boxed, so callers of get receive an Integer.
        return (int) com.google.android.gms.internal.measurement.k_2.s.zza().zzf();
    }

    @Override
    public Object apply(Object obj) {
        // Returns the same array object. A null argument passes through as null, and any
        // non-byte[] argument throws ClassCastException.
        return (byte[]) obj;
    }

    @Override
    public void maybeThrowError() {
    }

    @Override
    public int skipData(long timeUs) {
        // Reports zero skipped samples. Together with isReady always returning true and readData
        // always ending the stream, this acts as an empty stream that never blocks.
        return 0;
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int readFlags) {
        // Every read gives the same result. Only the buffer's flags are written, and the format
        // holder and flags are ignored.
        decoderInputBuffer.setFlags(C.BUFFER_FLAG_END_OF_STREAM);
        return C.RESULT_BUFFER_READ;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
