package presenter;

import overlay.Button2;

/**
 * Base of the screens' presenters (crop, view); the scene's overlay elements hand their button
 * clicks to it.
 */
public abstract class BasePhotoPresenter<THost, TScene> {
    public abstract void onButtonClicked(Button2 button);
}
