package com.brarovik.wizarviewagentassistant;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Stand-in for the admin-password service of the maker's agent assistant app
 * (IModifyAdminPwdService). It keeps what a caller can read back: the admin and user passwords
 * (4 and 6 set them, 2 and 5 check a password against them; none is set until one is written)
 * and the user login mode (7), kept where the system keeps it, in the system property
 * persist.wp.supportuserrole. Other transaction codes are not served (transact returns false).
 */
public class AdminPwdMainService extends Service {
    static final String DESCRIPTOR = "com.brarovik.wizarviewagentassistant.aidl.IModifyAdminPwdService";

    public static volatile String adminPwd;
    public static volatile String userPwd;

    public static IBinder newBinder() {
        return new Binder(DESCRIPTOR) {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                boolean result;
                switch (code) {
                    case 2:
                    case 5:
                        data.enforceInterface(DESCRIPTOR);
                        String pwd = data.readString();
                        result = pwd != null && pwd.equals(code == 2 ? adminPwd : userPwd);
                        break;
                    case 4:
                    case 6:
                        data.enforceInterface(DESCRIPTOR);
                        String newPwd = data.readString();
                        if (code == 4) {
                            adminPwd = newPwd;
                        } else {
                            userPwd = newPwd;
                        }
                        result = true;
                        break;
                    case 7:
                        data.enforceInterface(DESCRIPTOR);
                        boolean on = data.readInt() != 0;
                        try {
                            Class.forName("android.os.SystemProperties").getMethod("set", String.class, String.class)
                                    .invoke(null, "persist.wp.supportuserrole", on ? "1" : "0");
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                        result = true;
                        break;
                    default:
                        return false;
                }
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return newBinder();
    }
}
