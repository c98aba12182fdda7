package shadows;

import com.brameza.bluetooth.DecodeWlt;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native libDecodeWlt (the ID card's WLT photo to a BMP file), which the JVM
 * can't load: a Robolectric shadow of the tree's binding DecodeWlt (registered in
 * robolectric.properties; the binding's own load goes through the JNILoad stand-in, which reports
 * the library missing). The stand-in card (IDCardInterface) carries its photo already as an
 * image file's bytes, so Wlt2Bmp copies the first file to the second: 0 on success, -2 when the
 * input is missing or empty, -5 when the copy fails.
 */
@Implements(value = DecodeWlt.class, isInAndroidSdk = false)
public class ShadowDecodeWlt {

    @Implementation
    protected static int Wlt2Bmp(String str, String str2) {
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
