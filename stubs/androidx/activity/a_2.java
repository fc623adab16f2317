// Stand-in for an obfuscated StringBuilder helper (androidx.activity.a_2) that the code calls.
package androidx.activity;

public final class a_2 {
    /** A StringBuilder starting with s. */
    public static StringBuilder b(String s) {
        return new StringBuilder(s);
    }
}
