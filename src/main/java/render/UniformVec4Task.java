package render;

import android.opengl.GLES20;

/**
 * Writes a vec4 uniform of a filter's program; queued with runOnDraw.
 */
public class UniformVec4Task implements Runnable {
    public final GLFilter filter;
    public final int location;
    public final float[] values;

    public UniformVec4Task(GLFilter filter, int location, float[] values) {
        this.filter = filter;
        this.location = location;
        this.values = values;
    }

    @Override
    public void run() {
        GLES20.glUniform4fv(location, 1, values, 0);
    }
}
