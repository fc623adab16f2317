// Stands in for DiskLruCache's charset constants (renamed linereader.Charsets): the one charset its line reader decodes.
package linereader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Charsets {
    /** US-ASCII: one byte a character, so a '\n' byte always ends a line. */
    public static final Charset SUPPORTED = StandardCharsets.US_ASCII;
}
