/*
 * Declares callbacks for the peer accepting, refusing or hanging up a call, and for an incoming
 * room invite that carries its CallModel.
 */
package com.app.pinealgland.ui.songYu.call;

import com.app.pinealgland.model.CallModel;

public interface CallEventListener {

    /**
     * 对方接收拨打
     */
    void otherAcceptedDial();

    /**
     * 对方未接收拨打
     */
    void otherRefusedDial();

    /**
     * 对方已挂断
     */
    void otherHangupCall();

    /**
     * 收到房间邀请
     */
    void invitedFromOther(CallModel callInformation);
}
