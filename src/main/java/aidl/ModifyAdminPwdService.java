package aidl;

import android.os.IInterface;

/**
 * The agent's admin-password service, com.brarovik.wizarviewagentassistant.aidl.IModifyAdminPwdService;
 * its calls are written as transactions on the binder by AdminAdvanceDeviceImpl.
 */
public interface ModifyAdminPwdService extends IInterface {
}
