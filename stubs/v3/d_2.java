// Stand-in for the Google Mobile Ads AdLoader (obfuscated v3.d_2).
package v3;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.t20;
import com.google.android.gms.internal.ads.yo;

/** Loads native ads with a built loader. */
public class d_2 {
    public final t20 a;
    public final Context b;
    public final yo c;

    public d_2(Context context, yo loader, t20 converter) {
        this.b = context;
        this.c = loader;
        this.a = converter;
    }

    /** Loads one ad for request. */
    public void a(e_2 request) {
        try {
            c.P(a.b(b, request.a));
        } catch (RemoteException e) {
            Log.e("Ads", "Failed to load ad.", e);
        }
    }
}
