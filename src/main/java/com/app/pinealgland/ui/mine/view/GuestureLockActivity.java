/*
 * Sets or checks the gesture password; "isCheck" chooses the mode. Every pattern drawn on
 * GestureLockView goes to save or check. Setting stores the pattern and turns on the startup
 * check. Checking compares the pattern with the stored one and counts wrong tries in ACache. The
 * count expires five minutes after it was last written.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.other.ACache;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.widget.GestureLockView;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;

/**
 * 手势密码。"title" 为标题，"isCheck" 为 true 时校验已设的手势（启动时），否则设置手势。
 * 设置：画出的图案存为 my_gesturelock_key，my_gesturelock_check 为 true 后启动时校验。校验：与
 * my_gesturelock_key 相同则进首页；画错的次数记在 ACache 的 five_minutes_reset 里，保存五分钟，错满
 * MAX_TRIES 次后五分钟内不再校验。手势被后台重置（ReceiveMsgService 的 lock_screen_init）时三者都删除。
 */
public class GuestureLockActivity extends BaseActivity {
    private static final String PREF_KEY = "my_gesturelock_key";
    private static final String PREF_CHECK = "my_gesturelock_check";
    private static final String CACHE_WRONG_TRIES = "five_minutes_reset";
    private static final int MAX_TRIES = 5;
    /**
     * Lifetime of the wrong-try count in seconds: 5 × 60 = 300.
     */
    private static final int WRONG_TRIES_SECONDS = 5 * 60;

    public static Intent createIntent(Context context, String title, boolean isCheck) {
        return new Intent(context, GuestureLockActivity.class).putExtra("title", title).putExtra("isCheck", isCheck);
    }

    private String title;
    private boolean isCheck;
    private TextView tipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);
        title = getIntent().getStringExtra("title");
        isCheck = getIntent().getBooleanExtra("isCheck", false);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        tipText = (TextView) findViewById(R.id.tv_tip);
        tipText.setText(isCheck ? "请绘制手势密码" : "请设置手势密码");
        ((GestureLockView) findViewById(R.id.lock_view)).setOnPatternListener(new GestureLockView.OnPatternListener() {
            @Override
            public void onPattern(String pattern) {
                // The mode is fixed for the life of this screen by the intent extra, which
                // defaults to setting.
                if (isCheck) {
                    check(pattern);
                } else {
                    save(pattern);
                }
            }
        });
    }

    /**
     * Overwrites any earlier pattern without asking for the old one, and returns RESULT_OK to the
     * caller.
     */
    private void save(String pattern) {
        SharePref.getInstance().saveString(PREF_KEY, pattern);
        SharePref.getInstance().setBoolean(PREF_CHECK, true);
        ToastUtils.show("手势密码已设置");
        setResult(RESULT_OK);
        finish();
    }

    private void check(String pattern) {
        int wrongTries = NumberUtils.toInt(ACache.getAsString(CACHE_WRONG_TRIES));
        // Once the count has reached MAX_TRIES, even the correct pattern is refused until the
        // cache entry expires.
        if (wrongTries < MAX_TRIES && pattern.equals(SharePref.getInstance().getString(PREF_KEY))) {
            // A correct pattern resets the count so the next lock starts fresh.
            ACache.remove(CACHE_WRONG_TRIES);
            ActivityIntentHelper.toMainActivity(this);
            finish();
            return;
        }
        // The count stops at MAX_TRIES and is not written again. The lockout therefore ends five
        // minutes after the fifth wrong try, however many more tries follow.
        if (wrongTries < MAX_TRIES) {
            wrongTries++;
            ACache.put(CACHE_WRONG_TRIES, String.valueOf(wrongTries), WRONG_TRIES_SECONDS);
        }
        // Example: a fourth wrong try makes the count 4, so the tip says one try is left. The
        // fifth wrong try makes it 5 and shows the wait message.
        tipText.setText(wrongTries >= MAX_TRIES ? "错误次数过多，请5分钟后再试" : "手势密码错误，还可以再试" + (MAX_TRIES - wrongTries) + "次");
    }
}
