/*
 * Five log levels, from LevelDebug to LevelNone, whose ordinals follow the order they are declared
 * in.
 */
package logging;

public enum LogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone;
}
