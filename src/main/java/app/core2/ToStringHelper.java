package app.core2;

import app.errorlog.ErrorLogger;

/**
 * The string-building steps that the callers share: append the parts to the builder and return its
 * text; log an exception under a message prefix.
 */
public final class ToStringHelper {

    private ToStringHelper() {
    }

    public static String appendPairAndBuild(StringBuilder sb, String separator, String value) {
        sb.append(separator);
        sb.append(value);
        return sb.toString();
    }

    public static String concat(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static void logErrorWithMessage(Exception exception, StringBuilder prefix, String tag) {
        ErrorLogger.logError(exception, prefix, tag, exception);
    }
}
