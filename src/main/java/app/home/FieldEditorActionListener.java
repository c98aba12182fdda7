/*
 * Editor-action listener with two behaviors, chosen by kind. Kind 0 treats the target as an
 * InfoCollectionFragment and submits its input only on the done action. Every other kind treats
 * the target as a confirm function and calls it on any action, always returning true.
 */
package app.home;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FieldEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public FieldEditorActionListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean z = true;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                int i = InfoCollectionFragment.defaultIndex;
                InfoCollectionFragment infoCollectionFragment = (InfoCollectionFragment) target;
                Intrinsics.checkNotNullParameter(infoCollectionFragment, "this$0");
                // 6 is the IME "done" action.
                if (actionId == 6) {
                    infoCollectionFragment.submitInput();
                } else {
                    // Returning false reports the action as unhandled, so the system's default
                    // handling for actions other than done still runs.
                    z = false;
                }
                return z;
            }
            default: {
                // The target's type must match the kind, or this cast throws ClassCastException.
                Function0 onConfirm = (Function0) target;
                Intrinsics.checkNotNullParameter(onConfirm, "$onConfirm");
                onConfirm.invoke();
                return true;
            }
        }
    }
}
