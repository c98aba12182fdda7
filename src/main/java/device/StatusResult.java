/*
 * Wraps a Play services Status by passing it to HandleRefund.
 */
package device;

import credentials.HandleRefund;

import com.google.android.gms.common.api.Status;

public final class StatusResult extends HandleRefund {

    public StatusResult(Status status) {
        super(status);
    }
}
