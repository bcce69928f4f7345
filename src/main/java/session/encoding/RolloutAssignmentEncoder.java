/*
 * Encodes a rollout assignment as four fields: the rollout variant, parameter key and parameter
 * value as objects, then the template version as a long. The variant is passed to encodeObject
 * whole, so the context decides how the nested variant object is written.
 */
package session.encoding;

import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import java.io.IOException;

/**
 * Performs encoding of {@link Report.Session.Event.RolloutAssignment}.
 */
public final class RolloutAssignmentEncoder implements ObjectEncoder {
    public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();

    public static final FieldDescriptor rolloutVariantKey = FieldDescriptor.of("rolloutVariant");
    public static final FieldDescriptor parameterKeyField = FieldDescriptor.of("parameterKey");
    public static final FieldDescriptor parameterValueKey = FieldDescriptor.of("parameterValue");
    public static final FieldDescriptor templateVersionKey = FieldDescriptor.of("templateVersion");

    @Override
    public final void encode(Object object, Object encoderContext) throws IOException {
        Report.Session.Event.RolloutAssignment rolloutAssignment = (Report.Session.Event.RolloutAssignment) object;
        ObjectEncoderContext objectEncoder = (ObjectEncoderContext) encoderContext;
        objectEncoder.encodeObject(rolloutVariantKey, rolloutAssignment.getRolloutVariant());
        objectEncoder.encodeObject(parameterKeyField, rolloutAssignment.getParameterKey());
        objectEncoder.encodeObject(parameterValueKey, rolloutAssignment.getParameterValue());
        // The template version goes through encodeLong, so it is written as a primitive long, not
        // an object.
        objectEncoder.encodeLong(templateVersionKey, rolloutAssignment.getTemplateVersion());
    }
}
