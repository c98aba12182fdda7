/*
 * Turns an object's FieldName-annotated, non-null fields into a UTF-8 frame of quoted tokens
 * between START and END markers, and parses such a frame back into a PaxEcrSerialReqData. Both
 * directions use reflection on declared fields: encoding writes name=value tokens, and decoding
 * checks both markers, collects the tokens into a map, then assigns each annotated field by its
 * name. Malformed frames decode to null.
 */
package payment.serial.protocol;

import kotlin.collections.CollectionsKt;

import android.util.Log;

import com.brarovik.payment.components.serialport.bean.PaxEcrBaseData;
import com.brarovik.payment.components.serialport.bean.PaxEcrSerialReqData;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import annotation.FieldName;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Converts between FieldName-annotated fields and a comma-separated frame of quoted tokens.
 */
public final class PaxEcrSerialCodec {
    /**
     * Values are written with their toString form, so a field annotated "amt" holding 100 yields
     * "<START>","amt=100","<END>".
     */
    public final byte[] encode(PaxEcrBaseData data) throws IllegalAccessException {
        StringBuilder buffer = new StringBuilder("\"" + "<START>" + "\"");

        // Only fields declared on the runtime class itself are read, not inherited ones.
        for (Field field : data.getClass().getDeclaredFields()) {
            FieldName anno = field.getAnnotation(FieldName.class);
            field.setAccessible(true);
            Object value = field.get(data);
            if (anno != null && value != null) {
                buffer.append(",");
                buffer.append( "\"" + anno.name() + "=" + value + "\"" );
            }
        }
        buffer.append(",\"" + "<END>" + "\"");

        return buffer.toString().getBytes(Charsets.UTF_8);
    }

    public final PaxEcrSerialReqData decode(byte[] data) throws IllegalAccessException {
        String dataString = new String(data, Charsets.UTF_8);

        // Frame: "<START>","name=value",...,"<END>"
        List<String> parts = StringsKt.split(dataString, new String[]{","}, false, 0);
        // A valid frame has at least the start and end tokens, so fewer than two comma-separated
        // parts returns null.
        if (parts.size() < 2) {
            return null;
        }
        String headers = (String) CollectionsKt.first(parts);
        // Splitting on quotes and dropping empty pieces leaves the bare marker, so "\"<START>\""
        // becomes ["<START>"].
        List<String> headerFlags = StringsKt.split(headers, new String[]{"\""}, false, 0).stream()
                .filter(it -> it.length() > 0).collect(Collectors.toList());

        List<String> endingFlags = StringsKt.split((CharSequence) CollectionsKt.last(parts), new String[]{"\""}, false, 0).stream()
                .filter(it -> it.length() > 0).collect(Collectors.toList());

        if (headerFlags.size() == 1 && endingFlags.size() == 1
                && "<START>".equals(headerFlags.get(0)) && "<END>".equals(endingFlags.get(0))) {
            PaxEcrSerialReqData ret = new PaxEcrSerialReqData();

            Map<String, String> tokenMap = new HashMap<>();
            // Marker parts contain no '=' and add nothing; a token whose value holds '=' splits
            // into more than two pieces and is skipped.
            for (String part : parts) {
                List<String> partStrings = StringsKt.split(part, new String[]{"\""}, false, 0).stream()
                        .filter(it -> it.length() > 0).collect(Collectors.toList());

                for (String partString : partStrings) {
                    List<String> kv = StringsKt.split(partString, new String[]{"="}, false, 0);
                    if (kv.size() == 2) {
                        // If a name repeats, the later token overwrites the earlier one.
                        tokenMap.put(kv.get(0), kv.get(1));
                    }
                }
            }

            for (Field field : PaxEcrSerialReqData.class.getDeclaredFields()) {
                FieldName anno = field.getAnnotation(FieldName.class);
                String name = anno != null ? anno.name() : null;
                if (name != null) {
                    field.setAccessible(true);
                    // Names missing from the frame set the field to null; the map holds only
                    // Strings, so the annotated fields must accept a String.
                    field.set(ret, tokenMap.get(name));
                }
            }

            return ret;
        } else {
            // Logs both parsed marker lists to show which end of the frame failed.
            Log.i("PaxEcrSerialProtocolImpl", "header/end error:" + headerFlags + " " + endingFlags);
            return null;
        }
    }
}
