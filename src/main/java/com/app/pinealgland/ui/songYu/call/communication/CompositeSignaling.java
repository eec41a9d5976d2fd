/*
 * Mixes signaling systems. Channel, answer, refuse and hang-up operations go to an inner
 * AgoraSignaling, while close notices and the call text message also go over IM, and several steps
 * send a socket call log first. call runs the base invite and then the inner Agora call, which
 * adds the Agora invite and its own base invite. getUserAttr and setChannelAttr are no-ops.
 */
package com.app.pinealgland.ui.songYu.call.communication;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.base.pinealagland.util.Const;

/**
 * @Description 部分使用声网信令系统
 */
public class CompositeSignaling extends CallSignaling {

    private static final String EMPTY = "";

    AgoraSignaling agoraSignaling;

    public CompositeSignaling() {

        agoraSignaling = new AgoraSignaling();
    }

    @Override
    public void call(CallModel callModel) {
        super.call(callModel);
        agoraSignaling.call(callModel);
    }

    @Override
    public void cancelTimer() {
        agoraSignaling.cancelTimer();
    }

    @Override
    public void joinChannel(CallModel callModel) {
        agoraSignaling.joinChannel(callModel);
    }

    @Override
    public void getUserAttr(String account, String key) {

    }


    @Override
    public void hangup(CallModel callModel) {
        // Hang-up runs in this order: socket log "44", the Agora invite end, then an IM close
        // notice with an empty isRefuse value.
        SocketUtil.getInstence().sendCallLog("44",callModel);
        agoraSignaling.hangup(callModel);
        HxSignaling.sendCloseMessage(callModel, EMPTY);
    }

    @Override
    public void refuseCall(CallModel callModel) {
        agoraSignaling.refuseCall(callModel);
        // Refusal sends the same IM close notice as hang-up, also with an empty isRefuse value.
        HxSignaling.sendCloseMessage(callModel, EMPTY);
    }

    @Override
    public void setChannelAttr(String channelName, String json) {

    }

    @Override
    public void answerCall(CallModel callModel) {
        SocketUtil.getInstence().sendCallLog("48",callModel);
        agoraSignaling.answerCall(callModel);
    }

    @Override
    public void muteLocalVideo(boolean mute, CallModel model) {
        agoraSignaling.muteLocalVideo(mute, model);
    }

    @Override
    public void getChannelUserNum(CallModel callModel) {
        agoraSignaling.getChannelUserNum(callModel);
    }

    @Override
    public void leaveChannel(CallModel callModel) {
        agoraSignaling.leaveChannel(callModel);
    }

    @Override
    public void sendCallMessage(CallModel model){
        super.sendCallMessage(model);
        SocketUtil.getInstence().sendCallLog("3",model);
        // Video calls send the video invite text and all others the word invite text. The text
        // goes as a chat type 40 message carrying attachCallInfo's call attributes, after socket
        // log "3".
        String msg = model.isVideo()? Const.SPECIAL_VIDEO_INVITE_CALL : Const.SPECIAL_WORD_INVITE_CALL;
        SGMessage sgMessage = SGMessage.createTextMessage(msg, model.getToUid());
        sgMessage.setChatType(40);
        AppApplication.getApp().imHelper.sendMessage(HxSignaling.attachCallInfo(model, sgMessage), null);
    }

}
