package app.fragment;

import app.caltalix.BindActivityManager;
import app.caltalix.NeedDeviceCode;
import app.caltalix.Unbound;
import app.payment.PaymentState;

import android.util.Log;

import com.welrador.dejapay.terminals.DvPaymentActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Objects;

import kotlinx.coroutines.flow.FlowCollector;

import dejapay.DialogCallback;
import dejapay.PaymentCallback;

import org.json.JSONObject;

/**
 * The app's own kinds of DelegateHolder, which stays out of the build with the library code merged
 * into it. {@code kind} selects the role and what {@code delegate} holds: 1 is the DvPaymentActivity
 * whose in-process iPOS session reports to it (PaymentCallback), 5 collects the CaltaLix
 * session state for a BindActivityManager, 19 is a dialog action that resumes a continuation, 20
 * holds the PaymentSettingsFragment of the power-on dialog.
 */
public final class AppDelegateHolder implements FlowCollector, QMUIDialogAction.ActionListener, PaymentCallback {
    public final Object delegate;
    public final int kind;

    public AppDelegateHolder(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        // Clearing launched lets showBindActivityIfNeeded open the bind screen again for these two
        // states.
        if ((obj instanceof NeedDeviceCode) || (obj instanceof Unbound)) {
            BindActivityManager bindActivityManager = (BindActivityManager) this.delegate;
            bindActivityManager.setLaunched(false);
            bindActivityManager.showBindActivityIfNeeded();
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        ((Continuation) this.delegate).resumeWith(Unit.INSTANCE);
    }

    @Override
    public void onPaymentResult(JSONObject jSONObject) {
        Log.e("InternalIPosTerminal", "Terminal error response: " + jSONObject);
        Throwable th = new Throwable(String.valueOf(jSONObject));
        int i = DvPaymentActivity.INITIAL_STATE;
        DvPaymentActivity dvPaymentActivity = (DvPaymentActivity) this.delegate;
        dvPaymentActivity.finishWithError(th);
    }

    @Override
    public void onPaymentError(JSONObject jSONObject) {
        Objects.toString(jSONObject);
    }

    @Override
    public void onPaymentCancel(JSONObject jSONObject) {
        Log.e("InternalIPosTerminal", "Terminal success response: " + jSONObject);
        StringBuilder sb = new StringBuilder("callback is null ");
        sb.append(PaymentState.logger == null);
        Log.e("HUEHUE", sb.toString());
        DvPaymentActivity dvPaymentActivity = (DvPaymentActivity) this.delegate;
        String jSONObject2 = jSONObject.toString();
        int i = DvPaymentActivity.INITIAL_STATE;
        dvPaymentActivity.getClass();
        // Take the pending callback so it is delivered only once.
        DialogCallback responseCallback;
        synchronized (PaymentState.lock) {
            responseCallback = PaymentState.logger;
            PaymentState.logger = null;
        }
        if (responseCallback != null) {
            // Shared state is released and the activity finishes whether or not deliver throws. A
            // throwable is rethrown after that cleanup.
            try {
                responseCallback.onResponse(jSONObject2);
            } catch (Throwable th) {
                DvPaymentActivity.releaseSharedState();
                dvPaymentActivity.finish();
                throw th;
            }
        }
        DvPaymentActivity.releaseSharedState();
        dvPaymentActivity.finish();
    }
}
