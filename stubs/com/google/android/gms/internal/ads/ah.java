// Stand-in for the obfuscated Google Mobile Ads binder proxy base (ah).
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Sends numbered calls with a parcel to a binder. */
public class ah {
    public final IBinder a;
    public final String b;

    public ah(IBinder remote, String descriptor) {
        this.a = remote;
        this.b = descriptor;
    }

    /** A parcel headed with the interface descriptor. */
    public Parcel a0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(b);
        return data;
    }

    /** Sends call code with data one way and recycles data. */
    public void h0(int code, Parcel data) throws RemoteException {
        try {
            a.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
