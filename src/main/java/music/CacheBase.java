/*
 * Keeps an on-disk cache directory that is wiped once per app data lifetime and then reused. The
 * constructor checks a flag in the "sp_loaded" preferences. On the first run it deletes the
 * directory tree and sets the flag, so later constructions keep the files. It then makes sure the
 * directory exists. md5 gives subclasses a hex digest of a string.
 */
package music;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;

public abstract class CacheBase {

    static {
        new ArrayDeque<>();
    }

    public File dir;

    public CacheBase(Context context, File dir, String config) {
        SharedPreferences sp = context.getSharedPreferences("sp_loaded", 0);
        String musicStore = "key_music_store";
        // The key is a non-empty literal, so TextUtils.isEmpty is false and "key_music_store" is
        // the key both read here and written below.
        boolean b = sp.getBoolean(TextUtils.isEmpty(musicStore) ? "key_loaded" : musicStore, false);
        if (!b) {
            deleteRecursively(dir);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean(TextUtils.isEmpty(musicStore) ? "key_loaded" : musicStore, true);
            // commit writes synchronously, so the flag is stored before the directory is
            // recreated.
            edit.commit();
        }

        this.dir = dir;
        if (!this.dir.exists()) {
            this.dir.mkdirs();
        }
        new File(dir, config);

    }

    /**
     * Depth-first: File.delete cannot remove a non-empty directory, so children go before their
     * parent.
     */
    public void deleteRecursively(File targetPath) {
        if (!targetPath.exists()) {
            return;
        }

        if (targetPath.isFile()) {
            targetPath.delete();
            return;
        }

        File[] files = targetPath.listFiles();
        // listFiles returns null on an I/O error, which leaves this directory in place.
        if (files == null) {
            return;
        }

        for (int i = 0; i < files.length; i++) {
            deleteRecursively(files[i]);
        }

        targetPath.delete();
    }


    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            // The fallback is a decimal hashCode, which may be negative, not a 32-character hex
            // string.
            return String.valueOf(string.hashCode());
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < hash.length; i++) {
            // The mask turns the signed byte into 0–255, so -1 becomes "ff". Values below 16 get a
            // leading zero, for example 0x0a becomes "0a", so each of the 16 bytes gives two
            // characters.
            if ((0xFF & hash[i]) < 0x10) {
                hex.append("0" + Integer.toHexString((0xFF & hash[i])));
            } else {
                hex.append(Integer.toHexString(0xFF & hash[i]));
            }
        }
        return hex.toString();
    }

}
