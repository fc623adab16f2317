/*
 * Builds the GL program for textured point-sprite particles that orbit the origin. The vertex
 * shader places each particle at angle a_Theta + a_VTheta·t on a circle of radius a_Radius, where
 * t is the time since the particle started, and grows its point size with t. The fragment shader
 * samples one cell of a texture grid chosen by a_Location. The constructor looks up the extra
 * locations and loads the particle texture.
 */
package app.particle;

import android.content.Context;
import android.opengl.GLES20;

import com.video.editor.effect.cut.mainvideo.R;

public class ParticleShaderProgram extends ShaderProgram {
    public int textureId = -1;

    // Uniform locations
    public final int lenLocation;

    // Attribute locations
    public final int radiusLocation;
    public final int thetaLocation;
    public final int vThetaLocation;
    public final int positionLocation2;
    public final int vPointSizeLocation;

    public ParticleShaderProgram(Context context) {
        // Elapsed time outside 0 to 8 counts as 0 for point size, so the particle returns to its
        // base size; for example, a_PointSize 20 and a_VPointSize -3 at t = 2 give 14. A negative
        // loc.x falls back to cell (0, 0).
        super(
                "uniform mat4 u_Matrix;\n" +
                "uniform float u_Time;\n" +
                "\n" +
                "attribute float a_Radius;\n" +
                "attribute float a_ParticleStartTime;\n" +
                "attribute float a_PointSize;\n" +
                "attribute float a_VPointSize;\n" +
                "attribute float a_Theta;\n" +
                "attribute float a_VTheta;\n" +
                "attribute vec2 a_Location;\n" +
                "\n" +
                "varying float v_ElapsedTime;\n" +
                "varying vec2 v_TextureLoc;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    v_TextureLoc = a_Location;\n" +
                "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n" +
                "    float theta = a_Theta + a_VTheta * v_ElapsedTime;\n" +
                "    vec2 currentPosition = vec2(a_Radius * cos(theta), a_Radius * sin(theta));\n" +
                "    gl_Position = u_Matrix * vec4(currentPosition, 0.0, 1.0);\n" +
                "    if (v_ElapsedTime < 0.0 || v_ElapsedTime > 8.0) v_ElapsedTime = 0.0;\n" +
                "    gl_PointSize = a_PointSize + a_VPointSize * v_ElapsedTime;\n" +
                "}",
                "precision mediump float;\n" +
                "uniform sampler2D u_TextureUnit;\n" +
                "uniform highp float u_Len;\n" +
                "\n" +
                "varying highp vec2 v_TextureLoc;\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 loc = v_TextureLoc;\n" +
                "    if (loc.x < 0.0)  loc = vec2(0.0);\n" +
                "//    vec4 color = texture2D(u_TextureUnit, vec2(gl_PointCoord.x, 1.0 - gl_PointCoord.y) / u_Len + loc / u_Len);\n" +
                "    vec4 color = texture2D(u_TextureUnit, gl_PointCoord / u_Len + loc / u_Len);\n" +
                "    gl_FragColor = color;\n" +
                "}");
        // GLES20 calls here need a current GL context on the calling thread. u_Len is the number
        // of grid cells per side; with u_Len 4 and loc (1, 2), gl_PointCoord (0.5, 0.5) samples
        // (0.375, 0.625).
        lenLocation = GLES20.glGetUniformLocation(programId, "u_Len");
        radiusLocation = GLES20.glGetAttribLocation(programId, "a_Radius");
        thetaLocation = GLES20.glGetAttribLocation(programId, "a_Theta");
        vThetaLocation = GLES20.glGetAttribLocation(programId, "a_VTheta");
        positionLocation2 = GLES20.glGetAttribLocation(programId, "a_Location");
        vPointSizeLocation = GLES20.glGetAttribLocation(programId, "a_VPointSize");
        textureId = TextureHelper.loadTexture(context, R.drawable.particle_music);
    }


    /**
     * The order must match ParticleSystem's eight floats per particle: radius, point size, theta,
     * vTheta, start time, the two location floats, then vPointSize. positionLocation2 is a vec2,
     * so seven entries cover eight floats; pointSizeLocation and startTimeLocation come from
     * ShaderProgram.
     */
    public int[] getAttributeLocations() {
        return new int[] {
                radiusLocation, pointSizeLocation,
                thetaLocation, vThetaLocation,
                startTimeLocation, positionLocation2, vPointSizeLocation
        };
    }
}
