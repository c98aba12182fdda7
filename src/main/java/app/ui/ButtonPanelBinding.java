package app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The binding of an included layout; the outer binding only checks that it binds.
 */
public final class ButtonPanelBinding implements ViewBinding {
    @NonNull
    public final View root;

    public ButtonPanelBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public static ButtonPanelBinding bind(@NonNull View view) {
        return new ButtonPanelBinding(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
