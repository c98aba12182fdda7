/*
 * View model holding a transaction type starting at "SALE" and a selected item starting null.
 */
package app.cashier;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SaleState extends ViewModel {

    public final MutableLiveData transactionType = new MutableLiveData("SALE");

    public final MutableLiveData selectedItem = new MutableLiveData(null);
}
