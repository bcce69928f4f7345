/*
 * Returns a new AlertDialogFactory on every get call, after dereferencing module so that a null
 * module throws NullPointerException.
 */
package messaging;

import javax.inject.Provider;

import ui.dialog.AlertDialogFactory;

/**
 * Builds the factory of the app's alert dialogs.
 */
public final class MessagePresenterProvider implements Provider {
    public final Object module;

    public MessagePresenterProvider(Object module) {
        this.module = module;
    }

    @Override
    public Object get() {
        module.getClass();
        return new AlertDialogFactory();
    }
}
