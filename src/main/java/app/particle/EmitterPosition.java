package app.particle;

/**
 * The point that the emitter places its particles around.
 */
public class EmitterPosition {
    public final float x;
    public final float y;
    public final float z;

    public EmitterPosition(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
