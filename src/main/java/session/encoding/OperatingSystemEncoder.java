/*
 * Encodes operating-system details as four fields in a fixed order: platform as an int, version
 * and build version as objects, and the jailbroken flag as a boolean. Each value goes through the
 * typed context method that matches its getter.
 */
package session.encoding;

import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import java.io.IOException;

/**
 * Performs encoding of {@link Report.Session.OperatingSystem}.
 */
public final class OperatingSystemEncoder implements ObjectEncoder {
    public static final OperatingSystemEncoder INSTANCE = new OperatingSystemEncoder();

    public static final FieldDescriptor platformKey = FieldDescriptor.of("platform");
    public static final FieldDescriptor versionKey = FieldDescriptor.of("version");
    public static final FieldDescriptor buildVersionKey = FieldDescriptor.of("buildVersion");
    public static final FieldDescriptor jailbrokenKey = FieldDescriptor.of("jailbroken");

    @Override
    public final void encode(Object object, Object encoderContext) throws IOException {
        Report.Session.OperatingSystem operatingSystem = (Report.Session.OperatingSystem) object;
        ObjectEncoderContext objectEncoder = (ObjectEncoderContext) encoderContext;
        // Platform goes through encodeInt, so it is written as a primitive int rather than as a
        // nested object.
        objectEncoder.encodeInt(platformKey, operatingSystem.getPlatform());
        objectEncoder.encodeObject(versionKey, operatingSystem.getVersion());
        objectEncoder.encodeObject(buildVersionKey, operatingSystem.getBuildVersion());
        objectEncoder.encodeBoolean(jailbrokenKey, operatingSystem.isJailbroken());
    }
}
