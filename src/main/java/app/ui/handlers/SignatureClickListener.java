/*
 * Handles the two buttons of the signing screen; both are gated by the shared ClickDebouncer and
 * by the view model's signatureState still being null. Mode 0 wipes the pad, reports it unsigned
 * through its listener and restarts the view model's timeout job. Other modes disable the submit
 * button and launch SignatureSubmitTask on the IO dispatcher with the pad's bitmap, or with null
 * when pendingFlag is false. Once signatureState holds a value, both buttons do nothing.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.View;

import app.cashier.SignatureSubmitTask;
import app.cashier.SignatureTimeoutTask;
import app.cashier.SignatureViewModel;
import app.keepalive.AppLogger;
import app.ui.ScrollSignatureBinding;
import com.brarovik.opc.ui.SignatureActivity;
import com.brarovik.opc.ui.views.SignaturePadView;
import com.brarovik.util.ClickDebouncer;

import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SignatureClickListener implements View.OnClickListener {

    public final SignatureActivity activity;
    // 0 clears the pad, anything else submits the signature
    public final int mode;

    public SignatureClickListener(SignatureActivity signatureActivity, int i) {
        this.mode = i;
        this.activity = signatureActivity;
    }

    @Override
    public final void onClick(View view) {
        SignatureActivity signatureActivity = this.activity;
        switch (this.mode) {
            case 0:
                int clearDefaultCode = SignatureActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(signatureActivity, "this$0");
                // canExecute() is tried first, so a refused click returns before signatureState is
                // read.
                if (ClickDebouncer.INSTANCE.canExecute() && signatureActivity.getViewModel().signatureState.getValue() == null) {
                    ScrollSignatureBinding scrollSignatureBinding = signatureActivity.binding;
                    if (scrollSignatureBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Wipe the drawn strokes and report the pad as unsigned
                    SignaturePadView signaturePad = scrollSignatureBinding.signaturePad;
                    // The path is reset. When a backing bitmap exists, its canvas is filled with
                    // transparent pixels in CLEAR mode, so both the live path and the cached
                    // strokes are removed.
                    signaturePad.signaturePath.reset();
                    if (signaturePad.signatureBitmap != null) {
                        Canvas canvas = signaturePad.signatureCanvas;
                        if (canvas != null) {
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        }
                    }
                    signaturePad.isSigned = false;
                    signaturePad.resetState();
                    Function1 onSignedChanged = signaturePad.onSignatureChangedListener;
                    if (onSignedChanged != null) {
                        // Any registered listener is told the pad is now unsigned; with no
                        // listener registered, only the pad's own state changes.
                        onSignedChanged.invoke(Boolean.FALSE);
                    }
                    // invalidate() schedules a redraw so the cleared canvas appears on screen.
                    signaturePad.invalidate();
                    SignatureViewModel viewModel = signatureActivity.getViewModel();
                    if (viewModel.signatureState.getValue() == null) {
                        // Cancel the running job and start a new one
                        kotlinx.coroutines.Job childJob = viewModel.signJob;
                        if (childJob != null) {
                            childJob.cancel((java.util.concurrent.CancellationException) null);
                        }
                        viewModel.signJob = null;
                        // The timeout runs in viewModelScope with no extra context, so it is
                        // cancelled along with the view model when that is cleared.
                        viewModel.signJob = kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, cont) -> new SignatureTimeoutTask(viewModel).run(cont));
                        return;
                    }
                    return;
                }
                return;
            default:
                int submitDefaultCode = SignatureActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(signatureActivity, "this$0");
                if (ClickDebouncer.INSTANCE.canExecute() && signatureActivity.getViewModel().signatureState.getValue() == null) {
                    ScrollSignatureBinding scrollSignatureBinding = signatureActivity.binding;
                    if (scrollSignatureBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The button is disabled before the bitmap is read and the task is launched,
                    // so a second tap cannot start another submit even past the debouncer. It
                    // stays disabled if the submit is then skipped.
                    scrollSignatureBinding.secondButton.setEnabled(false);
                    Bitmap signatureBitmap;
                    // pendingFlag mirrors the pad's signed state as set by the signed-state
                    // callback; unsigned submits pass a null bitmap.
                    if (signatureActivity.pendingFlag) {
                        ScrollSignatureBinding padBinding = signatureActivity.binding;
                        if (padBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        signatureBitmap = padBinding.signaturePad.getSignatureBitmap();
                    } else {
                        signatureBitmap = null;
                    }
                    SignatureViewModel viewModel = signatureActivity.getViewModel();
                    if (viewModel.signatureState.getValue() != null) {
                        AppLogger.debugLogTagged("SignatureViewModel", "submitSignature: already submitted, ignore");
                        return;
                    } else {
                        // The bitmap is copied to a local that is never reassigned, so the lambda
                        // can capture it.
                        Bitmap submittedBitmap = signatureBitmap;
                        // Submission runs on Dispatchers.IO inside viewModelScope, so it leaves
                        // the UI thread and is cancelled if the view model is cleared.
                        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (s, cont) -> new SignatureSubmitTask(viewModel, submittedBitmap).run(cont));
                        return;
                    }
                }
                return;
        }
    }
}
