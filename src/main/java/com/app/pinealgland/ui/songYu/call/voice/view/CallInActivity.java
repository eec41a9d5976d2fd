/*
 * Builds a voice call screen in code and drives it through the SGCall that SGCallManager returns
 * for the CallModel. The buttons call clickCall and clickHangup on that call directly. Progress
 * arrives as EventBus CallEvent and CallTimeEvent messages on the main thread, and the status
 * text, the answer button and the shown name follow those events. The screen registers with
 * EventBus before callPrepare, so events raised during preparation can reach it.
 */
package com.app.pinealgland.ui.songYu.call.voice.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.event.CallEvent;
import com.app.pinealgland.event.CallTimeEvent;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.service.call.module.CallInService;
import com.app.pinealgland.ui.songYu.call.actor.SGCall;
import com.app.pinealgland.ui.songYu.call.actor.SGCallManager;
import com.base.pinealagland.ui.DialogCallback;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音通话界面（SGCall 的通话）。通话信息由 extra PARAM_CALL 传入：先准备通话（拉取订单），
 * 订单就绪（"0x24"）后启动 CallInService 开始通话；"0x16" 时关闭。
 */
public class CallInActivity extends BaseActivity {

    /**
     * Intent extra key for the Parcelable CallModel; CallVideoActivity reads the same key, so both
     * screens are started the same way.
     */
    public static final String PARAM_CALL = "com.app.pinealgland.ui.base.core.callInView_PAPAM_CALL";

    private SGCall call;
    private CallModel callModel;
    private TextView nameTv;
    private TextView statusTv;
    private TextView timeTv;
    private Button answerBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callModel = getIntent().getParcelableExtra(PARAM_CALL);
        // Whether the extra is present decides if callPrepare runs; a reopened screen reuses the
        // shared model and only fetches the SGCall again.
        boolean newCall = callModel != null;
        if (!newCall) {
            // Reopened from the call notification: show the call in progress.
            callModel = CallModel.callModel;
        }
        int padding = DensityUtils.dp2px(24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        nameTv = new TextView(this);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        nameTv.setText(callModel.getToName());
        root.addView(nameTv);
        statusTv = new TextView(this);
        root.addView(statusTv);
        timeTv = new TextView(this);
        root.addView(timeTv);
        answerBtn = new Button(this);
        answerBtn.setText("接听");
        answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // call is assigned at the end of onCreate, and a click can only be handled after
                // onCreate has returned.
                call.clickCall();
            }
        });
        // Same rule as the video screen: answer shows only when isPlayer and isCalling are both
        // false.
        answerBtn.setVisibility(!callModel.isPlayer() && !callModel.isCalling() ? View.VISIBLE : View.GONE);
        root.addView(answerBtn);
        Button hangUpBtn = new Button(this);
        hangUpBtn.setText("挂断");
        hangUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call.clickHangup();
            }
        });
        root.addView(hangUpBtn);
        setContentView(root);

        EventBus.getDefault().register(this);
        call = SGCallManager.getInstance().getCall(callModel);
        if (newCall) {
            call.callPrepare();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen only stops event delivery; the call is ended only through the hang-up
        // button.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The call goes on in CallInService; leaving the screen does not end it.
        moveTaskToBack(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTime(CallTimeEvent event) {
        timeTv.setText(event.getTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(final CallEvent event) {
        switch (event.getType()) {
            case "0x24":
                // 订单就绪：启动通话服务并交给它这次通话
                startService(new Intent(this, CallInService.class));
                EventBus.getDefault().post(event.getCallModel());
                break;
            case "0x25":
            case "0x29":
                statusTv.setText(event.getContent());
                break;
            case "0x13":
                answerBtn.setVisibility(View.GONE);
                statusTv.setText("通话中");
                break;
            case "0x17":
                // The name is replaced from the event's CallModel, so the label follows whichever
                // model the event carries.
                nameTv.setText(event.getCallModel().getToName());
                break;
            case "0x21":
                // isFlag true shows a connecting message; false restores 通话中.
                statusTv.setText(event.isFlag() ? "正在连接..." : "通话中");
                break;
            case "0x16":
                // The service started on "0x24" is stopped before the screen finishes.
                stopService(new Intent(this, CallInService.class));
                finish();
                break;
            case "0x23":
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
                break;
            // Any other event type leaves this screen unchanged.
            default:
                break;
        }
    }
}
