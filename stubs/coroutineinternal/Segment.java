// Stand-in for a kotlinx-coroutines channel segment.
package coroutineinternal;

public class Segment {
}
