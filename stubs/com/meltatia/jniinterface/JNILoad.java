package com.meltatia.jniinterface;

/**
 * Stand-in for the SDK's native-library loader: loads the library when the machine has it and
 * reports false when it does not (the JVM of a run has none of the terminal's libraries).
 */
public class JNILoad {

    public static boolean jniLoad(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
