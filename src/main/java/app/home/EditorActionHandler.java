/*
 * Editor-action listener that, on any IME action, passes the input field's edit text and the
 * fragment's current dialog to a two-argument callback. The callback is the NetworkTask given at
 * construction. It always returns true, so it consumes every action whatever the actionId or
 * event.
 */
package app.home;

import android.view.KeyEvent;
import android.widget.TextView;

import app.ui.DialogHolder;
import app.ui.InputLayoutHolder;
import app.widget.InputEditText;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final Function2 listener;
    public final BaseFragment fragment;
    public final InputLayoutHolder inputLayout;

    public EditorActionHandler(NetworkTask networkTask, InputLayoutHolder inputLayoutHolder, BaseFragment baseFragment) {
        this.listener = networkTask;
        this.inputLayout = inputLayoutHolder;
        this.fragment = baseFragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputEditText editText = this.inputLayout.editText;
        Intrinsics.checkNotNullExpressionValue(editText, "getEditText(...)");
        DialogHolder dialogHolder = this.fragment.currentDialog;
        // Throws if the fragment has no current dialog when the action arrives. The action should
        // therefore only come while a dialog is showing.
        Intrinsics.checkNotNull(dialogHolder);
        this.listener.invoke(editText, dialogHolder);
        return true;
    }
}
