/*
 * Implements call signaling over IM messages only. call stores the model, starts a ten-second
 * countdown and sends the base invite. While the countdown runs, each tick posts to a handler that
 * sends a call text message again, and the finish posts one message that uploads statistics with
 * type "2". cancelTimer stops the countdown, and hangup and refuse both send the IM close notice;
 * join, leave, answer and the attribute queries are no-ops. CompositeSignaling also uses the
 * static helpers sendCloseMessage and attachCallInfo.
 */
package com.app.pinealgland.ui.songYu.call.communication;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.utils.StatisticsUtils;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.Const;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 信令系统实现，以环信为基础的信令系统
 */
public class HxSignaling extends CallSignaling {

    /**
     * Set by call and read by the handler on every tick and at the finish.
     */
    private CallModel model;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this object, and that thread must have a Looper.
     */
    private TimerHandler handler = new TimerHandler(this);
    /**
     * The countdown lasts 10 s with a 2 s interval, giving ticks at roughly 10, 8, 6, 4 and 2 s
     * left. So the invite text goes out up to about five times before the finish.
     */
    private CountDownTimer timer = new CountDownTimer(10 * 1000, 2 * 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // 101: 发送邀请
            Message.obtain(handler, 101).sendToTarget();
        }

        @Override
        public void onFinish() {
            // 102: 倒计时结束
            Message.obtain(handler, 102).sendToTarget();
        }
    };

    @Override
    public void call(CallModel callModel) {
        // The model is stored before the timer starts, because the tick messages read it through
        // the handler.
        this.model = callModel;
        timer.start();
        super.call(callModel);
    }

    @Override
    public void cancelTimer() {
        // Cancelling stops further ticks and the finish. Messages already posted to the handler
        // still run.
        if (timer != null){
            timer.cancel();
        }
    }

    @Override
    public void getUserAttr(String account, String key) {

    }

    @Override
    public void hangup(CallModel callModel) {
        sendCloseMessage(callModel, "");
    }

    @Override
    public void refuseCall(CallModel callModel) {
        sendCloseMessage(callModel, "");
    }

    @Override
    public void setChannelAttr(String channelName, String json) {

    }

    @Override
    public void answerCall(CallModel callModel) {

    }

    @Override
    public void muteLocalVideo(boolean mute, CallModel model) {
        Map<String, String> hashMap = new HashMap<>();
        // "1" tells the peer that local video is closed and "0" that it is open, sent as a
        // "closeOneToOneVideo" command.
        hashMap.put("close", String.valueOf(mute ? "1" : "0"));
        AppApplication.getApp().imHelper.sendCmdMessage(model.getToUid(), "closeOneToOneVideo", hashMap, null);
    }


    @Override
    public void getChannelUserNum(CallModel callModel) {

    }

    @Override
    public void leaveChannel(CallModel callModel) {

    }

    @Override
    public void joinChannel(CallModel callModel) {

    }

    /**
     * Sends the "closeAgoraCallInView" command to the peer with the channel under "close".
     * isRefuse is passed on as given, and both callers in this class pass an empty string.
     */
    public static void sendCloseMessage(CallModel model, String isRefuse){
        Map<String, String> map = new HashMap<>();
        map.put("close", model.getChannel());
        map.put("isRefuse", isRefuse);
        AppApplication.getApp().imHelper.sendCmdMessage(model.getToUid(), "closeAgoraCallInView", map, null);
    }

    /**
     * Writes the call attributes into the given message and returns that same message. A missing
     * username becomes empty and hyphens are removed, so "ab-c-1" becomes "abc1". The push title
     * is the username, ":" and the invite text, and callconnectType is "1" for video and "0" for
     * voice. If a JSONException is thrown, it is printed and the message is returned without the
     * remaining attributes.
     */
    public static SGMessage attachCallInfo(CallModel callModel, SGMessage message){
        JSONObject jsonObject = new JSONObject();
        String username = Account.getInstance().getUsername();
        if (TextUtils.isEmpty(username)) {
            username = "";
        }
        if (username.contains("-")) {
            username = username.replace("-", "");
        }

        String callStr = callModel.isVideo() ? Const.SPECIAL_VIDEO_INVITE_CALL : Const.SPECIAL_WORD_INVITE_CALL;

        try {
            jsonObject.put("em_push_title", username + ":" + callStr);//富含昵称
            jsonObject.put("agoraCall", "1");
            jsonObject.put("channel", callModel.getChannel());
            jsonObject.put("uid", Account.getInstance().getUid());
            jsonObject.put("username", username);
            jsonObject.put("", PicUtils.getHeadUrl(Account.getInstance().getUid(), 3));
            jsonObject.put("agoraDynamicKey", callModel.getOrder().getToAgoraKey());
            jsonObject.put("serviceDuration", callModel.getOrder().getOrderInfo().getServiceDuration());
            jsonObject.put("actualDuration", callModel.getOrder().getOrderInfo().getActualDuration());
            jsonObject.put("agoraTime", callModel.getOrder().getOrderInfo().getAgoraDuration());
            if (callModel.isVideo()) {
                jsonObject.put("callconnectType", "1");
            } else {
                jsonObject.put("callconnectType", "0");
            }
            jsonObject.put("isHiddenCloseBtn", "1");
            jsonObject.put("buy_uid", callModel.getOrder().getOrderInfo().getBuy_uid());
            jsonObject.put("extra", callModel.getOrder().getOrderInfo().toJson());
            message.setAttribute("action", "agoraCall");
            message.setAttribute("", jsonObject);
            //设置推送的昵称同上
            message.setAttribute("name", username);
            message.setAttribute("to_name", username);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    private void sendInviteMessage(){
        String msg = model.isVideo()? Const.SPECIAL_VIDEO_INVITE_CALL : Const.SPECIAL_WORD_INVITE_CALL;
        SGMessage sgMessage = SGMessage.createTextMessage(msg, model.getToUid());
        sgMessage.setChatType(40);
        AppApplication.getApp().imHelper.sendMessage(attachCallInfo(model, sgMessage), null);
    }

    private static class TimerHandler extends Handler {
        /**
         * The reference is weak, so a pending tick cannot keep the signaling object alive. Once
         * that object is collected, messages are ignored.
         */
        private WeakReference<HxSignaling> owner;

        public TimerHandler(HxSignaling owner){
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            HxSignaling reference = owner.get();
            if (reference != null){
                super.handleMessage(msg);
                switch (msg.what){
                    case 101:
                        // Each tick resends the invite text message built by attachCallInfo, on
                        // top of the single command invite sent by call.
                        reference.sendInviteMessage();  //每隔2秒向对方发送一条邀请
                        break;
                    case 102:   //10秒倒计时结束，上报统计
                        String channelName = (String) msg.obj;
                        CCPHelper.CallData data = new CCPHelper.CallData();
                        data.setChannel(channelName);
                        data.setOrderId(reference.model.getOrderId());
                        data.setAgoraDynamickey(reference.model.getOrder().getToAgoraKey());
                        StatisticsUtils.getInstance().uploadStatisticsData(reference.model, "2");
                        break;
                }
            }
        }
    }

}
