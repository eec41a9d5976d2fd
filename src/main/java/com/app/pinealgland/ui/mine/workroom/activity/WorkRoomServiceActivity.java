/*
 * Entry screen for workroom services, with one action to join a workroom and one to create one.
 * Join shows a dialog leading to the listener application for accounts that are not listeners, and
 * opens the join screen for listeners. Create runs a status check through the data manager on the
 * schedulers from applySchedulers. A user type level of "2" then opens the in-app application
 * screen, and any other level opens a web page. The subscription field tracks the check, which is
 * cancelled on a repeat tap and in onDestroy.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageMine;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.listener.view.ActivityApplyListener;
import com.base.pinealagland.ui.DialogCallback;
import com.base.pinealagland.ui.DialogUtil;
import com.tencent.mars.xlog.Log;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

public class WorkRoomServiceActivity extends RBaseActivity {
    @Inject
    DataManager dataManager;
    /**
     * Holds at most one pending status check; a new tap cancels the previous one first.
     */
    private Subscription subscription;

    @BindView(R.id.title_tv)
    TextView tvTitle;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_work_room_service);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData() {
        // Injection happens here, but dataManager is first used only on a click.
        getActivityComponent().inject(this);
        tvTitle.setText("工作室服务");
    }

    @OnClick({R.id.iv_back, R.id.tv_apply_work_room, R.id.tv_new_work_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_apply_work_room:
                // A non-listener account gets the application dialog instead of the join screen.
                if (!Account.getInstance().isListener()) {
                    showApplyDialog();
                } else {
                    startActivity(new Intent(this, JoinWorkRoomActivity.class));
                }
                break;
            case R.id.tv_new_work_room:
                // Cancelling the earlier check keeps two quick taps from opening two screens.
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                // onError only logs the failure, so the user sees nothing and no screen opens.
                subscription = DataManager.applySchedulers(dataManager.checkStatus()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qus", "checkStatus error:" + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleStatus((MessageMine) o);
                    }

                    public void handleStatus(MessageMine messageMine) {

                        // The constant-first equals tolerates a null level, which takes the
                        // web-page branch.
                        if ("2".equals(messageMine.getUserTypeLevel())) {
                            startActivity(new Intent(WorkRoomServiceActivity.this, ApplyWorkRoomActivity.class));
                        } else {
                            // The page address is the network domain joined with a fixed relative
                            // path.
                            startActivity(SimpleWebActivity.getStartIntent(WorkRoomServiceActivity.this, NetworkBase.getDOMAIN() + "html/studio/create.html"));
                        }
                    }
                });
                break;
        }
    }

    private void showApplyDialog() {
        // The confirm handler calls super first, then opens the listener application screen.
        DialogUtil.showDialog(this, "温馨提示", "申请成为倾听者，即可加入工作室", "取消", "去申请", new DialogCallback() {
            @Override
            public void onConfirm(String checkMsg) {
                super.onConfirm(checkMsg);
                startActivity(ActivityApplyListener.getStartIntent(WorkRoomServiceActivity.this));
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending check so its result cannot start an activity after this screen is
        // destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
