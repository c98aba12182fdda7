package app.caltalix;

/**
 * The CaltaLix login state: idle or stopped, ready, unbound (waiting for the bind QR to be scanned)
 * or waiting for a device code.
 */
public abstract class SessionState {
}
