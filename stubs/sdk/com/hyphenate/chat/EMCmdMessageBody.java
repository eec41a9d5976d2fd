/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * Command body: holds the action of a CMD (transparent) message.
 */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
