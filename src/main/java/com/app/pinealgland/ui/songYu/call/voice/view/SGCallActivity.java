/*
 * Builds a voice call screen in code for the call held by the application's shared
 * VoiceCallManager. The buttons forward to the manager (answer, hang up) or to its audio
 * controller (speaker). Each CallStateEvent re-reads the manager's state: the answer button shows
 * only for an incoming call, the speaker button only during the call, and the screen closes once
 * the state is idle. Tip, toast and time events update the text, and a "0x23" CallEvent asks for
 * confirmation before the call ends.
 */
package com.app.pinealgland.ui.songYu.call.voice.view;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.event.CallEvent;
import com.app.pinealgland.event.CallStateEvent;
import com.app.pinealgland.event.CallTimeEvent;
import com.app.pinealgland.event.TipEvent;
import com.app.pinealgland.event.ToastEvent;
import com.app.pinealgland.ui.songYu.call.voice.SGCall_State;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;
import com.base.pinealagland.ui.DialogCallback;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音通话界面（VoiceCallManager 的通话）：显示对方、状态提示和通话时长；来电时可接听，
 * 随时可挂断、切换免提。通话回到空闲状态时关闭。
 */
public class SGCallActivity extends BaseActivity {

    private VoiceCallManager callManager;
    private TextView nameTv;
    private TextView statusTv;
    private TextView timeTv;
    private Button answerBtn;
    private Button speakerBtn;
    private boolean speakerOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager must be set before anything else, because onCreate later reads its CallModel
        // and its state.
        callManager = AppApplication.getComponent().voiceCall();
        int padding = DensityUtils.dp2px(24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        nameTv = new TextView(this);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        root.addView(nameTv);
        statusTv = new TextView(this);
        root.addView(statusTv);
        timeTv = new TextView(this);
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        root.addView(timeTv);

        answerBtn = new Button(this);
        answerBtn.setText("接听");
        answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callManager.clickAnswer();
            }
        });
        root.addView(answerBtn);

        Button hangUpBtn = new Button(this);
        hangUpBtn.setText("挂断");
        hangUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callManager.clickHangUp();
            }
        });
        root.addView(hangUpBtn);

        speakerBtn = new Button(this);
        speakerBtn.setText("免提");
        speakerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an audio controller the tap is ignored and speakerOn keeps its value, so
                // the label always matches the setting last sent.
                if (callManager.getAudioController() != null) {
                    // speakerOn starts false: the first tap turns the speakerphone on and relabels
                    // the button 关闭免提.
                    speakerOn = !speakerOn;
                    callManager.getAudioController().setSpeakerphoneEnabled(speakerOn);
                    speakerBtn.setText(speakerOn ? "关闭免提" : "免提");
                }
            }
        });
        root.addView(speakerBtn);
        setContentView(root);

        // The name is set once from the manager's CallModel; no later event changes it.
        nameTv.setText(callManager.getCallModel().getToName());
        EventBus.getDefault().register(this);
        // Passing null applies the current state at once; for an outgoing call (STATE_DIAL_OUT)
        // this hides both the answer and speaker buttons.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallStateChanged(CallStateEvent event) {
        // The state is read from the manager rather than from the event, which is why a null event
        // works.
        int state = callManager.getStateValue();
        if (state == SGCall_State.STATE_IDLE) {
            finish();
            return;
        }
        // Any state other than STATE_DIAL_IN hides answer, and any state other than STATE_CALLING
        // hides the speaker button.
        answerBtn.setVisibility(state == SGCall_State.STATE_DIAL_IN ? View.VISIBLE : View.GONE);
        speakerBtn.setVisibility(state == SGCall_State.STATE_CALLING ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTip(TipEvent event) {
        statusTv.setText(event.getTip());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToast(ToastEvent event) {
        ToastUtils.show(event.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTime(CallTimeEvent event) {
        timeTv.setText(event.getTime());
    }

    /**
     * "0x23"：确认是否挂断
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(final CallEvent event) {
        // Events of other types, or without a callback, show nothing.
        if ("0x23".equals(event.getType()) && event.getCallback() != null) {
            DialogUtil.createConfirmDialog(this, "提示", "确定结束通话吗?", "取消", "结束", new DialogCallback() {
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
