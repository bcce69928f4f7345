package photoedit;

import events.PhotoChangeListener;

/**
 * What the edit screen's photo window hands to its presenter: the changes of the window.
 */
public interface PhotoEditPresenterContract extends PhotoChangeListener {
}
