package app.cashier;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.signature.SignatureRepository;

import kotlinx.coroutines.Job;
import l7.y0_2;

public final class SignatureViewModel extends ViewModel {

    public final SignatureRepository signatureRepository;
    public final MutableLiveData signatureState;
    public y0_2 signJob;

    public SignatureViewModel(final SignatureRepository signatureRepository) {
        super();
        this.signatureRepository = signatureRepository;
        // Starts with no value.
        this.signatureState = new MutableLiveData();
    }

    /**
     * Cancels the running signature job.
     */
    @Override
    public final void onCleared() {
        final Job job = this.signJob;
        if (job != null) {
            job.N(null);
        }

        // Cleared after the call, so a repeated onCleared finds null and does nothing further.
        this.signJob = null;
    }
}
