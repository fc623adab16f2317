/*
 * Draws an input texture as a full-screen quad with a pass-through shader. It then hands control
 * to a subclass through setElapsedSeconds while additive blending is on, so anything the subclass
 * renders there is added on top of the frame. Elapsed time comes from startTimeMs and
 * currentTimeMs when startTimeMs is set, and otherwise from a wall clock started on the first
 * draw. onOutputSizeChanged builds a perspective projection and a model matrix pushed five units
 * into the scene, and stores their product in mvpMatrix, so that matrix holds nothing useful until
 * a size has been set.
 */
package app.effect.filter;

import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import render.BitmapSource;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public abstract class BaseTextureFilter extends BitmapSource {
    /**
     * Column-major 4x4 matrices in the android.opengl.Matrix layout; all three are filled by
     * onOutputSizeChanged.
     */
    public final float[] projectionMatrix = new float[16];
    public final float[] modelMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    /**
     * A value of -1 means no media clock, and drawTexture then falls back to startNanos.
     */
    public int startTimeMs = -1;
    public int currentTimeMs = -1;
    public int viewWidth = 0;
    public int frameCounter = 0;
    public boolean ready = true;
    /**
     * Stays -1 until the first draw without a media clock, then stays fixed, so the reported time
     * keeps growing across frames.
     */
    public long startNanos = -1;

    public BaseTextureFilter(Context context) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
    }

    /**
     * Called once per drawTexture after the quad is drawn, with GL_BLEND on and blend factors ONE,
     * ONE, so anything drawn here is summed with the framebuffer; blending is switched off right
     * after it returns.
     */
    public abstract void setElapsedSeconds(float seconds);

    @Override
    public void drawTexture(int textureId, FloatBuffer vertexBuffer, FloatBuffer texBuffer) {
        GLES20.glUseProgram(program);
        // Queued tasks run before the initialized check, so they still execute on a frame that
        // draws nothing.
        runPendingOnDrawTasks();
        // Errors are only logged with the concrete class name, and drawing continues either way.
        int glErr = GLES20.glGetError();
        if (glErr != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "1 glGetError: 0x" + Integer.toHexString(glErr) + " " + getClass().getName());
        }
        if (!initialized) {
            return;
        }
        // With textureId -1 nothing is bound here, so the sampler reads whatever is already bound
        // to unit 0.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(textureHandle, 0);
        }
        glErr = GLES20.glGetError();
        if (glErr != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "2 glGetError: 0x" + Integer.toHexString(glErr) + " " + getClass().getName());
        }
        ((Buffer) vertexBuffer).position(0);
        // Two floats per vertex: the buffers hold x,y and s,t pairs for the four strip vertices
        // drawn below.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        ((Buffer) texBuffer).position(0);
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        // the frame's quad through transformMatrix (identity); an unset uniform is all zero
        GLES20.glUniformMatrix4fv(transformHandle, 1, false, transformMatrix, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES10.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
        // Example: startTimeMs 1500 and currentTimeMs 4500 give (4500 - 1500) / 1000 = 3.0
        // seconds.
        if (startTimeMs >= 0) {
            setElapsedSeconds((currentTimeMs - startTimeMs) / 1000.0f);
        } else {
            // The first clock-driven frame records its start time, so it reports 0 seconds and
            // later frames report the time since then.
            if (startNanos == -1) {
                startNanos = System.nanoTime();
            }
            setElapsedSeconds((System.nanoTime() - startNanos) / 1000000000.0f);
        }
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        // Perspective projection: 45 degree vertical field of view, near plane 1, far plane 10
        float fovY = (float) (45.0f * Math.PI / 180.0f);
        float cotHalfFovY = (float) (1.0 / Math.tan(fovY / 2.0));
        float aspect = (float) width / height;

        // Standard OpenGL perspective matrix in column-major order. Example: 1080 by 1920 gives
        // aspect 0.5625 and cot(22.5°) ≈ 2.414, so entry 0 is about 4.292 and entry 5 about 2.414.
        projectionMatrix[0] = cotHalfFovY / aspect;
        projectionMatrix[1] = 0.0f;
        projectionMatrix[2] = 0.0f;
        projectionMatrix[3] = 0.0f;

        projectionMatrix[4] = 0.0f;
        projectionMatrix[5] = cotHalfFovY;
        projectionMatrix[6] = 0.0f;
        projectionMatrix[7] = 0.0f;

        projectionMatrix[8] = 0.0f;
        projectionMatrix[9] = 0.0f;
        // With near 1 and far 10 this is -11/9 ≈ -1.222, and entry 14 below is -20/9 ≈ -2.222;
        // entry 11 = -1 copies -z into w for the perspective divide.
        projectionMatrix[10] = -(10.0f + 1.0f) / (10.0f - 1.0f);
        projectionMatrix[11] = -1.0f;

        projectionMatrix[12] = 0.0f;
        projectionMatrix[13] = 0.0f;
        projectionMatrix[14] = -(2.0f * 10.0f * 1.0f) / (10.0f - 1.0f);
        projectionMatrix[15] = 0.0f;

        Matrix.setIdentityM(modelMatrix, 0);
        // Moves geometry to z = -5, inside the near 1 to far 10 range, so it is not clipped.
        Matrix.translateM(modelMatrix, 0, 0, 0, -5.0f);
        // mvpMatrix = projection × model; the order matters because matrix products do not
        // commute.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
        viewWidth = width;
    }
}
