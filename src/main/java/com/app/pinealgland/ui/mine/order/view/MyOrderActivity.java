/*
 * Screen showing the user's order list in a PullRecycler. setUpView injects both presenters,
 * attaches this activity to each, and sets up the list presenter with uid key "uid" and status
 * "0". It then takes the list presenter's adapter, so that presenter both loads pages and owns the
 * rows. setUpData starts the first refresh, and onDestroy detaches both presenters.
 */
package com.app.pinealgland.ui.mine.order.view;

import android.support.v7.widget.LinearLayoutManager;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.order.adapter.MyOrderAdapter;
import com.app.pinealgland.ui.mine.order.presenter.MyOrderListPresenter;
import com.app.pinealgland.ui.mine.order.presenter.MyOrderPresenter;

import javax.inject.Inject;

/**
 * 我的订单。列表由 MyOrderListPresenter 分页加载；订单操作由 MyOrderPresenter 完成后刷新列表。
 */
public class MyOrderActivity extends RBaseActivity implements MyOrderListView, MyOrderView {

    /**
     * 列表加载中为 false，此时不响应订单点击
     */
    public static boolean clickAble = true;

    @Inject
    MyOrderListPresenter listPresenter;
    @Inject
    public MyOrderPresenter presenter;

    public MyOrderAdapter adapter;
    private PullRecycler pullRecycler;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_my_order, R.string.my_order);
    }

    @Override
    protected void setUpView() {
        // Injection must come before any presenter use below, or the presenter fields would still
        // be null.
        getActivityComponent().inject(this);
        pullRecycler = (PullRecycler) findViewById(R.id.pull_recycler);
        listPresenter.attachView(this);
        presenter.attachView(this);
        listPresenter.setUidKey("uid");
        listPresenter.setStatus("0");
        adapter = listPresenter.getAdapter();
        pullRecycler.setLayoutManager(new LinearLayoutManager(this));
        pullRecycler.setAdapter(adapter);
        // Pull and load-more events go to the list presenter, which fills the adapter it handed
        // out.
        pullRecycler.setRefreshListener(listPresenter);
    }

    @Override
    protected void setUpData() {
        pullRecycler.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listPresenter.detachView();
        presenter.detachView();
    }

    @Override
    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    @Override
    public void onMatchListenerSucceed(String newOrderId) {
        // newOrderId is not used; the whole list is reloaded instead.
        adapter.refresh();
    }
}
