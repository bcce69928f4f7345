/*
 * Builds a ClassName{name=value, ...} string from a singly linked list of holders. holderHead is
 * an empty sentinel that never prints, and holderTail starts at it as the point where new holders
 * are linked.
 */
package util.base;

import java.util.Arrays;

public final class ToStringHelper {
    public final String className;
    public final ToStringHelper.ValueHolder holderHead = new ToStringHelper.ValueHolder();
    public ToStringHelper.ValueHolder holderTail;

    public ToStringHelper(String className) {
        this.holderTail = this.holderHead;
        this.className = className;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder(32);
        builder.append(this.className).append('{');
        String separator = "";
        // The walk starts after the sentinel; the separator is empty before the first entry and ",
        // " before each later one.
        for(ToStringHelper.ValueHolder holder = this.holderHead.next; holder != null; holder = holder.next) {
            Object value = holder.value;
            builder.append(separator);
            separator = ", ";
            String text;
            // A holder with a null name prints its value alone.
            if((text = holder.name) != null) {
                builder.append(text).append('=');
            }

            if(value != null && value.getClass().isArray()) {
                // Wrapping the array lets deepToString handle primitive and nested arrays, and the
                // outer brackets are then cut off. For example, int[]{1,2} gives "[[1, 2]]", which
                // is appended as "[1, 2]".
                text = Arrays.deepToString(new Object[]{value});
                builder.append(text, 1, text.length() - 1);
            } else {
                // A null value is appended as the text null.
                builder.append(value);
            }
        }

        return builder.append('}').toString();
    }

    /**
     * One list entry: name may be null, and next is null at the end of the list.
     */
    public static class ValueHolder {
        public String name;
        public Object value;
        public ToStringHelper.ValueHolder next;
    }
}
