package app.payment4;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brarovik.opc.event.TptpDisconnectEvent;

import app.keepalive.AppLogger;
import app.transaction.TptpAidlClient;
import tptp.TptpCloudPayProxy;

/**
 * The connection to a payment service, by kind. Kind 1: the TPTP cloud-pay service of
 * TptpAidlClient; a connect gives the client its remote service, a disconnect drops it and posts
 * TptpDisconnectEvent, on which the processors are restarted.
 */
public final class PaymentServiceConnection implements ServiceConnection {
    public final int kind;
    public final Object owner;

    public PaymentServiceConnection(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        AppLogger.infoLogTagged("onServiceConnected " + name, "TptpAidlClient");
        ((TptpAidlClient) this.owner).remoteService = new TptpCloudPayProxy(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        AppLogger.infoLogTagged("onServiceDisconnected " + name, "TptpAidlClient");
        ((TptpAidlClient) this.owner).remoteService = null;
        org.greenrobot.eventbus.EventBus.getDefault().post(new TptpDisconnectEvent());
    }
}
