package com.brameza.bluetooth;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the native libDecodeWlt (the ID card's WLT photo to a BMP file; the JVM can't
 * load it, and the tree's binding of the same name stays out of the build for it). The
 * stand-in card (IDCardInterface) carries its photo already as an image file's bytes, so
 * Wlt2Bmp copies the first file to the second: 0 on success, -2 when the input is missing or
 * empty, -5 when the copy fails.
 */
public abstract class DecodeWlt {

    public static int Wlt2Bmp(String str, String str2) {
        File in = new File(str);
        if (!in.isFile() || in.length() == 0) {
            return -2;
        }
        try {
            Files.copy(in.toPath(), new File(str2).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return -5;
        }
    }
}
