/*
 * Builds GL ES 2 programs: createProgram compiles both sources through loadShader and then links
 * them. Any failure logs the info log, deletes what was made and returns 0, so callers only test
 * for 0. The GLES20 calls need a GL context that is current on the calling thread.
 */
package app.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.util.Log;

/**
 * Compiles and links GL shader programs, and picks the EGL config they draw with.
 */
public class ShaderUtils {
    private static final String TAG = "ShaderUtils";

    /** Compiles one shader; returns 0 when it does not compile. */
    public static int loadShader(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            // The failed shader is deleted here, so a 0 return leaves nothing for the caller to
            // free.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Links a program from the two shader sources; returns 0 when either does not build. */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        if (fragmentShader == 0) {
            // The vertex shader had already compiled, so it is deleted before giving up.
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // The shaders are still attached, so deleting them only flags them and GL frees them with
        // the program. This step runs whether or not the link succeeded.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        if (linked[0] == 0) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /** Initializes display and picks an RGB 888 GL ES 2 config, one the encoder can record when recordable. */
    public static EGLConfig chooseConfig(EGLDisplay display, boolean recordable) {
        int[] version = new int[2];
        // version gets the major number in slot 0 and the minor in slot 1; neither is read
        // afterwards.
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attribs = recordable
                ? new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE}
                : new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is asked for; if none matches, configs[0] keeps its initial null and
        // that null is returned.
        EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0);
        return configs[0];
    }
}
