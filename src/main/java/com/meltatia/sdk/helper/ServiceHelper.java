/*
 * Locates the SDK system service and restarts it through Android binder APIs. getService reaches
 * the hidden android.os.ServiceManager by reflection and returns the binder registered under a
 * name, or null on any failure. initPOSTerminalService starts the server component with an intent
 * carrying a cmd extra. getPOSTerminalService with a context also registers a death recipient, so
 * the same component is started again whenever that binder dies.
 */
package com.meltatia.sdk.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.meltatia.sdk.util.Logger;

import java.lang.reflect.Method;

public class ServiceHelper {
    public static final String SDK_SERVICE_NAME = "MeltaTiaSDK";

    public static IBinder getPOSTerminalService() {
        return getService(SDK_SERVICE_NAME);
    }

    public static void initPOSTerminalService(Context context) {
        initPOSTerminalService(
                context,
                "com.meltatia.sdk.server",
                "com.meltatia.sdk.server.service.MainService"
        );
    }

    /**
     * A null binder is returned as is, with no death recipient registered. Any exception from the
     * registration is rethrown wrapped in a RuntimeException.
     */
    public static IBinder getPOSTerminalService(Context context, String pkg, String cls) {
        IBinder service = getPOSTerminalService();
        if (service != null) {
            try {
                checkService(context, service, pkg, cls);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return service;
    }

    public static void initPOSTerminalService(Context context, String pkg, String cls) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        intent.putExtra("cmd", SDK_SERVICE_NAME);
        context.startService(intent);
    }

    public static void checkService(final Context context, IBinder service, final String pkg, final String cls) {
        try {
            // linkToDeath throws RemoteException when the binder's process has already died; that
            // case is only printed here, and null is passed to the caller.
            service.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    // Runs on a binder thread when the remote process dies. It only restarts the
                    // service and does not fetch a new binder.
                    initPOSTerminalService(context, pkg, cls);
                }
            }, 1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static IBinder getService(String name) {
        try {
            // Reflection is used because ServiceManager is not part of the public SDK, and any
            // lookup or invocation failure falls through to return null.
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManager.getMethod("getService",
                    String.class);
            if (getServiceMethod != null) {
                // getService is static, so the receiver argument is ignored and passing the Class
                // object works.
                IBinder retbinder = (IBinder) getServiceMethod.invoke(
                        serviceManager, name);
                Logger.debug("getService = %s", String.valueOf(retbinder));
                return retbinder;
            } else {
                Logger.debug("get %s service failed!", name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
