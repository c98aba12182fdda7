/*
 * Holds the display state of a QR payment result page: whether the buttons show, a message, the
 * cancel and done labels and a result value. It also holds the polling job and its interval.
 * Clearing the view model cancels the poll job and drops the reference to it.
 */
package app.cashier;

import app.keepalive.AppLogger;
import kotlinx.coroutines.Job;

public final class QRPayResultViewModel extends androidx.lifecycle.ViewModel {
    public final androidx.lifecycle.MutableLiveData showButtons = new androidx.lifecycle.MutableLiveData(Boolean.TRUE);
    public final androidx.lifecycle.MutableLiveData message = new androidx.lifecycle.MutableLiveData("");
    public final androidx.lifecycle.MutableLiveData cancelText;
    public final androidx.lifecycle.MutableLiveData doneText;
    public final androidx.lifecycle.MutableLiveData resultState = new androidx.lifecycle.MutableLiveData();
    public Job pollJob;
    /**
     * Starts at 10; it is a plain mutable field with no bounds check.
     */
    public long pollIntervalSeconds = 10;

    public QRPayResultViewModel() {
        androidx.lifecycle.MutableLiveData cancel = new androidx.lifecycle.MutableLiveData("Cancel");

        this.cancelText = cancel;
        androidx.lifecycle.MutableLiveData done = new androidx.lifecycle.MutableLiveData("Done");

        this.doneText = done;
    }

    @Override
    public final void onCleared() {
        Job job = this.pollJob;
        // pollJob is null when no poll was started; otherwise it is cancelled without a cause.
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        this.pollJob = null;
        AppLogger.debugLogTagged("QRPayResultViewModel", "ViewModel cleared");
    }
}
