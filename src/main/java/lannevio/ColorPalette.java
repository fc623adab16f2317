package lannevio;

import android.graphics.Color;

/**
 * The colors offered for text: hues around the color wheel at two brightnesses, then black, white
 * and six grays. The color tab's start position (index 0x21) is white, the text's default color.
 */
public class ColorPalette {
    /** Hue steps of the wheel, each given light and full. */
    public static final int HUES = 16;
    /** Black, white and the grays between them. */
    public static final int GRAYS = 8;
    public static final int COUNT = HUES * 2 + GRAYS;

    /** The color at index, 0 <= index < COUNT. */
    public static int getColor(int index) {
        if (index < HUES * 2) {
            boolean light = index < HUES;
            return Color.HSVToColor(new float[]{(index % HUES) * 360f / HUES, light ? 0.5f : 1f, 1f});
        }
        int gray = index - HUES * 2;
        if (gray == 0) {
            return Color.BLACK;
        }
        if (gray == 1) {
            return Color.WHITE;
        }
        int v = (gray - 1) * 255 / (GRAYS - 1);
        return Color.rgb(v, v, v);
    }
}
