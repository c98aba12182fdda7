/*
 * Writes objects to an output stream in protobuf wire format, guided by FieldDescriptors whose
 * Protobuf annotation gives the field number. encodeValue dispatches on the value's type. Strings,
 * byte arrays, map entries and nested objects become length-delimited fields. Doubles and floats
 * become fixed 64- and 32-bit little-endian fields. Other numbers, booleans and enums become
 * varints, and collections repeat the field once per element. Nested objects are encoded twice,
 * first into a CountingOutputStream to learn their length, by temporarily swapping the shared out
 * field, so calls on one context must not interleave.
 */
package protobuf;

import app.json.MapEntryEncoder;

import v3.EncodingException;
import v3.FieldDescriptor;
import v3.ObjectEncoder;
import v3.ObjectEncoderContext;
import v3.ValueEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class ProtobufEncoderContext implements ObjectEncoderContext {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Field numbers 1 and 2 follow protobuf's layout of a map entry as a small message with a key
     * and a value.
     */
    public static final FieldDescriptor KEY_DESCRIPTOR = new FieldDescriptor("key", androidx.activity.result.d_2.q(
            androidx.activity.result.d_2.p(Protobuf.class, new FieldNumber(1))));

    public static final FieldDescriptor VALUE_DESCRIPTOR = new FieldDescriptor("value", androidx.activity.result.d_2.q(
            androidx.activity.result.d_2.p(Protobuf.class, new FieldNumber(2))));

    public static final MapEntryEncoder MAP_ENCODER = new MapEntryEncoder(1);

    public final ObjectEncoder fallbackEncoder;
    public final Map objectEncoders;
    public final Map instanceEncoders;
    /**
     * A single value context is reused for every value-encoder call and is reset before each use.
     */
    public final ValueEncoderContext valueContext = new ValueEncoderContext(this);
    /**
     * Holds the current destination. It points at a counting stream while a nested object's length
     * is being measured.
     */
    public OutputStream out;

    public ProtobufEncoderContext(ByteArrayOutputStream out, Map objectEncoders, Map instanceEncoders, ObjectEncoder fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.instanceEncoders = instanceEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Reads the field number from the Protobuf annotation, and throws EncodingException when the
     * descriptor has none. For example, a string on field 3 gets the key (3 << 3) | 2 = 26.
     */
    public static int getFieldNumber(FieldDescriptor fieldDescriptor) {
        Protobuf protobuf = (Protobuf) fieldDescriptor.b.get(Protobuf.class);
        if (protobuf != null) {
            return ((FieldNumber) protobuf).tag;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    @Override // v3.ObjectEncoderContext
    public final ObjectEncoderContext a(FieldDescriptor fieldDescriptor, int value) throws IOException {
        // skipDefault is true here, so a zero int writes nothing, as proto3 omits scalars that
        // hold their default value.
        encodeVarintField(fieldDescriptor, value, true);
        return this;
    }

    @Override // v3.ObjectEncoderContext
    public final ObjectEncoderContext b(FieldDescriptor fieldDescriptor, long value) throws IOException {
        if (value == 0) {
            return this;
        }
        Protobuf protobuf = (Protobuf) fieldDescriptor.b.get(Protobuf.class);
        if (protobuf != null) {
            long fieldNumber = ((FieldNumber) protobuf).tag;
            // Wire type 0 (varint) adds nothing to the shifted tag, so field 2 gives the key 16.
            // The cast keeps the low 32 bits of the shifted value.
            writeVarint32((int) (fieldNumber << 3));
            // A negative long always takes ten bytes, because all 64 bits are drained seven at a
            // time.
            writeVarint64(value);
            return this;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    @Override // v3.ObjectEncoderContext
    public final ObjectEncoderContext c(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        encodeValue(fieldDescriptor, obj, true);
        return this;
    }

    public final void encodeVarintField(FieldDescriptor fieldDescriptor, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        Protobuf protobuf = (Protobuf) fieldDescriptor.b.get(Protobuf.class);
        if (protobuf != null) {
            writeVarint32(((FieldNumber) protobuf).tag << 3);
            // A negative int goes through the 32-bit writer. For example, -1 writes five bytes: FF
            // FF FF FF 0F.
            writeVarint32(value);
        } else {
            throw new EncodingException("Field has no @Protobuf config");
        }
    }

    public final void encodeValue(FieldDescriptor fieldDescriptor, Object obj, boolean skipDefault) throws IOException {
        ObjectEncoder objectEncoder;
        if (obj == null) {
            // A null value writes nothing, whatever skipDefault is.
            return;
        }
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            // Empty strings are dropped only when skipDefault is set. Collection elements are
            // passed false, so empty strings inside a list are still written.
            if (skipDefault && charSequence.length() == 0) {
                return;
            }
            // The length prefix counts UTF-8 bytes, not characters. For example, field 1 holding
            // "hi" writes 0A 02 68 69.
            writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 2);
            byte[] bytes = charSequence.toString().getBytes(UTF_8);
            writeVarint32(bytes.length);
            this.out.write(bytes);
            return;
        }
        if (obj instanceof Collection) {
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                // Each element is written as its own field with the same number, in unpacked
                // repeated form. skipDefault is false, so zero and empty elements keep their
                // place.
                encodeValue(fieldDescriptor, it.next(), false);
            }
            return;
        }
        if (obj instanceof Map) {
            Iterator it2 = ((Map) obj).entrySet().iterator();
            while (it2.hasNext()) {
                // Each entry becomes a separate length-delimited message on this field, encoded by
                // MAP_ENCODER. skipDefault is false, so an entry that encodes to zero bytes is
                // still written.
                encodeNestedObject(MAP_ENCODER, fieldDescriptor, (Map.Entry) it2.next(), false);
            }
            return;
        }
        if (obj instanceof Double) {
            double doubleValue = ((Double) obj).doubleValue();
            // Uses wire type 1 with eight little-endian bytes. -0.0 compares equal to 0.0 here, so
            // it is skipped as well.
            if (!skipDefault || doubleValue != 0.0) {
                writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 1);
                this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
                return;
            }
            return;
        }
        if (obj instanceof Float) {
            float floatValue = ((Float) obj).floatValue();
            if (!skipDefault || floatValue != 0.0f) {
                // Uses wire type 5 with four little-endian bytes. As with doubles, both zeros are
                // skipped when skipDefault is set.
                writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 5);
                this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
                return;
            }
            return;
        }
        // Any other Number, such as Integer, Long, Short or Byte, is widened to long and written
        // as a varint. Double and Float were handled above.
        if (obj instanceof Number) {
            long longValue = ((Number) obj).longValue();
            if (skipDefault && longValue == 0) {
                return;
            }
            Protobuf protobuf = (Protobuf) fieldDescriptor.b.get(Protobuf.class);
            if (protobuf != null) {
                writeVarint32(((FieldNumber) protobuf).tag << 3);
                writeVarint64(longValue);
                return;
            }
            throw new EncodingException("Field has no @Protobuf config");
        }
        if (obj instanceof Boolean) {
            // true is written as 1. false becomes 0 and is omitted when skipDefault is set.
            encodeVarintField(fieldDescriptor, ((Boolean) obj).booleanValue() ? 1 : 0, skipDefault);
            return;
        }
        if (obj instanceof byte[]) {
            byte[] byteArray = (byte[]) obj;
            if (!skipDefault || byteArray.length != 0) {
                writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 2);
                writeVarint32(byteArray.length);
                this.out.write(byteArray);
                return;
            }
            return;
        }
        Class<?> objectClass = obj.getClass();
        // The lookup uses the exact runtime class, so a subclass of a registered type does not
        // pick up its parent's encoder.
        objectEncoder = (ObjectEncoder) this.objectEncoders.get(objectClass);
        if (objectEncoder != null) {
            encodeNestedObject(objectEncoder, fieldDescriptor, obj, skipDefault);
            return;
        }
        Class<?> valueClass = obj.getClass();
        ValueEncoder valueEncoder = (ValueEncoder) this.instanceEncoders.get(valueClass);
        if (valueEncoder != null) {
            ValueEncoderContext valueEncoderContext = this.valueContext;
            // The shared value context is pointed at this field, and its flags are reset before
            // each use so state from the previous value does not carry over.
            valueEncoderContext.encoded = false;
            valueEncoderContext.field = fieldDescriptor;
            valueEncoderContext.skipDefault = skipDefault;
            valueEncoder.a(obj, valueEncoderContext);
            return;
        }
        if (obj instanceof ProtoEnum) {
            // Enum numbers are passed skipDefault true, so a zero number or zero ordinal is always
            // omitted, even inside a collection.
            encodeVarintField(fieldDescriptor, ((ProtoEnum) obj).getNumber(), true);
            return;
        }
        if (obj instanceof Enum) {
            encodeVarintField(fieldDescriptor, ((Enum) obj).ordinal(), true);
        } else {
            // Objects that no map and no built-in case handles go to the fallback encoder as
            // nested messages.
            encodeNestedObject(this.fallbackEncoder, fieldDescriptor, obj, skipDefault);
        }
    }

    public final void encodeNestedObject(ObjectEncoder objectEncoder, FieldDescriptor fieldDescriptor, Object obj, boolean skipDefault) throws IOException {
        // The object is encoded once into a counting stream to learn its length first.
        CountingOutputStream countingOutputStream = new CountingOutputStream();
        countingOutputStream.length = 0;
        long length;
        try {
            OutputStream outputStream = this.out;
            this.out = countingOutputStream;
            try {
                // The encoder writes back through this same context, so redirecting out sends all
                // its nested writes to the counter. The finally clause restores out even when
                // encoding throws.
                objectEncoder.a(obj, this);
            } finally {
                this.out = outputStream;
            }
            length = countingOutputStream.length;
        } catch (Throwable failure) {
            try {
                countingOutputStream.close();
            } catch (Throwable closeFailure) {
                failure.addSuppressed(closeFailure);
            }
            throw failure;
        }
        countingOutputStream.close();
        // A nested object that produced no bytes is omitted only when skipDefault is set.
        if (skipDefault && length == 0) {
            return;
        }
        // The key comes first, then the varint length, then the body. For example, field 4 with a
        // 3-byte body writes 22 03 followed by those bytes.
        writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 2);
        writeVarint64(length);
        // The object is encoded a second time, now into the real stream. The encoder must produce
        // the same bytes both times, or the length prefix will not match the body.
        objectEncoder.a(obj, this);
    }

    public final void writeVarint32(int value) throws IOException {
        // -128 masks every bit above the low seven. Each pass writes seven bits with the high bit
        // set as a continuation flag, lowest group first. For example, 300 writes AC then 02.
        while ((value & (-128)) != 0) {
            this.out.write((value & 127) | 128);
            value >>>= 7;
        }
        this.out.write(value & 127);
    }

    public final void writeVarint64(long value) throws IOException {
        while ((value & (-128)) != 0) {
            this.out.write((((int) value) & 127) | 128);
            // The unsigned shift makes negative values terminate. -1 takes nine FF bytes and then
            // 01.
            value >>>= 7;
        }
        this.out.write(((int) value) & 127);
    }
}
