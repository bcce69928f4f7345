/*
 * Encodes a log event part as a single "content" field taken from getContent, after casting the
 * object and context; a mismatched argument type throws ClassCastException before anything is
 * written.
 */
package session.encoding;

import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import java.io.IOException;

/**
 * Performs encoding of {@link Report.Session.Event.Log}.
 */
public final class LogEncoder implements ObjectEncoder {
    public static final LogEncoder INSTANCE = new LogEncoder();

    public static final FieldDescriptor contentKey = FieldDescriptor.of("content");

    @Override
    public final void encode(Object object, Object encoderContext) throws IOException {
        Report.Session.Event.Log log = (Report.Session.Event.Log) object;
        ObjectEncoderContext objectEncoder = (ObjectEncoderContext) encoderContext;
        objectEncoder.encodeObject(contentKey, log.getContent());
    }
}
