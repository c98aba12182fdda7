/*
 * Wraps QR-code generation as a coroutine body. invoke builds a fresh copy through create and runs
 * invokeSuspend at once. invokeSuspend rethrows a failed resume result and otherwise returns what
 * QRCodeGenerator.generateQRCode produces for the stored text at 512 by 512.
 */
package app.ui.handlers;

import com.brarovik.util.QRCodeGenerator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class QrCodeJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String text;

    public QrCodeJob(String str, Continuation continuation) {
        super(2, continuation);
        this.text = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new QrCodeJob(this.text, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((QrCodeJob) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // There is no suspension point, so the whole generation runs on whichever dispatcher
        // launched the job.
        return QRCodeGenerator.generateQRCode(this.text, 512, 512);
    }
}
