package app.cashier;

import androidx.lifecycle.C_2;
import androidx.lifecycle.ViewModel;

/**
 * Defaults are not processing, empty input, "SALE" and no selected result.
 */
public final class QrPayState extends ViewModel {

    public final C_2 isProcessing = new C_2(Boolean.FALSE);

    public final C_2 inputText = new C_2("");

    public final C_2 transactionType = new C_2("SALE");

    public final C_2 selectedResult = new C_2(null);
}
