/*
 * Idle state of the voice call state machine: it reports state 0 and does nothing on stop or
 * hang-up. An outgoing click or an incoming invite stores the call model, starts a keep-alive
 * timer, switches the manager to the dial-out or dial-in state and then starts the call service.
 */
package com.app.pinealgland.ui.songYu.call.voice;

import android.content.Intent;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.service.call.module.SGCallService;
import com.app.pinealgland.service.call.popup.CallTimer;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.tencent.mars.xlog.Log;

public class IdleState extends SGCall_State {
    private static final String TAG = "SGCall_State_Idle";

    @Override
    public int getState() {
        // VoiceCallManager.receiveInvite accepts any invite while this value is current, and a
        // manager with no state yet also reports it.
        return 0;
    }

    @Override
    protected void stopCall() {

    }

    @Override
    public void clickCall(CallModel callModel) {
        Log.i(TAG, "clickCall: ");
        // Model and timer are stored before the state change and the service start, so both steps
        // run against this call's data.
        initCallModel(callModel);
        callManager.changeState(new SGCall_StateDialOut());
        startCallService();
    }

    @Override
    public void otherHangupCall() {

    }

    protected void startCallService() {
        Log.i(TAG, "startCallAcitivity: ");
        Intent intent = new Intent(AppApplication.getAppContext(), SGCallService.class);
        AppApplication.getAppContext().startService(intent);
    }

    //初始化通话实体信息
    private void initCallModel(CallModel callModel) {
        Log.i(TAG, "initCallModel: ");
        callManager.setCallModel(callModel);
        callManager.setCallSession(new CallTimer(callModel));
        callManager.getCallSession().startKeepAlive();
        // Starts the call with no reconnect recorded; onReConnected sets the flag and the
        // ten-second reconnect-failure check in VoiceCallManager reads it.
        callManager.reconnected = false;
    }


    @Override
    public void invitedFromOther(CallModel callModel) {
        Log.i(TAG, "invitedFromOther: ");
        initCallModel(callModel);
        callManager.changeState(new SGCall_StateDialIn());
        SocketUtil.getInstence().sendCallLog("8",callModel);
        startCallService();
    }


}
