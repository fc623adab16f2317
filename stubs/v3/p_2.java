// Stand-in for the Google Mobile Ads VideoOptions (obfuscated v3.p_2).
package v3;

public class p_2 {
    /** Whether video starts muted. */
    public final boolean a;

    public p_2(a_2 builder) {
        this.a = builder.a;
    }

    /** Builder of VideoOptions. */
    public static class a_2 {
        public boolean a = true;
    }
}
