/*
 * Serializes a ProcessInfo into an encoder context as four named fields in a fixed order:
 * processName, pid, importance and defaultProcess. A single shared INSTANCE is exposed, and the
 * descriptors are static, so every encode call reuses the same field names.
 */
package crash.telemetry;

import java.io.IOException;

import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

public final class ProcessInfoEncoder implements ObjectEncoder {
    public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();
    public static final FieldDescriptor PROCESS_NAME_KEY = FieldDescriptor.of("processName");
    public static final FieldDescriptor PID_KEY = FieldDescriptor.of("pid");
    public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.of("importance");
    public static final FieldDescriptor DEFAULT_PROCESS_KEY = FieldDescriptor.of("defaultProcess");

    @Override
    public void encode(Object value, Object target) throws IOException {
        ProcessInfo processInfo = (ProcessInfo) value;
        // Both arguments are cast without checks, so a value of any other type throws
        // ClassCastException.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) target;
        objectEncoderContext.encodeObject(PROCESS_NAME_KEY, processInfo.processName);
        objectEncoderContext.encodeInt(PID_KEY, processInfo.pid);
        objectEncoderContext.encodeInt(IMPORTANCE_KEY, processInfo.importance);
        objectEncoderContext.encodeBoolean(DEFAULT_PROCESS_KEY, processInfo.defaultProcess);
    }

}
