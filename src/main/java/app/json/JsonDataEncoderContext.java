/*
 * Writes values as JSON through one android.util.JsonWriter, serving both as the field sink for
 * ObjectEncoder implementations and as the value sink for ValueEncoder implementations.
 * encodeValue is the entry point. It handles null, numbers, arrays, collections and String-keyed
 * maps itself. Anything else goes to the encoder registered for the value's exact class, first in
 * objectEncoders and then in valueEncoders, then falls back to enum names or fallbackEncoder.
 * Encoders call back into the add methods of this same context, so nested values recurse through
 * encodeValue and share the one writer's state.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

public final class JsonDataEncoderContext implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * When true, a null field is left out, name included; when false it is written as name:null.
     */
    public final boolean _skipNullProperties;
    public final boolean open;
    /**
     * Keyed by exact Class. A hit makes encodeValue wrap the encoder's output in a JSON object,
     * while valueEncoders entries write a single bare value.
     */
    public final Map objectEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final Map valueEncoders;
    public final JsonWriter writer;


    /**
     * The writer wraps bufferedWriter directly; nothing here flushes or closes it, so that stays
     * with whoever owns the BufferedWriter.
     */
    public JsonDataEncoderContext(BufferedWriter bufferedWriter, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder mapEntryEncoder, boolean skipNullProperties) {
        this.open = true;
        this.writer = new JsonWriter(bufferedWriter);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = mapEntryEncoder;
        this._skipNullProperties = skipNullProperties;
    }

    /**
     * Throws IllegalStateException when open is false. open is final and set to true by the
     * constructor, and each add method and encodeField call this before writing.
     */
    public final void ensureActive() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    /**
     * Writes one name/value pair, and JsonWriter accepts a name only inside an open object, so
     * callers must already be within beginObject. With skipping on, encodeField(null, "tip")
     * writes nothing; with it off, it writes "tip":null. A non-null value goes to encodeValue in
     * both modes.
     */
    public final JsonDataEncoderContext encodeField(Object value, String name) throws IOException {
        if (this._skipNullProperties) {
            // null properties are left out entirely
            if (value == null) {
                return this;
            }
            ensureActive();
            this.writer.name(name);
            return encodeValue(value);
        }
        ensureActive();
        this.writer.name(name);
        if (value == null) {
            this.writer.nullValue();
        } else {
            encodeValue(value);
        }
        return this;
    }

    @Override
    public final ObjectEncoderContext addLongField(FieldDescriptor fieldDescriptor, long value) throws IOException {
        String name = fieldDescriptor.name;
        ensureActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        ensureActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext addStringValue(String value) throws IOException {
        ensureActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addIntField(FieldDescriptor fieldDescriptor, int value) throws IOException {
        String propertyName = fieldDescriptor.name;
        ensureActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(propertyName);
        ensureActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addField(FieldDescriptor fieldDescriptor, Object value) throws IOException {
        encodeField(value, fieldDescriptor.name);
        return this;
    }

    @Override
    public final ValueEncoderContext addBooleanValue(boolean value) throws IOException {
        ensureActive();
        this.writer.value(value);
        return this;
    }

    /**
     * Picks a JSON form by testing the value's kind in a fixed order, and earlier branches win, so
     * an encoder registered for Integer or for a List class is never reached. String, Boolean and
     * Character have no built-in branch; without an entry in objectEncoders or valueEncoders they
     * reach fallbackEncoder.
     */
    public final JsonDataEncoderContext encodeValue(Object value) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (value == null) {
            jsonWriter.nullValue();
            return this;
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
            return this;
        } else {
            if (value.getClass().isArray()) {
                // A byte[] becomes one Base64 string, and flag 2 is Base64.NO_WRAP, so no line
                // breaks appear inside it. For example, bytes {1,2,3} become "AQID".
                if (value instanceof byte[]) {
                    byte[] bytes = (byte[]) value;
                    ensureActive();
                    jsonWriter.value(Base64.encodeToString(bytes, 2));
                    return this;
                }
                // Other arrays become JSON arrays. Primitive elements are written directly and
                // object elements recurse, so a null inside an Object[] or Number[] becomes null.
                jsonWriter.beginArray();
                if (value instanceof int[]) {
                    int[] ints = (int[]) value;
                    for (int element : ints) {
                        jsonWriter.value(element);
                    }
                } else if (value instanceof long[]) {
                    long[] longs = (long[]) value;
                    for (long element : longs) {
                        ensureActive();
                        jsonWriter.value(element);
                    }
                } else if (value instanceof double[]) {
                    double[] doubles = (double[]) value;
                    for (double element : doubles) {
                        jsonWriter.value(element);
                    }
                } else if (value instanceof boolean[]) {
                    boolean[] booleans = (boolean[]) value;
                    for (boolean element : booleans) {
                        jsonWriter.value(element);
                    }
                } else if (value instanceof Number[]) {
                    Number[] numbers = (Number[]) value;
                    for (Number element : numbers) {
                        encodeValue(element);
                    }
                } else {
                    Object[] objects = (Object[]) value;
                    int length = objects.length;
                    for (int index = 0; index < length; index++) {
                        encodeValue(objects[index]);
                    }
                }
                jsonWriter.endArray();
                return this;
            } else if (value instanceof Collection) {
                jsonWriter.beginArray();
                for (Object element : (Collection) value) {
                    encodeValue(element);
                }
                jsonWriter.endArray();
                return this;
            } else if (value instanceof Map) {
                jsonWriter.beginObject();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                    Object key = entry.getKey();
                    try {
                        encodeField(entry.getValue(), (String) key);
                    } catch (ClassCastException e) {
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                    }
                }
                jsonWriter.endObject();
                return this;
            } else {
                Class<?> type = value.getClass();
                // The lookup uses getClass, so a subclass of a registered type does not match its
                // parent's encoder.
                ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(type);
                if (objectEncoder != null) {
                    jsonWriter.beginObject();
                    objectEncoder.encode(value, this);
                    jsonWriter.endObject();
                    return this;
                }
                Class<?> valueType = value.getClass();
                ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(valueType);
                if (valueEncoder != null) {
                    valueEncoder.encode(value, this);
                    return this;
                } else if (value instanceof Enum) {
                    addStringValue(((Enum) value).name());
                    return this;
                } else {
                    // This is the last resort and is still wrapped in an object; with a
                    // MapEntryEncoder of type 0 it throws EncodingException naming the class.
                    jsonWriter.beginObject();
                    this.fallbackEncoder.encode(value, this);
                    jsonWriter.endObject();
                    return this;
                }
            }
        }
    }

}
