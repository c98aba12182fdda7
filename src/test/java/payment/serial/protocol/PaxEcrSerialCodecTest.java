/*
 * Checks PaxEcrSerialCodec's text frames, in which each field is a quoted NAME=value item between
 * quoted <START> and <END> markers, separated by commas. A request is decoded into
 * PaxEcrSerialReqData and encoded back unchanged. A PaxEcrDetailData reply is written with only
 * the fields that are set, and a frame missing either marker decodes to null.
 */
package payment.serial.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brarovik.payment.components.serialport.bean.PaxEcrDetailData;
import com.brarovik.payment.components.serialport.bean.PaxEcrSerialReqData;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The PAX ECR text frames ("<START>","NAME=value",...,"<END>") of the ECR processor. */
@RunWith(RobolectricTestRunner.class)
public class PaxEcrSerialCodecTest {
    private final PaxEcrSerialCodec codec = new PaxEcrSerialCodec();

    @Test
    public void decodesARequestAndEncodesItBack() throws Exception {
        byte[] frame = "\"<START>\",\"CMD=SALE\",\"AMT=1000\",\"ECRREF=42\",\"<END>\"".getBytes(StandardCharsets.UTF_8);
        PaxEcrSerialReqData request = codec.decode(frame);
        assertEquals("SALE", request.getCmd());
        assertEquals("1000", request.getAmt());
        // TXNID is absent from the frame, so its getter gives null.
        assertNull(request.getTxnId());
        String encoded = new String(codec.encode(request), StandardCharsets.UTF_8);
        // The encoded frame repeats the input exactly, with ECRREF=42 in its place after AMT.
        assertEquals("\"<START>\",\"CMD=SALE\",\"AMT=1000\",\"ECRREF=42\",\"<END>\"", encoded);
    }

    @Test
    public void theReplyWritesItsNamedFields() throws Exception {
        PaxEcrDetailData detail = new PaxEcrDetailData();
        detail.setStatus("0");
        detail.setRespCode("00");
        String encoded = new String(codec.encode(detail), StandardCharsets.UTF_8);
        // Only the two fields that were set appear; unset fields are left out rather than written
        // empty.
        assertEquals("\"<START>\",\"STATUS=0\",\"RSPCODE=00\",\"<END>\"", encoded);
    }

    @Test
    public void aFrameWithoutItsMarkersIsRejected() throws Exception {
        assertNull(codec.decode("\"CMD=SALE\",\"<END>\"".getBytes(StandardCharsets.UTF_8)));
        assertNull(codec.decode("\"<START>\"".getBytes(StandardCharsets.UTF_8)));
    }
}
