/*
 * Packs several unrelated roles into one class, with the type set by the constructor deciding what
 * valueA and valueB hold. The roles shown include a Messenger wrapper made from a binder, a block
 * counter with a refusal flag, and a singly linked queue with a timed poll. Others are an event
 * forwarder, an observable selector, and a bounds pair that toString prints. Each method casts the
 * two values to its own role's types, so callers must pair methods with the constructor that was
 * used.
 */
package app.batch2;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.security.Signature;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MultiTypeWrapper implements n4.k_2, o6.n_2 {
    // Selects which role this instance plays; valueA and valueB hold that role's state
    public final int type;
    public Object valueA;
    public Object valueB;

    public MultiTypeWrapper(Object obj, int _type, Object obj2) {
        this.type = _type;
        this.valueA = obj;
        this.valueB = obj2;
    }

    public MultiTypeWrapper(androidx.room.RoomDatabase db) {
        this.type = 0;
        this.valueA = db;
        this.valueB = new BaseActivity(2);
    }

    public MultiTypeWrapper(Context context) {
        this.type = 5;
        this.valueA = context;
        this.valueB = "image_manager_disk_cache";
    }

    public MultiTypeWrapper() {
        this.type = 4;
        this.valueA = new HashMap<>();
        this.valueB = new HashMap<>();
    }

    public MultiTypeWrapper(H4.b_2 taskWithRetry, AlertDialog theDialog) {
        this.type = 11;
        this.valueB = taskWithRetry;
        this.valueA = theDialog;
    }

    public MultiTypeWrapper(Signature sign) {
        this.type = 13;
        this.valueA = sign;
        B8.r0_2 signer = new B8.r0_2(3);
        signer.c = sign;
        this.valueB = signer;
    }

    /**
     * Type 10 accepts only two interface descriptors: the platform messenger, wrapped as a
     * Messenger in valueA, or the compat messenger, wrapped by r2.e_2 in valueB. Exactly one of
     * the two ends up non-null, and any other descriptor is logged and rejected with
     * RemoteException.
     */
    public MultiTypeWrapper(IBinder target) throws RemoteException {
        this.type = 10;
        String interfaceDescriptor = target.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            this.valueA = new Messenger(target);
            this.valueB = null;
        } else {
            if (!"com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
                String descriptor = String.valueOf(interfaceDescriptor);
                Log.w("MessengerIpcClient",
                        descriptor.length() != 0 ? "Invalid interface descriptor: ".concat(descriptor)
                        : new String("Invalid interface descriptor: "));
                throw new RemoteException();
            }
            this.valueB = new r2.e_2(target);
            this.valueA = null;
        }
    }

    public MultiTypeWrapper(int i2) {
        this.type = i2;
    }

    /**
     * valueA counts holders admitted by tryBlock, and valueB is the flag that, once true, makes
     * tryBlock refuse.
     */
    public MultiTypeWrapper(androidx.activity.u_2 task) {
        this.type = 9;
        this.valueA = new AtomicInteger(0);
        this.valueB = new AtomicBoolean(false);
    }

    /**
     * Decodes through ImageDecoder with a listener built from the target size and options, and
     * accepts only an animated result; any other drawable raises an IOException that names it.
     */
    public static b1.C_2 decodeAnimatedImage(ImageDecoder.Source source, int width, int height, S0.h_2 options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new a1.c_2(width, height, options));
        if (drawable instanceof AnimatedImageDrawable) {
            return new b1.C_2(2, (AnimatedImageDrawable) drawable);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
    }

    /**
     * Reads the edit text from field j of the n4.e_2 in valueB and passes it, with the event, to
     * the two-argument function in valueA. A null edit text or a null event throws before the
     * call.
     */
    @Override
    public final void i(n4.i_2 event) {
        l.t_2 editText = ((n4.e_2) this.valueB).j;
        Intrinsics.checkNotNullExpressionValue(editText, "getEditText(...)");
        Intrinsics.checkNotNull(event);
        ((Function2) this.valueA).invoke(editText, event);
    }

    /**
     * Runs the selector in valueA on the upstream and rejects a null result with the given
     * message. It then wraps the result and applies observeOn with valueB.
     */
    @Override
    public final Object apply(Object obj) {
        l6.l_2 upstream = (l6.l_2) obj;
        Object selected = ((o6.n_2) this.valueA).apply(upstream);
        q6.f.b(selected, "The selector returned a null ObservableSource");
        return l6.l_2.wrap((l6.p_2) selected).observeOn((l6.w_2) this.valueB);
    }

    public final synchronized D9.j_2 pollWithTimeout() throws InterruptedException {
        // Waits at most one second, and only when the queue is empty. Because this is an if and
        // not a loop, a wakeup that still finds the queue empty returns null.
        if (this.valueA == null) {
            wait(1000L);
        }
        return poll();
    }

    /**
     * valueA is the head and valueB the tail, linked through field c. Removing the last entry also
     * clears the tail, so enqueue sees a consistent empty state.
     */
    public final synchronized D9.j_2 poll() {
        D9.j_2 head = (D9.j_2) this.valueA;
        if (head != null) {
            this.valueA = head.c;
            if (this.valueA == null) {
                this.valueB = null;
            }
        }
        return head;
    }

    /**
     * Appends at the tail, and a null tail with a non-null head throws. notifyAll wakes threads
     * waiting in pollWithTimeout.
     */
    public final synchronized void enqueue(D9.j_2 entry) {
        D9.j_2 tail = (D9.j_2) this.valueB;
        if (tail != null) {
            tail.c = entry;
            this.valueB = entry;
        } else {
            if (this.valueA != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            this.valueB = entry;
            this.valueA = entry;
        }
        notifyAll();
    }

    public final void unblock() {
        synchronized (this) {
            ((AtomicInteger) this.valueA).decrementAndGet();
            // The decrement has already happened, so an unbalanced call throws with the counter
            // left at -1.
            if (((AtomicInteger) this.valueA).get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.".toString());
            }
        }
    }

    public final boolean tryBlock() {
        synchronized (this) {
            // Counts a holder only while the flag is false; otherwise it returns false without
            // counting.
            if (!((AtomicBoolean) this.valueB).get()) {
                ((AtomicInteger) this.valueA).incrementAndGet();
                return true;
            }
        }
        return false;
    }

    public final String toString() {
        switch (this.type) {
            case 3:
                return "Bounds{lower=" + this.valueA + " upper=" + this.valueB + "}";
            default:
                return super.toString();
        }
    }
}
