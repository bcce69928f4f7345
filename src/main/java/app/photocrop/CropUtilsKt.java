/*
 * Static helpers with no shared state: a null check over the start of an array, two in-place edits
 * of flat float arrays, and a lock-free routine that claims a reusable continuation handle from a
 * dispatched continuation or else creates a new one.
 */
package app.photocrop;

import async.ActiveState;
import async.CompletedState;
import async.ContinuationHandle;

import dispatch.DispatchConstants;
import dispatch.DispatchedHandle;
import dispatch.Marker;

import callback.Resumable;

import math.MathUtils;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CropUtilsKt {
    /**
     * Checks only the first size elements and reports the first null as "at index i"; a size
     * larger than the array throws ArrayIndexOutOfBoundsException.
     */
    public static void checkNotNullElements(int size, Object[] array) {
        for (int i = 0; i < size; i++) {
            if (array[i] == null) {
                StringBuilder sb = new StringBuilder(20);
                sb.append("at index ");
                sb.append(i);
                throw new NullPointerException(sb.toString());
            }
        }
    }

    /**
     * Treats values as records of 9 floats and replaces element 3 of each record with extent minus
     * its value; with extent 10, 3 becomes 7. A partial record at the end is left unchanged.
     */
    public static void flipYOffsets(float[] values, float extent) {
        int length = values.length / 9;
        for (int i = 0; i < length; i++) {
            int index = (i * 9) + 3;
            values[index] = extent - values[index];
        }
    }

    /**
     * A continuation that is not dispatched gets a new handle built with 1. For a dispatched one,
     * the loop claims its reusable slot: an empty slot becomes CLAIMED and leads to a new handle
     * built with 2; a stored handle is taken by compare-and-set; CLAIMED or a Throwable makes the
     * loop try again; anything else throws.
     */
    public static final ContinuationHandle takeContinuation(Resumable continuation) {
        if (!(continuation instanceof DispatchedHandle)) {
            return new ContinuationHandle(1, continuation);
        }
        DispatchedHandle dispatched = (DispatchedHandle) continuation;
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = DispatchedHandle.REUSABLE_UPDATER;
        ContinuationHandle claimed = null;
        claim:
        while (true) {
            Object obj = atomicReferenceFieldUpdater.get(dispatched);
            Marker claimedMarker = DispatchConstants.CLAIMED;
            if (obj == null) {
                atomicReferenceFieldUpdater.set(dispatched, claimedMarker);
                break;
            }
            if (obj instanceof ContinuationHandle) {
                do {
                    if (atomicReferenceFieldUpdater.compareAndSet(dispatched, obj, claimedMarker)) {
                        claimed = (ContinuationHandle) obj;
                        break claim;
                    }
                } while (atomicReferenceFieldUpdater.get(dispatched) == obj);
            } else if (obj != claimedMarker && !(obj instanceof Throwable)) {
                throw new IllegalStateException(("Inconsistent state " + obj).toString());
            }
        }
        if (claimed != null) {
            AtomicReferenceFieldUpdater stateUpdater = ContinuationHandle.STATE_UPDATER;
            Object state = stateUpdater.get(claimed);
            // A taken handle that is completed with a resume token is detached and replaced; any
            // other taken handle has its decision and state reset and is reused.
            if ((state instanceof CompletedState) && ((CompletedState) state).resumeToken != null) {
                claimed.detach();
                claimed = null;
            } else {
                ContinuationHandle.DECISION_UPDATER.set(claimed, 536870911);
                stateUpdater.set(claimed, ActiveState.INSTANCE);
            }
            if (claimed != null) {
                return claimed;
            }
        }
        return new ContinuationHandle(2, continuation);
    }

    /**
     * Sets entries 3 and 4 of the record at offset from entries 0 and 1; with entry 0 at 1.5 and
     * scaleX 0.25, entry 3 becomes 0.5.
     */
    public static void setTexCoords(float[] values, int offset, float scaleX, float scaleY) {
        values[offset + 3] = (values[offset] + 0.5f) * scaleX;
        values[offset + 4] = MathUtils.scaleOffset(0.5f, values[offset + 1], scaleY, 1.0f - scaleY);
    }
}
