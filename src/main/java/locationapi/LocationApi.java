package locationapi;

import android.os.IInterface;

/**
 * The location service, com.brarovik.location.service.ILocationApiMgr; its calls are written as
 * transactions on the binder by LocationAdvanceDeviceImpl.
 */
public interface LocationApi extends IInterface {
}
