// Stand-in for the obfuscated Google Mobile Ads MobileAds singleton (to): initializes with no network.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import dynamic.ValueWrapper;

public class to {
    static to instance;

    /** Lock of the initialization. */
    public final Object b = new Object();
    /** The settings manager, made by c(Context). */
    public Manager c;
    /** Initialization started / done. */
    public boolean d;
    public boolean e;
    /** Request configuration. */
    public final Object f = new Object();
    /** Initialization status when initialization is not available. */
    public wz g;

    public static synchronized to a() {
        if (instance == null) {
            instance = new to();
        }
        return instance;
    }

    /** Makes the settings manager for context if there is none. */
    public void c(Context context) {
        if (c == null) {
            c = new Manager(context.getApplicationContext());
        }
    }

    /** Version of the SDK. */
    public String b() {
        return "20.4.0";
    }

    /** The SDK's settings manager. */
    public class Manager {
        public final Context context;
        public az adapterCreator;
        public boolean initialized;

        Manager(Context context) {
            this.context = context;
        }

        /** Sets the adapter creator. */
        public void w3(az creator) throws RemoteException {
            adapterCreator = creator;
        }

        /** Initializes the SDK. */
        public void e() throws RemoteException {
            initialized = true;
            to.this.e = true;
        }

        /** Starts the SDK for appId with a wrapped context. */
        public void A2(String appId, ValueWrapper<?> wrapper) throws RemoteException {
        }
    }
}
