/*
 * Opens the extension board device and watches its MDB link for an MdbTransProcessor, running as a
 * coroutine body. It first stores the device and the initial connection state on the processor,
 * posting ConnectStateUpdateEvent if that state changed. If opening fails, the device is cleared
 * and no monitoring happens. Otherwise it polls in a loop until the scope is cancelled, refreshing
 * processor.mdbConnected on each pass and uploading logs when the link drops.
 */
package app.transaction;

import com.meltatia.Device;
import com.meltatia.POSTerminal;
import com.meltatia.extboard.ExtBoardDevice;
import com.brarovik.opc.App;
import com.brarovik.opc.event.ConnectStateUpdateEvent;

import app.payment.response.AppContextHolder;
import diagnostics.ExceptionLogger;
import app.keepalive.AppLogger;
import app.settlement.LogsUploadHelper;

public final class MdbConnectionMonitor extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MdbTransProcessor processor;

    /**
     * The CoroutineScope passed to create; invokeSuspend checks it for cancellation.
     */
    public Object scope;

    public MdbConnectionMonitor(MdbTransProcessor mdbTransProcessor, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.processor = mdbTransProcessor;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        MdbConnectionMonitor mdbConnectionMonitor = new MdbConnectionMonitor(this.processor, continuation);
        mdbConnectionMonitor.scope = obj;
        return mdbConnectionMonitor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the scope, runs its body straight through and returns
        // Unit.
        MdbConnectionMonitor mdbConnectionMonitor = (MdbConnectionMonitor) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        mdbConnectionMonitor.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        try {
            MdbTransProcessor mdbTransProcessor = this.processor;
            App app = App.instance;
            Device device = POSTerminal.getInstance(AppContextHolder.getContext()).getDevice("meltatia.device.extboard");
            // Any device that is not an ExtBoardDevice is stored as null, which skips both opening
            // and monitoring.
            mdbTransProcessor.extBoardDevice = device instanceof ExtBoardDevice ? (ExtBoardDevice) device : null;
            Device extBoardDevice = this.processor.extBoardDevice;
            if (extBoardDevice != null) {
                extBoardDevice.open();
            }
            AppLogger.infoLogTagged("open success", "MdbTransProcessor");
            boolean wasConnected = this.processor.mdbConnected;
            MdbTransProcessor mdbTransProcessor2 = this.processor;
            ExtBoardDevice extBoardDevice2 = mdbTransProcessor2.extBoardDevice;
            // Status 1 counts as connected; a null device or any other status counts as
            // disconnected.
            mdbTransProcessor2.mdbConnected = extBoardDevice2 != null && extBoardDevice2.getMDBConnStatus() == 1;
            AppLogger.infoLogTagged("init vmc connection:" + this.processor.mdbConnected, "MdbTransProcessor");
            if (wasConnected != this.processor.mdbConnected) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ConnectStateUpdateEvent());
            }
        } catch (Exception e) {
            // Any exception during lookup or open clears the device, so the loop below is skipped.
            ExceptionLogger.logWithMessage(e, new StringBuilder("Failed to initialize ExtBoardDevice: "), "MdbTransProcessor");
            this.processor.extBoardDevice = null;
        }
        if (this.processor.extBoardDevice != null) {
            AppLogger.infoLogTagged("start vmc connection monitor", "MdbTransProcessor");
            // Starting at true means a disconnected first reading still counts as a drop and
            // uploads logs.
            boolean lastConnected = true;
            // Polls the MDB link while the coroutine is active and reports disconnects once
            while (kotlinx.coroutines.CoroutineScopeKt.isActive(coroutineScope)) {
                try {
                    MdbTransProcessor mdbTransProcessor3 = this.processor;
                    ExtBoardDevice extBoardDevice3 = mdbTransProcessor3.extBoardDevice;
                    // detectMDBOffline returning 1 counts as connected; every other value counts
                    // as disconnected.
                    mdbTransProcessor3.mdbConnected = extBoardDevice3 != null && extBoardDevice3.detectMDBOffline(-1) == 1;
                    AppLogger.infoLogTagged("mdb status connection changed: " + this.processor.mdbConnected, "MdbTransProcessor");
                    // Posted on every pass, whether or not the state changed.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ConnectStateUpdateEvent());
                    // Uploads only on a true-to-false transition. For example, readings of true,
                    // false, false, true, false upload on the second and fifth pass.
                    if (!this.processor.mdbConnected && this.processor.mdbConnected != lastConnected) {
                        LogsUploadHelper.uploadAsync("VMC/MDB断连", "状态：0", "Medium");
                    }
                    lastConnected = this.processor.mdbConnected;
                } catch (Exception e) {
                    // A failed poll is logged and the loop continues; mdbConnected and
                    // lastConnected keep their last values.
                    ExceptionLogger.logWithMessage(e, new StringBuilder("Failed to monitor vmc: "), "MdbTransProcessor");
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
