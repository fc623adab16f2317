// Stand-in for an obfuscated string-length helper (androidx.constraintlayout.core.state.b_2) the GL log code calls.
package androidx.constraintlayout.core.state;

public final class b_2 {
    /** Length of String.valueOf(s) plus extra. */
    public static int a(String s, int extra) {
        return String.valueOf(s).length() + extra;
    }
}
