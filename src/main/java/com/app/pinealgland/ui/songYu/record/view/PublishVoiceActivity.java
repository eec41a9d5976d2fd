/*
 * Records a voice clip and publishes it with a title. onCreate builds the layout in code and
 * creates one VoiceRecorder. The record button either asks for the microphone permission and
 * starts a take, or stops the current take and stores its file path and duration. publish stops
 * any active take, checks both the clip and the title, then uploads them through DataManager and
 * closes the screen when the server accepts.
 */
package com.app.pinealgland.ui.songYu.record.view;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.audio.record.AudioRecorder;
import com.base.pinealagland.util.audio.record.VoiceRecorder;
import com.base.pinealagland.util.toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 发布一段语音：录音（点击开始/结束），填写标题后发布。
 */
public class PublishVoiceActivity extends BaseActivity {

    /**
     * Created once in onCreate and reused for every take; each stop overwrites voicePath and
     * voiceDuration.
     */
    private VoiceRecorder recorder;
    /**
     * True only between a successful start and the next stop; it decides what the record button
     * does and whether publish and onDestroy must act on the recorder first.
     */
    private boolean recording;
    private String voicePath;
    /**
     * Set only by stopRecord; a value of 0 or an empty voicePath means there is nothing to publish
     * yet.
     */
    private int voiceDuration;
    private EditText titleEt;
    private Button recordBtn;
    private TextView stateTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = DensityUtils.dp2px(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        titleEt = new EditText(this);
        titleEt.setHint("给这段语音起个标题");
        root.addView(titleEt);

        stateTv = new TextView(this);
        root.addView(stateTv);

        recordBtn = new Button(this);
        recordBtn.setText("开始录音");
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecord();
                } else {
                    // The permission is requested only when starting; stopping needs no check.
                    grant(Manifest.permission.RECORD_AUDIO, new GrantResultCallBack() {
                        @Override
                        public void callBack(int grantResult) {
                            // Only the results 0 and 1 lead to startRecord; any other value shows
                            // the no-permission toast and recording stays off.
                            if (grantResult == 0 || grantResult == 1) {
                                startRecord();
                            } else {
                                ToastUtils.show("没有录音权限");
                            }
                        }
                    });
                }
            }
        });
        root.addView(recordBtn);

        Button publishBtn = new Button(this);
        publishBtn.setText("发布");
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        root.addView(publishBtn);
        setContentView(root);
        // Both callbacks are empty, so the only recording feedback is the text set in startRecord
        // and stopRecord.
        recorder = new VoiceRecorder(new AudioRecorder.VolumeCallback() {
            @Override
            public void onVolumeChanged(int volume) {
            }

            @Override
            public void onStateChanged(int state) {
            }
        });
    }

    private void startRecord() {
        // recording is set only after start returns, so on IOException the flag, the button text
        // and the label keep their idle values.
        try {
            recorder.start();
            recording = true;
            recordBtn.setText("结束录音");
            stateTv.setText("录音中...");
        } catch (IOException e) {
            ToastUtils.show("无法录音");
        }
    }

    private void stopRecord() {
        recorder.stop();
        recording = false;
        voicePath = recorder.getFilePath();
        // Integer division of the recorder's getDuration by 10: a result of 57 gives 5, and
        // anything under 10 gives 0, which publish then rejects as no recording.
        voiceDuration = recorder.getDuration() / 10;
        recordBtn.setText("重新录音");
        stateTv.setText("已录制 " + voiceDuration + " 秒");
    }

    private void publish() {
        // Publishing during a take stops it first, so that take's file and duration are used.
        if (recording) {
            stopRecord();
        }
        if (TextUtils.isEmpty(voicePath) || voiceDuration <= 0) {
            ToastUtils.show("请先录音");
            return;
        }
        String title = titleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show("请填写标题");
            return;
        }
        // uid, title and duration are sent as text fields and the file under the key voice.
        DataManager dataManager = AppApplication.getComponent().dataManager();
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params.put("title", title);
        params.put("duration", String.valueOf(voiceDuration));
        Map<String, File> files = new HashMap<>();
        files.put("voice", new File(voicePath));
        // The loading indicator is hidden again in both the success callback and the error
        // callback.
        showMainLoading(true);
        addSubscription(dataManager.publishVoice(params, files).subscribe(new Action1<MessageWrapper<Object>>() {
            @Override
            public void call(MessageWrapper<Object> wrapper) {
                showMainLoading(false);
                if (!TextUtils.isEmpty(wrapper.getMsg())) {
                    ToastUtils.show(wrapper.getMsg());
                }
                // The server message is shown whatever the code; only code 0 closes the screen,
                // otherwise the user stays and can retry.
                if (wrapper.getCode() == 0) {
                    finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMainLoading(false);
                ToastUtils.show("发布失败");
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // A take still in progress is cancelled when the screen goes away; finished takes are left
        // alone.
        if (recording) {
            recorder.cancel();
        }
        super.onDestroy();
    }
}
