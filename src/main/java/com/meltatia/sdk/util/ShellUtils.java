package com.meltatia.sdk.util;

import java.io.InputStream;

/**
 * Runs one command in a shell (as root when asked) and waits for it; returns its exit code.
 */
public class ShellUtils {

    public static int execCommand(String command, boolean isRoot) {
        try {
            Process process = new ProcessBuilder(isRoot ? "su" : "sh", "-c", command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            InputStream in = process.getInputStream();
            try {
                byte[] buffer = new byte[4096];
                while (in.read(buffer) != -1) {
                    // output is not used; read it so the process can finish
                }
            } finally {
                in.close();
            }
            return process.waitFor();
        } catch (Exception e) {
            Debug.level4(e.getMessage());
            return -1;
        }
    }
}
