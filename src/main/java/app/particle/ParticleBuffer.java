/*
 * Holds the CPU-side particle store that ParticleEmitter fills as a ring: 11 floats per particle
 * and a 2-float texture offset each. It keeps separate write cursors and a count of live slots
 * capped at capacity.
 */
package app.particle;

import com.google.android.gms.internal.ads.o21;

import java.util.Random;

public class ParticleBuffer {

    public final float[] vertices;
    public final o21 vertexBuffer;
    public final Random random;
    public final int capacity;
    public final float[] offsets;
    public final o21 offsetBuffer;

    public int offsetCursor;

    // 顶点游标
    public int vertexCursor;
    // 存储的粒子数
    public int activeCount;

    public ParticleBuffer(int numParticles) {
        // 一个顶点数据长度为 11
        this.vertices = new float[numParticles * 11];
        this.vertexBuffer = new o21(vertices);
        this.capacity = numParticles;
        this.random = new Random();
        this.offsets = new float[numParticles * 2];
        this.offsetBuffer = new o21(offsets);
    }
}
