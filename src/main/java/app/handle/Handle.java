/*
 * Empty type whose two constructors store nothing; the int given to the second is ignored.
 */
package app.handle;

public final class Handle {

    public Handle() {
    }

    public Handle(int index) {
    }
}
