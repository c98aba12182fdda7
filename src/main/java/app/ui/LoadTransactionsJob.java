package app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The binding of an included layout; the outer binding only checks that it binds.
 */
public final class LoadTransactionsJob implements ViewBinding {
    @NonNull
    public final View root;

    public LoadTransactionsJob(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public static LoadTransactionsJob bind(@NonNull View view) {
        return new LoadTransactionsJob(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
