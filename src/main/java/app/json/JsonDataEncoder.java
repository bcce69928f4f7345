package app.json;

import encoding.ObjectEncoder;
import encoding.ValueEncoder;
import encoding.ValueEncoderContext;
import encoding.config.EncoderConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The {@link EncoderConfig} implementation of JSON: holds the registered {@link ObjectEncoder}s and
 * {@link ValueEncoder}s, the fallback encoder for types without a registered encoder, and whether
 * null values are skipped.
 *
 * <p> By default, {@code null}s are written as JSON nulls.
 */
public final class JsonDataEncoder implements EncoderConfig<JsonDataEncoder> {

    public static final UnsupportedEncoder FALLBACK_ENCODER = new UnsupportedEncoder();
    public static final StringEncoder STRING_ENCODER = new StringEncoder();
    public static final BooleanEncoder BOOLEAN_ENCODER = new BooleanEncoder();
    public static final DateEncoder DATE_ENCODER = new DateEncoder();

    public final HashMap<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    public final HashMap<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    /**
     * The fallback always throws, so encoding a type with no encoder fails.
     */
    public final UnsupportedEncoder fallbackEncoder = FALLBACK_ENCODER;
    /**
     * With false, null fields are written as JSON null. With true, they are left out entirely.
     */
    public boolean ignoreNullValues = false;

    /**
     * Each put is paired with a remove from the other map, so a class has at most one encoder
     * kind.
     */
    public JsonDataEncoder() {
        valueEncoders.put(String.class, STRING_ENCODER);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, BOOLEAN_ENCODER);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, DATE_ENCODER);
        objectEncoders.remove(Date.class);
    }

    /**
     * Replaces any value encoder for the class. For example, registering Date drops DATE_ENCODER.
     * Returns this so calls can be chained.
     */
    public final EncoderConfig registerEncoder(Class clazz, ObjectEncoder encoder) {
        objectEncoders.put(clazz, encoder);
        valueEncoders.remove(clazz);
        return this;
    }

    /**
     * A {@link ValueEncoder} for {@link java.util.Date}.
     */
    public static final class DateEncoder implements ValueEncoder<java.util.Date> {

        public static final SimpleDateFormat DATE_FORMAT;

        static {
            // Locale.US keeps the digits ASCII on any device. UTC makes the literal 'Z' suffix
            // accurate.
            DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void encode(java.util.Date value, ValueEncoderContext ctx) throws IOException {
            ctx.add(DATE_FORMAT.format(value));
        }
    }
}
