/*
 * Encodes an assignments event part by casting the object and context to their expected types and
 * writing its assignments under the single "assignments" field; a wrong type for either argument
 * throws ClassCastException before anything is written.
 */
package session.encoding;

import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import java.io.IOException;

/**
 * Performs encoding of {@link Report.Session.Event.Assignments}.
 */
public final class AssignmentsEncoder implements ObjectEncoder {
    /**
     * One shared instance is enough because the encoder keeps no state.
     */
    public static final AssignmentsEncoder INSTANCE = new AssignmentsEncoder();

    public static final FieldDescriptor assignmentsKey = FieldDescriptor.of("assignments");

    @Override
    public final void encode(Object object, Object encoderContext) throws IOException {
        Report.Session.Event.Assignments assignments = (Report.Session.Event.Assignments) object;
        ObjectEncoderContext objectEncoder = (ObjectEncoderContext) encoderContext;
        objectEncoder.encodeObject(assignmentsKey, assignments.getAssignments());
    }
}
