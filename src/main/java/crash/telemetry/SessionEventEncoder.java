/*
 * Serializes a SessionEvent as three named fields: the event type, the session data and the
 * application info. The event type is not read from the event but fixed by the encoder. The other
 * two values are passed to the context as nested objects.
 */
package crash.telemetry;

import java.io.IOException;

import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

public final class SessionEventEncoder implements ObjectEncoder {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();
    public static final FieldDescriptor EVENT_TYPE_KEY = FieldDescriptor.of("eventType");
    public static final FieldDescriptor SESSION_DATA_KEY = FieldDescriptor.of("sessionData");
    public static final FieldDescriptor APPLICATION_INFO_KEY = FieldDescriptor.of("applicationInfo");

    @Override
    public void encode(Object value, Object target) throws IOException {
        SessionEvent event = (SessionEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) target;
        // Every encoded event is written as a session start.
        EventType eventType = EventType.SESSION_START;
        objectEncoderContext.encodeObject(EVENT_TYPE_KEY, eventType);
        // Fields are written in the same order as their descriptors are declared.
        objectEncoderContext.encodeObject(SESSION_DATA_KEY, event.sessionData);
        objectEncoderContext.encodeObject(APPLICATION_INFO_KEY, event.applicationInfo);
    }
}
