/*
 * Writes timestamped log lines to size-capped files in one directory, off the caller's thread.
 * appendLog echoes a message to AppLogger and queues writeLine. Under one lock, writeLine makes
 * sure the directory exists, prunes old files, picks a file through getLogFile and appends one
 * UTF-8 line. getLogFile keeps using the cached or newest file until it reaches 200 KB, then
 * starts a new timestamped file. cleanupOldLogs deletes files oldest first until the total is at
 * most 1 MB.
 */
package app.log.files;

import app.keepalive.AppLogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import com.brarovik.util.AppThreadExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public abstract class FileLogger {
    /**
     * SimpleDateFormat is not thread-safe; writeLine formats with these only while holding lock,
     * and each instance is built on first use.
     */
    public static final Lazy<SimpleDateFormat> lineTimeFormat = LazyKt.lazy(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US));
    public static final Lazy<SimpleDateFormat> fileNameFormat = LazyKt.lazy(() -> new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US));
    /**
     * The cached file choice shared by all writers; volatile so that a reset by cleanup or by a
     * failed write is seen by the next getLogFile call.
     */
    public static volatile File currentLogFile;
    public static boolean cleanupDone;
    public static final ReentrantLock lock = new ReentrantLock();
    /**
     * Counts successful appends since the last periodic cleanup.
     */
    public static final AtomicInteger writeCount = new AtomicInteger(0);

    // Deletes the oldest log files until their total size is at most 1 MB.
    public static void cleanupOldLogs(File logDir) {
        try {
            // Each pass lists the directory again and deletes one file. Example: files of 600, 500
            // and 300 KB, oldest first, total 1400 KB, which is above 1024 KB. The 600 KB file is
            // deleted, and the next pass sees 800 KB and stops.
            while (true) {
                File[] listFiles = logDir.listFiles(new LogFileFilter());
                // A null listing, such as from an unreadable directory, becomes an empty list and
                // ends the method. Sorting ascending by lastModified puts the oldest file first.
                List<File> list = CollectionsKt.sortedWith(listFiles != null ? ArraysKt.toList(listFiles) : CollectionsKt.<File>emptyList(), ComparisonsKt.compareBy(File::lastModified));
                if (list.isEmpty()) {
                    return;
                }
                Iterator it = list.iterator();
                long totalSize = 0L;
                while (it.hasNext()) {
                    totalSize += ((File) it.next()).length();
                }
                if (totalSize <= 1048576L) {
                    return;
                }
                File oldest = CollectionsKt.first(list);
                // Drops the cache so getLogFile picks a file again rather than keep a deleted one.
                if (Intrinsics.areEqual(oldest, currentLogFile)) {
                    currentLogFile = null;
                }
                // Read before deleting, since a deleted file reports length 0.
                long length = oldest.length();
                // Returning on a failed delete is needed: otherwise the same file would come first
                // on every pass and the loop would never end.
                if (!oldest.delete()) {
                    AppLogger.errorLogTagged("Failed to delete old log file: " + oldest.getName(), "FileLogger");
                    return;
                }
                AppLogger.debugLogTagged("FileLogger", "Deleted old log file: " + oldest.getName() + " (" + length / 1024 + "KB)");
            }
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("FileLogger", "Error cleaning up old files: " + e.getMessage(), e);
        }
    }

    // Reuses the current or newest log file while it is below 200 KB, otherwise creates a new one.
    public static File getLogFile(File logDir) {
        try {
            File file = currentLogFile;
            // 204800 bytes is 200 KB; a file at or above that size is not reused.
            if (file != null && file.exists() && file.length() < 204800) {
                return file;
            }
            File reusableFile = null;
            File[] listFiles = logDir.listFiles(new LogFileFilter());
            List<File> list = listFiles != null ? ArraysKt.toList(listFiles) : CollectionsKt.<File>emptyList();
            Object obj;
            // Finds the newest file by lastModified; on a tie the earlier-listed file wins because
            // the comparison is strict.
            Iterator it = list.iterator();
            if (it.hasNext()) {
                Object next = it.next();
                if (it.hasNext()) {
                    long lastModified = ((File) next).lastModified();
                    do {
                        Object next2 = it.next();
                        long lastModified2 = ((File) next2).lastModified();
                        if (lastModified < lastModified2) {
                            next = next2;
                            lastModified = lastModified2;
                        }
                    } while (it.hasNext());
                }
                obj = next;
            } else {
                obj = null;
            }
            File file2 = (File) obj;
            if (file2 != null && file2.exists() && file2.length() < 204800) {
                reusableFile = file2;
            }
            if (reusableFile != null) {
                currentLogFile = reusableFile;
                return reusableFile;
            }
            // Names have one-second precision. A second file created in the same second already
            // exists, so createNewFile returns false and the code falls back to app.log.
            File file3 = new File(logDir, "app_" + ((SimpleDateFormat) fileNameFormat.getValue()).format(new Date()) + ".log");
            if (file3.createNewFile()) {
                currentLogFile = file3;
                return file3;
            }
            AppLogger.errorLogTagged("Failed to create new log file: " + file3.getAbsolutePath(), "FileLogger");
            File file4 = new File(logDir, "app.log");
            if (!file4.exists()) {
                file4.createNewFile();
            }
            currentLogFile = file4;
            return file4;
        } catch (Throwable thrown) {
            // Rethrows I/O errors without wrapping them, so the catch in writeLine receives them
            // and clears currentLogFile.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * If the executor instance or its io executor is null, the message reaches AppLogger but no
     * file.
     */
    public static void appendLog(String tag, final String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        AppLogger.infoLogTagged(content, tag);
        AppThreadExecutors instance = AppThreadExecutors.Companion.getInstance();
        if (instance != null) {
            Executor io2 = instance.io();
            if (io2 != null) {
                io2.execute(() -> writeLine(tag, content));
            }
        }
    }

    /** The settings screen's name for appendLog. */
    public static void log(String tag, String content) {
        appendLog(tag, content);
    }

    /**
     * Appends "[time] tag : content" to the current log file. The lock serialises all writers
     * across directory creation, cleanup, file choice and the append. Old logs are cleaned once on
     * the first write in the process, then again every 50 writes.
     */
    public static void writeLine(String tag, String content) {
        lock.lock();
        try {
            File dir = new File("/sdcard/wpmonitor/logcat/opc");
            if (!dir.exists() && !dir.mkdirs()) {
                AppLogger.errorLogTagged("Failed to create directory: /sdcard/wpmonitor/logcat/opc", "FileLogger");
                return;
            }
            if (!cleanupDone) {
                // Set before cleaning, so a failing first cleanup is not retried on each write.
                cleanupDone = true;
                cleanupOldLogs(dir);
            }
            File logFile = getLogFile(dir);
            // Example: tag "Net" and content "ok" give "[time] Net : ok" plus a newline.
            String line = "[" + lineTimeFormat.getValue().format(new Date()) + "] " + tag + " : " + content + '\n';
            try (FileOutputStream out = new FileOutputStream(logFile, true)) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            // The 50th append since the last reset brings the count to 50, resets it and prunes.
            // An append that throws ends before this line and is not counted.
            if (writeCount.incrementAndGet() >= 50) {
                writeCount.set(0);
                cleanupOldLogs(dir);
            }
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("FileLogger", "Error writing log to file: " + e.getMessage(), e);
            currentLogFile = null;
        } finally {
            lock.unlock();
        }
    }

    // Rethrows checked exceptions (e.g. from createNewFile) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
