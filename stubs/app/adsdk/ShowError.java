// Stand-in for the Google Mobile Ads AdError given when a full-screen ad fails to show (app.adsdk.ShowError).
package app.adsdk;

/** Why a full-screen ad could not be shown. */
public class ShowError {
    public final int code;
    public final String message;

    public ShowError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
