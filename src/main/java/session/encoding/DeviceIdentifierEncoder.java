/*
 * Encodes a device by writing its identifier under the "identifier" field through the encoder
 * context; the object and context are cast first, so passing another type throws
 * ClassCastException before any field is written.
 */
package session.encoding;

import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import java.io.IOException;

/**
 * Performs encoding of {@link Report.Session.Device}.
 */
public final class DeviceIdentifierEncoder implements ObjectEncoder {
    public static final DeviceIdentifierEncoder INSTANCE = new DeviceIdentifierEncoder();

    public static final FieldDescriptor identifierKey = FieldDescriptor.of("identifier");

    @Override
    public final void encode(Object object, Object encoderContext) throws IOException {
        Report.Session.Device device = (Report.Session.Device) object;
        ObjectEncoderContext objectEncoder = (ObjectEncoderContext) encoderContext;
        objectEncoder.encodeObject(identifierKey, device.getIdentifier());
    }
}
