/*
 * View model state for a QR pay screen. It holds a processing flag starting false, input text, a
 * transaction type starting "SALE" and a selected result starting null.
 */
package app.cashier;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class QrPayState extends ViewModel {

    public final MutableLiveData isProcessing = new MutableLiveData(Boolean.FALSE);

    public final MutableLiveData inputText = new MutableLiveData("");

    public final MutableLiveData transactionType = new MutableLiveData("SALE");

    public final MutableLiveData selectedResult = new MutableLiveData(null);
}
