/*
 * Final SizeKind subclass with no behaviour beyond its kind.
 */
package app.mediation;

public final class SizeKindE extends SizeKind {
    public SizeKindE(int kind) {
        super(kind);
    }
}
