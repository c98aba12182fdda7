package app.errorlog;

import app.keepalive.AppLogger;

/**
 * The discovery server's error line: the prefix, the error's message, the error itself.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void logError(Throwable error, StringBuilder prefix, String tag, Throwable cause) {
        AppLogger.errorLogWithThrowable(tag, prefix.append(error.getMessage()).toString(), cause);
    }
}
