package ui.dialog;

/**
 * Module object of the dialog, toast and surface check providers.
 */
public final class DialogModule {
}
