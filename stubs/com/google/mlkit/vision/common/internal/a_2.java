// Stands in for ML Kit's obfuscated multi-flavour detector creator a_2 (not served).
package com.google.mlkit.vision.common.internal;

import java.util.Set;

/** Holds the registered detector flavours. */
public class a_2 {
    public final Set<a_3> registrations;

    public a_2(Set<a_3> registrations) {
        this.registrations = registrations;
    }

    /** One detector flavour registered with ML Kit's components. */
    public interface a_3 {
    }
}
