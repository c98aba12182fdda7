/*
 * Describes how to bind to the telemetry service in Google Play services, building on the
 * library's internal client base class. It supplies the service descriptor, the action used to
 * start the service, the feature list, an empty Bundle and a fixed constant. It then turns the
 * bound IBinder into a TelemetryServiceProxy.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import device.ConnectionCallbacks;
import gmsapi.ConnectionFailedListener;
import gmsbinder.ClientFeatures;
import gmsclient.ClientSettings;
import gmscommon.ApiFeature;
import gmstelemetry.TelemetryConfig;

public final class TelemetryClient extends com.google.android.gms.common.internal.a_2 {
    public final TelemetryConfig telemetryConfig;

    @Override
    public final Bundle n() {
        // Dereferencing telemetryConfig makes a null config fail here with NullPointerException,
        // and the Bundle returned is always empty.
        this.telemetryConfig.getClass();
        return new Bundle();
    }

    @Override
    public final int d() {
        return 203400000;
    }

    @Override
    public final String p() {
        // Must match the descriptor passed to queryLocalInterface and to TelemetryServiceProxy in
        // l.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String q() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final ApiFeature[] m() {
        return ClientFeatures.telemetryFeatures;
    }

    @Override
    public final boolean r() {
        return true;
    }

    public TelemetryClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryConfig telemetryConfig, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.telemetryConfig = telemetryConfig;
    }

    @Override
    public final IInterface l(IBinder iBinder) {
        // A null binder gives null. An in-process object registered under the descriptor is
        // returned as is, and any other binder is wrapped in a new proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy) queryLocalInterface;
        }
        return new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
