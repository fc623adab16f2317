// Stand-in for the Google Mobile Ads AdListener (obfuscated v3.b_2).
package v3;

/** Ad events; every method does nothing unless overridden. */
public abstract class b_2 {

    /** The ad failed to load. */
    public void e(i_2 error) {
    }

    /** The ad was clicked. */
    public void m() {
    }

    /** The ad was closed. */
    public void g() {
    }
}
