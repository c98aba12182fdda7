/*
 * ViewModel that holds a signature repository, a LiveData for signature state and the job of the
 * running signature work, which onCleared cancels.
 */
package app.cashier;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.signature.SignatureRepository;

import kotlinx.coroutines.Job;

public final class SignatureViewModel extends ViewModel {

    public final SignatureRepository signatureRepository;
    public final MutableLiveData signatureState;
    public Job signJob;

    public SignatureViewModel(final SignatureRepository signatureRepository) {
        super();
        this.signatureRepository = signatureRepository;
        this.signatureState = new MutableLiveData();
    }

    /**
     * Cancels the running signature job.
     */
    @Override
    public final void onCleared() {
        final Job job = this.signJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }

        // Reset even when no job was set, so a cleared ViewModel keeps no job reference; cancel
        // gets a null cause.
        this.signJob = null;
    }
}
