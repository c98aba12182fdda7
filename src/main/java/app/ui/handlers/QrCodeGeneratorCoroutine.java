/*
 * Produces a QR code from the content field of a QrSourceImpl at 512 by 512 and returns it as the
 * coroutine result. The field is typed as the QrSource interface, but the constructor accepts only
 * QrSourceImpl. Both create and invokeSuspend cast back to that class to reach content.
 */
package app.ui.handlers;

import app.qr.QrSource;
import app.qr.QrSourceImpl;
import com.brarovik.util.QRCodeGenerator;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Generates a 512x512 QR code for the source's content.
public final class QrCodeGeneratorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QrSource source;

    public QrCodeGeneratorCoroutine(QrSourceImpl qrSource, Continuation continuation) {
        super(2, continuation);
        this.source = qrSource;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // The cast always holds because the constructor is the only place the field is set, and it
        // takes a QrSourceImpl.
        return new QrCodeGeneratorCoroutine((QrSourceImpl) this.source, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((QrCodeGeneratorCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // 512 is used for both sides. The content is read when the body runs, not at construction.
        return QRCodeGenerator.generateQRCode(((QrSourceImpl) this.source).content, 512, 512);
    }
}
