/*
 * Generates particles on the CPU and writes them into a ParticleBuffer. For each particle, emit
 * rotates a fixed downward vector by random angles and scales it by a random speed factor. It also
 * randomises a start position, colour and point size around the emitter's settings. The record
 * goes into the next ring slot, and a random pair of small integers goes into the parallel offset
 * array. The spread fields are public, and callers such as SnowEffect set them after construction.
 */
package app.particle;

import android.graphics.Color;
import android.opengl.Matrix;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.c8_2;

import java.util.Random;

public class ParticleEmitter {
    public final Random random = new Random();

    public int color;
    public EmitterPosition position;
    public float[] rotationMatrix = new float[16];
    public float[] baseDirection;
    public float[] rotatedDirection;
    public float rotationRange;
    public float speedSpread;

    public float spreadX = 0f;
    public float spreadY = 0f;
    public float spreadZ = 0f;

    public float colorSpreadR = 255f;
    public float colorSpreadG = 255f;
    public float colorSpreadB = 255f;

    public float sizeSpread = 20f;
    public float size;

    public ParticleEmitter(
            EmitterPosition position,
            c8_2 baseDirection,
            int color,
            float rotationRange,
            float speedSpread,
            float particleSize) {

        // Both vectors have four components with w left at 0, as Matrix.multiplyMV works on
        // 4-vectors; baseDirection is fixed at (0, -0.5, 0, 0) below.
        this.baseDirection = new float[4];
        this.rotatedDirection = new float[4];

        this.position = position;
        this.color = color;
        this.rotationRange = rotationRange;
        this.speedSpread = speedSpread;

        this.baseDirection[0] = 0f;
        this.baseDirection[1] = -0.5f;
        this.baseDirection[2] = 0f;

        this.size = particleSize;
    }

    // 计算各种粒子属性
    public void emit(ParticleBuffer particleBuffer,
                     float currentTime,
                     int count) {

        for (int i = 0; i < count; i++) {
            // 方向 = baseDirection * rotationMatrix
            Matrix.setRotateEulerM(rotationMatrix, 0,
                    (random.nextFloat() - 0.5f) * rotationRange,
                    (random.nextFloat() - 0.5f) * rotationRange,
                    (random.nextFloat() - 0.5f) * rotationRange);
            // Each Euler angle is uniform in [-rotationRange/2, rotationRange/2) degrees, e.g.
            // plus or minus 45 for a range of 90, so directions fan out around straight down.
            Matrix.multiplyMV(
                    rotatedDirection, 0,
                    rotationMatrix, 0,
                    baseDirection, 0);

            // Speed factor lies in [1, 1 + speedSpread), e.g. [1, 2) for a spread of 1, and scales
            // the rotated vector.
            float speedAdjustment = 1f + random.nextFloat() * speedSpread;

            float thisDirectionX = rotatedDirection[0] * speedAdjustment;
            float thisDirectionY = rotatedDirection[1] * speedAdjustment;
            float thisDirectionZ = rotatedDirection[2] * speedAdjustment;

            // A null position is replaced once with the origin and kept for later calls.
            if (this.position == null) { // 默认在中心
                this.position = new EmitterPosition(0f, 0f, 0f);
            }

            // 位置 = 目标位置 + 随机分散
            float particleX = this.position.x + (random.nextFloat() - 0.5f) * spreadX;
            float particleY = this.position.y + (random.nextFloat() - 0.5f) * spreadY;
            float particleZ = this.position.z + (random.nextFloat() - 0.5f) * spreadZ;
            // 颜色 = 颜色值 + 颜色值随机分散
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);

            // Each channel shifts by up to half its spread either way; with the default spread of
            // 255 a channel moves by up to about 127.
            r += (int) ((random.nextFloat() - 0.5f) * colorSpreadR);
            g += (int) ((random.nextFloat() - 0.5f) * colorSpreadG);
            b += (int) ((random.nextFloat() - 0.5f) * colorSpreadB);

            // Out-of-range channels wrap by 255 rather than clamp, e.g. 255 + 100 = 355 becomes
            // 100 and -20 becomes 235.
            if (r < 0) {
                r += 255;
            } else if (r > 255) {
                r -= 255;
            }
            if (g < 0) {
                g += 255;
            } else if (g > 255) {
                g -= 255;
            }
            if (b < 0) {
                b += 255;
            } else if (b > 255) {
                b -= 255;
            }

            // size = 默认大小 + 粒子大小随机化范围
            float suze = size + (int) ((random.nextFloat() - 0.5f) * sizeSpread);
            // The size offset is truncated to an integer in -10..9 for the default spread of 20,
            // and the result is never below 10.
            if (suze < 10) {
                suze = 10;
            }

            int c = Color.argb(255, r, g, b);
            // The start time is set 0.02 s before now, so the shader's elapsed time for a new
            // particle starts positive.
            float startTime = currentTime - 0.02f;

            // The slot offset is taken before the cursor advances. activeCount stops at capacity
            // while the cursor wraps to 0, so once the buffer is full each new particle overwrites
            // the oldest slot; with capacity 50 the 51st particle lands in slot 0.
            int particleOffset = particleBuffer.vertexCursor * 11;

            particleBuffer.vertexCursor++;

            if (particleBuffer.activeCount < particleBuffer.capacity) {
                particleBuffer.activeCount++;
            }

            // 从头再来
            if (particleBuffer.vertexCursor == particleBuffer.capacity) {
                particleBuffer.vertexCursor = 0;
            }
            float[] vertices = particleBuffer.vertices;
            int index = 0;

            // Record layout of 11 floats: position xyz, colour rgb in 0..1, direction xyz already
            // scaled by speed, start time, point size.
            vertices[particleOffset + index++] = particleX;
            vertices[particleOffset + index++] = particleY;
            vertices[particleOffset + index++] = particleZ;
            vertices[particleOffset + index++] = Color.red(c) / 255f;
            vertices[particleOffset + index++] = Color.green(c) / 255f;
            vertices[particleOffset + index++] = Color.blue(c) / 255f;
            vertices[particleOffset + index++] = thisDirectionX;
            vertices[particleOffset + index++] = thisDirectionY;
            vertices[particleOffset + index++] = thisDirectionZ;
            vertices[particleOffset + index++] = startTime;
            vertices[particleOffset + index] = suze;

            particleBuffer.vertexBuffer.b(vertices, particleOffset, 11);

            // offsetCursor wraps the same way as vertexCursor but is tracked separately; each
            // entry gets two integers from 0 to 3 drawn from the buffer's own Random.
            int offsetStart = particleBuffer.offsetCursor * 2;
            if (++particleBuffer.offsetCursor == particleBuffer.capacity) {
                particleBuffer.offsetCursor = 0;
            }

            particleBuffer.offsets[offsetStart] = particleBuffer.random.nextInt(4);
            particleBuffer.offsets[offsetStart + 1] = particleBuffer.random.nextInt(4);

            particleBuffer.offsetBuffer.b(particleBuffer.offsets, offsetStart, 2);
        }
    }
}
