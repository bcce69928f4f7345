// Stand-in for kotlinx-coroutines' closed-segment marker.
package coroutineinternal;

public final class SegmentSentinel {
    public static final Object EMPTY = new Object();
}
