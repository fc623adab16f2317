// Stand-in for the Google Mobile Ads AdRequest and its Builder (renamed app.adsdk.LoadRequest).
package app.adsdk;

/** One ad request; it carries nothing beyond what the builder set. */
public class LoadRequest {
    /** Moment the request was built, in ms. */
    public final long createdAt;

    public LoadRequest(Builder builder) {
        this.createdAt = builder.createdAt;
    }

    /** Builds a request. */
    public static class Builder {
        final long createdAt = System.currentTimeMillis();
    }
}
