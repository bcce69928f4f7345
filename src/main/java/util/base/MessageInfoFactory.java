/*
 * Index-checking helpers that throw IndexOutOfBoundsException with formatted messages, plus four
 * shared instances whose newMessageInfo picks a source by id. The check methods pick a message
 * template according to which bound failed, and a negative size throws IllegalArgumentException
 * instead.
 */
package util.base;

import com.google.android.gms.internal.measurement.A5_2;
import com.google.android.gms.internal.measurement.O2_2;
import com.google.android.gms.internal.measurement.Y5;
import com.google.android.gms.internal.measurement.Z5;
import com.google.android.gms.internal.measurement.g5_2;
import com.google.android.gms.internal.measurement.z5_2;

import provider.ProviderCallback;
import provider.SharedLists;

public final class MessageInfoFactory implements ProviderCallback {

    /**
     * The four shared instances differ only by id; any id other than 1, 2 or 3 takes the default
     * branch.
     */
    public static final MessageInfoFactory VARIANT_1 = new MessageInfoFactory(1);

    public static final MessageInfoFactory VARIANT_2 = new MessageInfoFactory(2);

    public static final MessageInfoFactory VARIANT_3 = new MessageInfoFactory(3);

    public static final MessageInfoFactory VARIANT_4 = new MessageInfoFactory(4);

    public final int id;

    public MessageInfoFactory(int id) {
        this.id = id;
    }

    /**
     * Only builds a message for a position index already known to be bad. It tests a negative
     * index first, then a negative size, which throws at once, else reports a too-large index. For
     * example, index 5, size 3 and description "index" select the greater-than-size template with
     * 5 and 3.
     */
    public static String badPositionIndex(int pIndex, int pSize, String pDesc) {
        if(pIndex < 0) {
            return O2_2.f("%s (%s) must not be negative", new Object[]{pDesc, Integer.valueOf(pIndex)});
        } else if(pSize < 0) {
            // The capacity of 26 fits the 15-character prefix plus an int of up to 11 characters.
            StringBuilder msg = new StringBuilder(26);
            msg.append("negative size: ").append(pSize);
            throw new IllegalArgumentException(msg.toString());
        } else {
            return O2_2.f("%s (%s) must not be greater than size (%s)",
                    new Object[]{pDesc, Integer.valueOf(pIndex), Integer.valueOf(pSize)});
        }
    }

    public static void checkIndex(int index, int size) {
        String message;
        // Element index: the valid range is 0 to size - 1, so index == size fails here, unlike in
        // checkPositionIndex.
        if(index < 0 || index >= size) {
            if(index < 0) {
                message = O2_2.f("%s (%s) must not be negative", new Object[]{"index", Integer.valueOf(index)});
            } else if(size < 0) {
                StringBuilder builder = new StringBuilder(26);
                builder.append("negative size: ").append(size);
                throw new IllegalArgumentException(builder.toString());
            } else {
                message = O2_2
                        .f("%s (%s) must be less than size (%s)", new Object[]{"index", Integer.valueOf(index), Integer.valueOf(size)});
            }

            throw new IndexOutOfBoundsException(message);
        }
    }

    public static void checkPositionIndex(int index, int size) {
        // A position index may equal size, for example 3 in a size-3 list, marking the end.
        if(index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        String message;
        // Valid only when 0 <= start <= end <= size.
        if(start < 0 || end < start || end > size) {
            // Start is reported first if out of bounds, then end, and only then their order. For
            // example, start 2, end 1 and size 5 are each in range, so the end-before-start
            // message is used.
            if(start >= 0 && start <= size) {
                if(end >= 0 && end <= size) {
                    message = O2_2.f("end index (%s) must not be less than start index (%s)",
                            new Object[]{Integer.valueOf(end), Integer.valueOf(start)});
                } else {
                    message = badPositionIndex(end, size, "end index");
                }
            } else {
                message = badPositionIndex(start, size, "start index");
            }

            throw new IndexOutOfBoundsException(message);
        }
    }

    public final Object newMessageInfo() {
        Object result;
        // Ids 1 and 2 call different methods on the object from g5_2.w.get(). Id 3 and any other
        // id read a nested field chain, cast it and call its method.
        switch(this.id) {
        case 1:
            result = SharedLists.LIST;
            result = g5_2.w.get().F();
            break;
        case 2:
            result = SharedLists.LIST;
            result = g5_2.w.get().D0();
            break;
        case 3:
            result = SharedLists.LIST;
            result = ((A5_2) z5_2.w.v.v).b();
            break;
        default:
            result = SharedLists.LIST;
            result = ((Z5) Y5.w.v.v).a();
        }

        return result;
    }
}
