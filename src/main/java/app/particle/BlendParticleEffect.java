/*
 * Draws a GL point-sprite particle overlay each frame on top of the texture filter it extends.
 * init creates the shader program once and records the start time. Each setElapsedSeconds call
 * then seeds the particle store on the first ready frame and tops it up periodically. It also sets
 * the uniforms, points each vertex attribute at the interleaved buffer, draws points and disables
 * the attributes. release deletes the GL program and texture and drops the references, so a later
 * init or frame builds them again.
 */
package app.particle;

import android.util.Log;

import app.editor.EditorApplication;
import app.effect.filter.BaseTextureFilter;

import com.video.editor.effect.cut.element.MvSpecialEffectRes;

import static android.opengl.GLES20.*;

public class BlendParticleEffect extends BaseTextureFilter implements VideoEffect {

    public MvSpecialEffectRes effectRes;
    public ParticleShaderProgram program;
    /**
     * Number of particles seeded on the first ready frame; the same value sizes the ParticleSystem
     * store.
     */
    public final int particleCount = 40;
    public final ParticleSystem buffer = new ParticleSystem(particleCount);

    public BlendParticleEffect() {
        super(null);
    }

    @Override
    public void setEffectRes(MvSpecialEffectRes effectRes) {
        this.effectRes = effectRes;
    }

    @Override
    public MvSpecialEffectRes getEffectRes() {
        return effectRes;
    }

    @Override
    public void prepare(Object... params) {

    }

    @Override
    public void release() {
        super.release();
        ParticleShaderProgram particleProgram = program;
        if (particleProgram != null) {
            int programId = particleProgram.programId;
            // Each GL id is reset to -1 after deletion, so a second release skips the delete
            // calls; nulling program below lets init or setElapsedSeconds create a fresh one.
            if (programId != -1) {
                glDeleteProgram(programId);
                particleProgram.programId = -1;
            }
            int textureId = particleProgram.textureId;
            if (textureId != -1) {
                glDeleteTextures(1, new int[]{textureId}, 0);
                particleProgram.textureId = -1;
            }
        }
        program = null;
        effectRes = null;
    }

    @Override
    public void init() {
        super.init();
        // Returns early when a program already exists, so repeated init calls keep the same
        // program and the recorded start time.
        if (program != null) return;
        program = new ParticleShaderProgram(EditorApplication.appContext);

        // startNanos is inherited; -1 marks it unset, so only the first init stores the clock.
        if (startNanos==-1){
            startNanos=System.nanoTime();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);

        if (buffer.screenHeight != width || buffer.screenWidth != height) {
            buffer.screenHeight = width;
            buffer.screenWidth = height;
        }
    }

    @Override
    public void setMode(Object... params) {

    }

    @Override
    public void setElapsedSeconds(float elapsedSeconds) {

        // Rebuilds the program when a frame arrives after release or before init.
        if (program == null) {
            program = new ParticleShaderProgram(EditorApplication.appContext);
            Log.i("SolarSystem", "onBlendParticle: program is null, why?");
        }

        // ready is inherited and is cleared here, so the full batch of particles is emitted once
        // each time the flag is set.
        if (ready) {
            ready = false;
            buffer.emitParticles(particleCount, elapsedSeconds, 2);
        }

        // frameCounter passes 80 on the 81st call, so 8 more particles are added every 81 frames,
        // e.g. on frames 81, 162 and 243 after a reset.
        if (++frameCounter > 80) {
            frameCounter = 0;
            buffer.emitParticles(8, elapsedSeconds, 2);
        }

        final float currentTime;
        // When a start time is set (startTimeMs >= 0) the shader clock follows currentTimeMs in
        // seconds, e.g. 2500 ms gives 2.5; otherwise the caller's elapsedSeconds is used.
        if (startTimeMs >= 0) {
            currentTime = currentTimeMs / 1000f;
        } else {
            currentTime = elapsedSeconds;
        }

        // 绑定program
        glUseProgram(program.programId);
        // 传输矩阵到shader
        program.setUniforms(mvpMatrix, currentTime, program.textureId);
        glUniform1f(program.lenLocation, 2);
        // 绑定数据
        int[] attributeLocations = program.getAttributeLocations();
        // Seven attributes of 1, 1, 1, 1, 1, 2 and 1 floats make 8 floats per particle, which
        // matches the 32-byte stride (8 x 4 bytes) passed below.
        int[] componentCounts = new int[]{1,1,1,1,1,2,1};
        buffer.validateLengths(attributeLocations, componentCounts);
        // dataOffset is the running sum of earlier component counts, giving offsets 0, 1, 2, 3, 4,
        // 5 and 7 for the seven attributes in order.
        int dataOffset = 0;
        for (int index = 0; index < attributeLocations.length; index++) {
            buffer.vertexBuffer.a(dataOffset, attributeLocations[index], componentCounts[index], 32);
            dataOffset += componentCounts[index];
        }
        // 绘制
        glDrawArrays(GL_POINTS, 0, buffer.count);
        // glGetError returns and clears one pending error flag, so this logging also consumes that
        // error before any later check.
        Log.e("GLES", "3 glGetError: 0x" + Integer.toHexString(glGetError()) + "  " + ParticleSystem.class.getName());
        // 解绑定数据
        for (int location : program.getAttributeLocations()) {
            glDisableVertexAttribArray(location);
        }
    }

}
