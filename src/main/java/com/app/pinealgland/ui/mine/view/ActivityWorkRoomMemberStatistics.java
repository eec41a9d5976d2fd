package com.app.pinealgland.ui.mine.view;

import android.os.Bundle;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 工作室成员的服务质量统计。
 */
public class ActivityWorkRoomMemberStatistics extends BaseActivity {

    /**
     * 统计的时间段，numVal 是发给服务器的值
     */
    public enum QUERY_TIME {
        TODAY("1"),
        WEEK("2"),
        MONTH("3");

        private final String numVal;

        QUERY_TIME(String numVal) {
            this.numVal = numVal;
        }

        public String getNumVal() {
            return numVal;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_room_member_statistics);
    }
}
