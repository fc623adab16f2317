package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/** A disk cache: one file an entry in a folder of the app's cache directory. */
public final class e_2 {

    private static e_2 defaultCache;

    private final c_2 manager;

    private e_2(File dir) {
        this.manager = new c_2(dir);
    }

    /** The cache in the folder "cacheUtils" of the application's cache directory. */
    public static synchronized e_2 getDefault() {
        if (defaultCache == null) {
            defaultCache = new e_2(new File(Utils.getApp().getCacheDir(), "cacheUtils"));
        }
        return defaultCache;
    }

    /** The manager of the cache's files. */
    public c_2 a() {
        return manager;
    }

    /** Writes data as the entry key, replacing an older one. */
    public void put(String key, byte[] data) {
        File file = manager.fileOf(key);
        File old = manager.c(key);
        long oldSize = old != null ? old.length() : 0;
        if (old != null && old.delete()) {
            manager.a.addAndGet(-oldSize);
            manager.b.addAndGet(-1);
            manager.e.remove(old);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            return;
        }
        manager.a.addAndGet(file.length());
        manager.b.addAndGet(1);
        c_2.a(manager, file);
    }

    /** The cache's files, their total size (a), count (b) and last use (e). */
    public static final class c_2 {
        public final AtomicLong a = new AtomicLong();
        public final AtomicInteger b = new AtomicInteger();
        public final Map<File, Long> e = Collections.synchronizedMap(new HashMap<File, Long>());
        private final File dir;

        c_2(File dir) {
            this.dir = dir;
            dir.mkdirs();
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    a.addAndGet(file.length());
                    b.addAndGet(1);
                    e.put(file, file.lastModified());
                }
            }
        }

        File fileOf(String key) {
            return new File(dir, "cdu_" + Integer.toHexString(key.hashCode()));
        }

        /** The file of the entry key, or null when there is none. */
        public File c(String key) {
            File file = fileOf(key);
            return file.exists() ? file : null;
        }

        /** Marks the file as used now. */
        public static void a(c_2 manager, File file) {
            long now = System.currentTimeMillis();
            file.setLastModified(now);
            manager.e.put(file, now);
        }
    }

    /**
     * Entry data: an entry with a due time starts with "_$", ten digits of seconds and "$_"
     * (14 bytes), then the payload.
     */
    public static final class b_2 {

        /** Whether the data starts with a due-time header. */
        public static boolean b(byte[] data) {
            return data != null && data.length >= 14 && data[0] == '_' && data[1] == '$'
                    && data[12] == '$' && data[13] == '_';
        }

        /** The bytes from index from up to (not including) to. */
        public static byte[] a(byte[] data, int from, int to) {
            return Arrays.copyOfRange(data, from, to);
        }
    }
}
