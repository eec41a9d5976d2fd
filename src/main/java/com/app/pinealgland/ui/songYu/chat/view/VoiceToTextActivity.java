/*
 * Turns a stored voice message into text with the iFlytek recognizer, reading audio from the file
 * path in ARG_MESSAGE instead of the microphone. Results arrive in pieces through onResult, and
 * parseResult stores each one in an insertion-ordered map. Only when the last piece arrives are
 * all pieces joined and shown full screen. Tapping the text closes the page and a long press
 * copies it. onDestroy cancels and releases the recognizer so recognition stops with the page.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pinealgland.activity.BaseActivity;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.toast.ToastUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.LinkedHashMap;

import java.util.HashMap;

/**
 * 语音转文字：用讯飞听写识别语音文件（ARG_MESSAGE 为它的本地路径），转出的文字全屏显示，长按复制；
 * 识别失败时提示失败原因。parseResult 解析讯飞听写的 json 结果。
 */
public class VoiceToTextActivity extends BaseActivity {

    private static final String ARG_MESSAGE = "com.app.pinealgland.ui.songYu.chat.view.VoiceToTextActivity.ARG_MESSAGE";

    /**
     * Kept as a field so onDestroy can cancel and release it. It stays null when engine setup
     * fails.
     */
    private SpeechRecognizer recognizer;

    public static Intent getStartIntent(Context context, String message) {
        return new Intent(context, VoiceToTextActivity.class).putExtra(ARG_MESSAGE, message);
    }

    /**
     * 把一段听写结果按序号 sn 存入 results，所有段按序拼起来就是完整的文字
     */
    public static void parseResult(RecognizerResult result, HashMap<String, String> results) {
        // The json carries "sn", the segment number, and "ws", a list of words, each with a
        // candidate list "cw". Only the first candidate "w" of each word is kept. For ws
        // [{cw:[{w:"你"}]},{cw:[{w:"好"}]}] the stored text is "你好".
        String json = result.getResultString();
        StringBuilder text = new StringBuilder();
        String sn = null;
        try {
            JSONObject joResult = new JSONObject(new JSONTokener(json));
            sn = joResult.optString("sn");
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                text.append(items.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A repeated sn replaces the earlier text for that segment. In a LinkedHashMap the segment
        // keeps its first position.
        results.put(sn, text.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = DensityUtils.dp2px(24);
        final TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setPadding(padding, padding, padding, padding);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(textView.getText());
                ToastUtils.show("已复制");
                return true;
            }
        });
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
        // A missing extra passes a null path to the recognizer.
        recognize(getIntent().getStringExtra(ARG_MESSAGE), textView);
    }

    private void recognize(String voicePath, final TextView textView) {
        // A LinkedHashMap keeps segments in arrival order, so joining values() gives the text in
        // the order the recognizer delivered it.
        final LinkedHashMap<String, String> results = new LinkedHashMap<>();
        recognizer = ChatMessageFragment.initVoiceEngine(this, null);
        // When engine setup returns null, nothing is recognised and the page stays blank without a
        // message.
        if (recognizer == null) {
            return;
        }
        // 从语音文件识别，而不是从麦克风
        recognizer.setParameter(SpeechConstant.AUDIO_SOURCE, "-2");
        // Both parameters are set before startListening so the session reads from this file.
        recognizer.setParameter(SpeechConstant.ASR_SOURCE_PATH, voicePath);
        recognizer.startListening(new RecognizerListener() {
            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onError(SpeechError error) {
                ToastUtils.show("语音转文字失败：" + error.getPlainDescription(true));
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                parseResult(result, results);
                // Earlier pieces are only stored. The TextView is written once, on the last piece,
                // with every segment joined.
                if (isLast) {
                    StringBuilder text = new StringBuilder();
                    for (String part : results.values()) {
                        text.append(part);
                    }
                    textView.setText(text);
                }
            }

            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops any running session before destroy frees the engine.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
    }
}
