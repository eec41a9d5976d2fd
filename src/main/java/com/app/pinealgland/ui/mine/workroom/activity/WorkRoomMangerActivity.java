package com.app.pinealgland.ui.mine.workroom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

/**
 * 工作室成员管理。
 */
public class WorkRoomMangerActivity extends RBaseActivity {

    TextView titleTv;
    PullRecycler recyclerView;
    ImageView ivBack;
    TextView tvRight;

    /**
     * 弹窗的位置：弹窗右边与 anchor 右边相距 margin，紧贴在 anchor 下方。返回 {x, y}（屏幕坐标）
     */
    public static int[] computeWindowLocation(View anchor, int margin, int popupWidth) {
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        return new int[]{anchorLoc[0] + anchor.getWidth() - popupWidth - margin, anchorLoc[1] + anchor.getHeight()};
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_work_room_manger);
    }

    @Override
    protected void setUpView() {
    }

    @Override
    protected void setUpData() {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
