/*
 * A last-in-first-out stack over a 256-slot Object array. pop and push need the no-argument
 * constructor, because they cast elements to Object[] and the other constructor stores a String.
 */
package app.ixlanor.image;

import java.io.Serializable;

public final class ObjectStack {
    public int size;
    public final Serializable elements;

    public ObjectStack(String text, int size) {
        this.size = size;
        this.elements = text;
    }

    public ObjectStack() {
        this.elements = new Object[256];
    }

    public Object pop() {
        if (this.size > 0) {
            // The post-decrement yields the old size, so size 3 reads slot 2 and leaves size 2.
            // Clearing the slot drops the stack's reference to the element.
            int count = this.size--;
            Object element = ((Object[])elements)[count - 1];
            ((Object[])elements)[count - 1] = null;
            return element;
        } else {
            return null;
        }
    }

    public void push(Object element) {
        // When all 256 slots are in use, the element is silently dropped.
        if (this.size < ((Object[])elements).length) {
            int index = this.size++;
            ((Object[])elements)[index] = element;
        }

    }
}
