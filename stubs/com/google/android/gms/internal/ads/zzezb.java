// Stands in for Google Mobile Ads' obfuscated exception zzezb (not served): a mediation adapter call failed.
package com.google.android.gms.internal.ads;

public class zzezb extends Exception {
    public zzezb(Throwable cause) {
        super(cause);
    }
}
