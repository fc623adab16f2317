// Stands in for ReLinker's library installer (renamed app.nativelib.LibFinder): finds a native library inside the app's APKs.
package app.nativelib;

import android.content.Context;

public interface LibFinder {
    /** The zip entry of desiredLibName under the first of abis that has it, or null. */
    NativeLibFinder.LibEntry findLibraryEntry(Context context, String[] abis, String desiredLibName, ViewHost viewHost);

    /** The ABIs the APKs hold desiredLibName for. */
    String[] listLibraryAbis(Context context, String desiredLibName);
}
