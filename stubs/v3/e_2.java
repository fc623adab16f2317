// Stand-in for the Google Mobile Ads AdRequest (obfuscated v3.e_2).
package v3;

import com.google.android.gms.internal.ads.po;
import com.google.android.gms.internal.ads.qo;

public class e_2 {
    /** The request as the SDK passes it on. */
    public final qo a;

    public e_2(a_2 builder) {
        this.a = new qo(builder.a);
    }

    /** Builder of AdRequest. */
    public static class a_2 {
        public final po a = new po();
    }
}
