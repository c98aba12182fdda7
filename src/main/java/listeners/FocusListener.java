package listeners;

import android.view.View;

import com.brarovik.opc.ui.views.textinput.WizarTextInputLayout;

/**
 * A focus listener chosen by kind; kind 1 checks a WizarTextInputLayout's input against its rule
 * when the field loses focus, showing the rule's error if it does not match.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public FocusListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (this.kind == 1 && !hasFocus) {
            ((WizarTextInputLayout) this.target).validate();
        }
    }
}
