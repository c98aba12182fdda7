/*
 * Coroutine body that turns a parsed GlobalAidlRequest into an intent for the external payment
 * app. It first records the request's type on the owning SolvevexPaymentService. For purchase,
 * reversal, pre-authorization and auth completion, it fills a Bundle with the amount,
 * original-transaction details where needed and fixed settings, then posts the intent with its
 * action on EventBus. It never waits for the payment result, which reaches the service's event
 * handler instead. Any other type is logged and answered at once by resuming the service's pending
 * continuation with an error response.
 */
package solvevex.payment;

import app.keepalive.AppLogger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarovik.opc.event.StartActivityCallbackEvent;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import org.greenrobot.eventbus.EventBus;

// Starts the matching activity of the payment app for the requested transaction type
public final class TransactionLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Owner whose transType this coroutine writes and whose pendingContinuation it resumes on the
     * unsupported-type path.
     */
    public final SolvevexPaymentService service;
    /**
     * Request parsed by performPayment. Only its type, amount and original-transaction fields are
     * read.
     */
    public final GlobalAidlRequest $request;

    /**
     * Arity 2 matches invoke(scope, continuation). completion is null when performPayment builds
     * the instance and is set when create rebinds it.
     */
    public TransactionLauncher(SolvevexPaymentService service, GlobalAidlRequest $request, Continuation completion) {
        super(2, completion);
        this.service = service;
        this.$request = $request;
    }

    /**
     * The coroutine machinery calls this to get an instance bound to the launch's completion; the
     * scope argument is not kept.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TransactionLauncher(service, $request, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        TransactionLauncher launcher = (TransactionLauncher) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        launcher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was started with a failed result; otherwise the argument
        // carries nothing used here.
        ResultKt.throwOnFailure(obj);
        SolvevexPaymentService paymentService = this.service;
        String transType = this.$request.getTransType();
        // Stored before any intent is posted, so the service maps the eventual result using this
        // request's type.
        paymentService.transType = transType;
        transType = this.$request.getTransType();
        if (Intrinsics.areEqual(transType, GlobalAidlRequest.Purchase)) {
            // A purchase sends the amount, a fixed concept and fixed settings. PACKAGE is null
            // when the service has no context.
            String amount = this.$request.getTransAmount();
            Context context = this.service.context;
            Bundle bundle = new Bundle();
            bundle.putString("AMOUNT", amount);
            bundle.putString("CONCEPT", "CURSO INGLES PRINCIPIANTES 1");
            String action = "net.solvevex.pago.PAGO";
            bundle.putString("PACKAGE", context != null ? context.getPackageName() : null);
            bundle.putString("USER_YLP", "user@payments.example");
            bundle.putString("PASSWORD_YLP", "<PASSWORD>");
            bundle.putBoolean("E_VOUCHER", false);
            bundle.putString("THEME", "BRAROVIK");
            Intent payIntent = new Intent();
            payIntent.putExtras(bundle);
            payIntent.setAction(action);
            payIntent.addCategory("android.intent.category.DEFAULT");
            // The activity is not started here. The intent and its action go out as a
            // StartActivityCallbackEvent, and the service waits for a PayIntentCallbackEvent.
            EventBus.getDefault().post(new StartActivityCallbackEvent(payIntent, action));
        } else if (Intrinsics.areEqual(transType, GlobalAidlRequest.Reversal)) {
            // A reversal identifies the original sale by its transaction id, auth code and date.
            // They are sent under the same NC, NUM_AUTH and DATE keys that the result handler
            // reads back.
            String transID = this.$request.getOriTransId();
            String amount = this.$request.getTransAmount();
            String authCode = this.$request.getOriAuthCode();
            String date = this.$request.getOriTransDate();
            String action = "net.solvevex.pago.CANCELACION";
            Context context = this.service.context;
            Bundle bundle2 = new Bundle();
            bundle2.putString("NC", transID);
            bundle2.putString("AMOUNT", amount);
            bundle2.putString("PACKAGE", context != null ? context.getPackageName() : null);
            bundle2.putString("TRANSACTION_TYPE", "CANCELLATION");
            bundle2.putString("NUM_AUTH", authCode);
            bundle2.putString("DATE", date);
            bundle2.putString("USER_YLP", "user@payments.example");
            bundle2.putString("PASSWORD_YLP", "<PASSWORD>");
            bundle2.putBoolean("E_VOUCHER", false);
            bundle2.putString("THEME", "BRAROVIK");
            Intent payIntent = new Intent();
            payIntent.putExtras(bundle2);
            payIntent.setAction(action);
            payIntent.addCategory("android.intent.category.DEFAULT");
            EventBus.getDefault().post(new StartActivityCallbackEvent(payIntent, action));
        } else if (Intrinsics.areEqual(transType, GlobalAidlRequest.PreAuth)) {
            // Pre-authorization sends no user or password extras, only amount, concept, package
            // and display settings.
            String amount = this.$request.getTransAmount();
            Context context = this.service.context;
            Bundle bundle3 = new Bundle();
            bundle3.putString("CONCEPT", "Request pre authorization");
            String action = "net.solvevex.pago.PREAUTH";
            bundle3.putString("PACKAGE", context != null ? context.getPackageName() : null);
            bundle3.putString("AMOUNT", amount);
            bundle3.putBoolean("E_VOUCHER", false);
            bundle3.putString("THEME", "BRAROVIK");
            Intent intent = new Intent();
            intent.putExtras(bundle3);
            intent.setAction(action);
            intent.addCategory("android.intent.category.DEFAULT");
            EventBus.getDefault().post(new StartActivityCallbackEvent(intent, action));
        } else if (Intrinsics.areEqual(transType, GlobalAidlRequest.AuthCompletion)) {
            // Completion refers to the earlier authorization by its transaction id and date; no
            // auth code is sent.
            String transID2 = this.$request.getOriTransId();
            String amount2 = this.$request.getTransAmount();
            String date2 = this.$request.getOriTransDate();
            Context context = this.service.context;
            Bundle bundle4 = new Bundle();
            bundle4.putString("NC", transID2);
            bundle4.putString("AMOUNT", amount2);
            String action = "net.solvevex.pago.POSTAUTH";
            bundle4.putString("PACKAGE", context != null ? context.getPackageName() : null);
            bundle4.putString("DATE", date2);
            bundle4.putBoolean("E_VOUCHER", false);
            bundle4.putString("THEME", "BRAROVIK");
            Intent intent2 = new Intent();
            intent2.putExtras(bundle4);
            intent2.setAction(action);
            intent2.addCategory("android.intent.category.DEFAULT");
            EventBus.getDefault().post(new StartActivityCallbackEvent(intent2, action));
        } else {
            // Types other than these four launch nothing. Resuming the pending continuation with
            // an error makes performPayment return that error instead of waiting for an event that
            // no started activity will produce.
            AppLogger.errorLogTagged("Unsupported transType: " + this.$request.getTransType(), "SolvevexPayment");
            Continuation continuation = this.service.pendingContinuation;
            if (continuation != null) {
                continuation.resumeWith(GlobalAidlResponse.createStringErrorResponse("Unsupported transType"));
            }
        }
        // Unit is only the launched coroutine's own result; the payment outcome travels through
        // the service's continuation.
        return Unit.INSTANCE;
    }
}
