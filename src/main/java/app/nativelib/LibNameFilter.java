/*
 * FilenameFilter that accepts only file names starting with the prefix given at construction; the
 * match is case-sensitive.
 */
package app.nativelib;

import java.io.File;
import java.io.FilenameFilter;

public class LibNameFilter implements FilenameFilter {
    public final String prefix;

    public LibNameFilter(ViewHost viewHost, String prefix) {
        this.prefix = prefix;
    }

    @Override public boolean accept(File dir, String name) {
        boolean accept = name.startsWith(prefix);
        return accept;
    }
}
