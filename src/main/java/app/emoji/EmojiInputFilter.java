package app.emoji;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.emoji2.text.f_2;

import java.lang.ref.WeakReference;

/**
 * Input filter that emoji-ifies the text entered in input.
 */
public final class EmojiInputFilter implements InputFilter {
    /**
     * Helper that will be used to refresh the text of the text view.
     */
    public FilterRefreshCallback helper;

    /**
     * The text view whose texts will be emoji-ified.
     */
    @NonNull
    public final TextView textView;

    /**
     * Creates a new instance.
     * @param textView The text view whose texts will be emoji-ified.
     */
    public EmojiInputFilter(@NonNull TextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Text in edit mode is returned untouched.
        if (textView.isInEditMode()) {
            // We cannot use EmojiCompat in edit mode.
            return source;
        }

        // For b() values 0 and 3, a refresh callback is registered; 1 processes the text now; any
        // other value returns the source unchanged.
        switch (f_2.a().b()) {
            case 3: // FALL-THROUGH
            case 0:
                final f_2 emojiCompat = f_2.a();
                // The callback is created once and reused by every later call.
                if (helper == null) {
                    helper = new FilterRefreshCallback(this.textView, this);
                }

                emojiCompat.f(helper);
                break;
            case 1:
                // Skips null sources and the case where the view's own current text goes into an
                // empty destination.
                if ((dend != 0 || dstart != 0 || dest.length() != 0 || source != this.textView.getText()) &&
                        source != null) {
                    int newStart = 0;
                    final int newEnd = source.length();

                    // Only the changed part is kept: start 2 and end 5 in a 10-char source leave 3
                    // chars.
                    if (!(start == newStart && end == newEnd)) {
                        source = source.subSequence(start, end);
                    }

                    // Runs on the whole, possibly trimmed, sequence, starting at 0.
                    source = f_2.a().e(source, 0, source.length());
                }
        }

        return source;
    }

    /**
     * Callback that processes the text of the text view once emoji support is initialized.
     */
    public static final class FilterRefreshCallback extends f_2.f_3 {
        /**
         * The reference to the parent {@link TextView} instance.
         */
        public final WeakReference<TextView> viewRef;

        /**
         * The reference to the parent {@link EmojiInputFilter} instance.
         */
        public final WeakReference<InputFilter> filterRef;

        /**
         * Creates a new {@link FilterRefreshCallback} instance.
         * @param textView The {@link TextView} instance.
         * @param filter The {@link EmojiInputFilter} instance.
         */
        public FilterRefreshCallback(final TextView textView, final EmojiInputFilter filter) {
            // Weak references keep a pending callback from holding the view or the filter in
            // memory.
            viewRef = new WeakReference<>(textView);
            filterRef = new WeakReference<>(filter);
        }

        @Override
        public final void b() {
            final TextView textView = viewRef.get();
            final InputFilter inputFilter = filterRef.get();
            // If either one has been collected, nothing is refreshed.
            if (inputFilter == null || textView == null) {
                return;
            }

            final InputFilter[] filters = textView.getFilters();
            if (filters == null) {
                return;
            }

            for (int i = 0; i < filters.length; i++) {
                // Matched by identity, so the refresh only happens while this exact filter is
                // still installed on the view.
                if (filters[i] == inputFilter) {
                    // A detached view is left as it is.
                    if (textView.isAttachedToWindow()) {
                        final CharSequence charSequence = textView.getText();
                        final f_2 emojiCompat = f_2.a();
                        final CharSequence result = emojiCompat.e(
                                charSequence,
                                0,
                                charSequence == null ? 0 : charSequence.length());

                        // If the same instance comes back, nothing changed, so setText and the
                        // selection handling are skipped.
                        if (charSequence == result) {
                            break;
                        }

                        // The selection is read before setText and put back on result afterwards.
                        // If only one end is set, the cursor is placed there.
                        final int selectionStart = Selection.getSelectionStart(result);
                        final int selectionEnd = Selection.getSelectionEnd(result);
                        textView.setText(result);
                        if (result instanceof Spannable) {
                            final Spannable spannable = (Spannable) result;
                            if (selectionStart >= 0 && selectionEnd >= 0) {
                                Selection.setSelection(spannable, selectionStart, selectionEnd);
                            } else if (selectionStart >= 0) {
                                Selection.setSelection(spannable, selectionStart);
                            } else if (selectionEnd >= 0) {
                                Selection.setSelection(spannable, selectionEnd);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }
}
