package app.payment;

import app.reflect.ClassRefs;

/**
 * Has no members; loading the class is its only effect.
 */
public final class LogInitializer {
    static {
        // Resolves the simple name of this class when it is loaded
        ClassRefs.of(LogInitializer.class).getSimpleName();
    }
}
