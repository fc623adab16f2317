package lannevio;

/**
 * Told of the color picked in a color gallery.
 */
public interface ColorPickListener {
    void onColorPicked(int color);
}
