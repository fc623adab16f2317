// Stand-in for the obfuscated Google Mobile Ads flag (qp): a named flag with its default value.
package com.google.android.gms.internal.ads;

public class qp<T> {
    public final String a;
    public final T b;

    public qp(String name, T defaultValue) {
        this.a = name;
        this.b = defaultValue;
    }
}
