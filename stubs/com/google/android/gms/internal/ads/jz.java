// Stands in for Google Mobile Ads' obfuscated remote mediation adapter listener jz (not served).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** The SDK's side of a mediation adapter: hears the adapter's events across the binder. */
public interface jz {
    /** The ad sent the app event name with info. */
    void U2(String name, String info) throws RemoteException;

    /** The ad was closed. */
    void zzf() throws RemoteException;
}
