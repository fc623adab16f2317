/*
 * Shader pair and texture for snow particles. The vertex shader moves each point along its
 * direction for the time since its start and sets its size. The fragment shader keeps a disc of
 * radius 0.4 inside each point sprite and spins the texture lookup by age times u_Theta. It picks
 * one cell of a 4 by 4 texture grid from a_Location. The extra uniform and attribute that
 * ShaderProgram does not know are looked up after its constructor.
 */
package app.particle;

import android.content.Context;

import com.video.editor.effect.cut.mainvideo.R;

import static android.opengl.GLES20.*;

public class SnowShaderProgram extends ShaderProgram {

    /**
     * Stays -1 until the texture loads; SnowEffect.release deletes it and resets it to -1.
     */
    public int textureId = -1;
    public final int locationAttribute;
    public final int thetaLocation;
    /**
     * Spin rate: with 0.5, a flake 2 s old has its texture turned by 1 radian.
     */
    public float theta = 0.5f;

    public SnowShaderProgram(Context context) {
        // Outside radius 0.4 from the sprite centre the pixel is opaque black. Inside, a_Location
        // components from 0 to 3 shift the coordinate before dividing by 4, e.g. location (2, 1)
        // at the sprite centre samples (0.625, 0.375). rotate multiplies by a matrix whose columns
        // are (cos, -sin) and (sin, cos), turning the vector clockwise in the usual axes.
        super(
                "uniform mat4 u_Matrix;\n" +
                        "uniform float u_Time;\n" +
                        "uniform float u_Theta;\n" +
                        "\n" +
                        "attribute vec3 a_Position;\n" +
                        "attribute vec3 a_Color;\n" +
                        "attribute vec3 a_DirectionVector;\n" +
                        "attribute float a_ParticleStartTime;\n" +
                        "attribute float a_PointSize;\n" +
                        "attribute vec2 a_Location;\n" +
                        "varying vec3 v_Color;\n" +
                        "varying float v_ElapsedTime;\n" +
                        "varying float v_Theta;\n" +
                        "varying vec2 v_Location;\n" +
                        "void main()\n" +
                        "{\n" +
                        "    v_Color = a_Color;\n" +
                        "    v_Theta = u_Theta;\n" +
                        "    v_Location = a_Location;\n" +
                        "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n" +
                        "    vec3 currentPosition = a_Position + a_DirectionVector * v_ElapsedTime;\n" +
                        "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n" +
                        "    gl_PointSize = a_PointSize;\n" +
                        "}",
                "precision mediump float;\n" +
                        "uniform sampler2D u_TextureUnit;\n" +
                        "varying vec3 v_Color;\n" +
                        "varying float v_ElapsedTime;\n" +
                        "varying float v_Theta;\n" +
                        "varying vec2 v_Location;\n" +
                        "vec2 rotate(vec2, float);\n" +
                        "void main()\n" +
                        "{\n" +
                        "    vec4 color;\n" +
                        "    vec2 coord = gl_PointCoord;\n" +
                        "    if (length(coord - vec2(0.5)) > 0.4)\n" +
                        "        color = vec4(vec3(0.0), 1.0);\n" +
                        "    else\n" +
                        "        color = texture2D(u_TextureUnit, (rotate(coord - vec2(0.5), v_ElapsedTime * v_Theta) + vec2(0.5) + v_Location) / 4.0);\n" +
                        "    gl_FragColor = color;\n" +
                        "}\n" +
                        "vec2 rotate(vec2 r, float angle)\n" +
                        "{\n" +
                        "    vec2 vRot = vec2(cos(angle), sin(angle));\n" +
                        "    mat2 textureRot;\n" +
                        "    textureRot[0] = vec2(vRot.x, -vRot.y);\n" +
                        "    textureRot[1] = vec2(vRot.y, vRot.x);\n" +
                        "    return textureRot * r;\n" +
                        "}"
        );

        // The extra locations are read from the programId that the superclass constructor created.
        textureId = TextureHelper.loadTexture(context, R.drawable.particle_snow);
        thetaLocation = glGetUniformLocation(programId, "u_Theta");
        locationAttribute = glGetAttribLocation(programId, "a_Location");
    }

}
