// Stands in for the ML Kit MlKitContext.
package g7;

/** The one ML Kit context of the process. */
public class h_2 {
    public static final h_2 instance = new h_2();

    /** Returns the shared context (getInstance). */
    public static h_2 c() {
        return instance;
    }
}
