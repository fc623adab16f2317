// Stand-in for the Google Mobile Ads NativeAdOptions (obfuscated y3.b_2).
package y3;

public class b_2 {
    /** Video options, or null. */
    public final v3.p_2 e;

    public b_2(a_2 builder) {
        this.e = builder.e;
    }

    /** Builder of NativeAdOptions. */
    public static class a_2 {
        public v3.p_2 e;
    }
}
