/*
 * Final SizeKind subclass that only passes its kind through.
 */
package app.mediation;

public final class SizeKindA extends SizeKind {
    public SizeKindA(int kind) {
        super(kind);
    }
}
