/*
 * Binds a native routine taking two file paths, loading its library when the class initializes.
 */
package com.brameza.bluetooth;

import com.meltatia.jniinterface.JNILoad;

public abstract class DecodeWlt {
    public static native int Wlt2Bmp(String str, String str2);

    static {
        JNILoad.jniLoad("DecodeWlt");
    }
}
