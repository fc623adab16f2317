package app.particle;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Particle emission from the timeline time, as SnowEffect and BlendParticleEffect drive it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParticleRulesTest {

    /** Emitted snow flakes start 0.02 s before the time given, and the ring reuses its oldest slot when full. */
    @Test
    public void emitterStampsTimeAndWrapsRing() {
        ParticleBuffer buffer = new ParticleBuffer(3);
        ParticleEmitter emitter = new ParticleEmitter(null, null, -1, 90f, 1f, 10f);
        emitter.emit(buffer, 2.5f, 2);
        assertEquals(2, buffer.activeCount);
        assertEquals(2.48f, buffer.vertices[9], 1e-4f);
        assertEquals(2.48f, buffer.vertexBuffer.floatBuffer.get(11 + 9), 1e-4f);

        emitter.emit(buffer, 4f, 2);
        assertEquals(3, buffer.activeCount);
        assertEquals(1, buffer.vertexCursor);
        // the fourth flake went into slot 0
        assertEquals(3.98f, buffer.vertices[9], 1e-4f);
        assertEquals(3.98f, buffer.vertexBuffer.floatBuffer.get(9), 1e-4f);
        assertEquals(3.98f, buffer.vertices[2 * 11 + 9], 1e-4f);
    }

    /** The orbiting particles keep their start time in slot 4 of 8 floats, cells below the bound. */
    @Test
    public void systemStampsStartTime() {
        ParticleSystem system = new ParticleSystem(2);
        system.screenHeight = 600;
        system.emitParticles(3, 1.5f, 2);
        assertEquals(2, system.count);
        assertEquals(1, system.nextIndex);
        for (int slot = 0; slot < 2; slot++) {
            assertEquals(1.5f, system.vertexBuffer.floatBuffer.get(slot * 8 + 4), 0f);
            float cell = system.vertexData[slot * 8 + 5];
            assertEquals(true, cell == 0f || cell == 1f);
        }
    }
}
