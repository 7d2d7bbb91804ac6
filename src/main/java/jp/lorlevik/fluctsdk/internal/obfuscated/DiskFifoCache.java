/*
 * Stores streams as files named by key in an existing directory and returns their canonical paths.
 * After each new write, a shared single-thread executor runs a trim pass under this instance's
 * lock. The pass drops files older than a day and, walking from newest to oldest, deletes any file
 * whose running size exceeds maxSize. put never overwrites, so a key keeps its first content until
 * it is removed or trimmed.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class DiskFifoCache {
    /**
     * Keys must be 1 to 120 characters of lowercase letters, digits, '_' or '-'. This keeps them
     * plain file names inside the directory.
     */
    private static final Pattern KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");
    private final File directory;
    private final long maxSize;
    /**
     * Locks on the cache instance, so two trims of the same cache never overlap.
     */
    private final Callable<Void> trimTask = new Callable<Void>() {
        @Override
        public Void call() {
            synchronized (DiskFifoCache.this) {
                DiskFifoCache.this.trim();
                return null;
            }
        }
    };
    /**
     * Static and shared by every cache, so trims from all instances run one at a time in
     * submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public DiskFifoCache(File directory, long maxSize) {
        if (!directory.exists()) {
            throw new IllegalArgumentException("cache directory doesn't exist: " + directory.getName());
        }
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public void put(String key, InputStream stream) throws IOException {
        this.checkKey(key);
        File file = new File(this.directory, key);
        // An existing file wins. The stream is left unread and no trim is scheduled.
        if (file.exists()) {
            return;
        }
        FileOutputStream outputStream = null;
        boolean completed = false;
        try {
            outputStream = new FileOutputStream(file);

            byte[] buf = new byte[8192];
            while (true) {
                int c = stream.read(buf);
                if (c == -1) break;
                outputStream.write(buf, 0, c);
            }
            completed = true;
        } finally {
            IoUtils.close(outputStream);
            // A failed copy deletes the partial file, so a later put with the same key can retry
            // instead of hitting the early return.
            if (!completed) {
                file.delete();
            }
        }

        // Runs only after a completed write; trimming happens off the calling thread.
        EXECUTOR.submit(this.trimTask);
    }

    public void remove(String key) {
        File file = new File(directory, key);
        if (!file.exists()) return;

        boolean result = file.delete();
        if (!result) {
            throw new IllegalStateException("can't delete cache file: " + file.getName());
        }
    }

    void checkKey(String key) {
        if (!KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("invalid key for DiskFifoCache: " + key);
        }
    }

    /**
     * Returns null both for an absent key and when the canonical path cannot be resolved.
     */
    public String getPath(String key) {
        File file = new File(this.directory, key);
        if (!file.exists()) {
            return null;
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return null;
        }
    }

    // Keeps the newest files: deletes files older than a day and those beyond maxSize.
    void trim() {
        List<File> files = Arrays.asList(this.directory.listFiles());
        // Orders files by modification time, newest first, so that size trimming deletes the
        // oldest files.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                return file1.lastModified() < file2.lastModified() ? 1 : (file1.lastModified() == file2.lastModified() ? 0 : -1);
            }
        });

        long cacheSize = 0;
        for (File file : files) {
            // Files older than 24 hours are deleted and not counted toward the size.
            if (System.currentTimeMillis() - file.lastModified() > 86400000L) {
                if (!file.delete()) {
                    throw new IllegalStateException("can't delete outdated cache files");
                }
                continue;
            }
            // The total also counts files just deleted. For example, with maxSize 100 and sizes
            // 60, 50, 10 from newest, the totals are 60, 110 and 120, so the last two files are
            // deleted.
            cacheSize += file.length();
            if (this.maxSize < cacheSize && !file.delete()) {
                throw new IllegalStateException("can't delete excessive cache files");
            }
        }
    }
}
