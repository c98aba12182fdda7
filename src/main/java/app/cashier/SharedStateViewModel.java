package app.cashier;

public final class SharedStateViewModel extends androidx.lifecycle.ViewModel {
    public final androidx.lifecycle.C_2 indexState;
    public final androidx.lifecycle.C_2 dataState;

    public SharedStateViewModel() {
        new androidx.lifecycle.C_2("");
        // indexState starts at 0, and dataState starts out holding null.
        indexState = new androidx.lifecycle.C_2(Integer.valueOf(0));
        dataState = new androidx.lifecycle.C_2(null);
    }
}
