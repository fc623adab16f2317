/*
 * Locates a native library inside the installed APK files. getApkPaths lists the base APK followed
 * by any split APKs, and both search methods open each one as a zip. findLibraryEntry returns the
 * first entry named lib/<abi>/<name>, trying the ABIs in the order given, together with its
 * still-open ZipFile, which the caller then owns and must close. listLibraryAbis scans every entry
 * of every APK and gathers the ABI folder names that hold the library.
 */
package app.nativelib;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibFinder implements LibFinder {
    @Override
    public final LibEntry findLibraryEntry(Context context, String[] abis, String desiredLibName, ViewHost viewHost) {
        String[] apkPaths = getApkPaths(context);
        for (String apkPath : apkPaths) {
            int tries = 0;
            ZipFile apkFile = null;
            // Up to five tries to open the APK; if all of them throw IOException, apkFile stays
            // null and this APK is skipped.
            while (tries++ < 5) {
                try {
                    apkFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                    break;
                } catch (IOException e) {
                }
            }
            if (apkFile != null) {
                tries = 0;
                while (tries++ < 5) {
                    // Earlier ABIs win: with abis {arm64-v8a, armeabi-v7a}, lib/arm64-v8a/<name>
                    // is checked first.
                    for (String abi : abis) {
                        String entryName = "lib" + File.separatorChar + abi + File.separatorChar + desiredLibName;
                        Object[] args = {entryName, apkPath};
                        String.format(Locale.US, "Looking for %s in APK %s...", args);
                        ZipEntry libraryEntry = apkFile.getEntry(entryName);
                        if (libraryEntry != null) {
                            return new LibEntry(apkFile, libraryEntry);
                        }
                    }
                }
                // Reached only when no ABI matched, so only APKs without the library are closed
                // here.
                try {
                    apkFile.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }


    @Override
    public final String[] listLibraryAbis(Context context, String desiredLibName) {
        Pattern pattern;
        // Group 1 takes the single path segment between lib/ and the library name; for example,
        // lib/x86/libfoo.so yields x86.
        pattern = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + desiredLibName);
        HashSet<String> result = new HashSet<>();

        for (String apkPath : getApkPaths(context)) {
            ZipFile apkFile;
            try {
                apkFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
            } catch (IOException e) {
                // An APK that cannot be opened is skipped, with no retry.
                continue;
            }

            Enumeration<? extends ZipEntry> zipIterator = apkFile.entries();
            while (zipIterator.hasMoreElements()) {
                ZipEntry zipEntry = zipIterator.nextElement();
                Matcher m = pattern.matcher(zipEntry.getName());
                if (m.matches()) {
                    String abi = m.group(1);
                    result.add(abi);
                }
            }
            try {
                apkFile.close();
            } catch (IOException e) {
            }
        }
        // The set drops ABIs repeated across APKs; the array is empty when none match, and its
        // order is not defined.
        return result.toArray(new String[result.size()]);
    }

    public final String[] getApkPaths(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String[] splitSourceDirs = appInfo.splitSourceDirs;
        // sourceDir always comes first, and the splits follow in their given order.
        if (splitSourceDirs == null || splitSourceDirs.length == 0) return new String[]{appInfo.sourceDir};
        else {
            String[] apkPaths = new String[splitSourceDirs.length + 1];
            apkPaths[0] = appInfo.sourceDir;
            System.arraycopy(splitSourceDirs, 0, apkPaths, 1, splitSourceDirs.length);
            return apkPaths;
        }
    }

    public static class LibEntry {
        public ZipFile zipFile;
        public ZipEntry zipEntry;

        public LibEntry(ZipFile zipFile, ZipEntry zipEntry) {
            this.zipFile = zipFile;
            this.zipEntry = zipEntry;
        }
    }
}
