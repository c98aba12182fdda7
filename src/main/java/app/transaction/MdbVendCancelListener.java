package app.transaction;

import android.util.Pair;

import com.brarovik.payment.components.serialport.bean.MdbSerialPortData;
import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;
import com.brarovik.payment.components.serialport.protocol.mdb.Vend;
import com.brarovik.util.ToastUtil;

import app.keepalive.AppLogger;
import app.support.MultiRoleHandler;

/**
 * Coroutine that reads MDB serial frames and calls onCancel once when a vend-cancel frame arrives.
 * caller only labels the log line.
 */
public final class MdbVendCancelListener extends T6.h_2 implements b7.p_2 {

    public final MdbTransProcessor processor;

    public final String caller;

    public final b7.a_2 onCancel;

    public MdbVendCancelListener(MdbTransProcessor mdbTransProcessor, String str, b7.a_2 function0, R6.d_2 continuation) {
        super(2, continuation);
        this.processor = mdbTransProcessor;
        this.caller = str;
        this.onCancel = function0;
    }

    @Override
    public final R6.d_2 create(Object obj, R6.d_2 continuation) {
        return new MdbVendCancelListener(this.processor, this.caller, this.onCancel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MdbVendCancelListener mdbVendCancelListener = (MdbVendCancelListener) create((l7.z_2) obj, (R6.d_2) obj2);
        N6.n_2 unit = N6.n_2.a;
        mdbVendCancelListener.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MdbTransProcessor mdbTransProcessor = this.processor;
        S6.a_2 coroutineSingletons = S6.a_2.COROUTINE_SUSPENDED;
        D7.m_2.E(obj);
        readLoop:
        {
            try {
                MdbSerialPortData mdbSerialPortData;
                Byte parsedSubCommand;
                // Reads frames until a Vend command with sub-command 1 arrives
                do {
                    Pair pair = mdbTransProcessor.getSerialReader().read(MdbTransProcessor.readBufferSize, -1);
                    Integer readResult = (Integer) pair.first;
                    byte[] frame = (byte[]) pair.second;
                    // A negative read result ends the listener without calling onCancel.
                    if (readResult.intValue() < 0) {
                        break readLoop;
                    }
                    mdbSerialPortData = new MdbSerialPortData();
                    // If mdbProtocol is unset, the exception lands in the catch below, and
                    // onCancel is never called.
                    if (mdbTransProcessor.mdbProtocol == null) {
                        c7.h_2.l("mdbProtocol");
                        throw null;
                    }
                    c7.h_2.c(frame);
                    int parseResult = MdbSerialProtocolNative.parseFrame(frame, mdbSerialPortData);
                    // Any non-zero parse code is logged, shown as a toast, and ends the listener
                    // without cancelling. An unknown code prints its message as "null".
                    if (parseResult != 0) {
                        AppLogger.errorMessageTagged("serial parse err: " + parseResult + " " + MultiRoleHandler.getParseErrorMessages().get(new Integer(parseResult)), "MdbTransProcessor");
                        ToastUtil.show(parseResult + " " + MultiRoleHandler.getParseErrorMessages().get(new Integer(parseResult)));
                        break readLoop;
                    }
                    parsedSubCommand = mdbSerialPortData.getParsedSubCommand();
                } while (mdbSerialPortData.getParsedCommand() != Vend.INSTANCE.getValue() || parsedSubCommand == null
                        || parsedSubCommand.byteValue() != 1);
                AppLogger.debugLogTagged("MdbTransProcessor", "VendCancel in " + this.caller);
                // Reached at most once per listener, after which the coroutine returns.
                this.onCancel.invoke();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return N6.n_2.a;
    }
}
