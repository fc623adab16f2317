// Stand-in for the Google Mobile Ads AdError (obfuscated v3.a_2).
package v3;

public class a_2 {
    /** Error code. */
    public final int a;
    /** Readable reason. */
    public final String b;

    public a_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
