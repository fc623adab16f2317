// Stands in for Firebase Remote Config's obfuscated fetch handler a_2 (not served): only its fetch answer type is named.
package com.google.firebase.remoteconfig.internal;

public class a_2 {
    /** The answer of one config fetch. */
    public static class a_3 {
    }
}
