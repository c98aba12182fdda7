package logging;

import com.meltatia.sdk.util.Debug;

/**
 * Small logging and message helpers of the device SDK: each joins a text and a number.
 */
public class ErrorLogger {

    public static void log(int value, String prefix) {
        Debug.debug(prefix + value);
    }

    public static void logValue(int value, String prefix) {
        Debug.debug(prefix + value);
    }

    public static void logLength(int length, String prefix) {
        Debug.debug(prefix + length);
    }

    public static void logTimeout(int timeout, String prefix) {
        Debug.debug(prefix + timeout);
    }

    public static void m(int value, String prefix) {
        Debug.debug(prefix + value);
    }

    /** "open error! Error code = -5". */
    public static String describe(int code, String prefix) {
        return prefix + code;
    }

    /** "Operation error! Error code = -5". */
    public static String format(int code, String prefix) {
        return prefix + code;
    }

    /** "code=-5". */
    public static String formatCode(int code, String prefix) {
        return prefix + code;
    }

    /** Appends the number and its text to the builder and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * How many pixels the four sample lines through (x, y) and (x2, y2) visit, one in two along
     * each line of a bitmap about 3x wide and 3y high.
     */
    public static int sampleCount(int x, int y, int x2, int y2) {
        int width = x2 + x;
        int height = y2 + y;
        return Math.max(1, ((height + 1) / 2 + (width + 1) / 2) * 2);
    }
}
