/*
 * Places an already-made bitmap into the QR image view of a ReceiptCountdownFragment, as the body
 * of a coroutine. invoke builds a fresh instance through create, carrying over the captured
 * fragment and bitmap, and runs invokeSuspend once. The body never suspends, so it finishes in a
 * single step, choosing its target view from the fragment's isTextMode flag at that moment.
 */
package app.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.ui.QrCodeShowBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BackgroundBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReceiptCountdownFragment fragment;
    public final Bitmap bitmap;

    public BackgroundBitmapCoroutine(ReceiptCountdownFragment receiptCountdownFragment, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.fragment = receiptCountdownFragment;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BackgroundBitmapCoroutine(this.fragment, this.bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke runs a new instance bound to the given continuation, so one lambda object
        // can be started more than once without sharing state.
        BackgroundBitmapCoroutine coroutine = (BackgroundBitmapCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so the view is not touched in that
        // case.
        ResultKt.throwOnFailure(obj);
        // In text mode the QR image lives inside the text-mode panel and qrCodeImage is hidden, so
        // the bitmap must go to textModeQrCodeImage there and to qrCodeImage otherwise.
        ImageView ivQrcodeBg = this.fragment.isTextMode ? ((QrCodeShowBinding) this.fragment.binding).textModeQrCodeImage : ((QrCodeShowBinding) this.fragment.binding).qrCodeImage;
        ivQrcodeBg.setImageBitmap(this.bitmap);
        return Unit.INSTANCE;
    }
}
