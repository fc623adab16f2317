// Stands in for Google Mobile Ads' obfuscated mediation adapter wrapper lj1 (not served).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import dynamic.ValueWrapper;

/** Wraps a mediation adapter for showing its interstitial. */
public class lj1 {
    /** The adapter. */
    public Adapter a;
    /** Whether the ad is to be shown in immersive mode. */
    public boolean immersive;

    /** Sets immersive mode for the next show. */
    public void b(boolean immersive) throws zzezb {
        this.immersive = immersive;
    }

    /** A mediation adapter as the SDK calls it. */
    public interface Adapter {
        /** Shows the interstitial. */
        void a() throws RemoteException;

        /** Shows the interstitial in the wrapped context. */
        void j3(ValueWrapper<?> context) throws RemoteException;
    }
}
