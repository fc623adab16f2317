package filestore;

/**
 * Holds the folder the app keeps its files in, set at start-up.
 */
public class FileStore {
    public String rootPath;

    /** Holds the one FileStore. */
    public static class Holder {
        public static final FileStore INSTANCE = new FileStore();
    }
}
