/*
 * Bridges a dialog click into a suspended coroutine. It dismisses the dialog first, then resumes
 * the continuation with the clicked which value boxed as an Integer.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;

import android.content.DialogInterface;

public final class DialogResultListener implements DialogInterface.OnClickListener {
    public final Continuation continuation;

    public DialogResultListener(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.continuation.resumeWith(Integer.valueOf(which));
    }
}
