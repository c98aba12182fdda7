/*
 * Process-wide holder for two key and IV pairs in volatile static fields, with checks that each
 * pair is present and non-empty.
 */
package app.api;

import java.util.Arrays;

public final class OpcKeyCache {
    public static final OpcKeyCache INSTANCE = new OpcKeyCache();
    public static volatile byte[] aesKey;
    public static volatile byte[] aesIv;
    public static volatile byte[] panKey;
    public static volatile byte[] panIv;

    /**
     * Null and empty input both give null; otherwise a separate copy is returned, unaffected by
     * later writes to the argument.
     */
    public static byte[] copyOrNull(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        byte[] copy = Arrays.copyOf(bytes, bytes.length);
        return copy;
    }

    public static final boolean isAesReady() {
        // Each field is read once into a local, so a concurrent write cannot change it between the
        // null and length checks.
        byte[] key = aesKey;
        byte[] iv = aesIv;
        return (key == null || (key.length == 0) || iv == null || (iv.length == 0)) ? false : true;
    }

    public static final boolean isPanReady() {
        byte[] key = panKey;
        byte[] iv = panIv;
        return (key == null || (key.length == 0) || iv == null || (iv.length == 0)) ? false : true;
    }

    @Override
    public final String toString() {
        // Prints only the readiness flags, never key bytes.
        return "OpcKeyCache(aesReady=" + isAesReady() + ", panReady=" + isPanReady() + ")";
    }
}
