package com.meltatia.sdk.util;

/**
 * Runs one command in a shell (as root when asked) and waits for it; returns its exit code.
 */
public class ShellUtils {

    public static int execCommand(String command, boolean isRoot) {
        try {
            Process process = Runtime.getRuntime().exec(new String[] { isRoot ? "su" : "sh", "-c", command });
            return process.waitFor();
        } catch (Exception e) {
            Debug.level4(e.getMessage());
            return -1;
        }
    }
}
