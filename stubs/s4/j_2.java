// Stand-in for the obfuscated Google Play services Preconditions (s4.j_2).
package s4;

public final class j_2 {
    /** Returns obj, or throws NullPointerException with message when it is null. */
    public static <T> T i(T obj, Object message) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }
}
