/*
 * Builds and parses MDB serial frames in plain Java as a Robolectric shadow of
 * MdbSerialProtocolNative. generateFrameBytes wraps data as STX, LEN, mode byte, data and an XOR
 * check over LEN..data; for example, mode 0x01 with data 11 00 gives 09 03 01 11 00 13. parseFrame
 * checks start, length and check byte, then fills an MdbSerialPortData. The other parse* methods
 * read big-endian fields (2 bytes, or 4 when isRevalue) and write them into the command objects by
 * reflection through set, which throws IllegalStateException when a named field is absent. The
 * pack* methods build poll responses that begin with each response's START byte, using the shared
 * helpers amount, bcd and join.
 */
package shadows;

import com.brarovik.payment.components.serialport.bean.MdbSerialPortData;
import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;
import com.brarovik.payment.components.serialport.protocol.mdb.CConfigData;
import com.brarovik.payment.components.serialport.protocol.mdb.CExpansionEnableOptions;
import com.brarovik.payment.components.serialport.protocol.mdb.CExpansionRequestId;
import com.brarovik.payment.components.serialport.protocol.mdb.CMaxMinPrices;
import com.brarovik.payment.components.serialport.protocol.mdb.CNegativeVendRequest;
import com.brarovik.payment.components.serialport.protocol.mdb.CVendRequest;
import com.brarovik.payment.components.serialport.protocol.mdb.RBeginSession;
import com.brarovik.payment.components.serialport.protocol.mdb.RCmdOutOfSequence;
import com.brarovik.payment.components.serialport.protocol.mdb.RPeripheralID;
import com.brarovik.payment.components.serialport.protocol.mdb.RReaderConfigData;
import com.brarovik.payment.components.serialport.protocol.mdb.RRevalueLimitAmount;
import com.brarovik.payment.components.serialport.protocol.mdb.RVendApproved;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the MDB half of the native serial library libbrarovik_serial_port, which the JVM
 * can't load: a Robolectric shadow of the tree's binding MdbSerialProtocolNative (registered in
 * robolectric.properties), in place of its native methods and its System.loadLibrary. It frames what the
 * app sends to the MDB board and parses what the board forwards, as the callers read it back:
 * STX 0x09, LEN (the bytes up to LCC), the mode byte, the data, LCC (XOR of LEN..data). A frame's
 * data is the MDB command, its sub-command and the sub-command's data; a response is the poll
 * response's bytes (START first), amounts big-endian in 2 bytes, 4 in expanded currency mode.
 * Like JNI, the parse* methods fill the object's fields.
 */
@Implements(value = MdbSerialProtocolNative.class, isInAndroidSdk = false)
public final class ShadowMdbSerialProtocolNative {
    /**
     * The empty body replaces the binding's static initializer, so the System.loadLibrary call
     * that the real class makes never runs.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    private static final byte STX = 0x09;

    @Implementation
    protected static byte[] generateFrameBytes(byte frameNo, byte[] data) {
        if (data == null || data.length > 254) {
            return null;
        }
        byte[] frame = new byte[data.length + 4];
        frame[0] = STX;
        frame[1] = (byte) (data.length + 1);
        frame[2] = frameNo;
        System.arraycopy(data, 0, frame, 3, data.length);
        frame[frame.length - 1] = lcc(frame, frame.length - 1);
        return frame;
    }

    /** 0, -3 for a wrong start or length, -4 for a wrong LCC. */
    @Implementation
    protected static int parseFrame(byte[] data, MdbSerialPortData frame) {
        if (data.length < 4 || data[0] != STX || (data[1] & 0xFF) != data.length - 3) {
            return -3;
        }
        if (lcc(data, data.length - 1) != data[data.length - 1]) {
            return -4;
        }
        byte[] payload = Arrays.copyOfRange(data, 3, data.length - 1);
        frame.setLen(data[1]);
        frame.setLrc(data[data.length - 1]);
        frame.setMode(data[2]);
        frame.setData(payload);
        if (payload.length > 0) {
            frame.setParsedCommand(payload[0]);
            frame.setMdbRangeCommand(payload[0] >= 0x10 && payload[0] <= 0x17);
        }
        if (payload.length > 1) {
            frame.setParsedSubCommand(payload[1]);
            frame.setParsedSubCommandData(Arrays.copyOfRange(payload, 1, payload.length));
        }
        return 0;
    }

