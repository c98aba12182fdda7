/*
 * Thread source for several executors. Kind 0 gives a non-daemon thread named for the transaction
 * manager's command queue, and kind 1 a daemon send thread. Kinds 2 to 4 defer to factory methods
 * of the data-push, AIDL callback and navigation guard classes. Any other value gives a daemon
 * upload scheduler thread.
 */
package app.transaction;

import com.brarovik.payment.aidl.DataPushDispatcher;
import com.brarovik.payment.aidl.GlobalAidlPayment;
import com.brarovik.util.NavigationButtonsGuard;

import java.util.concurrent.ThreadFactory;

// One factory class for several thread kinds; the kind picks the name and daemon flag.
public final class TransactionThreadFactory implements ThreadFactory {
    public final int kind;

    public TransactionThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                return new Thread(runnable, "TransProcessorManager-cmd");
            case 1:
                Thread thread = new Thread(runnable, "NormalTransportSend");
                // Daemon threads do not keep the JVM from exiting, unlike the thread created for
                // kind 0.
                thread.setDaemon(true);
                return thread;
            case 2:
                return DataPushDispatcher.createDataPushThread(runnable);
            case 3:
                return GlobalAidlPayment.createCallbackThread(runnable);
            case 4:
                return NavigationButtonsGuard.newGuardThread(runnable);
            default:
                Thread thread2 = new Thread(runnable, "opc-upload-scheduler");
                thread2.setDaemon(true);
                return thread2;
        }
    }
}
