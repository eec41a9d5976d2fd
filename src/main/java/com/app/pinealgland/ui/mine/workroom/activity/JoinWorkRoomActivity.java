/*
 * Hosts the studio list that JoinWorkRoomPresenter builds: setUpView injects the presenter and
 * attaches this screen, which lets the presenter set up the PullRecycler returned by getRvContent,
 * and then setUpData loads the first page. After an apply request the presenter calls isJoin, and
 * only true sets RESULT_OK and closes.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.workroom.presenter.JoinWorkRoomPresenter;
import com.app.pinealgland.ui.mine.workroom.view.JoinWorkRoomView;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomJoinStateView;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomListView;

import javax.inject.Inject;

/**
 * 选择要加入的工作室：工作室列表，申请加入一个后关闭。
 */
public class JoinWorkRoomActivity extends RBaseActivity implements JoinWorkRoomView, WorkRoomListView, WorkRoomJoinStateView {
    private PullRecycler rvContent;

    @Inject
    JoinWorkRoomPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_join_work_room);
    }

    @Override
    protected void setUpView() {
        // Must run before attachView, because the presenter field is null until injected.
        getActivityComponent().inject(this);
        ((TextView) findViewById(R.id.title_tv)).setText("加入工作室");
        // Assigned before attachView because onAttachView reads the list through getRvContent.
        rvContent = (PullRecycler) findViewById(R.id.rv_content);
        presenter.attachView(this);
    }

    @Override
    protected void setUpData() {
        presenter.loadWorkRooms();
    }

    @Override
    public PullRecycler getRvContent() {
        return rvContent;
    }

    @Override
    public void isJoin(boolean isJoin) {
        if (isJoin) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching before super lets the presenter's isViewAttached checks drop replies that
        // arrive after the screen is gone.
        presenter.detachView();
        super.onDestroy();
    }
}
