/*
 * Supplies three single-argument callbacks to a NormalTransProcessor, picked by kind. Kind 0 sends
 * a byte array over the processor's commSession and returns the send result. Kind 1 computes the
 * sequence number expected in the acknowledgement of a received frame. Kind 2 or any other value
 * queues a received frame on the processor.
 */
package app.transaction;

import com.brarovik.payment.components.serialport.bean.NormalSerialPortData;

import app.transport.Transport;

public final class NormalTransCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final NormalTransProcessor processor;

    public NormalTransCallback(NormalTransProcessor normalTransProcessor, int kind) {
        this.kind = kind;
        this.processor = normalTransProcessor;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                byte[] bArr = (byte[]) obj;
                NormalTransProcessor normalTransProcessor = this.processor;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(normalTransProcessor, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bArr, "bytes");
                Transport transport = normalTransProcessor.commSession;
                if (transport != null) {
                    return transport.send(bArr);
                }
                // A processor whose commSession was never set fails here with
                // UninitializedPropertyAccessException instead of sending.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("commSession");
                throw null;
            case 1:
                // Expected ack sequence: same seq for version 3, next seq otherwise
                NormalSerialPortData normalSerialPortData = (NormalSerialPortData) obj;
                NormalTransProcessor normalTransProcessor2 = this.processor;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(normalTransProcessor2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(normalSerialPortData, "rcv");
                normalTransProcessor2.getTransportAckHelper();
                int seq = normalSerialPortData.getSeq();
                // For example, a frame with seq 5 expects 5 at version 3 and 6 at any other
                // version; a seq of Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
                return normalSerialPortData.getVersion() == 3 ? Integer.valueOf(seq) : Integer.valueOf(seq + 1);
            default:
                NormalSerialPortData normalSerialPortData2 = (NormalSerialPortData) obj;
                NormalTransProcessor normalTransProcessor3 = this.processor;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(normalTransProcessor3, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(normalSerialPortData2, "it");
                // Hands the frame to enqueueFrame and returns Unit without waiting for it to be
                // handled.
                normalTransProcessor3.enqueueFrame(normalSerialPortData2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
