// Stands in for android-gif-drawable's InputSource (its decoder needs a native library the JVM can't load).
package pl.droidsonroids.gif;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Where a GIF's bytes come from. */
public abstract class InputSource {
    /** The bytes of the whole GIF. */
    public abstract byte[] read() throws IOException;

    /** A GIF file on disk. */
    public static class FileSource extends InputSource {
        public final File file;

        public FileSource(String path) {
            this(new File(path));
        }

        public FileSource(File file) {
            this.file = file;
        }

        @Override
        public byte[] read() throws IOException {
            return Files.readAllBytes(file.toPath());
        }
    }
}
