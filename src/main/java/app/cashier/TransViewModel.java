/*
 * View model that listens on the default EventBus while it is alive. It answers serial protocol
 * changes and TptpDisconnectEvent alike by running a TransactionRunnable on the transaction
 * manager's executor. processorManager must be assigned from outside before the first event
 * arrives.
 */
package app.cashier;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import app.keepalive.AppLogger;
import app.transaction.TransactionManager;
import app.transaction.TransactionRunnable;

import com.brarovik.opc.event.SerialProtocolChangedEvent;
import com.brarovik.opc.event.TptpDisconnectEvent;

/**
 * The constructor registers on EventBus and onCleared unregisters, so keep the two paired.
 */
public final class TransViewModel extends ViewModel {
    private static final String TAG = "TransViewModel";
    /**
     * Set from outside. getProcessorManager throws UninitializedPropertyAccessException while this
     * is null.
     */
    public TransactionManager processorManager;

    public TransViewModel() {
        Log.i(TAG, "init");
        // Registration happens in the constructor, so an event can arrive before processorManager
        // is set, and that handler then throws.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    public final TransactionManager getProcessorManager() {
        TransactionManager transactionManager = this.processorManager;
        if (transactionManager != null) {
            return transactionManager;
        }
        // This call always throws, so the null return is never reached.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("processorManager");
        return null;
    }

    @Override
    public final void onCleared() {
        Log.i(TAG, "onCleared");
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe
    public final void onSerialProtocolChanged(SerialProtocolChangedEvent event) {
        String loc = AppLogger.getCallerLocation();
        AppLogger.writeLog("_log", AppLogger.toLogString("TransViewModel onSerialProtocolChanged"), loc, "I");
        // Both paths submit the same TransactionRunnable with 0.
        TransactionManager transactionManager = getProcessorManager();
        TransactionRunnable runnable = new TransactionRunnable(transactionManager, 0);
        // The handler only hands the runnable to the executor, so the posting thread is not held
        // while the transaction work runs.
        transactionManager.transExecutor.execute(runnable);
    }

    @org.greenrobot.eventbus.Subscribe
    public final void onTptpDisconnected(TptpDisconnectEvent event) {
        Log.i(TAG, "onTptpDisconnected");
        TransactionManager transactionManager = getProcessorManager();
        TransactionRunnable runnable = new TransactionRunnable(transactionManager, 0);
        transactionManager.transExecutor.execute(runnable);
    }
}
