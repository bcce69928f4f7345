/*
 * Final SizeKind subclass whose constructor just forwards its kind.
 */
package app.mediation;

public final class SizeKindD extends SizeKind {
    public SizeKindD(int kind) {
        super(kind);
    }
}
