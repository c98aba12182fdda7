/*
 * Runs the whole ECR session in one call of invokeSuspend. It has no suspension point, so it
 * blocks its thread from start to end, and cancellation is seen only between frames. It registers
 * the processor on EventBus once and binds the TPTP service when none is held. It then opens the
 * port and marks the processor connected and running. Each frame is decoded, turned into a TPTP
 * pay request, and the resulting detail is encoded and sent back. Leaving the loop closes the port
 * and clears running.
 */
package app.transaction;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.brarovik.opc.transaction.bean.AidlPayResult;
import com.brarovik.payment.components.serialport.bean.PaxEcrDetailData;
import com.brarovik.payment.components.serialport.bean.PaxEcrSerialReqData;

import app.keepalive.AppLogger;
import app.payment8.BaseSerialPortTool;
import app.payment8.PaxSerialPortTool;

/**
 * The PAX ECR loop that startProcessing launches: binds the TPTP service, opens the USB-host port
 * and, while active and the USB link is up, answers each ECR request frame with the detail of the
 * TPTP transaction it asks for.
 */
public final class PaxEcrJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Supplies the TPTP client, serial tool and ECR codec, and holds connectState and running,
     * which this loop shares with other code.
     */
    public final PaxEcrTransProcessor processor;

    /**
     * The scope passed to create. The loop checks it to decide when to stop.
     */
    public Object scope;

    public PaxEcrJob(PaxEcrTransProcessor processor, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.processor = processor;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        PaxEcrJob job = new PaxEcrJob(this.processor, continuation);
        job.scope = obj;
        return job;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PaxEcrJob) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // There is no resume label because nothing here suspends; this only rethrows a failure the
        // job was started with.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        PaxEcrTransProcessor processor = this.processor;
        // EventBus rejects registering the same subscriber twice, so a restarted job checks first.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(processor)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(processor);
        }
        TptpAidlClient tptp = processor.getTptpAidl();
        // The service is bound only when no remote service is held, so a restart keeps an existing
        // binding.
        if (tptp.remoteService == null) {
            Intent intent = new Intent("com.brarovik.tptp.aidl.ICloudPay").setPackage("com.brarovik.tptp");
            tptp.context.bindService(intent, tptp.callbackHandler, Context.BIND_AUTO_CREATE);
        }
        PaxSerialPortTool serialTool = processor.getSerialTool();
        int port = PaxEcrTransProcessor.serialUsbHost;
        // A negative result is a failed open. The job ends with connectState and running untouched
        // and no port to close.
        if (serialTool.openPort(port) < 0) {
            AppLogger.errorLogTagged("open serial port failed", "PaxEcrTransProcessor");
            return kotlin.Unit.INSTANCE;
        }
        processor.connectState.set(1);
        processor.running = true;
        // onUsbDisconnected moves the state to 2, which ends the loop.
        while (kotlinx.coroutines.CoroutineScopeKt.isActive(coroutineScope) && processor.connectState.get() == 1) {
            // A negative first value is an error code, which is logged with its name from
            // serialErrorNames. Otherwise second holds the frame bytes.
            Pair<Integer, byte[]> frame = serialTool.readResponse(port, -1);
            if (frame.first < 0) {
                AppLogger.errorLogTagged("serial rcv err: " + frame.first + " " + PaxEcrTransProcessor.serialErrorNames.get(frame.first), "PaxEcrTransProcessor");
                // A read error is only logged, so a port that keeps failing is read again until
                // the scope ends or the state leaves 1.
                continue;
            }
            PaxEcrDetailData detail;
            try {
                PaxEcrSerialReqData request = processor.getPaxEcrProtocol().decode(frame.second);
                // A frame that decodes to no request gets no answer.
                if (request == null) {
                    continue;
                }
                AppLogger.infoLogTagged("ECR request: " + request, "PaxEcrTransProcessor");
                try {
                    AidlPayResult result = tptp.sendPayRequest(PaxEcrTransProcessor.buildAidlRequest(processor, request));
                    // The detail is built for the request's own command, so the reply matches what
                    // was asked.
                    detail = PaxEcrTransProcessor.buildDetailData(processor, request.getCmd(), result);
                } catch (Exception e) {
                    // A request the TPTP service can't take is answered as rejected, with the reason.
                    AppLogger.errorLogWithThrowable("PaxEcrTransProcessor", "pay request failed", e);
                    // The failure result carries only the message. String.valueOf turns a null
                    // message into the text "null".
                    AidlPayResult failure = new AidlPayResult();
                    failure.setRespDesc(String.valueOf(e.getMessage()));
                    detail = PaxEcrTransProcessor.buildDetailData(processor, request.getCmd(), failure);
                }
                // Sent for both the paid and the failed case, so every decoded request gets a
                // reply.
                BaseSerialPortTool.sendBytes(port, processor.getPaxEcrProtocol().encode(detail));
            } catch (IllegalAccessException e) {
                // A codec error drops this frame without a reply, and the loop goes on with the
                // next read.
                AppLogger.errorLogWithThrowable("PaxEcrTransProcessor", "ECR frame codec failed", e);
            }
        }
        // Closed here, so a restart can open the port again.
        BaseSerialPortTool.closePort(port);
        // Cleared only after the port is closed, so running is never false while this job still
        // holds the port open.
        processor.running = false;
        return kotlin.Unit.INSTANCE;
    }
}
