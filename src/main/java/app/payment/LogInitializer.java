package app.payment;

/**
 * Has no members; loading the class is its only effect.
 */
public final class LogInitializer {
    static {
        // Resolves the simple name of this class when it is loaded
        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LogInitializer.class).getSimpleName();
    }
}
