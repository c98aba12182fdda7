/*
 * Acts as a last-resort ObjectEncoder. In mode 1 it writes a Map.Entry as two fields described by
 * ProtobufEncoderContext.KEY_DESCRIPTOR and VALUE_DESCRIPTOR, key first; in every other mode it
 * throws EncodingException naming the value's canonical class.
 */
package app.json;

import java.io.IOException;
import java.util.Map;

import encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import protobuf.ProtobufEncoderContext;

public final class MapEntryEncoder implements ObjectEncoder {
    // 1 encodes map entries as key/value fields; any other value rejects the object
    public final int type;

    public MapEntryEncoder(int type) {
        this.type = type;
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        switch (this.type) {
            case 0:
                // getCanonicalName is null for anonymous and local classes, so the message then
                // ends in null.
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            case 1:
                // Mode 1 throws ClassCastException for anything but a Map.Entry, and the context
                // must be an ObjectEncoderContext.
                Map.Entry entry = (Map.Entry) value;
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
                Object key = entry.getKey();
                objectEncoderContext.addField(ProtobufEncoderContext.KEY_DESCRIPTOR, key);
                objectEncoderContext.addField(ProtobufEncoderContext.VALUE_DESCRIPTOR, entry.getValue());
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }
}
