package app.emoji;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.emoji2.text.k_2;

/**
 * KeyListener implementation that handles DEL and FORWARD_DEL keys in an emoji-aware way and delegates all other calls.
 */
public final class EmojiKeyListener implements KeyListener {
    /**
     * The delegate object that will receive all the calls.
     */
    public final KeyListener delegate;

    /**
     * Emoji-aware key listener helper.
     */
    public final MetaStateHelper helper;

    /**
     * Creates a new instance.
     * @param delegate The listener that will process the calls.
     */
    public EmojiKeyListener(@NonNull KeyListener delegate) {
        this.delegate = delegate;
        this.helper = new MetaStateHelper();
    }

    /**
     * Every method except onKeyDown passes straight to the delegate.
     */
    @Override
    public final int getInputType() {
        return delegate.getInputType();
    }

    @Override
    public final void clearMetaKeyState(
            View view, Editable content, int states) {
        delegate.clearMetaKeyState(view, content, states);
    }

    @Override
    public final boolean onKeyUp(
            View view, Editable text, int keyCode, KeyEvent event) {
        return delegate.onKeyUp(view, text, keyCode, event);
    }

    @Override
    public final boolean onKeyDown(
            View view, Editable text, int keyCode, KeyEvent event) {
        boolean processed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                // The last argument is false for DEL and true for FORWARD_DEL.
                processed = k_2.a(text, event, false);
                break;
            case KeyEvent.KEYCODE_FORWARD_DEL:
                processed = k_2.a(text, event, true);
                break;
            default:
                break;
        }

        // A handled key resets the meta state as after a normal keypress, and the delegate never
        // sees it.
        if (processed) {
            MetaKeyKeyListener.adjustMetaAfterKeypress(text);
            return true;
        }
        return delegate.onKeyDown(view, text, keyCode, event);
    }

    @Override
    public final boolean onKeyOther(
            View view, Editable text, KeyEvent event) {
        return delegate.onKeyOther(view, text, event);
    }

    /**
     * Helper class of the key listener.
     */
    public static final class MetaStateHelper {}
}
