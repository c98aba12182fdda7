package diagnostics;

import app.keepalive.AppLogger;

/** Logs a failure: the given message, the exception's message after it, and the stack trace. */
public final class ExceptionLogger {
    public static void logWithMessage(Throwable throwable, StringBuilder message, String tag) {
        message.append(throwable.getMessage());
        AppLogger.errorLogWithThrowable(tag, message.toString(), throwable);
    }
}
