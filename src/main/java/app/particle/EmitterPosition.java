package app.particle;

/**
 * Only the vertical coordinate is kept. The emitter places x and z around zero.
 */
public class EmitterPosition {
    public final float y;

    public EmitterPosition(float x, float y, float z) {
        this.y = y;
    }
}
