/*
 * Keeps a ring buffer of particles, eight floats each, in the layout ParticleShaderProgram reads.
 * emitParticles draws random orbit, size and grid-cell values for each particle and writes them at
 * nextIndex. nextIndex wraps to zero at capacity, so the oldest particle is overwritten, and each
 * particle's floats are passed to vertexBuffer. count grows until it reaches capacity and then
 * stays there.
 */
package app.particle;

import com.google.android.gms.internal.ads.o21;

import java.util.Random;

public class ParticleSystem {

    public final int capacity;
    public final float[] vertexData;
    public final o21 vertexBuffer;
    public final Random random;
    public int[] locations;

    public int nextIndex;
    public int count;
    public float radius;
    public float theta;
    public float vTheta;
    public float startTime;
    public float pointSize;
    public float vPointSize;

    public int screenWidth;
    public int screenHeight;

    public ParticleSystem(int capacity) {
        this.capacity = capacity;
        this.vertexData =
                new float[capacity * 8];
        this.vertexBuffer = new o21(vertexData);
        this.random = new Random();
        locations = new int[2];
    }

    public void emitParticles(int particleCount, float startTime, int locationBound) {
        for (int i = 0; i < particleCount; i++) {
            // The base size is 20 ± 7.5, scaled by screen height over 600; for example, 20 at a
            // height of 1200 becomes 40.
            this.pointSize = 20f + (random.nextFloat() - 1 / 2F) * 15f;
            this.pointSize = this.pointSize * this.screenHeight / 600;
            this.startTime = startTime;
            // The radius falls between 0.8 and 2.0.
            this.radius = 1.4f + (random.nextFloat() - 1 / 2F) * 6f / 5F;
            this.theta = (float) (random.nextInt(360) * Math.PI / 180);
            // vTheta is a whole number of degrees from −10 to 9, converted to radians.
            this.vTheta = (float) ((random.nextInt(20) - 10) * Math.PI / 180);
            // Each cell coordinate lies in 0 to locationBound − 1; a locationBound that is not
            // positive makes nextInt throw IllegalArgumentException.
            locations[0] = random.nextInt(locationBound);
            locations[1] = random.nextInt(locationBound);
            // vPointSize falls between −8 and 2, so most particles shrink over time.
            this.vPointSize =  10F * (random.nextFloat() - 0.8F);

            final int particleOffset = nextIndex * 8;
            int currentOffset = particleOffset;
            nextIndex++;

            // For example, with capacity 3, after four emits count is 3, nextIndex is 1, and the
            // fourth particle has overwritten slot 0.
            if (count < capacity) {
                count++;
            }

            if (nextIndex == capacity) {
                nextIndex = 0;
            }

            vertexData[currentOffset++] = this.radius;
            vertexData[currentOffset++] = this.pointSize;
            vertexData[currentOffset++] = this.theta;
            vertexData[currentOffset++] = this.vTheta;
            vertexData[currentOffset++] = this.startTime;
            vertexData[currentOffset++] = locations[0];
            vertexData[currentOffset++] = locations[1];
            vertexData[currentOffset++] = this.vPointSize;

            vertexBuffer.b(vertexData, particleOffset,
                    8);
        }
    }

    /**
     * Only the two array lengths are compared; a mismatch throws IllegalArgumentException, and the
     * contents are not checked.
     */
    public final void validateLengths(int[] cols, int[] colCounts) {
        if (cols.length != colCounts.length) {
            throw new IllegalArgumentException("locations' length must be equals counts' length");
        }
    }
}
