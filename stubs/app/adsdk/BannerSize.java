// Stand-in for the Google Mobile Ads AdSize (renamed app.adsdk.BannerSize).
package app.adsdk;

/** Width and height of a banner in dp. */
public class BannerSize {
    /** The standard 320x50 banner. */
    public static final BannerSize DEFAULT = new BannerSize(320, 50);
    /** The size used when the screen size cannot be read: an empty (invalid) size. */
    public static final BannerSize FALLBACK = new BannerSize(0, 0);

    public final int width;
    public final int height;
    /** Whether the size was worked out to fit the screen width. */
    public boolean adaptive;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
