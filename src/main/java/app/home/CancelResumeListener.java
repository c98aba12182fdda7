/*
 * Turns a dialog's cancel event into the resumption of a suspended coroutine, so a caller waiting
 * on the dialog learns it closed without a choice. Kind 0 resumes with false, but only while the
 * continuation's job is active. Kind 1 and every other kind resume with null.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;

import android.content.DialogInterface;

import kotlinx.coroutines.JobKt;

public final class CancelResumeListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Continuation continuation;

    public CancelResumeListener(CancellableContinuation continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Continuation continuation;
        switch (this.kind) {
            case 0:
                continuation = this.continuation;
                // If the context's job is no longer active, the cancel is
                // dropped and the caller is not resumed.
                if (JobKt.isActive(continuation.getContext())) {
                    continuation.resumeWith(Boolean.valueOf(false));
                    return;
                }
                return;
            case 1:
                // Resuming with null reports that the dialog gave no result value.
                this.continuation.resumeWith(null);
                return;
            default:
                this.continuation.resumeWith(null);
                return;
        }
    }
}
