package sticker;

/**
 * Timeline entry of a sticker: the sticker, its id on the canvas, its kind and the time it shows.
 */
public class EffectData {
    /** Id of the sticker on the canvas. */
    public int id;
    /** Kind of entry; 3 is a GIF (the sticker is then a GifSticker). */
    public int type;
    public BitmapSticker sticker;
    /** Start and end of the shown range, in ms. */
    public long startTime;
    public long endTime;
}
