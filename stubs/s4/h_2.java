// Stands in for the Play services LibraryVersion.
package s4;

/** Reports a library's version; libraries here carry no version file. */
public class h_2 {
    public static final h_2 c = new h_2();

    /** Returns the version of the named library, "UNKNOWN" when it is not known. */
    public String a(String libraryName) {
        return "UNKNOWN";
    }
}
