/*
 * Shows a pull-to-refresh list of visitors for targetUid. An injected presenter supplies the
 * adapter and serves as the refresh listener. setUpView resolves the uid, injects, attaches the
 * presenter and wires the recycler, and setUpData then triggers a refresh. The presenter switches
 * between the list and the empty view through showEmpty, and onDestroy detaches it.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.app.pinealgland.R;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.presenter.VisitorListActivityPresenter;

import javax.inject.Inject;

/**
 * 访客列表。"uid" 为空时看自己的访客。
 */
public class VisitorListActivity extends RBaseActivity implements VisitorListView {
    private static final String EXTRA_UID = "uid";

    @Inject
    VisitorListActivityPresenter presenter;

    private PullRecycler pullRecycler;
    private View emptyView;
    private String targetUid;

    public static Intent getStartIntent(Context context, String uid) {
        return new Intent(context, VisitorListActivity.class).putExtra(EXTRA_UID, uid);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_visitor_list, R.string.visitor_title);
    }

    @Override
    protected void setUpView() {
        targetUid = getIntent().getStringExtra(EXTRA_UID);
        // A null or empty extra falls back to the logged-in account's uid.
        if (TextUtils.isEmpty(targetUid)) {
            targetUid = Account.getInstance().getUid();
        }
        // Must run before presenter is used just below, since the field is null until injected.
        getActivityComponent().inject(this);
        pullRecycler = (PullRecycler) findViewById(R.id.pullRecycler);
        emptyView = findViewById(R.id.empty_view);
        presenter.attachView(this);
        pullRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter belongs to the presenter, so the presenter fills it and the recycler only
        // displays it.
        pullRecycler.setAdapter(presenter.getAdapter());
        pullRecycler.setRefreshListener(presenter);
    }

    @Override
    protected void setUpData() {
        pullRecycler.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    public String getTargetUid() {
        return targetUid;
    }

    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    @Override
    public void showEmpty(boolean empty) {
        // The empty view and the list are never visible together.
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        pullRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
