// Stand-in for the Google Mobile Ads LoadAdError (renamed app.adsdk.LoadError).
package app.adsdk;

/** Why an ad did not load. */
public class LoadError {
    /** Error code, as the ads SDK numbers them (1 = invalid request, 3 = no fill). */
    public final int code;
    /** Readable reason. */
    public final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
