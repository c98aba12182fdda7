package app.aidl;

import android.os.Binder;

import aidl.ModifyAdminPwdService;

/**
 * Service side of the admin-password interface; initFlag is read before a binder is converted.
 */
public abstract class AidlStubB extends Binder implements ModifyAdminPwdService {
    public static final int initFlag = 0;
}
