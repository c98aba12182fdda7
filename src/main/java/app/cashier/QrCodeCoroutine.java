package app.cashier;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModelKt;

import com.brarovik.util.QRCodeGenerator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * QrCodeCoroutine - Coroutine Wrapper for QR Code Worker.
 *
 * <p>This class generates the QR code and, while still active, launches the follow-up job.</p>
 */
public final class QrCodeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // ============================================================
    // FIELDS
    // ============================================================

    public Object result;
    public final PaymentViewModel viewModel;



    // ============================================================
    // CONSTRUCTOR
    // ============================================================

    /**
     * Creates a new QR code coroutine.
     *
     * <p>Initializes the coroutine with the ViewModel reference.</p>
     */
    public QrCodeCoroutine(final PaymentViewModel viewModel, final Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }



    // ============================================================
    // COROUTINE OPERATIONS
    // ============================================================

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        // invokeSuspend casts result back to the scope, so this store must stay.
        final QrCodeCoroutine coroutine = new QrCodeCoroutine(viewModel, completion);
        coroutine.result = value;
        return coroutine;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((QrCodeCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Executes the QR code generation and starts the follow-up job if active.
     *
     * <p>This method generates the QR code, publishes it, and launches the next job in the ViewModel scope.</p>
     */
    @Override
    public final Object invokeSuspend(final Object value) {
        final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        final CoroutineScope scope = (CoroutineScope) result;

        // Fixed 272 by 272 image built from qrContent. It is published before the scope is
        // checked, so it appears even when no poller follows.
        final Bitmap bitmap = QRCodeGenerator.generateQRCode(viewModel.qrContent, 272, 272);
        viewModel.qrBitmap.postValue(bitmap);

        if (kotlinx.coroutines.CoroutineScopeKt.isActive(scope)) {
            // Launched in the ViewModel scope rather than this one, so the poller can outlive this
            // coroutine. Its handle is kept in qrJob.
            viewModel.qrJob = kotlinx.coroutines.BuildersKt.launch(
                ViewModelKt.getViewModelScope(viewModel),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT,
                (s, c) -> new QrOrderStatusPoller(viewModel).execute(s, c)
            );
        }

        // The body has no suspension point, so a single call runs it to completion.
        return Unit.INSTANCE;
    }
}
