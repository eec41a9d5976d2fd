/*
 * Carries call signaling over the Agora signal service held by AgoraSignalManager. Each operation
 * logs and then forwards to the signal API using the model's channel and the peer uid. call also
 * runs the base class invite, so an outgoing call is announced through Agora, the IM command
 * channel and the socket server. Muting local video and cancelTimer do nothing here.
 */
package com.app.pinealgland.ui.songYu.call.communication;

import android.util.Log;

import com.app.pinealgland.agoranative.AgoraSignalManager;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.utils.socket.SocketUtil;

/**
 * @Description 仅使用声网信令系统时的实现
 */
public class AgoraSignaling extends CallSignaling {

    private static final String TAG = "AgoraSig";

    @Override
    public void call(CallModel callModel) {
        // Socket call log "2" is sent before any invite.
        SocketUtil.getInstence().sendCallLog("2", callModel);
        Log.i(TAG, "call: ");
        // The invited name is the channel, "_" and the peer's Agora key; for example, channel "c1"
        // and key "k9" give "c1_k9". The order info JSON goes along as the extra payload.
        AgoraSignalManager.getInstance().inviteUserWithExtra(callModel.getChannel() + "_" + callModel.getOrder().getToAgoraKey(), callModel.getToUid(), callModel.getOrder().getOrderInfo().toJson());
        // The base call then sends the IM and socket invites, after the Agora invite.
        super.call(callModel);
    }

    @Override
    public void cancelTimer() {

    }

    @Override
    public void joinChannel(CallModel callModel) {
        Log.i(TAG, "joinChannel: ");
        AgoraSignalManager.getInstance().getSignalApi().channelJoin(callModel.getChannel());
    }

    @Override
    public void getUserAttr(String account, String key) {
        Log.i(TAG, "getUserAttr: ");
        AgoraSignalManager.getInstance().getSignalApi().getUserAttr(account, "username");
    }

    @Override
    public void hangup(CallModel callModel) {
        Log.i(TAG, "hangupCall: ");
        AgoraSignalManager.getInstance().getSignalApi().channelInviteEnd(callModel.getChannel(), callModel.getToUid(), 0);
    }

    @Override
    public void refuseCall(CallModel callModel) {
        Log.i(TAG, "refuseCall: ");
        AgoraSignalManager.getInstance().getSignalApi().channelInviteRefuse(callModel.getChannel(), callModel.getToUid(), 0, "");
    }

    @Override
    public void setChannelAttr(String channelName, String json) {
        Log.i(TAG, "setChannelAttr: ");
        // The channel attribute is stored under the fixed name "orderJsonStr", so anyone reading
        // that attribute gets the json passed in here.
        AgoraSignalManager.getInstance().getSignalApi().channelSetAttr(channelName, "orderJsonStr", json);
    }

    @Override
    public void answerCall(CallModel callModel) {
        Log.i(TAG, "answerCall: ");
        AgoraSignalManager.getInstance().getSignalApi().channelInviteAccept(callModel.getChannel(), callModel.getToUid(), 0);
    }

    @Override
    public void muteLocalVideo(boolean mute, CallModel model) {
    }

    @Override
    public void getChannelUserNum(CallModel callModel) {
        Log.i(TAG, "getChannelUserNum: ");
        AgoraSignalManager.getInstance().getSignalApi().channelQueryUserNum(callModel.getChannel());
    }

    @Override
    public void leaveChannel(CallModel callModel) {
        Log.i(TAG, "leaveChannel: ");
        AgoraSignalManager.getInstance().getSignalApi().channelLeave(callModel.getChannel());
    }
}
