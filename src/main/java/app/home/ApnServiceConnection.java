/*
 * Binds the APN fragment to a remote APN manager service and, once bound, pushes one APN entry to
 * it. On connect it gets the service object (in-process or through a proxy) and stores it on the
 * fragment together with a bound flag. It then parses the device APN configuration, sends the
 * entry named "LF vdf" as an APN command, enables it and prints the service's APN info. On
 * disconnect the stored service is set to null and the flag to false, so fragment code reading
 * paramsHelper afterwards sees null.
 */
package app.home;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.brarovik.util.APNConfigParser;

import java.io.PrintStream;
import java.util.Iterator;

import app.aidl.ApnManagerProxy;
import app.aidl.ApnManagerService;
import app.aidl.ApnManagerStub;
import kotlin.jvm.internal.Intrinsics;

public final class ApnServiceConnection implements ServiceConnection {
    public final ApnFragment owner;

    public ApnServiceConnection(ApnFragment apnFragment) {
        this.owner = apnFragment;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Intrinsics.checkNotNullParameter(componentName, "componentName");
        Intrinsics.checkNotNullParameter(iBinder, "iBinder");
        int i = ApnManagerStub.transactionCode;
        // queryLocalInterface returns an object only when the binder lives in this process;
        // otherwise null comes back and the raw binder has to be wrapped in a proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brarovik.wizarviewagentassistant.aidl.IAPNManagerService");
        ApnManagerService apnManagerService;
        if (queryLocalInterface != null && queryLocalInterface instanceof ApnManagerService) {
            apnManagerService = (ApnManagerService) queryLocalInterface;
        } else {
            // On the cross-process path the proxy carries its calls through the remote field,
            // which is set to the received binder.
            ApnManagerProxy proxy = new ApnManagerProxy();
            apnManagerService = proxy;
            proxy.remote = iBinder;
        }
        ApnFragment fragment = this.owner;
        // The service is published before the APN work, so the fragment keeps it even if one of
        // the remote calls below throws.
        fragment.paramsHelper = apnManagerService;
        fragment.serviceBound = true;
        try {
            APNConfigParser.Config parse = APNConfigParser.parse(fragment.getContext());
            Log.d("APNConfig", "Default APN: " + parse.defaultAPN);
            Iterator<APNConfigParser.APN> it = parse.apnList.iterator();
            while (it.hasNext()) {
                Log.d("APNConfig", "APN: " + ((Object) it.next()));
            }
            // A missing entry is not treated as an error: every field taken from it below becomes
            // null and the command is still sent.
            APNConfigParser.APN apn = parse.apnMap.get("LF vdf");
            Log.d("APNConfig", apn != null ? "Found APN: " + apn : "APN not found for name: LF vdf");
            ApnManagerService apnManagerService2 = fragment.paramsHelper;
            Intrinsics.checkNotNull(apnManagerService2);
            String str = apn != null ? apn.name : null;
            String str2 = apn != null ? apn.apn : null;
            String str3 = apn != null ? apn.mcc : null;
            String str4 = apn != null ? apn.mnc : null;
            // The entry name is passed twice, once in the first slot and again in a later slot of
            // the same call.
            String str5 = apn != null ? apn.name : null;
            String str6 = apn != null ? apn.password : null;
            // Of the nineteen positional arguments, unused slots get null or empty text, both
            // protocol slots get IPV4 and the type slot gets default,supl; the call's result is
            // only printed.
            String sendResult = "Result: " + ((ApnManagerProxy) apnManagerService2).sendApnCommand(str, str2, str3, str4, null, null, null, null, str5, null, str6, "", null, "IPV4", "IPV4", "default,supl", null, null, "");
            PrintStream printStream = System.out;
            printStream.println((Object) sendResult);
            ApnManagerService apnManagerService3 = fragment.paramsHelper;
            Intrinsics.checkNotNull(apnManagerService3);
            ((ApnManagerProxy) apnManagerService3).enableApn("LF vdf");
            ApnManagerService apnManagerService4 = fragment.paramsHelper;
            Intrinsics.checkNotNull(apnManagerService4);
            // The APN info is read after the enable call, so the printed state is the one the
            // service reports once both calls have run.
            printStream.println((Object) ("Result: " + ((ApnManagerProxy) apnManagerService4).getApnInfo()));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Intrinsics.checkNotNullParameter(componentName, "componentName");
        ApnFragment fragment = this.owner;
        fragment.paramsHelper = null;
        fragment.serviceBound = false;
    }
}
