package app.emoji;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.l_2;

import f0.c_2;

/**
 * Input connection that can perform emoji-aware delete actions.
 */
public final class EmojiInputConnection extends InputConnectionWrapper {
    /**
     * The edit text that will receive emoji-aware input.
     */
    public final EditText editText;

    /**
     * Helper that can delete emoji-aware text.
     */
    public final DeleteHelper helper;

    /**
     * Creates a new instance.
     * @param editText The edit text that will receive emoji-aware input. Cannot be null.
     * @param target The target that will receive commands. Cannot be null.
     * @param outAttrs EditorInfo whose extras receive emoji compatibility information. Can be null.
     */
    public EmojiInputConnection(
            @NonNull EditText editText, @NonNull InputConnection target, EditorInfo outAttrs) {
        // Passing false means the target cannot be replaced later with setTarget.
        super(target, false);
        this.editText = editText;
        this.helper = new DeleteHelper();
        // The extras are filled only when f_2.k is set and b() returns 1; otherwise outAttrs is
        // left untouched.
        if (androidx.emoji2.text.f_2.k != null) {
            androidx.emoji2.text.f_2 emojiCompat = androidx.emoji2.text.f_2.a();
            if (emojiCompat.b() == 1) {
                // A null outAttrs only skips the extras; the connection itself is already set up.
                if (outAttrs == null) return;
                if (outAttrs.extras == null) {
                    // The extras are created when absent so the two entries below always have
                    // somewhere to go.
                    outAttrs.extras = new Bundle();
                }

                final androidx.emoji2.text.f_2.a_2 compatInternal = emojiCompat.e;
                final BaseBundle extras = outAttrs.extras;
                // Read the metadata version from the emoji metadata table
                final c_2 metadataList = compatInternal.c.a;
                // An offset of 0 means the table holds no value, so 0 is written as the version.
                final int versionOffset = metadataList.a(4);
                extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
                        versionOffset != 0 ? metadataList.b.getInt(versionOffset + metadataList.a) : 0);
                outAttrs.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(final int beforeLength, final int afterLength) {
        Editable editable = editText.getEditableText();
        // When the emoji-aware delete returns false, the wrapped connection performs its normal
        // delete.
        return helper.deleteEmojiAware(this, editable, beforeLength, afterLength, false)
                || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(final int beforeLength, final int afterLength) {
        Editable editable = editText.getEditableText();
        // Same as above, except the lengths are counted in code points.
        return helper.deleteEmojiAware(this, editable, beforeLength, afterLength, true)
                || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    /**
     * Helper class that can delete emoji-aware text.
     */
    public static final class DeleteHelper {
        /**
         * Deletes the text surrounding the cursor.
         * @param inputConnection Input connection that will receive batch edit commands. Cannot be null.
         * @param editable Editable that discloses delete positions. Can be null.
         * @param beforeLength The number of characters before selection for delete.
         * @param afterLength The number of characters after selection for delete.
         * @param inCodePoints If true, granularity of the parameters are in codepoints.
         * @return true if it deleted emoji grapheme, otherwise false.
         */
        public static boolean deleteEmojiAware(
                @NonNull EmojiInputConnection inputConnection,
                @Nullable Editable editable,
                int beforeLength,
                int afterLength,
                boolean inCodePoints) {
            // Returning false hands the delete back to the normal path.
            if (editable == null || beforeLength < 0 || afterLength < 0) {
                return false;
            }

            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart == -1 || selectionEnd == -1) {
                // There are no selection or composition, skipping emoji key event handling.
                return false;
            }

            // With a selected range, the editor deletes the selection instead of the surrounding
            // text.
            if (selectionStart != selectionEnd) {
                // If there is selection, editor needs to delete selection range instead of surrounding
                // text.
                return false;
            }

            // Example: in "a" followed by one emoji (two chars) with the cursor at 3, beforeLength
            // 1 steps over the low then the high surrogate, so the start becomes 1.
            if (inCodePoints) {
                // beforeLength and afterLength represents the length in codepoints.
                // Move the start back by beforeLength code points, -1 if not possible.
                int remainingBefore = Math.max(beforeLength, 0);
                final int lengthBefore = editable.length();
                precedingSearch:
                {
                    // A cursor outside the text fails this check and ends with start -1.
                    if (selectionStart >= 0 && lengthBefore >= selectionStart && remainingBefore >= 0) {
                        boolean waitingForHighSurrogate = false;
                        while (true) {
                            if (remainingBefore == 0) {
                                break precedingSearch;
                            }

                            selectionStart--;
                            if (selectionStart < 0) {
                                if (waitingForHighSurrogate) {
                                    break;
                                }

                                // Running off the front clamps the start to 0 instead of failing,
                                // unless a low surrogate at index 0 was still waiting for its
                                // pair.
                                selectionStart = 0;
                                break precedingSearch;
                            }

                            final char c = editable.charAt(selectionStart);
                            if (waitingForHighSurrogate) {
                                if (!Character.isHighSurrogate(c)) {
                                    // A low surrogate without a high one before it stops the
                                    // search with -1.
                                    break;
                                }

                                waitingForHighSurrogate = false;
                                remainingBefore--;
                            } else if (!Character.isSurrogate(c)) {
                                remainingBefore--;
                            } else if (Character.isHighSurrogate(c)) {
                                // An unpaired high surrogate met while walking back stops the
                                // search with -1.
                                break;
                            } else {
                                waitingForHighSurrogate = true;
                            }
                        }
                    }

                    // Only the out-of-range check or an unpaired surrogate gets here; lengths
                    // larger than the text clamp instead.
                    selectionStart = -1;
                }

                // Move the end forward by afterLength code points, -1 if not possible.
                int remainingAfter = Math.max(afterLength, 0);
                final int lengthAfter = editable.length();
                int position = selectionEnd;
                followingSearch:
                {
                    if (position >= 0 && lengthAfter >= position && remainingAfter >= 0) {
                        boolean waitingForLowSurrogate = false;
                        while (true) {
                            if (remainingAfter == 0) {
                                selectionEnd = position;
                                break followingSearch;
                            }

                            // Running off the end clamps to the text length, unless a high
                            // surrogate is still waiting for its low surrogate.
                            if (position >= lengthAfter) {
                                if (waitingForLowSurrogate) {
                                    break;
                                }

                                selectionEnd = lengthAfter;
                                break followingSearch;
                            }

                            final char c = editable.charAt(position);
                            if (waitingForLowSurrogate) {
                                if (!Character.isLowSurrogate(c)) {
                                    break;
                                }

                                waitingForLowSurrogate = false;
                                remainingAfter--;
                                position++;
                            } else if (!Character.isSurrogate(c)) {
                                remainingAfter--;
                                position++;
                            } else if (Character.isLowSurrogate(c)) {
                                // An unpaired low surrogate after the cursor stops the search with
                                // -1.
                                break;
                            } else {
                                position++;
                                waitingForLowSurrogate = true;
                            }
                        }
                    }

                    selectionEnd = -1;
                }

                if (selectionStart == -1 || selectionEnd == -1) {
                    // requested beforeLength or afterLength are larger than buffer size.
                    return false;
                }
            } else {
                // Counted in chars and clamped to the text: with the cursor at 2 and beforeLength
                // 5, the start becomes 0.
                selectionStart = Math.max(selectionStart - beforeLength, 0);
                selectionEnd = Math.min(selectionEnd + afterLength, editable.length());
            }

            // If no l_2 span touches the range, false is returned and the normal delete runs.
            final l_2[] spans =
                    editable.getSpans(selectionStart, selectionEnd, l_2.class);

            if (spans != null && spans.length > 0) {
                for (int i = 0; i < spans.length; ++i) {
                    final int start = editable.getSpanStart(spans[i]);
                    final int end = editable.getSpanEnd(spans[i]);
                    // The range grows to cover every touching span, so a span is never deleted
                    // partly: range [2,3) with a span at [1,3) deletes [1,3).
                    selectionStart = Math.min(start, selectionStart);
                    selectionEnd = Math.max(end, selectionEnd);
                }
                selectionStart = Math.max(selectionStart, 0);
                selectionEnd = Math.min(selectionEnd, editable.length());

                // The batch edit groups the deletion into one change for the editor.
                inputConnection.beginBatchEdit();
                editable.delete(selectionStart, selectionEnd);
                inputConnection.endBatchEdit();
                return true;
            }
            return false;
        }
    }
}
