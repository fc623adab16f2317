package render;

import android.opengl.GLES20;

import app.gl.ShaderUtils;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * Base of the GL filters: one program drawing one texture on a quad through transformMatrix.
 * Uniform writes are queued with runOnDraw and run on the GL thread before the next draw.
 */
public class GLFilter {
    /** Vertex shader shared by the filters: position through transformMatrix, coordinates as given. */
    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    /** Fragment shader that copies the input texture. */
    public static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";

    public final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    public final String vertexShader;
    public final String fragmentShader;
    /** Program id, 0 until init. */
    public int program;
    public int positionHandle;
    public int textureHandle;
    public int textureCoordHandle;
    public int transformHandle;
    /** Location of mixturePercent, the strength setProgress writes. */
    public int progressHandle;
    public int outputWidth;
    public int outputHeight;
    public boolean initialized;
    /** Matrix applied to the positions, identity unless a caller sets it. */
    public float[] transformMatrix = new float[16];

    public GLFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GLFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        android.opengl.Matrix.setIdentityM(transformMatrix, 0);
    }

    /** Builds the program; needs a current GL context. */
    public void init() {
        onInit();
        initialized = true;
        onInitialized();
    }

    /** Compiles the shaders and looks up the common locations. */
    public void onInit() {
        program = ShaderUtils.createProgram(vertexShader, fragmentShader);
        positionHandle = GLES20.glGetAttribLocation(program, "position");
        textureHandle = GLES20.glGetUniformLocation(program, "inputImageTexture");
        textureCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        transformHandle = GLES20.glGetUniformLocation(program, "transformMatrix");
        progressHandle = GLES20.glGetUniformLocation(program, "mixturePercent");
        initialized = true;
    }

    /** Called once the program is ready. */
    public void onInitialized() {
    }

    /** Deletes the program. */
    public final void destroy() {
        initialized = false;
        GLES20.glDeleteProgram(program);
        onDestroy();
    }

    public void onDestroy() {
    }

    /** Frees what the filter holds besides its program. */
    public void release() {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /** Draws textureId on the quad given by the two buffers of x,y pairs. */
    public void drawTexture(int textureId, FloatBuffer vertexBuffer, FloatBuffer texBuffer) {
        GLES20.glUseProgram(program);
        runPendingOnDrawTasks();
        if (!initialized) {
            return;
        }
        ((Buffer) vertexBuffer).position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        ((Buffer) texBuffer).position(0);
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        GLES20.glUniformMatrix4fv(transformHandle, 1, false, transformMatrix, 0);
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(textureHandle, 0);
        }
        onDraw();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Hook run after the attributes are bound and before the quad is drawn. */
    public void onDraw() {
    }

    /** Runs the queued uniform writes. */
    public void runPendingOnDrawTasks() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    /** Queues a task for the GL thread. */
    public void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    /** Sets the effect strength (uniform mixturePercent), 0 to 1. */
    public void setProgress(float progress) {
        setFloat(progressHandle, progress);
    }

    public void setInteger(final int location, final int value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1i(location, value);
            }
        });
    }

    public void setFloat(final int location, final float value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }


    /** Sets a vec4 uniform before the next draw. */
    public void setFloatVec4(int location, float[] values) {
        runOnDraw(new UniformVec4Task(this, location, values));
    }
}
