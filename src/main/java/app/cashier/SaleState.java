package app.cashier;

import androidx.lifecycle.C_2;
import androidx.lifecycle.ViewModel;

/**
 * Starts with the "SALE" transaction type and nothing selected.
 */
public final class SaleState extends ViewModel {

    public final C_2 transactionType = new C_2("SALE");

    public final C_2 selectedItem = new C_2(null);
}
