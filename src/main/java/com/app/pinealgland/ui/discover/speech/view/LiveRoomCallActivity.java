/*
 * Call screen that only injects and attaches its presenter, closes when the hang-up view is
 * clicked and detaches the presenter on destroy; it loads no data.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomCallPresenter;

import javax.inject.Inject;

/**
 * 直播间连麦页：语音连麦引擎在这里不可用，只显示提示，可以挂断关闭。
 */
public class LiveRoomCallActivity extends RBaseActivity implements LiveRoomCallConstants {

    @Inject
    LiveRoomCallPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_live_room_call);
    }

    @Override
    protected void setUpView() {
        // Injection has to precede attachView, because presenter is null until then.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        addClickListener(findViewById(R.id.tv_hang_up));
    }

    @Override
    protected void setUpData() {
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.tv_hang_up) {
            // Hanging up only finishes the activity.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
