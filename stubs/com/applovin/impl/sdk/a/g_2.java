// Stand-in for the AppLovin SDK's obfuscated full-screen ad (com.applovin.impl.sdk.a.g_2).
package com.applovin.impl.sdk.a;

/** A full-screen AppLovin ad. */
public class g_2 {

    /** Size and margins of the close button, in px. */
    public static class e_2 {
        /** Icon size. */
        public int a;
        /** Top margin. */
        public int b;
        /** Side margin. */
        public int c;
        /** Extra size. */
        public int d;
        /** Padding. */
        public int e;
    }
}
