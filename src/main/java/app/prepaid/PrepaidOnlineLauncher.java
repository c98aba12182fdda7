/*
 * Coroutine body that hands an online prepaid request to the payment UI. It resolves the request's
 * currency code once, stores type, amount and that code in PendingSelectStore, and posts a
 * PaymentHostLauncher to open PaymentHostActivity unless one is already alive. It then starts
 * procedure 14 through PaymentFlowKt.launchProcedure. Nothing in it suspends, so it runs to
 * completion on the first invokeSuspend.
 */
package app.prepaid;

import android.content.Context;

import app.keepalive.AppLogger;

import app.payment7.PaymentFlowKt;

import app.tip.PendingSelectStore;

import app.ui2.PaymentHostLauncher;

import com.brarovik.opc.ui.PaymentHostActivity;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.util.ActivityManager;
import com.brarovik.util.DefaultCurrencyCode;
import com.brarovik.util.HandlerUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class PrepaidOnlineLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GlobalAidlRequest request;
    public final PrepaidCardCoordinator owner;

    public PrepaidOnlineLauncher(GlobalAidlRequest request, PrepaidCardCoordinator owner, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.owner = owner;
    }

    /**
     * Each invocation gets a fresh instance carrying the same request and owner, as SuspendLambda
     * requires.
     */
    public Continuation create(Object obj, Continuation continuation) {
        return new PrepaidOnlineLauncher(request, owner, continuation);
    }

    public Object invoke(Object obj, Object obj2) {
        return ((PrepaidOnlineLauncher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, before any side effect runs.
        ResultKt.throwOnFailure(obj);
        GlobalAidlRequest request = this.request;
        // The resolved code is used both for the pending store and for the launcher, so the two
        // agree.
        String code = DefaultCurrencyCode.INSTANCE.resolve(request.getCurrencyCode());
        PendingSelectStore.instance.save(request.getTransType(), request.getTransAmount(), code);
        Context context = owner.getContext();
        String transType = request.getTransType();
        String transAmount = request.getTransAmount();
        Intrinsics.checkNotNullParameter(context, "context");
        // Only start the host screen when it is not already running
        if (ActivityManager.getInstance().findActivity(PaymentHostActivity.class) != null) {
            // The pending selection saved above is kept; only the post is skipped and the
            // PREPAID_ONLINE reason is logged.
            AppLogger.debugLogTagged("PaymentHostLauncher", "skip postStart PaymentHostActivity, already alive, reason=".concat("PREPAID_ONLINE"));
        } else {
            // The activity start is deferred to a handler rather than run inline.
            HandlerUtils.postRunnable(new PaymentHostLauncher(context, transType, transAmount, code, "PREPAID_ONLINE"));
        }
        // Runs in both branches, after the pending selection is saved.
        PaymentFlowKt.launchProcedure(14, "", false);
        return Unit.INSTANCE;
    }
}
