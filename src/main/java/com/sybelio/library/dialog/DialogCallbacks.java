package com.sybelio.library.dialog;

/**
 * Callbacks of the app's dialogs.
 */
public final class DialogCallbacks {

    /**
     * A dialog button (confirm or cancel) was clicked.
     */
    public interface ConfirmListener {
        void onClick();
    }

    private DialogCallbacks() {
    }
}
