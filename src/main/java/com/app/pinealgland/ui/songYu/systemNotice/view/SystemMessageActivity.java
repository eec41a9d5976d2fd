/*
 * Lists the system or refund notices of one chat uid, driven by an injected SystemMessagePresenter
 * that acts as the pull-to-refresh listener and supplies the adapter. isRefund is true when the
 * presenter's uid is "10001". It decides which bus events the presenter accepts and whether
 * leaving returns RESULT_OK. For a listener account on uid "10000", a refund entry opens this same
 * activity with uid "10001" for a result, and a red dot reflects ImHelper's unread count. Bus
 * registration follows onStart and onStop. The delete menu item removes the whole conversation.
 */
package com.app.pinealgland.ui.songYu.systemNotice.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.SystemMessagePresenter;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.im.MsgListManager;
import com.base.pinealagland.ui.DialogCallback;
import com.base.pinealagland.ui.DialogUtil;

import javax.inject.Inject;

public class SystemMessageActivity extends RBaseActivity implements SystemMessageView {
    @BindView(R.id.pullRecycler)
    PullRecycler pullRecycler;
    @BindView(R.id.toolbar_title)
    TextView tvTitle;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.fl_refund)
    FrameLayout flRefund;
    @BindView(R.id.iv_red_dot)
    ImageView ivRedDot;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    public static final String PARAM_CHAT_UID = "com.app.pinealgland.ui.communicate.view.SystemMessageActivity.PARAM_UID";
    public static final int REQUEST_CODE_REFUND = 21930;

    /**
     * Set once in setUpData from the presenter's uid. The presenter reads it to filter events and
     * to show the empty label.
     */
    public boolean isRefund;

    private Dialog deleteDialog;
    private String title;

    public static final String TITLE = "title";

    public static final int REQUEST_CODE_FINISH = 21931;

    /**
     * 退款按钮
     */
    public static final int REQUEST_CODE_GOTO_REFUND = 21932;

    public static Intent getStartIntent(Context context, String mUid, String title) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        intent.putExtra(PARAM_CHAT_UID, mUid);
        intent.putExtra(TITLE, title);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_system_message);
    }

    @Override
    protected void setUpView() {

    }

    @Inject
    SystemMessagePresenter presenter;

    @Override
    protected void setUpData() {
        getActivityComponent().inject(this);
        presenter.attachView(this);


        // Depends on the presenter's uid, which is set in bindChatView. It must therefore be
        // computed after attachView.
        isRefund = "10001".equals(presenter.getUid());

        pullRecycler.setRefreshListener(presenter);
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(this));
        pullRecycler.setAdapter(presenter.getAdapter());
        pullRecycler.enablePullToRefresh(true);
        pullRecycler.enableLoadMore(false);
        pullRecycler.setRefreshAnimation(false);
        // Starts the first refresh right away, so the presenter loads page 1 without a pull.
        pullRecycler.setRefreshing();
        // getExtras() is called directly here, so the intent must carry extras. A missing TITLE
        // gives an empty title.
        title = getIntent().getExtras().getString(TITLE, "");
        tvTitle.setText(title);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning RESULT_OK from the refund screen tells the parent, via
                // REQUEST_CODE_GOTO_REFUND, to refresh its red dot.
                if (isRefund) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });

        /* 只有10000 才能显示 */
        if (Account.getInstance().isListener() && "10000".equals(presenter.getUid())) {
            flRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = SystemMessageActivity.getStartIntent(SystemMessageActivity.this, "10001", "退款通知");
                    startActivityForResult(intent, REQUEST_CODE_GOTO_REFUND);
                }
            });
            refreshRedDot();
        } else {
            flRefund.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean isCallSuper = true;
        switch (item.getItemId()) {
            case R.id.action_delete:
                showDeleteDialog();
                isCallSuper = false;
                break;
        }

        // Only action_delete is consumed here. Every other item goes to the base class.
        return isCallSuper ? super.onMenuItemClick(item) : true;
    }

    public void showEmpty(boolean isEmpty) {
        tvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void showDeleteDialog() {
        // The dialog is created once and reused. A click while it is already showing does nothing.
        if (deleteDialog != null) {
            if (!deleteDialog.isShowing()) {
                deleteDialog.show();
            }

        } else {
            deleteDialog = DialogUtil.createConfirmDialog(this, "删除所有" + title + "?", "确定", "取消", new DialogCallback() {
                @Override
                public void onConfirm(String s) {
                    // On confirm, the presenter's uid conversation is deleted in both the IM
                    // helper and MsgListManager, and then the screen closes.
                    super.onConfirm(s);
                    String uid = presenter.getUid();
                    AppApplication.getApp().imHelper.deleteConversation(uid, true);
                    MsgListManager.getInstance().removeConversationByUid(uid);
                    finish();
                }
            });
            deleteDialog.show();
        }
    }

    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    public SystemMessagePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.registerBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregisterBus();
        // Runs on every stop, not only on finish, and always targets the "10000" chat
        // conversation, whatever uid this screen shows.
        MsgListManager.getInstance().deleteConversation(ImHelper.getInstance().getConversation("10000", "chat"), false);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back icon: only the refund screen reports RESULT_OK.
        if (isRefund) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful refund reason result may carry a "msgId". That message is marked read,
            // and the list is redrawn to reflect it.
            case REQUEST_CODE_REFUND:
                if (RESULT_OK == resultCode) {
                    if (data != null) {
                        String msgId = data.getStringExtra("msgId");
                        ImHelper.getInstance().markMessageRead(msgId);
                    }
                    if (presenter != null)
                        presenter.getAdapter().notifyDataSetChanged();
                }
                break;
            case REQUEST_CODE_FINISH:
                if (RESULT_OK == resultCode) {
                    finish();
                }
                break;

            case REQUEST_CODE_GOTO_REFUND:
                if (RESULT_OK == resultCode){
                    refreshRedDot();
                }
                break;
            default:
                break;
        }
    }

    private void refreshRedDot() {
        // INVISIBLE rather than GONE keeps the dot's space in the layout when there are no unread
        // messages.
        ivRedDot.setVisibility((ImHelper.getInstance().getUnreadCount() > 0) ? View.VISIBLE : View.INVISIBLE);
    }
}
