package com.app.pinealgland.ui.songYu.chat.presenter;

/**
 * Mutable holder for one string. The value may be null and can be replaced.
 */
public class TextHolder {
    private String value;

    public TextHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
