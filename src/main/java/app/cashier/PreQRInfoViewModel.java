/*
 * Holds the state of a page that collects payer details before a QR code is shown. This covers
 * LiveData for loading, QR code, error, success and result, as well as the typed inputs, the
 * payment fields, and retry and polling markers. onCleared cancels any pending timeout job so that
 * it cannot outlive the view model.
 */
package app.cashier;

import app.keepalive.AppLogger;
import kotlinx.coroutines.Job;

public final class PreQRInfoViewModel extends androidx.lifecycle.ViewModel {
    /**
     * Matches "08" followed by 8 to 11 digits, so 10 to 13 characters in all; "0812345678"
     * matches.
     */
    public static final kotlin.text.Regex PHONE_PATTERN = new kotlin.text.Regex("^08\\d{8,11}$");
    /**
     * Matches exactly 11 digits whose first digit is not zero, such as "12345678901";
     * "01234567890" fails.
     */
    public static final kotlin.text.Regex NUMERIC_ID_PATTERN = new kotlin.text.Regex("^[1-9]\\d{10}$");
    public final androidx.lifecycle.MutableLiveData isLoading = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    public final androidx.lifecycle.MutableLiveData qrCodeState = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData errorState = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData successState = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData resultState = new androidx.lifecycle.MutableLiveData();
    public Job timeoutJob;
    public int retryCount;
    public boolean isPolling;
    public String phoneInput = "";
    public String accountInput = "";
    public String remarkInput = "";
    /** The payment this page collects the payer's details for (PreQRInfoActivity sets them from its intent). */
    public String amount = "";
    public String currencyCode = "";
    public String transIndexCode = "";
    public int currencyNumericCode;

    @Override
    public final void onCleared() {
        Job job = this.timeoutJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        this.timeoutJob = null;
        AppLogger.debugLogTagged("PreQRInfoViewModel", "ViewModel cleared");
    }
}
