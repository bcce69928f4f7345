// Stand-in for Guava's toString helper entry: a value and the next entry.
package util;

public final class ValueNode {
    public Object value;
    public ValueNode next;
}
