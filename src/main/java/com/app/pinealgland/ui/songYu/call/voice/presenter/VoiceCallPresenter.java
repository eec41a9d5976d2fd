/*
 * Wraps the SGCall that SGCallManager returns for a CallModel, so screens can answer, hang up,
 * attach video views and mute local video without holding the call themselves. prepare must be
 * called first: until then call is null and each other method does nothing.
 */
package com.app.pinealgland.ui.songYu.call.voice.presenter;

import android.widget.FrameLayout;

import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.call.actor.SGCall;
import com.app.pinealgland.ui.songYu.call.actor.SGCallManager;

import javax.inject.Inject;

/**
 * 通话界面的操作：取得这次通话（SGCall），接听、挂断、视频画面和关闭自己的画面。
 */
public class VoiceCallPresenter extends BasePresenter<MvpView> {

    private SGCall call;

    @Inject
    public VoiceCallPresenter() {
    }

    @Override
    public void onAttachView(MvpView view) {
    }

    @Override
    public void onDetachView() {
    }

    /**
     * 取得（必要时创建）这个通话；新发起的通话开始准备（拉取订单等）
     */
    public void prepare(CallModel model, boolean newCall) {
        // The manager is asked each time, so a reopened screen gets the call it returns for that
        // model, and only a new call runs callPrepare.
        call = SGCallManager.getInstance().getCall(model);
        if (newCall) {
            call.callPrepare();
        }
    }

    public void answer() {
        if (call != null) {
            call.clickCall();
        }
    }

    public void hangup() {
        if (call != null) {
            call.clickHangup();
        }
    }

    public void setVideo(FrameLayout local, FrameLayout remote) {
        if (call != null) {
            call.setVideo(local, remote);
        }
    }

    public void muteLocalVideo(boolean mute) {
        if (call != null) {
            call.muteLocalVideoStream(mute);
        }
    }
}
