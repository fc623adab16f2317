// Stand-in for the obfuscated Google Mobile Ads native ad loader builder (xm).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

/** Collects listeners and options, then builds a loader. */
public class xm {
    public final zo a = new zo();

    public xm(Context context, String adUnitId) {
        a.context = context;
        a.adUnitId = adUnitId;
    }

    /** Sets who receives the loaded native ad. */
    public void h2(t10 listener) throws RemoteException {
        a.loadedListener = listener;
    }

    /** Sets the native ad options. */
    public void R0(zzblw options) throws RemoteException {
        a.options = options;
    }

    /** Sets who receives the ad events. */
    public void k2(jl listener) throws RemoteException {
        a.adListener = listener;
    }

    /** Builds the loader. */
    public yo e() throws RemoteException {
        return new yo(a);
    }
}
