/*
 * Final SizeKind subclass adding nothing beyond forwarding its kind.
 */
package app.mediation;

public final class SizeKindC extends SizeKind {
    public SizeKindC(int kind) {
        super(kind);
    }
}