    @Implementation
    protected static byte[] packAndGenerateFrame(byte frameNo, byte[] data) {
        return generateFrameBytes(frameNo, data);
    }

    @Implementation
    protected static void parseConfigData(byte[] data, CConfigData configData) {
        set(configData, "vmcLevel", data[1]);
        set(configData, "columnsDisplay", data[2]);
        set(configData, "rowsDisplay", data[3]);
        set(configData, "displayInfo", data[4]);
    }

    @Implementation
    protected static byte[] packSimpleResponse(byte sig) {
        return new byte[]{sig};
    }

    @Implementation
    protected static void parseExpansionEnableOptions(byte[] data, CExpansionEnableOptions options) {
        String[] low = {"fileTransport", "monetary4Byte", "multiCurrencyLingual", "negativeVend", "dataEntry",
                "alwaysIdle", "remoteVend", "basketPartialRefundOptionsPrice"};
        String[] high = {"coupon", "askBeginSession", "enhancedItemNumberInformation"};
        for (int i = 0; i < low.length; i++) {
            set(options, low[i], (data[4] & (1 << i)) != 0);
        }
        for (int i = 0; i < high.length; i++) {
            set(options, high[i], (data[3] & (1 << i)) != 0);
        }
    }

    @Implementation
    protected static void parseExpansionRequestId(byte[] data, CExpansionRequestId requestId) {
        String text = new String(data, 1, data.length - 1, StandardCharsets.UTF_8);
        set(requestId, "manufacturerCode", text.substring(0, 3));
        set(requestId, "serialNumber", text.substring(3, 15));
        set(requestId, "modelNumber", text.substring(15, 27));
        set(requestId, "softwareVersion", text.substring(27));
    }

    @Implementation
    protected static byte[] packReaderConfigData(RReaderConfigData data) {
        byte[] country = bcd(data.getCountryCode());
        return new byte[]{RReaderConfigData.START, data.getReaderLevel(), (byte) (country[0] | 0x10), country[1],
                data.getScaleFactor(), data.getDecimalPlace(), data.getMaxRespTime(), data.getMiscellaneousOption()};
    }

    @Implementation
    protected static byte[] packRevalueLimitAmount(RRevalueLimitAmount data) {
        return join(new byte[]{0x0F}, amount(data.getLimitAmount(), data.getExpandCurrencyMode()));
    }

    @Implementation
    protected static int parseMaxMinPrices(byte[] data, boolean isRevalue, CMaxMinPrices maxMinPrices) {
        int w = isRevalue ? 4 : 2;
        if (data.length != 1 + 2 * w && data.length != 3 + 2 * w) {
            return -1;
        }
        maxMinPrices.setMaxScaledPrice(number(data, 1, w));
        maxMinPrices.setMinScaledPrice(number(data, 1 + w, w));
        if (data.length == 3 + 2 * w) {
            maxMinPrices.setCurrencyCode((int) number(data, 1 + 2 * w, 2));
        }
        return 0;
    }

    @Implementation
    protected static byte[] packPeripheralId(RPeripheralID peripheralId) {
        byte[] text = (peripheralId.getManufactureCode() + peripheralId.getSerialNum() + peripheralId.getModelNumber())
                .getBytes(StandardCharsets.US_ASCII);
        byte[] bytes = join(join(new byte[]{0x09}, text), bcd(Integer.parseInt(peripheralId.getSoftVersion())));
        return peripheralId.getLevel() > 2 ? join(bytes, peripheralId.getOptFeatureBits()) : bytes;
    }

