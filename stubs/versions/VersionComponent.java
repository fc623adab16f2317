// Stand-in for the Firebase platform-info LibraryVersionComponent (renamed versions.VersionComponent).
package versions;

/** A library version reported to Firebase. */
public class VersionComponent {

    /** Works out a version string from a context. */
    public interface VersionExtractor {
        String extract(Object context);
    }
}
