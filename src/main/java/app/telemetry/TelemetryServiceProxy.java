/*
 * Wraps a telemetry service binder, handing the binder and its descriptor to BinderProxyBase.
 */
package app.telemetry;

import android.os.IBinder;

import gmsbinder.BinderProxyBase;

public final class TelemetryServiceProxy extends BinderProxyBase {
    public TelemetryServiceProxy(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }
}
