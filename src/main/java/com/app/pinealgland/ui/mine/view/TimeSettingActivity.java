/*
 * Loads the rest settings into a checkbox, a time-range label and seven weekday checkboxes. The
 * user can pick a new range in a TimePickerWindow and save everything in one request. A successful
 * save returns the values to the caller with RESULT_OK and closes. startTime and endTime are
 * shared state: the initial load sets them, the picker overwrites them, and save sends whatever
 * they hold at that moment.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageUserSleepTime;
import com.app.pinealgland.window.TimePickerWindow;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.TimeUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 休息时间设置，以请求码打开：读出用户的休息时段（getUserSleepTime），改开关、时段（时间选择器）和星期后保存
 * （setRestTime）；保存成功后以 "isRestOn"、"restStartTime"、"restEndTime"、"restWeek" 返回给打开它的页面。
 */
public class TimeSettingActivity extends BaseActivity {
    /**
     * Day labels indexed from Monday at 0 to Sunday at 6. The array length also serves as the
     * number of weekdays.
     */
    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Checkbox ids in the same Monday-first order, so index i matches the i-th flag in the week
     * string.
     */
    private static final int[] WEEK_BOXES = {R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.cb_4, R.id.cb_5, R.id.cb_6, R.id.cb_7};

    private DataManager dataManager;
    private CheckBox restBox;
    private TextView timeText;
    /**
     * Empty until the load or the picker sets them.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * 把星期掩码变成文字：第 0 位为周一，依次到第 6 位周日；七天都有时为“每天”。
     * 例如 0x03 得到“周一、周二”。
     */
    public static String getWeekText(int weekMask) {
        StringBuilder text = new StringBuilder();
        int days = 0;
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            // Bit i selects day i; bits 7 and above are never tested. With 0x05, bits 0 and 2 are
            // set, giving 周一、周三 with days = 2. With 0x7F, days reaches 7 and the method returns
            // 每天.
            if ((weekMask & (1 << i)) != 0) {
                if (text.length() > 0) {
                    text.append("、");
                }
                text.append(WEEK_DAYS[i]);
                days++;
            }
        }
        // A mask with none of the low seven bits set yields an empty string.
        return days == WEEK_DAYS.length ? "每天" : text.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_setting);
        dataManager = AppApplication.getComponent().dataManager();
        restBox = (CheckBox) findViewById(R.id.cb_rest);
        timeText = (TextView) findViewById(R.id.tv_time);
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        addSubscription(dataManager.getUserSleepTime().subscribe(new Action1<MessageUserSleepTime>() {
            @Override
            public void call(MessageUserSleepTime sleepTime) {
                // Only "1" turns the rest box on.
                restBox.setChecked("1".equals(sleepTime.getRestOn()));
                startTime = sleepTime.getRestStartTime();
                endTime = sleepTime.getRestEndTime();
                timeText.setText(TimeUtils.buildTime(startTime, endTime));
                // The loop stops at the shorter of the seven boxes and the split result, so a
                // short week string leaves the later boxes as the layout set them.
                String[] week = StringUtils.splitString(sleepTime.getRestWeek());
                for (int i = 0; i < WEEK_BOXES.length && i < week.length; i++) {
                    ((CheckBox) findViewById(WEEK_BOXES[i])).setChecked("1".equals(week[i]));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Load errors toast the throwable's own message.
                ToastUtils.show(throwable.getMessage());
            }
        }));
    }

    private void showTimePicker() {
        TimePickerWindow picker = new TimePickerWindow(this, new TimePickerWindow.Callback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(TimePickerWindow timePickerView, String start, String end) {
                // Picker values pass through removeChar before being stored. showTimePicker
                // reverses that with addCharByIndex(..., 2) to find the initial positions, so the
                // two conversions must stay paired.
                startTime = TimeUtils.removeChar(start);
                endTime = TimeUtils.removeChar(end);
                timeText.setText(TimeUtils.buildTime(startTime, endTime));
                timePickerView.dismiss();
            }
        }, TimeUtils.getPickerData(), TimeUtils.getPickerData(), true);
        picker.setTitleText(getResources().getString(R.string.select_time))
                .setStartIndex(TimeUtils.getIndexByStr(TimeUtils.addCharByIndex(startTime, 2)))
                .setEndIndex(TimeUtils.getIndexByStr(TimeUtils.addCharByIndex(endTime, 2)));
        picker.show(findViewById(android.R.id.content));
    }

    private void save() {
        // Uses the same "1"/"0" form that the load checks for.
        final String open = restBox.isChecked() ? "1" : "0";
        String[] days = new String[WEEK_BOXES.length];
        for (int i = 0; i < WEEK_BOXES.length; i++) {
            // With only Monday and Friday checked, days becomes {"1","0","0","0","1","0","0"}
            // before parseString combines it with "_".
            days[i] = ((CheckBox) findViewById(WEEK_BOXES[i])).isChecked() ? "1" : "0";
        }
        final String week = StringUtils.parseString(days, "_");
        addSubscription(dataManager.setRestTime(open, startTime, endTime, week).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject object) {
                // The server message is shown for both success and failure.
                ToastUtils.show(object.optString("msg"));
                // Only code 0 returns a result and closes. Otherwise the screen stays open with
                // the user's edits.
                if (object.optInt("code") == 0) {
                    // The extras carry exactly the values that were sent: isRestOn as "1" or "0",
                    // the stored time strings, and the combined week string.
                    setResult(RESULT_OK, new Intent().putExtra("isRestOn", open).putExtra("restStartTime", startTime)
                            .putExtra("restEndTime", endTime).putExtra("restWeek", week));
                    finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.show(throwable.getMessage());
            }
        }));
    }
}
