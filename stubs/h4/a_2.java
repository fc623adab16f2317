// Stand-in for the Google Mobile Ads NativeAd (obfuscated h4.a_2): an ad with no assets.
package h4;

public class a_2 {
    public final String adUnitId;
    /** Set by a(). */
    public boolean destroyed;

    public a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Destroys the ad. */
    public void a() {
        destroyed = true;
    }

    /** Told when a native ad has loaded. */
    public interface c_2 {
        void a(a_2 nativeAd);
    }
}
