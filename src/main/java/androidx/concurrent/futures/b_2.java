package androidx.concurrent.futures;

/** String joining helper the code calls. */
public final class b_2 {

    /** Appends a and b to builder and returns the whole text. */
    public static String b(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }
}
