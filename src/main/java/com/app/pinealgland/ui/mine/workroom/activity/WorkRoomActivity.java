/*
 * Hub for a studio owner: the title shows the store name that Account holds, and two entries open
 * the studio home page for Account's store id and the member management screen.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.content.Intent;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomView;

/**
 * 我的工作室（负责人），从个人中心打开：工作室的名称，进入工作室主页和成员管理。
 */
public class WorkRoomActivity extends RBaseActivity implements WorkRoomView {
    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_work_room);
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.title_tv)).setText(Account.getInstance().getStoreName());
        addClickListener(findViewById(R.id.tv_space), findViewById(R.id.tv_manager));
    }

    @Override
    protected void setUpData() {
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.tv_space:
                // The store id is read from Account at click time, so it reflects the account
                // state when tapped.
                startActivity(WorkRoomSpaceActivity.newInent(this, Account.getInstance().getStoreId()));
                break;
            case R.id.tv_manager:
                startActivity(new Intent(this, WorkRoomMangerActivity.class));
                break;
        }
    }
}
