/*
 * Holds two LiveData values for observers: an index that starts at 0 and a data value that starts
 * as null.
 */
package app.cashier;

public final class SharedStateViewModel extends androidx.lifecycle.ViewModel {
    public final androidx.lifecycle.MutableLiveData indexState;
    public final androidx.lifecycle.MutableLiveData dataState;

    public SharedStateViewModel() {
        new androidx.lifecycle.MutableLiveData("");
        indexState = new androidx.lifecycle.MutableLiveData(Integer.valueOf(0));
        dataState = new androidx.lifecycle.MutableLiveData(null);
    }
}
