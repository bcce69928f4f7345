/*
 * Encodes a session event as six fields in a fixed order: the timestamp as a long, then type, app,
 * device, log and rollouts as objects. Only the timestamp is primitive; every other value is
 * handed to the context as a nested object, so how device, log or rollouts appear depends on the
 * encoders the context uses for their types.
 */
package session.encoding;

import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import java.io.IOException;

/**
 * Performs encoding of {@link Report.Session.Event}.
 */
public final class SessionEventEncoder implements ObjectEncoder {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();

    public static final FieldDescriptor timestampKey = FieldDescriptor.of("timestamp");
    public static final FieldDescriptor typeKey = FieldDescriptor.of("type");
    public static final FieldDescriptor appKey = FieldDescriptor.of("app");
    public static final FieldDescriptor deviceKey = FieldDescriptor.of("device");
    public static final FieldDescriptor logKey = FieldDescriptor.of("log");

    public static final FieldDescriptor rolloutsKey = FieldDescriptor.of("rollouts");

    @Override
    public final void encode(Object object, Object encoderContext) throws IOException {
        Report.Session.Event event = (Report.Session.Event) object;
        ObjectEncoderContext objectEncoder = (ObjectEncoderContext) encoderContext;
        objectEncoder.encodeLong(timestampKey, event.getTimestamp());
        objectEncoder.encodeObject(typeKey, event.getType());
        objectEncoder.encodeObject(appKey, event.getApp());
        objectEncoder.encodeObject(deviceKey, event.getDevice());
        objectEncoder.encodeObject(logKey, event.getLog());
        objectEncoder.encodeObject(rolloutsKey, event.getRollouts());
    }
}
