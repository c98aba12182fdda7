package binder;

import android.os.IInterface;

/**
 * The home launcher's service, com.brarovik.android.home.service.aidl.ILauncherApiService; its calls
 * are written as transactions on asBinder() by HomeAdvanceDeviceImpl.
 */
public interface LauncherApi extends IInterface {
}
