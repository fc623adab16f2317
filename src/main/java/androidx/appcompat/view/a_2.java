package androidx.appcompat.view;

/**
 * String helper the GIF list calls under an obfuscated name.
 */
public class a_2 {
    /** first followed by second. */
    public static String b(String first, String second) {
        return first + second;
    }
}
