/*
 * Abstract pairwise equality with a matching hash. equivalent settles identical references and
 * nulls itself and passes only two distinct non-null objects to doEquivalent.
 */
package util.base;

import java.io.Serializable;

public abstract class Equivalence<T> {

    public final boolean equivalent(T pT1,  T pT2) {
        // The same reference, including two nulls, is true; exactly one null is false. The
        // non-short-circuit | evaluates both null tests.
        return pT1 == pT2?true : (pT1 == null | pT2 == null?false : this.doEquivalent(pT1, pT2));
    }

    public abstract boolean doEquivalent(T pT1,  T pT2);

    public abstract int doHash(T pT1);

    public static final class IdentityEquivalence extends Equivalence<Object>
            implements Serializable {
        public static final IdentityEquivalence INSTANCE;

        static {
            INSTANCE = new IdentityEquivalence();
        }

        /**
         * equivalent has already returned true for the same reference, so any pair that reaches
         * this method is distinct and therefore not equivalent.
         */
        public final boolean doEquivalent(Object first, Object second) {
            return false;
        }

        public final int doHash(Object object) {
            // Uses the identity hash so an overridden hashCode does not affect the result.
            return System.identityHashCode(object);
        }
    }

    public static final class EqualsEquivalence extends Equivalence<Object>
            implements Serializable {
        public static final EqualsEquivalence INSTANCE;

        static {
            INSTANCE = new EqualsEquivalence();
        }

        /**
         * Only non-null pairs arrive through equivalent, so calling equals on the first argument
         * is null-free on that path.
         */
        public final boolean doEquivalent(Object pObject1, Object pObject2) {
            return pObject1.equals(pObject2);
        }

        public final int doHash(Object pObject) {
            return pObject.hashCode();
        }
    }
}
