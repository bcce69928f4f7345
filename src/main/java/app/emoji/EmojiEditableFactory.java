package app.emoji;

import android.text.Editable;

import androidx.annotation.NonNull;
import androidx.emoji2.text.p_2;

/**
 * Editable factory that creates editables using the configured editable class.
 */
public final class EmojiEditableFactory extends Editable.Factory {
    /**
     * The singleton instance of this class.
     */
    public static volatile EmojiEditableFactory instance;

    /**
     * The editable class that will be used to create newEditable() instances.
     */
    public static Class<?> editableClass;

    /**
     * Lock object for synchronization.
     */
    public static final Object lock = new Object();

    @NonNull
    @Override
    public final Editable newEditable(@NonNull final CharSequence source) {
        // While editableClass is null, this behaves like the platform factory and returns a plain
        // Editable.
        return editableClass != null ? new p_2(editableClass, source) : super.newEditable(source);
    }
}
