package com.app.pinealgland.ui.mine.view;

import android.os.Bundle;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 休息时间设置，以请求码打开。
 */
public class TimeSettingActivity extends BaseActivity {
    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * 把星期掩码变成文字：第 0 位为周一，依次到第 6 位周日；七天都有时为“每天”。
     * 例如 0x03 得到“周一、周二”。
     */
    public static String getWeekText(int weekMask) {
        StringBuilder text = new StringBuilder();
        int days = 0;
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            if ((weekMask & (1 << i)) != 0) {
                if (text.length() > 0) {
                    text.append("、");
                }
                text.append(WEEK_DAYS[i]);
                days++;
            }
        }
        return days == WEEK_DAYS.length ? "每天" : text.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_setting);
    }
}
