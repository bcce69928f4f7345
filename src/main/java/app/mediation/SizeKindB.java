/*
 * Another final SizeKind subclass that only forwards its kind.
 */
package app.mediation;

public final class SizeKindB extends SizeKind {
    public SizeKindB(int kind) {
        super(kind);
    }
}
