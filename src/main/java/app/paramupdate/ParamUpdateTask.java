/*
 * Runs one remote-parameter step when executed: an action of 0 passes the stored entry point to
 * RemoteParamUpdatedHelper.initOpcHelper, and any other value passes it to applyRemoteParams.
 */
package app.paramupdate;

import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.opc.event.processor.RemoteParamUpdatedHelper;

public final class ParamUpdateTask implements Runnable {
    public final int action;
    public final AppEntryPoint entryPoint;

    public ParamUpdateTask(AppEntryPoint entryPoint, int action) {
        this.action = action;
        this.entryPoint = entryPoint;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                RemoteParamUpdatedHelper.initOpcHelper(entryPoint);
                break;
            // Only 0 is matched, so negative and unknown action codes also apply remote params.
            default:
                RemoteParamUpdatedHelper.applyRemoteParams(entryPoint);
                break;
        }
    }
}
