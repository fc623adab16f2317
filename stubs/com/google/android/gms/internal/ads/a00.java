// Stands in for ML Kit's internal log event builder (obfuscated into this package).
package com.google.android.gms.internal.ads;

/** A log event under construction: c holds its image record. */
public class a00 {
    public Object c;
}
