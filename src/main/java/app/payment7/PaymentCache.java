/*
 * One static ConcurrentHashMap, shared process-wide by every reader of PaymentCache.sessions.
 */
package app.payment7;

import java.util.concurrent.ConcurrentHashMap;

public abstract class PaymentCache {
    public static final ConcurrentHashMap sessions = new ConcurrentHashMap<>();
}
