package app.payment8;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The serial tool of the PAX ECR link. A frame is the text "<START>",...,"<END>" that
 * PaxEcrSerialCodec decodes; it is read byte by byte up to its closing "<END>".
 */
public final class PaxSerialPortTool extends BaseSerialPortTool {
    private static final byte[] END = "\"<END>\"".getBytes(StandardCharsets.UTF_8);

    @Override
    public final int readFrame(int port, byte[] buffer) {
        int length = 0;
        while (length < buffer.length) {
            int result = new PortReader(port).read(length, 1, -1, buffer);
            // As in NormalSerialPortTool, a read cancelled by the timeout task is a timeout (-1).
            if (result < 0) {
                return result == -7 && timedOut ? -1 : result;
            }
            length += result;
            if (length >= END.length && Arrays.equals(Arrays.copyOfRange(buffer, length - END.length, length), END)) {
                return length;
            }
        }
        // -5: SERIAL RCV OVER LIMIT
        return -5;
    }
}
