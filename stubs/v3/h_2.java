// Stand-in for the Google Mobile Ads FullScreenContentCallback (obfuscated v3.h_2).
package v3;

/** Events of a full-screen ad while shown; every method does nothing unless overridden. */
public abstract class h_2 {

    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void b(a_2 error) {
    }

    /** The ad is shown. */
    public void c() {
    }
}
