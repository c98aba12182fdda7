package payment.serial.protocol;

import O6.j_2;

import android.util.Log;

import com.brarovik.payment.components.serialport.bean.PaxEcrBaseData;
import com.brarovik.payment.components.serialport.bean.PaxEcrSerialReqData;

import app.text2.f;

import annotations.ActionCallback;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Converts between ActionCallback-annotated fields and a comma-separated frame of quoted tokens.
 */
public final class PaxEcrSerialCodec {
    public final byte[] encode(PaxEcrBaseData data) throws IllegalAccessException {
        StringBuilder buffer = new StringBuilder("\"" + "<START>" + "\"");

        // Only annotated fields with non-null values are written, so field 'amount' holding 100
        // adds ,"amount=100".
        for (Field field : data.getClass().getDeclaredFields()) {
            ActionCallback anno = field.getAnnotation(ActionCallback.class);
            field.setAccessible(true);
            Object value = field.get(data);
            if (anno != null && value != null) {
                buffer.append(",");
                buffer.append( "\"" + anno.name() + "=" + value + "\"" );
            }
        }
        buffer.append(",\"" + "<END>" + "\"");

        return buffer.toString().getBytes(j7.a_2.a);
    }

    /**
     * Returns null unless the frame has at least two parts with the start and end markers.
     */
    public final PaxEcrSerialReqData decode(byte[] data) throws IllegalAccessException {
        String dataString = new String(data, j7.a_2.a);

        // Frame: "<START>","name=value",...,"<END>"
        List<String> parts = f.c0(dataString, new String[]{","});
        if (parts.size() < 2) {
            return null;
        }
        String headers = (String) j_2.M(parts);
        List<String> headerFlags = f.c0(headers, new String[]{"\""}).stream()
                .filter(it -> it.length() > 0).collect(Collectors.toList());

        List<String> endingFlags = f.c0((CharSequence) j_2.S(parts), new String[]{"\""}).stream()
                .filter(it -> it.length() > 0).collect(Collectors.toList());

        // Each of the header and ending parts must reduce to exactly one quote-free token equal to
        // its marker.
        if (headerFlags.size() == 1 && endingFlags.size() == 1
                && "<START>".equals(headerFlags.get(0)) && "<END>".equals(endingFlags.get(0))) {
            PaxEcrSerialReqData ret = new PaxEcrSerialReqData();

            Map<String, String> tokenMap = new HashMap<>();
            for (String part : parts) {
                List<String> partStrings = f.c0(part, new String[]{"\""}).stream()
                        .filter(it -> it.length() > 0).collect(Collectors.toList());

                // Only tokens that yield exactly a name and a value are kept, and a repeated name
                // keeps its last value.
                for (String partString : partStrings) {
                    List<String> kv = f.c0(partString, new String[]{"="});
                    if (kv.size() == 2) {
                        tokenMap.put(kv.get(0), kv.get(1));
                    }
                }
            }

            // Every annotated field is assigned, so a name absent from the frame leaves that field
            // null; the field must accept a String.
            for (Field field : PaxEcrSerialReqData.class.getDeclaredFields()) {
                ActionCallback anno = field.getAnnotation(ActionCallback.class);
                String name = anno != null ? anno.name() : null;
                if (name != null) {
                    field.setAccessible(true);
                    field.set(ret, tokenMap.get(name));
                }
            }

            return ret;
        } else {
            Log.i("PaxEcrSerialProtocolImpl", "header/end error:" + headerFlags + " " + endingFlags);
            return null;
        }
    }
}
