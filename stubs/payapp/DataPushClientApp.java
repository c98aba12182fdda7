package payapp;

import android.os.RemoteException;

import com.brarovik.payment.aidl.IDataPushCallback;
import com.brarovik.payment.aidl.IDataPushResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a client app (a vending controller's app) that registers an IDataPushCallback with
 * this app's AIDL service to hear of transaction status. It is not a real app: it keeps what it is
 * pushed, in order, and acknowledges each push through the IDataPushResult it came with.
 */
public class DataPushClientApp extends IDataPushCallback.Stub {
    /** One push as received: its data type and JSON data. */
    public static final class Push {
        public final String type;
        public final String data;

        Push(String type, String data) {
            this.type = type;
            this.data = data;
        }
    }

    public final LinkedBlockingQueue<Push> received = new LinkedBlockingQueue<>();
    public final List<String> acknowledged = new ArrayList<>();

    @Override
    public void onData(String type, String data, IDataPushResult result) throws RemoteException {
        received.add(new Push(type, data));
        String ack = "{\"Received\":\"" + type + "\"}";
        acknowledged.add(ack);
        if (result != null) {
            result.submitResult(ack);
        }
    }

    /** The next push, waiting up to five seconds for it; null when none comes. */
    public Push next() throws InterruptedException {
        return received.poll(5, TimeUnit.SECONDS);
    }
}
