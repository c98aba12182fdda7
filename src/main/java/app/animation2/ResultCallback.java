package app.animation2;

import app.dialog.TextInputListener;
import app.home.OrderDetailFragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Dialog answers; kind selects the role and what owner holds. 18: the confirm action of
 * ResponseUtils' cancelable dialog, owner the suspended caller's continuation (TaggedHolder kind
 * 25 is its cancel). 19: the email typed into OrderDetailFragment's CodeInputDialog, owner the
 * fragment: it is bound to the order (bindOrderEmail), as TaggedHolder kind 26 does for the receipt
 * countdown page.
 */
public final class ResultCallback implements QMUIDialogAction.ActionListener, TextInputListener {
    public final int kind;
    public final Object owner;

    public ResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * The continuation is resumed with true only while its coroutine is still active; otherwise
     * it stays suspended.
     */
    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        Continuation continuation = (Continuation) owner;
        if (JobKt.isActive(continuation.getContext())) {
            continuation.resumeWith(Boolean.TRUE);
        }
    }

    @Override
    public void onInput(String str) {
        OrderDetailFragment fragment = (OrderDetailFragment) owner;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> OrderEmailBindingKt.bindOrderEmail(fragment, str, cont));
    }
}
