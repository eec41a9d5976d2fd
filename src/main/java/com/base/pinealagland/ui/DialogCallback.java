package com.base.pinealagland.ui;

/**
 * Callback of the dialogs and popups built by DialogUtil. Override the methods the dialog calls;
 * the others do nothing. The text argument carries what the dialog has to report (the chosen
 * entry); dialogs without such a text pass null.
 */
public class DialogCallback {

    public void onConfirm() {
    }

    /**
     * Defaults to {@link #onConfirm()}.
     */
    public void onConfirm(String text) {
        onConfirm();
    }

    public void onPositive(String text) {
    }

    public void onCancel() {
    }

    public void onItemSelected(String item) {
    }
}