    @Implementation
    protected static int parseNegativeVendRequest(byte[] data, boolean isRevalue, CNegativeVendRequest negativeVendRequest) {
        int w = isRevalue ? 4 : 2;
        if (data.length != 3 + w) {
            return -1;
        }
        negativeVendRequest.setItemValue(number(data, 1, w));
        negativeVendRequest.setItemNumber((int) number(data, 1 + w, 2));
        return 0;
    }

    @Implementation
    protected static byte[] packCmdOutOfSequence(RCmdOutOfSequence outOfSequence) {
        return outOfSequence.getLevel() > 1
                ? new byte[]{RCmdOutOfSequence.START, outOfSequence.getStatus()} : new byte[]{RCmdOutOfSequence.START};
    }

    /** Vend request: START, price, item number, then the item count and options price of a basket. */
    @Implementation
    protected static int parseVendRequest(byte[] data, boolean isRevalue, CVendRequest vendRequest) {
        int w = isRevalue ? 4 : 2;
        if (data.length != 3 + w && data.length != 3 + 2 * w && data.length != 4 + 2 * w) {
            return -1;
        }
        vendRequest.setItemPrice(number(data, 1, w));
        vendRequest.setItemNumber((int) number(data, 1 + w, 2));
        if (data.length == 4 + 2 * w) {
            vendRequest.setItemCount(data[3 + w] & 0xFF);
        }
        if (data.length > 3 + w) {
            vendRequest.setOptionsPrice(number(data, data.length - w, w));
        }
        return 0;
    }

    @Implementation
    protected static byte[] packBeginSession(RBeginSession s) {
        boolean expand = s.getExpandCurrencyMode();
        byte[] bytes = join(new byte[]{RBeginSession.START}, amount(s.getFoundAvailable(), expand));
        if (expand || s.getLevel() > 1) {
            byte[] media = s.getPaymentMediaId() != null ? s.getPaymentMediaId() : new byte[]{-1, -1, -1, -1};
            bytes = join(join(join(bytes, media), new byte[]{s.getPaymentType()}), s.getPaymentData());
        }
        if (expand) {
            byte[] currency = bcd(s.getCurrencyCode());
            bytes = join(join(bytes, s.getUserLanguage().getBytes(StandardCharsets.US_ASCII)),
                    new byte[]{(byte) (currency[0] | 0x10), currency[1], s.getCardOption()});
        }
        return bytes;
    }

    @Implementation
    protected static byte[] packVendApproved(RVendApproved vendApproved) {
        byte[] bytes = join(new byte[]{RVendApproved.START}, amount(vendApproved.getVendAmount(), vendApproved.getExpandCurrencyMode()));
        return vendApproved.getBasketPartialRefundOptPriceEnable()
                ? join(bytes, amount(vendApproved.getOptionAmount(), vendApproved.getExpandCurrencyMode())) : bytes;
    }

    private static byte lcc(byte[] frame, int end) {
        byte x = 0;
        for (int i = 1; i < end; i++) {
            x ^= frame[i];
        }
        return x;
    }

    private static long number(byte[] data, int from, int width) {
        long n = 0;
        for (int i = from; i < from + width; i++) {
            n = (n << 8) | (data[i] & 0xFF);
        }
        return n;
    }

    private static byte[] amount(long value, boolean expand) {
        int w = expand ? 4 : 2;
        byte[] out = new byte[w];
        for (int i = w - 1; i >= 0; i--, value >>= 8) {
            out[i] = (byte) value;
        }
        return out;
    }

    /** Four decimal digits in two bytes, 840 as 0x08 0x40. */
    private static byte[] bcd(int value) {
        return new byte[]{(byte) ((value / 1000 % 10) << 4 | value / 100 % 10), (byte) ((value / 10 % 10) << 4 | value % 10)};
    }

    private static byte[] join(byte[] a, byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(a, 0, a.length);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }

    /** Sets a field of the object as JNI's Set<Type>Field does. */
    private static void set(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
