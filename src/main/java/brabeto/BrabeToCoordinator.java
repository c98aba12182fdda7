/*
 * Coordinates a pan-selection step between the payment service and the serial link.
 * PanSelectSession gets a check that reads active and a PanActionSelectHandler bound to this
 * object. The handler parks a PendingResponse in pending under a transIndexCode, calls
 * sendCardNotify to push the card details over the serial link, and waits for the reply. sequence
 * numbers each outgoing frame, and releaseAll wakes every waiter at once.
 */
package brabeto;

import panselect.PanSelectSession;

import app.keepalive.AppLogger;
import payment.PaymentProxy;
import app.transaction.NormalTransCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import com.brarovik.payment.aidl.SelectPanAction;
import com.brarovik.payment.components.serialport.bean.NormalSerialPortData;
import com.brarovik.payment.components.serialport.jni.NormalSerialProtocolNative;

import payment.serial.protocol.NormalSerialProtocol;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class BrabeToCoordinator {
    public final Function1 cardListener;
    /**
     * Read by the check handed to the dispatcher; as a field it starts false.
     */
    public volatile boolean active;
    public final PanSelectSession dispatcher;
    /**
     * Maps a transIndexCode to the PendingResponse its handler is waiting on.
     */
    public final ConcurrentHashMap pending;
    public final AtomicInteger sequence;
    public final Function1 sender;
    public final NormalSerialProtocol transport;
    public final Function0 versionProvider;

    public BrabeToCoordinator(PaymentProxy paymentProxy, NormalSerialProtocol serialProtocol,
                                      NormalTransCallback cardListener, DeferredAction versionProvider,
                                      NormalTransCallback sender) {
        this.transport = serialProtocol;
        this.cardListener = cardListener;
        this.versionProvider = versionProvider;
        this.sender = sender;
        // Frame numbers start at 1.
        this.sequence = new AtomicInteger(1);
        this.pending = new ConcurrentHashMap();
        this.dispatcher = new PanSelectSession(paymentProxy, (Function0) () -> this.active, new PanActionSelectHandler(this));
    }

    /**
     * Counts down each waiting latch before clearing, so no handler stays blocked until its
     * 60-second timeout. A woken handler whose response was never set sees null and logs an empty
     * action.
     */
    public final void releaseAll() {
        ConcurrentHashMap concurrentHashMap = this.pending;
        Iterable iterableValues = concurrentHashMap.values();
        Intrinsics.checkNotNullExpressionValue(iterableValues, "<get-values>(...)");
        Iterator it = iterableValues.iterator();
        while (it.hasNext()) {
            ((PendingResponse) it.next()).latch.countDown();
        }
        concurrentHashMap.clear();
    }

    public final void sendCardNotify(SelectPanAction selectPanAction) {
        try {
            JSONObject json = new JSONObject();
            json.put("CardNum", selectPanAction.getCardNum());
            json.put("CardUniqueId", selectPanAction.getCardUniqueId());
            json.put("TransIndexCode", selectPanAction.getTransIndexCode());
            // Take the current sequence number; the counter wraps back to 1 after 65535.
            AtomicInteger atomicInteger = this.sequence;
            int i;
            do {
                i = atomicInteger.get();
            } while (!atomicInteger.compareAndSet(i, i >= 65535 ? 1 : i + 1));
            NormalSerialProtocol normalSerialProtocol = this.transport;
            String payload = json.toString();
            Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
            Charset charset = Charsets.UTF_8;
            byte[] bytes = payload.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            normalSerialProtocol.getClass();
            // Packs the UTF-8 JSON with the sequence number and a command byte. A null result
            // sends nothing, but the log line below still runs.
            NormalSerialPortData packed = NormalSerialProtocolNative.packData(bytes, i, (byte) 31);
            if (packed != null) {
                packed.setVersion(((Number) this.versionProvider.invoke()).byteValue());
                this.sender.invoke(packed);
            }
            AppLogger.infoLogTagged("sendStepTransCardNotify transIndexCode=" + selectPanAction.getTransIndexCode(), "BrabeToCoordinator");
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("BrabeToCoordinator", "sendStepTransCardNotify failed", e);
        }
    }
}
