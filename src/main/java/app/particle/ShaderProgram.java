/*
 * Compiles a particle shader pair and caches the uniform and attribute locations that the particle
 * records feed. Subclasses pass their sources and look up any extra names after this constructor.
 * setUniforms must run after glUseProgram on this program, because glUniform calls target the
 * current program.
 */
package app.particle;

import app.gl.ShaderUtils;

import static android.opengl.GLES20.*;

public class ShaderProgram {
    // Uniform locations
    public final int matrixLocation;
    public final int timeLocation;
    public final int textureLocation;
    // Attribute locations
    public final int positionLocation;
    public final int colorLocation;
    public final int directionLocation;
    public final int startTimeLocation;
    public final int pointSizeLocation;
    // Shader program
    public int programId = -1;

    public ShaderProgram(String vertexShaderCode, String fragmentShaderCode) {

        programId = ShaderUtils.createProgram(vertexShaderCode, fragmentShaderCode);

        // glGetUniformLocation and glGetAttribLocation return -1 for names the linked shaders do
        // not declare or do not use.
        matrixLocation = glGetUniformLocation(programId, "u_Matrix");
        timeLocation = glGetUniformLocation(programId, "u_Time");
        textureLocation = glGetUniformLocation(programId, "u_TextureUnit");

        positionLocation = glGetAttribLocation(programId, "a_Position");
        colorLocation = glGetAttribLocation(programId, "a_Color");
        directionLocation = glGetAttribLocation(programId, "a_DirectionVector");
        startTimeLocation = glGetAttribLocation(programId, "a_ParticleStartTime");
        pointSizeLocation = glGetAttribLocation(programId, "a_PointSize");
    }

    public void setUniforms(float[] matrix, float elapsedTime, int texture) {
        glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
        glUniform1f(timeLocation, elapsedTime);
        // The texture is bound on unit 0, and the sampler uniform is set to 0 to match.
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, texture);
        glUniform1i(textureLocation, 0);
    }
}
