/*
 * Runnable for TransactionManager commands, chosen by kind: 0 restarts the processor and any other
 * value starts one. Both paths log exceptions rather than throwing, so no exception escapes run.
 */
package app.transaction;

import app.keepalive.AppLogger;

public final class TransactionRunnable implements Runnable {
    public final int kind;
    public final TransactionManager manager;

    public TransactionRunnable(TransactionManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Restart: stop the current processor, then start a new one
                TransactionManager transactionManager = this.manager;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transactionManager, "this$0");
                try {
                    TransProcessor transProcessor = transactionManager.currentProcessor;
                    if (transProcessor != null) {
                        transProcessor.stopProcessing();
                    }
                    // Cleared before restarting, so if startTransaction fails before choosing a
                    // processor, currentProcessor stays null rather than pointing at the stopped
                    // processor.
                    transactionManager.currentProcessor = null;
                    transactionManager.startTransaction();
                    return;
                } catch (Exception e) {
                    AppLogger.errorMessage("restartTransaction failed: " + e.getMessage());
                    AppLogger.errorLog(e);
                    return;
                }
            default:
                TransactionManager transactionManager2 = this.manager;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transactionManager2, "this$0");
                try {
                    // Starts without stopping currentProcessor first, unlike kind 0.
                    transactionManager2.startTransaction();
                    return;
                } catch (Exception e) {
                    AppLogger.errorLogTagged(e, "startTransaction failed: " + e.getMessage());
                    return;
                }
        }
    }
}
