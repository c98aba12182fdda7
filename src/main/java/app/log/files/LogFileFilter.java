/*
 * Accepts only regular files named exactly app.log, or whose names start with app_ and end with
 * .log, compared case-sensitively; these are the files that cleanup and file choice see.
 */
package app.log.files;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileFilter;

public final class LogFileFilter implements FileFilter {
    // Accepts "app.log" and rotated "app_*.log" files.
    @Override
    public final boolean accept(File file) {
        return file.isFile() && (Intrinsics.areEqual(file.getName(), "app.log") || (StringsKt.startsWith(file.getName(), "app_", false) && StringsKt.endsWith(file.getName(), ".log", false)));
    }
}
