/*
 * Serializes a SessionConfig as three named fields: performance and crashlytics as nested objects,
 * and the sampling rate as a double. The encoder holds no state and is exposed through a shared
 * INSTANCE, with static descriptors naming each field.
 */
package crash.telemetry;

import java.io.IOException;

import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

public final class SessionConfigEncoder implements ObjectEncoder {
    public static final SessionConfigEncoder INSTANCE = new SessionConfigEncoder();
    public static final FieldDescriptor PERFORMANCE_KEY = FieldDescriptor.of("performance");
    public static final FieldDescriptor CRASHLYTICS_KEY = FieldDescriptor.of("crashlytics");
    public static final FieldDescriptor SAMPLING_RATE_KEY = FieldDescriptor.of("sessionSamplingRate");

    @Override
    public void encode(Object value, Object target) throws IOException {
        SessionConfig sessionConfig = (SessionConfig) value;
        // The target must be an ObjectEncoderContext; any other type throws ClassCastException.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) target;
        objectEncoderContext.encodeObject(PERFORMANCE_KEY, sessionConfig.performance);
        objectEncoderContext.encodeObject(CRASHLYTICS_KEY, sessionConfig.crashlytics);
        objectEncoderContext.encodeDouble(SAMPLING_RATE_KEY, sessionConfig.sessionSamplingRate);
    }

}
