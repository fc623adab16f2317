/*
 * Renders falling snow as textured GL points over the frame. init builds SnowShaderProgram and a
 * white ParticleEmitter placed above the view. Each setElapsedSeconds call emits small batches
 * into a 50-slot ring buffer and sets the time, matrix and spin uniforms. It then wires the
 * interleaved particle record and the texture-offset array to the shader attributes and draws
 * every live slot. release deletes the GL objects and clears program, so the next frame runs init
 * again.
 */
package app.particle;

import app.editor.EditorApplication;
import app.effect.filter.BaseTextureFilter;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.c8_2;
import com.video.editor.effect.cut.element.MvSpecialEffectRes;

import java.util.Random;

import static android.opengl.GLES20.*;

public final class SnowEffect extends BaseTextureFilter implements VideoEffect {

    public MvSpecialEffectRes effectRes;

    public SnowShaderProgram program;
    public ParticleEmitter emitter;
    public EmitterPosition emitterPosition;
    public float speedSpread;

    /**
     * Capacity of the ring buffer; once 50 particles exist, each new one replaces the oldest.
     */
    private final int particleCount = 50;
    public float particleSize = 10f;

    public final ParticleBuffer buffer = new ParticleBuffer(particleCount);

    public final Random random = new Random();

    public SnowEffect() {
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
        SnowShaderProgram snowProgram = program;
        if (snowProgram != null) {
            int programId = snowProgram.programId;
            if (programId != -1) {
                glDeleteProgram(programId);
                snowProgram.programId = -1;
            }
            int textureId = snowProgram.textureId;
            if (textureId != -1) {
                glDeleteTextures(1, new int[]{textureId}, 0);
                snowProgram.textureId = -1;
            }
        }
        program = null;
        effectRes = null;
    }

    @Override
    public void init() {
        super.init();
        if (program != null) return;
        program = new SnowShaderProgram(EditorApplication.appContext);

        if (startNanos==-1){
            startNanos=System.nanoTime();
        }
        // The emitter sits at y = 2 with a downward base direction, so particles start high and
        // drift down.
        emitterPosition = new EmitterPosition(0, 2f, 0);
        speedSpread = 1f;
        // Size is a random 20..34 scaled by viewWidth / 500, e.g. 30 at width 1000 gives 60;
        // onOutputSizeChanged recomputes it when the output size changes.
        int size=random.nextInt(15)+20;
        particleSize = size * viewWidth / 500f;
        resetEmitter();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Only an existing emitter is updated here; before that, init computes the size itself.
        if (emitter != null) {
            int size=random.nextInt(15)+20;
            particleSize = size * viewWidth / 500f;
            emitter.size = particleSize;
        }
    }


    @Override
    public void setMode(Object... params) {

    }

    @Override
    public void setElapsedSeconds(float elapsedSeconds) {
        // A frame after release rebuilds the program and refreshes the emitter settings through
        // init.
        if (program == null) {
            init();
        }

        // The first ready frame emits 5 particles; after that, 5 more come every 11 frames, since
        // frameCounter must exceed 10.
        if (ready){
            ready=false;
            if (emitter == null) {
                resetEmitter();
            }
            emitter.emit(buffer, elapsedSeconds, 5);
        }

        if (++frameCounter > 10) {
            frameCounter = 0;
            emitter.emit(buffer, elapsedSeconds, 5);
        }

        final float currentTime;
        // Uses currentTimeMs in seconds when a start time is set, else the caller's time; this
        // clock minus each particle's start time drives its motion in the shader.
        if (startTimeMs >= 0) {
            currentTime = currentTimeMs / 1000f;
        } else {
            currentTime = elapsedSeconds;
        }

        glUseProgram(program.programId);
        program.setUniforms(mvpMatrix, currentTime, program.textureId);
        // theta sets how fast each flake's texture spins, in radians per second of particle age.
        glUniform1f(program.thetaLocation, program.theta);

        // 11 floats (44 bytes) per particle, 2 floats (8 bytes) per texture offset
        buffer.vertexBuffer.a(0, program.positionLocation, 3, 44);
        // The first arguments 0, 3, 6, 9 and 10 follow the record order written by
        // ParticleEmitter.emit: position, colour, direction, start time, size.
        buffer.vertexBuffer.a(3, program.colorLocation, 3, 44);
        buffer.vertexBuffer.a(6, program.directionLocation, 3, 44);
        buffer.vertexBuffer.a(9, program.startTimeLocation, 1, 44);
        buffer.vertexBuffer.a(10, program.pointSizeLocation, 1, 44);
        buffer.offsetBuffer.a(0, program.locationAttribute, 2, 8);

        // Only filled slots are drawn, at most 50.
        glDrawArrays(GL_POINTS, 0, buffer.activeCount);

        if (buffer.vertexBuffer != null) {
            // Attribute arrays are turned off after the draw because enabled-array state persists
            // across programs.
            glDisableVertexAttribArray(program.positionLocation);
            glDisableVertexAttribArray(program.colorLocation);
            glDisableVertexAttribArray(program.directionLocation);
            glDisableVertexAttribArray(program.startTimeLocation);
            glDisableVertexAttribArray(program.pointSizeLocation);
        }

        glDisableVertexAttribArray(program.locationAttribute);
    }

    /**
     * Creates the emitter on first use and otherwise copies the current settings into it. Either
     * way colour spread is zeroed, so every flake stays the opaque white given by -1. Positions
     * spread over x in [-1, 1) and y in [-0.5, 4.5).
     */
    public final void resetEmitter() {
        if (emitter == null) {
            emitter = new ParticleEmitter(emitterPosition,
                    new c8_2(0f, -0.5f, 0f),
                    -1,
                    90f,
                    speedSpread,
                    particleSize);

        } else {
            emitter.size = particleSize;
            emitter.position = emitterPosition;
            emitter.rotationRange = 90f;
            emitter.speedSpread = speedSpread;
        }

        emitter.spreadX = 2;
        emitter.spreadY = 5;
        emitter.spreadZ = 0;

        emitter.colorSpreadR = 0;
        emitter.colorSpreadG = 0;
        emitter.colorSpreadB = 0;
    }
}
