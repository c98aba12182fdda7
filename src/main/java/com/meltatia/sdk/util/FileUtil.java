/*
 * Deletes a file by path, returning false when it is missing or the delete fails.
 */
package com.meltatia.sdk.util;

import java.io.File;

public class FileUtil {

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
