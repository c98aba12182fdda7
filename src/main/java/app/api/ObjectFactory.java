package app.api;

import android.content.res.Configuration;

import app.host.HostConfig;
import app.payment.response.AppContextHolder;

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
            case 8:
                // PaymentHostActivity's host configuration.
                return new HostConfig();
            case 9:
                // QRPayResultActivity: the dark theme follows the system's night mode.
                int uiMode = AppContextHolder.getContext().getResources().getConfiguration().uiMode;
                return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            default:
                throw new IllegalStateException("ObjectFactory kind " + this.kind);
        }
    }
}
