package payment.providers;

import app.cashier.config.AppSettings;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;

import com.brarovik.payment.aidl.GlobalAidlRequest;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

public final class KsnetSettleLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Ref holders shared with performPayment; their element values are read when the URL is built,
     * not when the lambda is created.
     */
    public final LongRef vatAmount;
    public final IntRef dealType;
    public final KsnetPaymentProcessor processor;
    /**
     * The continuation performPayment is suspended on; it is published to the processor, not
     * resumed here.
     */
    public final CancellableContinuation pendingContinuation;
    public final LongRef supplyAmount;
    public final GlobalAidlRequest request;

    public KsnetSettleLambda(KsnetPaymentProcessor ksnetPaymentProcessor, CancellableContinuationImpl cancellableContinuation, IntRef intRef, LongRef longRef, LongRef longRef2, GlobalAidlRequest globalAidlRequest, Continuation completion) {
        super(2, completion);
        this.processor = ksnetPaymentProcessor;
        this.pendingContinuation = cancellableContinuation;
        this.dealType = intRef;
        this.supplyAmount = longRef;
        this.vatAmount = longRef2;
        this.request = globalAidlRequest;
    }

    /**
     * Called by the coroutine machinery when the block starts; it copies the captured references
     * into a new instance bound to the given completion.
     */
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new KsnetSettleLambda(this.processor, (CancellableContinuationImpl) this.pendingContinuation, this.dealType, this.supplyAmount, this.vatAmount, this.request, completion);
    }

    /**
     * Builds a bound copy and runs its body with Unit as the resume value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        KsnetSettleLambda ksnetSettleLambda = (KsnetSettleLambda) create((CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ksnetSettleLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the block was resumed with a failure result.
        kotlin.ResultKt.throwOnFailure(obj);
        // This assignment must come before startActivity so that a reply event finds the
        // continuation; both run on the main thread, so no event handler can run in between.
        this.processor.continuation = this.pendingContinuation;
        StringBuilder sb = new StringBuilder("q2swipepay://setle?crtftCode=");
        AppSettings appSettings = this.processor.cashierConfig;
        if (appSettings == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cashierConfig");
            throw null;
        }
        sb.append(appSettings.readString("KsnetCrtftCode"));
        sb.append("&mberCode=");
        AppSettings appSettings2 = this.processor.cashierConfig;
        if (appSettings2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cashierConfig");
            throw null;
        }
        sb.append(appSettings2.readString("KsnetMberCode"));
        sb.append("&cardCashSe=CARD");
        IntRef intRef = this.dealType;
        // dealType reaches the URL as delngSe=1 for a purchase or delngSe=0 for a reversal.
        sb.append("&delngSe=" + intRef.element);
        sb.append("&splpc=");
        sb.append(this.supplyAmount.element);
        sb.append("&vat=");
        sb.append(this.vatAmount.element);
        sb.append("&callbackAppUrl=");
        sb.append(this.dealType.element == 1 ? "q3_pay://card" : "q3_pay://cancelled_by_card");
        sb.append("&agentInfo=");
        // substringBefore keeps the text before the first dash, so agentInfo is "2.20.1"; a string
        // without a dash would be used whole.
        sb.append(StringsKt.substringBefore("2.20.1-global", "-", "2.20.1-global"));
        // Only a reversal adds rciptNo, taken from the request's original transaction id.
        if (this.dealType.element == 0) {
            sb.append("&rciptNo=");
            sb.append(this.request.getOriTransId());
        }
        // The URL has no percent-encoding applied, so each appended value goes into the query
        // exactly as read.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.processor.context.startActivity(intent);
        return kotlin.Unit.INSTANCE;
    }
}
