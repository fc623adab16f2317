// Stand-in for the Google Mobile Ads LoadAdError (obfuscated v3.i_2).
package v3;

public class i_2 extends a_2 {
    public i_2(int code, String message) {
        super(code, message);
    }
}
