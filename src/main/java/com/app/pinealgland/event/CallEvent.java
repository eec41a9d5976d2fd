/*
 * Only type is required. The other fields keep their defaults, null or false, until a sender sets
 * the ones its event code needs, so a reader must know which code carries which field.
 */
package com.app.pinealgland.event;

import com.app.pinealgland.model.CallModel;

/**
 * 通话过程中的事件，type 是事件代码（如 "0x16"、"0x25"）。按代码不同还带着提示文字、标志、通话信息，
 * 或一个确认对话框的回调（"0x23"）。
 */
public class CallEvent {

    private String type;
    private String message;
    private boolean flag;
    private CallModel callModel;
    private CallEventCallback callback;

    public CallEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * The note text set with setMessage.
     */
    public String getContent() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setCallModel(CallModel callModel) {
        this.callModel = callModel;
    }

    public CallModel getCallModel() {
        return callModel;
    }

    public void setCallback(CallEventCallback callback) {
        this.callback = callback;
    }

    public CallEventCallback getCallback() {
        return callback;
    }

    /**
     * Travels with a confirmation event so the receiver can report the user's choice back through
     * onConfirmed or onCancelled.
     */
    public interface CallEventCallback {
        void onConfirmed();

        void onCancelled();
    }
}
