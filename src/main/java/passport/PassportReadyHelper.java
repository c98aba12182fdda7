/*
 * Static method that takes a listener; its body is empty, so calling it has no effect.
 */
package passport;

import com.meltatia.passport.PassportReadyListener;

public abstract class PassportReadyHelper {
    public static void registerListener(PassportReadyListener listener){
    }
}
