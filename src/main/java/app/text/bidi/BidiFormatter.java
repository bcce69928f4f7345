/*
 * Wraps text in Unicode bidi marks and embeddings so that it keeps its own direction inside a
 * left-to-right or right-to-left context, which isRtl selects. unicodeWrap() takes the text's
 * overall direction from the FIRST_STRONG_LTR heuristic. It then uses getEntryDirection() and
 * getExitDirection() to find the direction at the start and at the end, and adds a mark before and
 * after the text where one is needed. Both scans read the text through a DirectionalityScanner,
 * which steps over surrogate pairs. In both scans -1 means left-to-right, 1 means right-to-left
 * and 0 means undetermined.
 */
package app.text.bidi;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    public static final String LEFT_TO_RIGHT_MARK;
    public static final String RIGHT_TO_LEFT_MARK;
    public static final BidiFormatter LTR_FORMATTER;
    public static final BidiFormatter RTL_FORMATTER;
    /**
     * True for a right-to-left context; it decides which mark unicodeWrap() may add and whether
     * the text needs an embedding.
     */
    public final boolean isRtl;

    public static final class DirectionalityScanner {
        /**
         * Holds Character.getDirectionality for code points below 0x700, filled once in the static
         * block and read for plain chars in that range.
         */
        public static final byte[] DIR_TABLE = new byte[1792];
        public char lastChar;
        public final int length;
        public int pos;
        public final CharSequence text;

        static {
            for (int i = 0; i < 1792; i++) {
                DIR_TABLE[i] = Character.getDirectionality(i);
            }
        }

        public DirectionalityScanner(CharSequence charSequence) {
            this.text = charSequence;
            this.length = charSequence.length();
        }

        /**
         * Requires pos > 0. Moves pos back one char, or two when it lands on the low half of a
         * surrogate pair, and returns that code point's directionality. lastChar keeps the char at
         * the old pos - 1.
         */
        public final byte previousDirectionality() {
            int index = this.pos - 1;
            CharSequence charSequence = this.text;
            char charAt = charSequence.charAt(index);
            this.lastChar = charAt;
            if (Character.isLowSurrogate(charAt)) {
                int codePoint = Character.codePointBefore(charSequence, this.pos);
                this.pos -= Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }
            this.pos--;
            char current = this.lastChar;
            return current < '\u0700' ? DIR_TABLE[current] : Character.getDirectionality(current);
        }
    }

    static {
        TextDirectionHeuristics.FixedDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.FIRST_STRONG_LTR;
        LEFT_TO_RIGHT_MARK = Character.toString((char) 8206);
        RIGHT_TO_LEFT_MARK = Character.toString((char) 8207);
        LTR_FORMATTER = new BidiFormatter(false);
        RTL_FORMATTER = new BidiFormatter(true);
    }

    /**
     * Finds the direction the text starts in. A strong char at embedding level 0 decides at once;
     * otherwise the scan stops at the first other char found inside an embedding and records that
     * level. Empty or all-neutral text returns 0. Example: "abc" returns -1 at its first char.
     */
    public static int getEntryDirection(CharSequence charSequence) {
        DirectionalityScanner directionalityScanner = new DirectionalityScanner(charSequence);
        directionalityScanner.pos = 0;
        int firstNonEmptyLevel = 0;
        int embeddingDirection = 0;
        int embeddingLevel = 0;
        while (directionalityScanner.pos < directionalityScanner.length && firstNonEmptyLevel == 0) {
            CharSequence text = directionalityScanner.text;
            char current = text.charAt(directionalityScanner.pos);
            directionalityScanner.lastChar = current;
            byte directionality;
            if (Character.isHighSurrogate(current)) {
                int codePoint = Character.codePointAt(text, directionalityScanner.pos);
                directionalityScanner.pos += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            } else {
                directionalityScanner.pos++;
                directionality = current < '\u0700' ? DirectionalityScanner.DIR_TABLE[current] : Character.getDirectionality(current);
            }
            // Character directionality constants: 0 is LEFT_TO_RIGHT, 1 and 2 are the
            // right-to-left classes, 9 is BOUNDARY_NEUTRAL, 14 and 15 are LTR embedding and
            // override, 16 and 17 are RTL embedding and override, and 18 is
            // POP_DIRECTIONAL_FORMAT.
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    if (directionality == 9) {
                        continue;
                    }
                    switch (directionality) {
                        case 14:
                        case 15:
                            embeddingLevel++;
                            embeddingDirection = -1;
                            continue;
                        case 16:
                        case 17:
                            embeddingLevel++;
                            embeddingDirection = 1;
                            continue;
                        case 18:
                            embeddingLevel--;
                            embeddingDirection = 0;
                            continue;
                        default:
                            break;
                    }
                } else if (embeddingLevel == 0) {
                    return 1;
                }
            } else if (embeddingLevel == 0) {
                return -1;
            }
            firstNonEmptyLevel = embeddingLevel;
        }
        if (firstNonEmptyLevel != 0) {
            // If the embedding opened last is still open at the stop point, its direction is the
            // answer. Example: LRE followed by 'a' stops at level 1 with direction -1.
            if (embeddingDirection != 0) {
                return embeddingDirection;
            }
            // Walk back to find the embedding that opened the first non-empty level.
            while (directionalityScanner.pos > 0) {
                // Going backwards, a PDF raises the level and a non-matching opener lowers it, so
                // the opener met at firstNonEmptyLevel is the one that encloses the stopping char.
                switch (directionalityScanner.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case 18:
                        embeddingLevel++;
                        break;
                }
            }
        }
        return 0;
    }

    /**
     * Mirrors getEntryDirection, starting from the end of the text. A strong char at level 0
     * decides the result. Going backwards, a PDF raises the level, and an opener decides the
     * result if its level matches lastNonEmptyLevel; otherwise it lowers the level.
     */
    public static int getExitDirection(CharSequence charSequence) {
        DirectionalityScanner directionalityScanner = new DirectionalityScanner(charSequence);
        directionalityScanner.pos = directionalityScanner.length;
        int embeddingLevel = 0;
        scan:
        while (true) {
            // Each continue scan restarts here and records the current level as the level of the
            // last non-neutral char; while it is 0, no such char has been met. Example: x, RLE, an
            // RTL letter, PDF. The PDF sets level 1, the letter sets lastNonEmptyLevel to 1, and
            // the RLE at level 1 returns 1.
            int lastNonEmptyLevel = embeddingLevel;
            while (directionalityScanner.pos > 0) {
                byte previousDirectionality = directionalityScanner.previousDirectionality();
                if (previousDirectionality != 0) {
                    if (previousDirectionality != 1 && previousDirectionality != 2) {
                        if (previousDirectionality != 9) {
                            switch (previousDirectionality) {
                                case 14:
                                case 15:
                                    if (lastNonEmptyLevel == embeddingLevel) {
                                        return -1;
                                    }
                                    break;
                                case 16:
                                case 17:
                                    if (lastNonEmptyLevel == embeddingLevel) {
                                        return 1;
                                    }
                                    break;
                                case 18:
                                    embeddingLevel++;
                                    continue;
                                default:
                                    if (lastNonEmptyLevel == 0) {
                                        continue scan;
                                    }
                                    continue;
                            }
                            embeddingLevel--;
                        }
                        continue;
                    }
                    if (embeddingLevel != 0) {
                        if (lastNonEmptyLevel == 0) {
                            continue scan;
                        }
                        continue;
                    }
                    return 1;
                }
                if (embeddingLevel == 0) {
                    return -1;
                }
                if (lastNonEmptyLevel == 0) {
                    continue scan;
                }
            }
            // Reached when the scan hits the start of the text without a decision, which includes
            // empty text.
            return 0;
        }
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence sequence) {
        TextDirectionHeuristics.TextDirectionHeuristicBase heuristic = TextDirectionHeuristics.FIRST_STRONG_LTR;
        if (sequence == null) {
            return null;
        }
        // The text's direction comes from its first strong char, with left-to-right as the
        // fallback when no strong char is found.
        boolean textIsRtl = heuristic.isRtlText(sequence, sequence.length());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // LTR_HEURISTIC and RTL_HEURISTIC have no algorithm and return their fixed flag, so
        // rtlBefore always equals textIsRtl.
        boolean rtlBefore = (textIsRtl ? TextDirectionHeuristics.RTL_HEURISTIC : TextDirectionHeuristics.LTR_HEURISTIC).isRtlText(sequence, sequence.length());
        String markAfter = "";
        String rlm = RIGHT_TO_LEFT_MARK;
        String lrm = LEFT_TO_RIGHT_MARK;
        boolean contextIsRtl = this.isRtl;
        // Adds LRM in an LTR context when the text is RTL or starts RTL, adds RLM in an RTL
        // context when the text is LTR or starts LTR, and adds nothing otherwise. Example: "abc"
        // in an LTR context gets no mark.
        builder.append(!contextIsRtl && (rtlBefore || getEntryDirection(sequence) == 1) ? lrm : contextIsRtl && (!rtlBefore || getEntryDirection(sequence) == -1) ? rlm : "");
        // Text whose direction differs from the context is wrapped in an embedding.
        if (textIsRtl != contextIsRtl) {
            // U+202B opens a right-to-left embedding and U+202A a left-to-right one; U+202C after
            // the text closes it.
            builder.append(textIsRtl ? '\u202b' : '\u202a');
            builder.append(sequence);
            builder.append('\u202c');
        } else {
            builder.append(sequence);
        }
        boolean rtlAfter = (textIsRtl ? TextDirectionHeuristics.RTL_HEURISTIC : TextDirectionHeuristics.LTR_HEURISTIC).isRtlText(sequence, sequence.length());
        // Applies the same rule as the leading mark, using the exit direction in place of the
        // entry direction.
        if (!contextIsRtl && (rtlAfter || getExitDirection(sequence) == 1)) {
            markAfter = lrm;
        } else if (contextIsRtl && (!rtlAfter || getExitDirection(sequence) == -1)) {
            markAfter = rlm;
        }
        builder.append(markAfter);
        return builder;
    }

    /**
     * z becomes isRtl; LTR_FORMATTER and RTL_FORMATTER are the shared instances for the two
     * values.
     */
    public BidiFormatter(boolean z) {
        TextDirectionHeuristics.FixedDirectionHeuristic fixedDirectionHeuristic = TextDirectionHeuristics.LTR_HEURISTIC;
        this.isRtl = z;
    }
}
