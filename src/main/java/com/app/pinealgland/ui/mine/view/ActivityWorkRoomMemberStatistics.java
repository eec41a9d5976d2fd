/*
 * Shows one studio member's service quality for today, this week or this month. Start it with
 * getStartIntent, which puts the "uid" and "username" extras: the title uses the username and
 * every request sends the uid. Today is loaded on open; tapping a period tab loads that period and
 * overwrites the three counters when the reply carries data.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageServiceStatistics;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import rx.functions.Action1;

/**
 * 工作室成员的服务质量统计：成员在 "uid"，按今日、本周、本月查看接单数、服务时长和好评数。
 */
public class ActivityWorkRoomMemberStatistics extends RBaseActivity {

    /**
     * 统计的时间段，numVal 是发给服务器的值
     */
    public enum QUERY_TIME {
        TODAY("1"),
        WEEK("2"),
        MONTH("3");

        /**
         * String sent to the server for this period.
         */
        private final String numVal;

        QUERY_TIME(String numVal) {
            this.numVal = numVal;
        }

        public String getNumVal() {
            return numVal;
        }
    }

    public static Intent getStartIntent(Context context, String uid, String username) {
        // Both extras are read back from getIntent; a missing username makes the title start with
        // "null", from string concatenation.
        return new Intent(context, ActivityWorkRoomMemberStatistics.class).putExtra("uid", uid).putExtra("username", username);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_work_room_member_statistics);
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("username") + "的服务质量");
        // Registers the three period tabs; their clicks arrive in onClick(int) with the view id.
        addClickListener(findViewById(R.id.tv_today), findViewById(R.id.tv_week), findViewById(R.id.tv_month));
    }

    @Override
    protected void setUpData() {
        load(QUERY_TIME.TODAY);
    }

    @Override
    public void onClick(int id) {
        // Ids other than the three tabs are ignored.
        switch (id) {
            case R.id.tv_today:
                load(QUERY_TIME.TODAY);
                break;
            case R.id.tv_week:
                load(QUERY_TIME.WEEK);
                break;
            case R.id.tv_month:
                load(QUERY_TIME.MONTH);
                break;
        }
    }

    private void load(QUERY_TIME time) {
        addSubscription(AppApplication.getComponent().dataManager()
                .getServiceQualityStatistics(getIntent().getStringExtra("uid"), time, null, null)
                .subscribe(new Action1<MessageServiceStatistics>() {
                    @Override
                    public void call(MessageServiceStatistics statistics) {
                        MessageServiceStatistics.DataBean data = statistics.getData();
                        // There is no code check here; null data leaves the previous numbers on
                        // screen.
                        if (data != null) {
                            ((TextView) findViewById(R.id.tv_order_num)).setText("接单 " + data.getOrderNum() + " 单");
                            ((TextView) findViewById(R.id.tv_service_dur)).setText("服务 " + data.getServiceDur() + " 分钟");
                            ((TextView) findViewById(R.id.tv_praise_num)).setText("好评 " + data.getPraiseNum() + " 个");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure gets a generic network toast and leaves the counters
                        // unchanged.
                        ToastUtils.show("网络异常");
                    }
                }));
    }
}
