// Stands in for Google Mobile Ads' obfuscated exception zzdka (not served): an ad could not be shown.
package com.google.android.gms.internal.ads;

public class zzdka extends Exception {
    public zzdka(Throwable cause) {
        super(cause);
    }
}
