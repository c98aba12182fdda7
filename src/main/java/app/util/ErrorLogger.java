package app.util;

/**
 * Hash helpers shared by the value classes' hashCode methods.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    /**
     * One step of a value class's hashCode: adds the string's hash to the running hash, then
     * multiplies by the factor.
     */
    public static int combineHash(int hash, int factor, String str) {
        return (hash + str.hashCode()) * factor;
    }
}
