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
import com.iflytek.cloud.RecognizerResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;

/**
 * 语音转出的文字全屏显示，长按复制。parseResult 解析讯飞听写的 json 结果。
 */
public class VoiceToTextActivity extends BaseActivity {

    private static final String ARG_MESSAGE = "com.app.pinealgland.ui.songYu.chat.view.VoiceToTextActivity.ARG_MESSAGE";

    public static Intent getStartIntent(Context context, String message) {
        return new Intent(context, VoiceToTextActivity.class).putExtra(ARG_MESSAGE, message);
    }

    /**
     * 把一段听写结果按序号 sn 存入 results，所有段按序拼起来就是完整的文字
     */
    public static void parseResult(RecognizerResult result, HashMap<String, String> results) {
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
        results.put(sn, text.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = DensityUtils.dp2px(24);
        final TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(getIntent().getStringExtra(ARG_MESSAGE));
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
    }
}
