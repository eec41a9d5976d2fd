/*
 * Shows a list in a PullRecycler whose adapter and refresh listener both come from the injected
 * presenter. The activity only wires up the list and shows or hides a title while refreshing.
 */
package com.app.pinealgland.ui.mine.generalize.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.generalize.presenter.PromotionHistoryActivityPresenter;
import com.app.pinealgland.ui.mine.generalize.view.PullRecyclerView;

import javax.inject.Inject;

public class PromotionHistoryActivity extends RBaseActivity implements PullRecyclerView {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    android.support.v7.widget.Toolbar toolbar;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.pullRecycler)
    PullRecycler pullRecycler;
    @Inject
    PromotionHistoryActivityPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_promotion_history, R.string.activity_promotion_history);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData() {
        // Injection happens here rather than in setUpView, and it must precede attachView on the
        // next line.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        // Pull-to-refresh and its animation are disabled; loading is started from code by
        // setRefreshing below.
        pullRecycler.enablePullToRefresh(false);
        pullRecycler.setRefreshAnimation(false);
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(this,
                1, false));
        pullRecycler.setAdapter(presenter.getAdapter());
        // The presenter doubles as the refresh listener, so setRefreshing runs only after it and
        // the adapter are in place.
        pullRecycler.setRefreshListener(presenter);
        pullRecycler.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        // The presenter stays attached through the base class teardown and is detached afterwards.
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * The intent carries no extras, because the screen needs nothing from its caller.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PromotionHistoryActivity.class);
    }


    @Override
    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // titleTv is visible only while refreshing is true; otherwise it is GONE and takes no
        // space in the layout.
        if (refreshing) {
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
    }
}
