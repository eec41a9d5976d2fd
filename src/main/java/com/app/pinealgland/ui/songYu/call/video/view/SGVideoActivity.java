/*
 * Shows a video call driven by the shared VoiceCallManager taken from the application component,
 * not by a per-call object. Each CallStateEvent makes the screen re-read the manager's state value
 * and switch between the incoming panel (accept and hang up), the outgoing panel (hang up only)
 * and the in-call video layout. An idle state closes the screen. Tip, toast, time and mute-video
 * events only update text or the cover over the remote video, and a "0x23" CallEvent asks the user
 * to confirm ending the call.
 */
package com.app.pinealgland.ui.songYu.call.video.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.event.CallEvent;
import com.app.pinealgland.event.CallStateEvent;
import com.app.pinealgland.event.CallTimeEvent;
import com.app.pinealgland.event.MuteVideoEvent;
import com.app.pinealgland.event.TipEvent;
import com.app.pinealgland.event.ToastEvent;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.call.voice.SGCall_State;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;
import com.app.pinealgland.widget.CircleImageView;
import com.base.pinealagland.ui.DialogCallback;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频通话界面（VoiceCallManager 的通话）。来电时显示接听/挂断，拨出时只有挂断，
 * 通话中显示双方画面，可关闭自己的画面、挂断。通话回到空闲状态时关闭。
 */
public class SGVideoActivity extends RBaseActivity {

    FrameLayout videoView;
    RelativeLayout layoutPingbi;
    FrameLayout localvideoView;
    TextView videoHint;
    ImageButton selectCamera;
    TextView videoTimeLabel;
    ImageButton videoGift;
    ImageButton videoGuaduan;
    ImageButton videoPingbi;
    RelativeLayout videoLayout;
    CircleImageView thumb;
    TextView nameLabel;
    TextView statusLabel;
    ImageView btnHandup;
    ImageView btnAccept;
    RelativeLayout llLayout;
    RelativeLayout rootLayout;
    LinearLayout llHandup;
    LinearLayout llStart;
    LinearLayout llSLstart;

    private VoiceCallManager callManager;
    /**
     * Guards setupVideo so the video views are attached once, even though state events can repeat
     * while the call is in progress.
     */
    private boolean videoSetUp;
    /**
     * This screen's own copy of the local video mute state, starting false.
     */
    private boolean localVideoMuted;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_sg_video);
    }

    @Override
    protected void setUpView() {
        // The manager is fetched here, and setUpData and every handler below use it, so they rely
        // on this having run first.
        callManager = AppApplication.getComponent().voiceCall();
        CallModel callModel = callManager.getCallModel();
        nameLabel.setText(callModel.getToName());
        PicUtils.loadCircleHead(thumb, 2, callModel.getToUid());
    }

    @Override
    protected void setUpData() {
        EventBus.getDefault().register(this);
        // Calling the handler with null applies the current state at once instead of waiting for
        // the next state event; the handler never reads its argument.
        onCallStateChanged(null);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The call goes on in the service; leaving the screen does not end it.
        moveTaskToBack(true);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAccept:
                callManager.clickAnswer();
                break;
            case R.id.btnHandup:
            case R.id.videoGuaduan:
                callManager.clickHangUp();
                break;
            case R.id.videoPingbi:
                // When the controller is missing the tap changes nothing: neither the flag nor the
                // button's selected look.
                if (callManager.getAudioController() != null) {
                    localVideoMuted = !localVideoMuted;
                    callManager.getAudioController().muteLocalVideo(localVideoMuted, callManager.getCallModel());
                    videoPingbi.setSelected(localVideoMuted);
                }
                break;
            case R.id.selectCamera:
            case R.id.videoGift:
                // Camera switching and gifts only show a not-supported toast.
                ToastUtils.show("暂不支持");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallStateChanged(CallStateEvent event) {
        // The state comes from the manager, not from the event, so any CallStateEvent, or null,
        // gives the same result.
        int state = callManager.getStateValue();
        if (state == SGCall_State.STATE_IDLE) {
            finish();
            return;
        }
        boolean calling = state == SGCall_State.STATE_CALLING;
        // Example: STATE_DIAL_IN shows llStart and llLayout and hides llHandup and videoLayout;
        // STATE_CALLING hides those three and shows videoLayout.
        llStart.setVisibility(state == SGCall_State.STATE_DIAL_IN ? View.VISIBLE : View.GONE);
        llHandup.setVisibility(state == SGCall_State.STATE_DIAL_OUT ? View.VISIBLE : View.GONE);
        videoLayout.setVisibility(calling ? View.VISIBLE : View.GONE);
        llLayout.setVisibility(calling ? View.GONE : View.VISIBLE);
        // If the controller is still null, videoSetUp stays false and setup is tried again on the
        // next state event.
        if (calling && !videoSetUp && callManager.getAudioController() != null) {
            callManager.getAudioController().setupVideo(localvideoView, videoView, callManager.getCallModel());
            videoSetUp = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTip(TipEvent event) {
        // The same tip goes to both the pre-call status label and the in-call video hint.
        statusLabel.setText(event.getTip());
        videoHint.setText(event.getTip());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToast(ToastEvent event) {
        ToastUtils.show(event.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTime(CallTimeEvent event) {
        videoTimeLabel.setText(event.getTime());
    }

    /**
     * 对方关闭画面时盖上遮挡层
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteVideo(MuteVideoEvent event) {
        layoutPingbi.setVisibility(event.isMute() ? View.VISIBLE : View.GONE);
    }

    /**
     * "0x23"：确认是否挂断
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(final CallEvent event) {
        // Events of other types, or without a callback, are ignored.
        if ("0x23".equals(event.getType()) && event.getCallback() != null) {
            DialogUtil.createConfirmDialog(this, "提示", "确定结束视频通话吗?", "取消", "结束", new DialogCallback() {
                @Override
                public void onPositive(String text) {
                    event.getCallback().onConfirmed();
                }

                @Override
                public void onCancel() {
                    event.getCallback().onCancelled();
                }
            }).show();
        }
    }
}
