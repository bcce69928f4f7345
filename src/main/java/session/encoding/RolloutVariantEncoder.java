/*
 * Encodes a rollout variant as two object fields, "rolloutId" then "variantId", read from the
 * variant's getters after casting the object and context. The variant is the nested value a
 * rollout assignment hands to the context under its "rolloutVariant" field.
 */
package session.encoding;

import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import java.io.IOException;

/**
 * Performs encoding of {@link Report.Session.Event.RolloutAssignment.RolloutVariant}.
 */
public final class RolloutVariantEncoder implements ObjectEncoder {
    public static final RolloutVariantEncoder INSTANCE = new RolloutVariantEncoder();

    public static final FieldDescriptor rolloutIdKey = FieldDescriptor.of("rolloutId");
    public static final FieldDescriptor variantIdKey = FieldDescriptor.of("variantId");

    @Override
    public final void encode(Object object, Object encoderContext) throws IOException {
        Report.Session.Event.RolloutAssignment.RolloutVariant rolloutVariant = (Report.Session.Event.RolloutAssignment.RolloutVariant) object;
        ObjectEncoderContext objectEncoder = (ObjectEncoderContext) encoderContext;
        objectEncoder.encodeObject(rolloutIdKey, rolloutVariant.getRolloutId());
        objectEncoder.encodeObject(variantIdKey, rolloutVariant.getVariantId());
    }
}
