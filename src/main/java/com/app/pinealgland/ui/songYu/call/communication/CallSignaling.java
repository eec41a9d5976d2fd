/*
 * Abstract base for call signaling. call sends an invite to the peer over both the IM command
 * channel and the socket server. The abstract methods define the operations each signaling system
 * provides for joining, leaving, answering, refusing and hanging up. sendCallMessage is an empty
 * hook that subclasses may extend.
 */
package com.app.pinealgland.ui.songYu.call.communication;

import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.socket.SocketUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 信令系统接口类，定义必要的系统信令功能
 */
public abstract class CallSignaling {

    /**
     * 拨打电话, 发送邀请
     * @param callModel
     */
    public void call(CallModel callModel) {
        sendInvite(callModel);
    }

    public void sendCallMessage(CallModel model) {
    }

    private void sendInvite(CallModel callModel) {
        // Both transports get the same map: the channel joined to the peer's Agora key with "_",
        // the peer uid, the local uid and the order info as JSON.
        Map<String, String> params = new HashMap<>();
        params.put("channelAndKey", callModel.getChannel() + "_" + callModel.getOrder().getToAgoraKey());
        params.put("toUid", callModel.getToUid());
        params.put("uid", Account.getInstance().getUid());
        params.put("orderInfo", callModel.getOrder().getOrderInfo().toJson());
        ImHelper.getInstance().sendCmdMessage(callModel.getToUid(), "telephone_invite", params, null);
        SocketUtil.getInstence().sendTelephoneInvite("telephone_invite", params);
    }

    public abstract void cancelTimer();

    public abstract void getUserAttr(String uid, String key);

    public abstract void muteLocalVideo(boolean mute, CallModel model);

    public abstract void joinChannel(CallModel callModel);

    public abstract void setChannelAttr(String channelName, String json);

    public abstract void hangup(CallModel callModel);

    public abstract void refuseCall(CallModel callModel);

    public abstract void answerCall(CallModel callModel);

    public abstract void getChannelUserNum(CallModel callModel);

    public abstract void leaveChannel(CallModel callModel);

}
