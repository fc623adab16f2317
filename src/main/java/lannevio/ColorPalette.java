package lannevio;

import android.graphics.Color;

/**
 * The colors offered for text: a gray row, then hues around the color wheel at two brightnesses.
 */
public class ColorPalette {
    /** Hue steps of the wheel, each given light and full. */
    public static final int HUES = 16;
    /** Grays from white to black. */
    public static final int GRAYS = 8;
    public static final int COUNT = GRAYS + HUES * 2;

    /** The color at index, 0 <= index < COUNT. */
    public static int getColor(int index) {
        if (index < GRAYS) {
            int v = 255 - index * 255 / (GRAYS - 1);
            return Color.rgb(v, v, v);
        }
        int hue = (index - GRAYS) % HUES;
        boolean light = (index - GRAYS) < HUES;
        return Color.HSVToColor(new float[]{hue * 360f / HUES, light ? 0.5f : 1f, 1f});
    }
}
