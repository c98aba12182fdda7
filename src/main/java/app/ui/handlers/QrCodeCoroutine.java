/*
 * The coroutine's result is whatever QRCodeGenerator.generateQRCode returns for the captured text
 * at a fixed 480 by 480. That value is returned from invokeSuspend in place of Unit, so the code
 * that runs this coroutine receives it as the result.
 */
package app.ui.handlers;

import com.brarovik.util.QRCodeGenerator;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Generates a 480x480 QR code for the given text.
public final class QrCodeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Text to encode; create copies it into each new instance.
     */
    public final String text;

    public QrCodeCoroutine(String str, Continuation continuation) {
        super(2, continuation);
        this.text = str;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new QrCodeCoroutine(this.text, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((QrCodeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Width and height are both 480; change them together to keep the code square.
        return QRCodeGenerator.generateQRCode(this.text, 480, 480);
    }
}
