/*
 * Holds a single shared, fixed-order array of thirteen integer attribute ids behind a public
 * static field.
 */
package app.attributes;

public final class AttrIds {
    public static final int[] attrs = {
        16843071,
        16843072,
        2130903199,
        2130903200,
        2130903201,
        2130903203,
        2130903204,
        2130903205,
        2130903351,
        2130903352,
        2130903354,
        2130903355,
        2130903357,
    };
}
