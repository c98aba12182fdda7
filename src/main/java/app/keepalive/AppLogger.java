/*
 * Routes log calls to Android's Log class. Every logging method builds its text with toLogString,
 * or with the message, a line separator and a stack trace. It finds the calling source line with
 * getCallerLocation and hands tag, text, location and a one-letter severity to writeLog. Many of
 * these methods differ only in name. writeLog reindents text that looks like a JSON object or
 * array, then makes one Log call whose text starts with "OPC_" and the location.
 */
package app.keepalive;

import android.util.Log;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppLogger {
    /**
     * Read once at class load. It joins a message to its stack trace and is the split pattern for
     * reindented JSON, where it acts as a regular expression.
     */
    public static final String lineSeparator = System.getProperty("line.separator");

    /**
     * With no tag argument, the "_log" tag is used, as also in warnLog(String), errorLog(Object),
     * errorMessage and logException(Throwable).
     */
    public static void debugLog(Serializable obj) {
        writeLog("_log", toLogString(obj), getCallerLocation(), "D");
    }

    /** debugLog with the tag the SenseTime screens give after the message. */
    public static void debugLog(Object obj, String tag) {
        writeLog(tag, toLogString(obj), getCallerLocation(), "D");
    }

    public static void debugLogTagged(String tag, String message) {
        writeLog(tag, toLogString(message), getCallerLocation(), "D");
    }

    public static void errorLog(Object obj) {
        writeLog("_log", toLogString(obj), getCallerLocation(), "E");
    }

    /**
     * The message is joined to the full trace text, and a null message shows as "null" through
     * string concatenation; errorLogWithThrowable, error(String, String, Throwable) and
     * errorLogTaggedWithThrowable build the same text.
     */
    public static void errorLog(String tag, String message, Throwable throwable) {
        writeLog(tag, message + lineSeparator + toLogString(throwable), getCallerLocation(), "E");
    }

    public static void errorLogTagged(Object obj, String tag) {
        writeLog(tag, toLogString(obj), getCallerLocation(), "E");
    }

    public static void errorLogWithThrowable(String tag, String message, Throwable throwable) {
        writeLog(tag, message + lineSeparator + toLogString(throwable), getCallerLocation(), "E");
    }

    public static String getCallerLocation() {
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : stackTrace) {
                if (!element.isNativeMethod() && !element.getClassName().equals(Thread.class.getName()) && !element.getClassName().equals(AppLogger.class.getName())) {
                    return "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
                }
            }
            // Only reached when every frame was filtered out: a fixed depth of 4 is used instead,
            // and shorter stacks give "(Unknown:0)".
            if (stackTrace.length > 4) {
                StackTraceElement element2 = stackTrace[4];
                return "(" + element2.getFileName() + ":" + element2.getLineNumber() + ")";
            }
            return "(Unknown:0)";
        } catch (Exception unused) {
            return "(Error:0)";
        }
    }

    public static String toLogString(Object obj) {
        if (obj == null) {
            return "null";
        }
        if (obj instanceof Throwable) {
            Throwable throwable = (Throwable) obj;
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // Prints the throwable's trace and then, in turn, the full trace of each cause down
            // the chain, all into one string.
            do {
                throwable.printStackTrace(printWriter);
                throwable = throwable.getCause();
            } while (throwable != null);
            printWriter.close();
            return stringWriter.toString();
        }
        return String.valueOf(obj);
    }

    public static void infoLogTagged(Object obj, String tag) {
        writeLog(tag, toLogString(obj), getCallerLocation(), "I");
    }

    /**
     * Null tag and message are replaced before any test, so Log never receives null; a severity
     * other than I, W, E or D reaches the default branch and nothing is written.
     */
    public static void writeLog(String tag, String message, String location, String severity) {
        String output = message != null ? message : "null";
        String tagStr = tag != null ? tag : "_log";

        // Text counts as JSON only by its first and last characters. When parsing fails the text
        // is still rebuilt with the leading newline, so "{not json}" is logged as a newline, "{not
        // json}" and a newline.
        if ((output.startsWith("{") && output.endsWith("}")) || (output.startsWith("[") && output.endsWith("]"))) {
            try {
                if (output.startsWith("{")) {
                    // Reindents with four spaces per level, so {"a":1} becomes three lines: "{",
                    // then "    "a": 1", then "}".
                    output = new JSONObject(output).toString(4);
                } else if (output.startsWith("[")) {
                    output = new JSONArray(output).toString(4);
                }
            } catch (JSONException unused) {
            }
            // The leading newline makes the rebuilt text fail the brace test, so the recursion
            // stops after one step. The recursive call keeps the caller's tag.
            StringBuilder jsonBuilder = new StringBuilder("\n");
            for (String line : output.split(lineSeparator)) {
                jsonBuilder.append(line).append("\n");
            }
            writeLog(tagStr, jsonBuilder.toString(), location, severity);
        } else {
            // The final text is "OPC_", the location, a space and the message, e.g.
            // "OPC_(Foo.java:42) started".
            String logMessage = "OPC_" + location + " " + output;
            switch (severity) {
                case "I":
                    Log.i(tagStr, logMessage);
                    break;
                case "W":
                    Log.w(tagStr, logMessage);
                    break;
                case "E":
                    Log.e(tagStr, logMessage);
                    break;
                case "D":
                    Log.d(tagStr, logMessage);
                    break;
                default:
                    break;
            }
        }
    }

    public static void warnLog(String message) {
        writeLog("_log", toLogString(message), getCallerLocation(), "W");
    }

    public static void warnLog(String tag, String message) {
        writeLog(tag, toLogString(message), getCallerLocation(), "W");
    }

    public static void warnLogTagged(String tag, String message) {
        writeLog(tag, toLogString(message), getCallerLocation(), "W");
    }

    public static void warnLogWithException(String tag, String message, Exception ex) {
        writeLog(tag, message + lineSeparator + toLogString(ex), getCallerLocation(), "W");
    }

    public static void debug(String tag, String message) {
        writeLog(tag, toLogString(message), getCallerLocation(), "D");
    }

    public static void debugTag(String tag, String message) {
        writeLog(tag, toLogString(message), getCallerLocation(), "D");
    }

    public static void logTagged(String tag, String message) {
        writeLog(tag, toLogString(message), getCallerLocation(), "D");
    }

    public static void logDebug(String tag, String message) {
        writeLog(tag, toLogString(message), getCallerLocation(), "D");
    }

    /**
     * Here the tag is the second argument, as in debugLog(Object, String), errorLogTagged and the
     * info methods, while debug, warn and error take it first; with two String arguments a swapped
     * call still compiles.
     */
    public static void log(Object obj, String tag) {
        writeLog(tag, toLogString(obj), getCallerLocation(), "D");
    }

    public static void info(Object obj, String tag) {
        writeLog(tag, toLogString(obj), getCallerLocation(), "I");
    }

    public static void infoLog(Object obj, String tag) {
        writeLog(tag, toLogString(obj), getCallerLocation(), "I");
    }

    public static void infoTag(Object obj, String tag) {
        writeLog(tag, toLogString(obj), getCallerLocation(), "I");
    }

    public static void infoLogWithTag(Object obj, String tag) {
        writeLog(tag, toLogString(obj), getCallerLocation(), "I");
    }

    public static void warn(String tag, String message) {
        writeLog(tag, toLogString(message), getCallerLocation(), "W");
    }

    public static void warnTag(String tag, String message) {
        writeLog(tag, toLogString(message), getCallerLocation(), "W");
    }

    public static void warnLogWithThrowable(String tag, String message, Throwable throwable) {
        writeLog(tag, message + lineSeparator + toLogString(throwable), getCallerLocation(), "W");
    }

    public static void warnLogTaggedWithException(String tag, String message, Throwable throwable) {
        writeLog(tag, message + lineSeparator + toLogString(throwable), getCallerLocation(), "W");
    }

    public static void error(String tag, String message) {
        writeLog(tag, toLogString(message), getCallerLocation(), "E");
    }

    public static void error(String tag, String message, Throwable throwable) {
        writeLog(tag, message + lineSeparator + toLogString(throwable), getCallerLocation(), "E");
    }

    public static void errorMessage(String message) {
        writeLog("_log", toLogString(message), getCallerLocation(), "E");
    }

    public static void errorMessageTagged(Object obj, String tag) {
        writeLog(tag, toLogString(obj), getCallerLocation(), "E");
    }

    public static void errorLogWithPrefix(Throwable throwable, String tag) {
        writeLog(tag, toLogString(throwable), getCallerLocation(), "E");
    }

    public static void errorLogTaggedWithThrowable(String tag, String message, Throwable throwable) {
        writeLog(tag, message + lineSeparator + toLogString(throwable), getCallerLocation(), "E");
    }

    /** The prefix, the error's message, then the error itself, under tag. */
    public static void logException(Throwable throwable, StringBuilder prefix, String tag) {
        // The prefix builder is appended to in place, so a builder reused across calls keeps
        // earlier messages; a null exception message appends "null".
        errorLogWithThrowable(tag, prefix.append(throwable.getMessage()).toString(), throwable);
    }

    public static void logException(Throwable throwable) {
        writeLog("_log", toLogString(throwable), getCallerLocation(), "E");
    }
}
