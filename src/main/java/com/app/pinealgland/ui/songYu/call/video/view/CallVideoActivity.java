/*
 * Builds the video call screen in code. The remote video fills a black FrameLayout, a 100×150 dp
 * local preview sits top-right, and a bottom bar holds status text plus answer, video toggle and
 * hang-up buttons. Each user action goes through VoiceCallPresenter, which holds the SGCall
 * fetched in onCreate. Call progress comes back as EventBus CallEvent and CallTimeEvent messages
 * handled on the main thread. Registration with EventBus happens before prepare, so events the
 * call posts while being prepared can reach this screen.
 */
package com.app.pinealgland.ui.songYu.call.video.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.event.CallEvent;
import com.app.pinealgland.event.CallTimeEvent;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.service.call.module.CallInService;
import com.app.pinealgland.ui.songYu.call.voice.presenter.VoiceCallPresenter;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;
import com.base.pinealagland.ui.DialogCallback;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.util.DensityUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频通话界面（SGCall 的通话）：对方画面铺满，自己的画面在右上角；可接听、挂断、关闭自己的画面。
 * 通话信息与 CallInActivity 相同，订单就绪（"0x24"）后启动 CallInService；"0x16" 时关闭。
 */
public class CallVideoActivity extends BaseActivity {

    @Inject
    VoiceCallPresenter presenter;

    private CallModel callModel;
    private FrameLayout remoteView;
    private FrameLayout localView;
    private TextView statusTv;
    private TextView peerMutedTv;
    private Button answerBtn;
    private Button muteBtn;
    private boolean localMuted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because the presenter is used by the button listeners and
        // by prepare at the end of onCreate.
        getActivityComponent().inject(this);
        callModel = getIntent().getParcelableExtra(CallInActivity.PARAM_CALL);
        // A CallModel in the intent marks a new call that must be prepared; without one, the
        // shared model is shown and prepare does not run callPrepare.
        boolean newCall = callModel != null;
        if (!newCall) {
            // Reopened from the call notification: show the call in progress.
            callModel = CallModel.callModel;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        remoteView = new FrameLayout(this);
        root.addView(remoteView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        peerMutedTv = new TextView(this);
        peerMutedTv.setTextColor(Color.WHITE);
        peerMutedTv.setText("对方已关闭画面");
        peerMutedTv.setVisibility(View.GONE);
        root.addView(peerMutedTv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        localView = new FrameLayout(this);
        // dp2px keeps the preview at the same physical size on any screen density.
        root.addView(localView, new FrameLayout.LayoutParams(DensityUtils.dp2px(100), DensityUtils.dp2px(150),
                Gravity.END | Gravity.TOP));

        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setGravity(Gravity.CENTER_HORIZONTAL);
        statusTv = new TextView(this);
        statusTv.setTextColor(Color.WHITE);
        statusTv.setText(callModel.getToName());
        bottom.addView(statusTv);
        LinearLayout buttons = new LinearLayout(this);
        answerBtn = new Button(this);
        answerBtn.setText("接听");
        answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.answer();
            }
        });
        // Answer is visible only when isPlayer and isCalling are both false; for example, isPlayer
        // true hides it from the start.
        answerBtn.setVisibility(!callModel.isPlayer() && !callModel.isCalling() ? View.VISIBLE : View.GONE);
        buttons.addView(answerBtn);
        muteBtn = new Button(this);
        muteBtn.setText("关闭画面");
        muteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // localMuted starts false, so the first tap mutes local video and relabels the
                // button 打开画面; the flag lives in this activity and is never read back from the
                // call.
                localMuted = !localMuted;
                presenter.muteLocalVideo(localMuted);
                muteBtn.setText(localMuted ? "打开画面" : "关闭画面");
            }
        });
        buttons.addView(muteBtn);
        Button hangUpBtn = new Button(this);
        hangUpBtn.setText("挂断");
        hangUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.hangup();
            }
        });
        buttons.addView(hangUpBtn);
        bottom.addView(buttons);
        root.addView(bottom, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        EventBus.getDefault().register(this);
        presenter.prepare(callModel, newCall);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before detachView stops events from reaching a detached presenter; the
        // call itself is not hung up here.
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back only sends the task to the background, so the screen and its EventBus subscriptions
        // stay alive during the call.
        moveTaskToBack(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTime(CallTimeEvent event) {
        statusTv.setText(event.getTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(final CallEvent event) {
        switch (event.getType()) {
            case "0x24":
                startService(new Intent(this, CallInService.class));
                // After CallInService is started, the event's CallModel is posted on EventBus as
                // an event of its own.
                EventBus.getDefault().post(event.getCallModel());
                break;
            case "0x25":
            case "0x29":
                statusTv.setText(event.getContent());
                break;
            case "0x13":
                answerBtn.setVisibility(View.GONE);
                // The video views are handed to the call only on this event, which also hides the
                // answer button.
                presenter.setVideo(localView, remoteView);
                break;
            case "0x28":
                // isFlag true shows the centred notice that the other side turned off video; false
                // hides it.
                peerMutedTv.setVisibility(event.isFlag() ? View.VISIBLE : View.GONE);
                break;
            case "0x16":
                // The service started on "0x24" is stopped before the screen closes.
                stopService(new Intent(this, CallInService.class));
                finish();
                break;
            case "0x23":
                // The dialog forwards 结束 to the event callback's onConfirmed and 取消 to its
                // onCancelled.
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
                break;
            // Any other event type leaves this screen unchanged.
            default:
                break;
        }
    }
}
