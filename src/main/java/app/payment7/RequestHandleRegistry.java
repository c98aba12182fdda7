/*
 * Tracks live PaymentSession objects in a synchronized list. createHandle builds a session from
 * the request JSON and adds it, and removeHandle drops it.
 */
package app.payment7;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RequestHandleRegistry {
    /**
     * Single add and remove calls are synchronized, but iterating over the list requires holding
     * its lock.
     */
    public final List<PaymentSession> handles = Collections.synchronizedList(new ArrayList());

    public final PaymentSession createHandle(String requestJson) {
        Intrinsics.checkNotNullParameter(requestJson, "requestJson");
        PaymentSession session = new PaymentSession(requestJson);
        handles.add(session);
        return session;
    }

    public final void removeHandle(PaymentSession handle) {
        Intrinsics.checkNotNullParameter(handle, "handle");
        handles.remove(handle);
    }
}
