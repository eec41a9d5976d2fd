/*
 * Defines the callbacks for a call's audio channel and signalling: each side joining or leaving a
 * room, connection loss and reconnection, invitation progress, and in-call updates such as user
 * and channel attributes, video mute, gifts and volume. No method takes an argument, so an
 * implementer has to read any detail from its own state.
 */
package com.app.pinealgland.ui.songYu.call.communication;

/**
 * 通话过程中音频频道和信令的回调
 */
public interface CommunicationListener {

    /** 对方加入房间 */
    void onOtherJoinedRoom();

    /** 对方离开房间 */
    void onOtherLeaveRoom();

    /** 自己加入房间 */
    void onSelfJoinedRoom();

    /** 自己离开房间 */
    void onSelfLeaveRoom();

    /** 网络连接中断 */
    void onConnectionInterrupted();

    /** 重连失败 */
    void onReConnectFailed();

    void onError();

    void onNetworkQuality();

    /** 重连成功 */
    void onReConnected();

    /** 加入房间失败 */
    void onJoinRoomFailed();

    /** 对方收到邀请 */
    void onInviteReceivedByOther();

    void onInviteFailed();

    /** 对方接受邀请 */
    void onInviteAcceptedByOther();

    /** 对方结束邀请 */
    void onInviteEndByOther();

    /** 自己结束邀请 */
    void onInviteEndBySelf();

    /** 对方拒绝邀请 */
    void onInviteRefusedByOther();

    void onUserAttrResult();

    void onChannelAttrUpdate();

    void onChannelQueryUserNumResult();

    void onUserMutedVideo();

    void onReveiverGiftVideo();

    void onAudioVolumeInfo();
}
