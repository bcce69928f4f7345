/*
 * Writes values as JSON through an android.util.JsonWriter, choosing a JSON form for each value:
 * numbers as numbers, byte arrays as Base64 strings, other arrays and collections as arrays, and
 * maps and types with a registered ObjectEncoder as objects. Types with a ValueEncoder get that
 * encoder's output, and enums get their int or name. Encoders call back into the add methods,
 * which write a name and then a value inside the object encodeValue has opened.
 * ObjectEncoderHolder.encodeToString builds one over a StringWriter, calls encodeValue once and
 * then flushes.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import encoding.ValueEncoder;
import encoding.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** Writes objects as JSON through a {@link JsonWriter}. */
public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final JsonWriter jsonWriter;
    public final boolean ignoreNullValues;
    /**
     * Both maps are looked up by the value's exact runtime class, so a subclass of a registered
     * type does not match.
     */
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    /**
     * Used when no other rule applies; with UnsupportedEncoder it throws EncodingException.
     */
    public final ObjectEncoder<Object> fallbackEncoder;

    /**
     * Whether this context may still be used; checked before names and some values are written.
     */
    public final boolean active;

    public JsonValueWriter(
            Writer writer,
            HashMap<Class<?>, ObjectEncoder<?>> objectEncoders,
            HashMap<Class<?>, ValueEncoder<?>> valueEncoders,
            UnsupportedEncoder fallbackEncoder,
            boolean ignoreNullValues) {
        // active is final and set to true here, so checkActive does not throw for instances of
        // this class.
        this.active = true;
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Writes a name and value pair, so it must run while a JSON object is open, as encodeValue
     * arranges around an ObjectEncoder; JsonWriter throws IllegalStateException otherwise.
     */
    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value)
            throws IOException {
        String name = field.name;
        checkActive();
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    /**
     * Same pattern as the int overload; primitives cannot be null, so ignoreNullValues never skips
     * them.
     */
    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long number)
            throws IOException {
        String name = field.name;
        checkActive();
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value(number);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, double value)
            throws IOException {
        String name = field.name;
        checkActive();
        jsonWriter.name(name);
        checkActive();
        // JsonWriter rejects NaN and infinite doubles unless it is lenient, and the constructor
        // does not make it lenient.
        jsonWriter.value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value)
            throws IOException {
        String name = field.name;
        checkActive();
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object obj)
            throws IOException {
        // Unlike the primitive overloads, this goes through encodeField, so under ignoreNullValues
        // a null obj is skipped; otherwise it is written as null.
        encodeField(obj, field.name);
        return this;
    }

    /**
     * Writes a bare value with no name, for value encoders such as StringEncoder and the date
     * encoder, which run where encodeValue expects one value.
     */
    @Override
    public ValueEncoderContext add(String value) throws IOException {
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    /**
     * Encodes the object in its native JSON representation, using native JSON containers where possible.
     */
    public JsonValueWriter encodeValue(Object value) throws IOException {
        // The order of checks matters: Number comes before arrays, byte[] before other arrays, and
        // registered encoders before the enum and fallback rules. Example: new int[]{1, 2} gives
        // [1,2], while a byte[] gives one Base64 string with no line breaks.
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value.getClass().isArray()) {
            if (value instanceof byte[]) {
                checkActive();
                jsonWriter.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
            } else {
                jsonWriter.beginArray();
                if (value instanceof int[]) {
                    int[] ints = (int[]) value;
                    for (int anInt : ints) {
                        jsonWriter.value(anInt);
                    }
                } else if (value instanceof long[]) {
                    long[] longs = (long[]) value;
                    for (long aLong : longs) {
                        checkActive();
                        jsonWriter.value(aLong);
                    }
                } else if (value instanceof double[]) {
                    double[] doubles = (double[]) value;
                    for (double aDouble : doubles) {
                        jsonWriter.value(aDouble);
                    }
                } else if (value instanceof boolean[]) {
                    boolean[] booleans = (boolean[]) value;
                    for (boolean aBoolean : booleans) {
                        jsonWriter.value(aBoolean);
                    }
                } else if (value instanceof Number[]) {
                    Number[] numbers = (Number[]) value;
                    for (Number number : numbers) {
                        encodeValue(number);
                    }
                } else {
                    for (Object object : (Object[]) value) {
                        encodeValue(object);
                    }
                }
                jsonWriter.endArray();
            }
        } else {
            // A Collection becomes an array in its iteration order, even if an encoder is
            // registered for its class.
            if (value instanceof Collection) {
                jsonWriter.beginArray();
                for (Object object : (Collection<?>) value) {
                    encodeValue(object);
                }
                jsonWriter.endArray();
            } else if (value instanceof Map) {
                jsonWriter.beginObject();
                // Entries go through encodeField, so with ignoreNullValues set a null value drops
                // the whole entry: a map of a to null becomes {}; otherwise it becomes {"a":null}.
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    Object entryKey = entry.getKey();
                    try {
                        encodeField(entry.getValue(), (String) entryKey);
                    } catch (ClassCastException e) {
                        // A non-String key fails the cast and is reported as an EncodingException
                        // naming the key and its class.
                        throw new EncodingException(String.format("Only String keys are currently "
                                        + "supported in maps, got %s of type %s instead.",
                                entryKey, entryKey.getClass()), e);
                    }
                }
                jsonWriter.endObject();
            } else {
                @SuppressWarnings("unchecked") final ObjectEncoder<Object> objectEncoder =
                        (ObjectEncoder<Object>) objectEncoders.get(value.getClass());
                if (objectEncoder != null) {
                    // The writer opens and closes the object; the ObjectEncoder only adds fields
                    // through the add methods.
                    jsonWriter.beginObject();
                    objectEncoder.encode(value, this);
                    jsonWriter.endObject();
                } else {
                    @SuppressWarnings("unchecked") final ValueEncoder<Object> valueEncoder =
                            (ValueEncoder<Object>) valueEncoders.get(value.getClass());
                    if (valueEncoder != null) {
                        // A ValueEncoder writes one bare value through the ValueEncoderContext add
                        // methods, with no object around it.
                        valueEncoder.encode(value, this);
                    } else if (value instanceof Enum) {
                        // Enums implementing IntValued are written as their getValue() number, and
                        // other enums as their name().
                        if (value instanceof IntValued) {
                            int number = ((IntValued) value).getValue();
                            checkActive();
                            jsonWriter.value(number);
                        } else {
                            String enumValue = ((Enum<?>) value).name();
                            checkActive();
                            jsonWriter.value(enumValue);
                        }
                    } else {
                        jsonWriter.beginObject();
                        // With UnsupportedEncoder as the fallback, this branch ends in an
                        // EncodingException naming the value's class.
                        fallbackEncoder.encode(value, this);
                        jsonWriter.endObject();
                    }
                }
            }
        }
        return this;
    }

    public JsonValueWriter encodeField(Object obj, String field) throws IOException {
        // With ignoreNullValues set, a null obj writes neither the name nor a value; otherwise the
        // name is followed by JSON null.
        if (ignoreNullValues) {
            // if there is a null value, just skip it.
            if (obj == null) {
                return this;
            }
            checkActive();
            jsonWriter.name(field);
            encodeValue(obj);
        } else {
            checkActive();
            jsonWriter.name(field);
            if (obj == null) {
                jsonWriter.nullValue();
            } else {
                encodeValue(obj);
            }
        }
        return this;
    }

    public void checkActive() {
        if (!active) {
            throw new IllegalStateException(
                    "Parent context used since this context was created. Cannot use this context "
                            + "anymore.");
        }
    }
}
