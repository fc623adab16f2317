// Stand-in for the obfuscated Google Mobile Ads app-open ad manager (bn): loads with no network.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

/** Loads one app-open ad. */
public class bn {
    public final String adUnitId;
    public zzbdv orientation;
    public rg callback;

    public bn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the orientation of the ad. */
    public void i1(zzbdv orientation) throws RemoteException {
        this.orientation = orientation;
    }

    /** Sets who is told the load result. */
    public void I0(rg callback) throws RemoteException {
        this.callback = callback;
    }

    /** Loads for request and tells the callback on the main thread. */
    public void P(qo request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId) || request == null) {
                callback.a.a(new v3.i_2(1, "Invalid request"));
            } else {
                callback.a.b(new x3.a_2(adUnitId));
            }
        });
    }
}
