/*
 * Decides whether text is right-to-left. isRtlText() checks its arguments first. It then returns a
 * fixed flag when there is no algorithm (LTR_HEURISTIC, RTL_HEURISTIC), or runs
 * FirstStrongAlgorithm and uses the flag only when no strong char is found. FIRST_STRONG_LTR and
 * FIRST_STRONG_RTL differ only in that fallback. BidiFormatter uses these instances to choose
 * embeddings and marks.
 */
package app.text.bidi;

public final class TextDirectionHeuristics {
    public static final FixedDirectionHeuristic LTR_HEURISTIC = new FixedDirectionHeuristic(null, false);
    public static final FixedDirectionHeuristic RTL_HEURISTIC = new FixedDirectionHeuristic(null, true);
    public static final FixedDirectionHeuristic FIRST_STRONG_LTR = new FixedDirectionHeuristic(FirstStrongAlgorithm.INSTANCE, false);
    public static final FixedDirectionHeuristic FIRST_STRONG_RTL = new FixedDirectionHeuristic(FirstStrongAlgorithm.INSTANCE, true);

    /**
     * The rtl flag is the whole answer when algorithm is null, and the fallback otherwise.
     */
    public static final class FixedDirectionHeuristic extends TextDirectionHeuristicBase {
        public final boolean rtl;

        public FixedDirectionHeuristic(FirstStrongAlgorithm firstStrongAlgorithm, boolean rtl) {
            super(firstStrongAlgorithm);
            this.rtl = rtl;
        }

        @Override
        public final boolean defaultIsRtl() {
            return this.rtl;
        }
    }

    public interface DirectionAlgorithm {
        int checkText(CharSequence charSequence, int length);
    }

    public static final class FirstStrongAlgorithm implements DirectionAlgorithm {
        public static final FirstStrongAlgorithm INSTANCE = new FirstStrongAlgorithm();

        // Returns 0 for right-to-left, 1 for left-to-right and 2 when no strong character was found.
        @Override
        public final int checkText(CharSequence charSequence, int length) {
            int result = 2;
            // The loop stops as soon as result leaves 2. LTR chars and LTR embedding or override
            // (14, 15) give 1, RTL chars and RTL embedding or override (16, 17) give 0, and all
            // others keep 2. Example: "12ab" passes the digits and returns 1 at 'a'.
            for (int index = 0; index < length && result == 2; index++) {
                byte directionality = Character.getDirectionality(charSequence.charAt(index));
                FixedDirectionHeuristic ltrHeuristic = TextDirectionHeuristics.LTR_HEURISTIC;
                if (directionality != 0) {
                    if (directionality == 1 || directionality == 2) {
                        result = 0;
                        continue;
                    }
                    switch (directionality) {
                        case 14:
                        case 15:
                            break;
                        case 16:
                        case 17:
                            result = 0;
                            continue;
                        default:
                            result = 2;
                            continue;
                    }
                }
                result = 1;
            }
            return result;
        }
    }

    public static abstract class TextDirectionHeuristicBase {
        public final DirectionAlgorithm algorithm;

        public TextDirectionHeuristicBase(DirectionAlgorithm directionAlgorithm) {
            this.algorithm = directionAlgorithm;
        }

        public abstract boolean defaultIsRtl();

        public final boolean isRtlText(CharSequence charSequence, int length) {
            // Throws IllegalArgumentException for null text, a negative length or a length beyond
            // the text.
            if (charSequence != null && length >= 0 && charSequence.length() - length >= 0) {
                DirectionAlgorithm directionAlgorithm = this.algorithm;
                if (directionAlgorithm == null) {
                    return defaultIsRtl();
                }
                int checkText = directionAlgorithm.checkText(charSequence, length);
                // Maps 0 to true and 1 to false; any other value, such as 2 for no strong char,
                // goes to defaultIsRtl().
                return checkText != 0 ? checkText != 1 ? defaultIsRtl() : false : true;
            }
            throw new IllegalArgumentException();
        }
    }
}
