// Stand-in for the Play services component runtime's value holder.
package util;

public final class ValueHolder {
    public Object value;
}
