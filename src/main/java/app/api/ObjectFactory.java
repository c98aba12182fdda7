package app.api;

import android.content.res.Configuration;

import app.host.HostConfig;
import app.payment.response.AppContextHolder;
import app.ui2.FlowConfig;

import com.brarovik.opc.ui.AgeCheckQrActivity;
import com.brarovik.opc.ui.CaltaLixPayActivity;
import com.brarovik.opc.ui.InputPinActivity;
import com.brarovik.opc.ui.PaymentHostActivity;
import com.brarovik.opc.ui.PreQRInfoActivity;
import com.brarovik.opc.ui.QRPayActivity;
import com.brarovik.opc.ui.QRPayResultActivity;
import com.brarovik.opc.ui.SelectAccountActivity;
import com.brarovik.opc.ui.SelectAppActivity;
import com.brarovik.opc.ui.TipHostActivity;
import com.brarovik.opc.ui.TransactionActivity;
import com.brarovik.opc.ui.TransactionResultActivity;
import com.brarovik.opc.ui.TransactionWaitingActivity;

/**
 * Each instance makes one value, chosen by kind in invoke: the lazies and callbacks of the
 * screens that create it.
 */
public final class ObjectFactory implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 6:
                // PaymentTimeoutJob: no answer to the relayed cancel in time means not cancelled.
                return Boolean.FALSE;
            case 7:
                // MainActivity's callback after the one copy of CopyCount 1: nothing follows.
                return kotlin.Unit.INSTANCE;
            case 8:
                // PaymentHostActivity's host configuration.
                return new HostConfig();
            case 9:
                // QRPayResultActivity: the dark theme follows the system's night mode.
                int uiMode = AppContextHolder.getContext().getResources().getConfiguration().uiMode;
                return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            case 21:
                // FlowConfigs' list: the pages of each flow, for the status-bar lock and the
                // takeover abort (GlobalAidlPayment finds the flow labelled "takeover").
                return kotlin.collections.CollectionsKt.listOf(new FlowConfig[]{
                        new FlowConfig("PaymentFlow", "takeover", kotlin.collections.CollectionsKt.listOf(new Class[]{
                                PaymentHostActivity.class, TipHostActivity.class, AgeCheckQrActivity.class,
                                TransactionActivity.class, InputPinActivity.class, SelectAppActivity.class,
                                SelectAccountActivity.class, TransactionWaitingActivity.class, TransactionResultActivity.class})),
                        new FlowConfig("QrPayment", "qr pay", kotlin.collections.CollectionsKt.listOf(new Class[]{
                                PreQRInfoActivity.class, QRPayActivity.class, QRPayResultActivity.class})),
                        new FlowConfig("CaltaLixPay", "caltalix pay", kotlin.collections.CollectionsKt.listOf(new Class[]{
                                CaltaLixPayActivity.class}))});
            default:
                throw new IllegalStateException("ObjectFactory kind " + this.kind);
        }
    }
}
