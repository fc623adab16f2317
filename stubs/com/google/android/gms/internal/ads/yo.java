// Stand-in for the obfuscated Google Mobile Ads native ad loader (yo): loads with no network.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

/** Loads native ads as its settings say. */
public class yo {
    public final zo a;

    public yo(zo settings) {
        this.a = settings;
    }

    /** Loads one native ad for request and tells the listeners on the main thread. */
    public void P(qo request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (a.loadedListener != null && !TextUtils.isEmpty(a.adUnitId) && request != null) {
                a.loadedListener.a.a(new h4.a_2(a.adUnitId));
            } else if (a.adListener != null) {
                a.adListener.a.e(new v3.i_2(1, "Invalid request"));
            }
        });
    }
}
