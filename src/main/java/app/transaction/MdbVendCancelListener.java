/*
 * Waits on the MDB serial line for a vend-cancel request and runs a callback when one arrives. As
 * a coroutine body, it reads frames from the external serial port and parses each with the native
 * MDB parser. It skips everything until a Vend command with sub-command 1 arrives, then logs the
 * caller label and invokes onCancel once. A negative read result or a parse error ends the wait
 * without calling onCancel, and exceptions are printed and swallowed.
 */
package app.transaction;

import android.util.Pair;

import com.brarovik.payment.components.serialport.bean.MdbSerialPortData;
import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;
import com.brarovik.payment.components.serialport.protocol.mdb.Vend;
import com.brarovik.util.ToastUtil;

import app.keepalive.AppLogger;

public final class MdbVendCancelListener extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MdbTransProcessor processor;

    /**
     * Label used only in the log line that records where the cancel arrived.
     */
    public final String caller;

    /**
     * Called at most once per run, when the cancel frame is found.
     */
    public final kotlin.jvm.functions.Function0 onCancel;

    public MdbVendCancelListener(MdbTransProcessor mdbTransProcessor, String str, kotlin.jvm.functions.Function0 function0, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.processor = mdbTransProcessor;
        this.caller = str;
        this.onCancel = function0;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The new instance keeps the same processor, caller and callback; the scope argument is
        // not stored.
        return new MdbVendCancelListener(this.processor, this.caller, this.onCancel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body straight through on the calling coroutine and returns Unit.
        MdbVendCancelListener mdbVendCancelListener = (MdbVendCancelListener) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        mdbVendCancelListener.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MdbTransProcessor mdbTransProcessor = this.processor;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        readLoop:
        {
            try {
                MdbSerialPortData mdbSerialPortData;
                Byte parsedSubCommand;
                // Reads frames until a Vend command with sub-command 1 arrives
                do {
                    Pair pair = mdbTransProcessor.serialTool.readResponse(com.brarovik.payment.components.serialport.jni.SerialPortInterface.SERIAL_EXT, -1);
                    Integer readResult = (Integer) pair.first;
                    byte[] frame = (byte[]) pair.second;
                    // A negative read result ends the loop silently, and onCancel is not called.
                    if (readResult.intValue() < 0) {
                        break readLoop;
                    }
                    mdbSerialPortData = new MdbSerialPortData();
                    // The processor's device config must be set; otherwise this throws before any
                    // parsing.
                    if (mdbTransProcessor.getDeviceConfig() == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mdbProtocol");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNull(frame);
                    // Zero means a good frame. Any other value is looked up in the processor's
                    // error-code table for the log and a toast, and the wait ends.
                    int parseResult = MdbSerialProtocolNative.parseFrame(frame, mdbSerialPortData);
                    if (parseResult != 0) {
                        AppLogger.errorMessageTagged("serial parse err: " + parseResult + " " + MdbTransProcessor.getErrorCodes().get(new Integer(parseResult)), "MdbTransProcessor");
                        ToastUtil.show(parseResult + " " + MdbTransProcessor.getErrorCodes().get(new Integer(parseResult)));
                        break readLoop;
                    }
                    parsedSubCommand = mdbSerialPortData.getParsedSubCommand();
                } while (mdbSerialPortData.getParsedCommand() != Vend.INSTANCE.getValue() || parsedSubCommand == null
                        || parsedSubCommand.byteValue() != 1);
                AppLogger.debugLogTagged("MdbTransProcessor", "VendCancel in " + this.caller);
                this.onCancel.invoke();
            } catch (Exception e) {
                // Exceptions, including one thrown by onCancel, are printed, and the coroutine
                // completes normally.
                e.printStackTrace();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
