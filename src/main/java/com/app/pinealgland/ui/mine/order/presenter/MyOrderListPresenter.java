/*
 * Loads the current user's orders page by page into a MyOrderAdapter, acting as the refresh
 * listener of a PullRecycler. The host sets uidKey and status and attaches the view, which creates
 * the adapter. The pull widget then calls onRefresh: type 1 restarts from page 1, and any other
 * type fetches the next page and appends it. Parsed MineOrderBean items build up in orders, which
 * goes to the adapter after each successful page. While a request is in flight, the static
 * MyOrderActivity.clickAble flag is cleared.
 */
package com.app.pinealgland.ui.mine.order.presenter;

import android.app.Activity;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MineOrderBean;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.order.adapter.MyOrderAdapter;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderListView;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

public class MyOrderListPresenter extends BasePresenter implements PullRecycler.OnRefreshListener {

    /**
     * Used as the map key for the current user's uid, so the caller decides which request field
     * carries it.
     */
    private String uidKey;
    private String status;
    /**
     * Next page number to request; a type-1 refresh resets it to 1, and each built request moves
     * it on by one.
     */
    private int page = 1;
    private int pageSize = 10;

    private MyOrderAdapter adapter;
    private MyOrderListView view;
    private ArrayList<MineOrderBean> orders = new ArrayList<>();
    private DataManager repository;
    private MyOrderActivity activity;

    @Override
    public void onAttachView(MvpView view) {
        bindView((MyOrderListView) view);
    }

    @Inject
    public MyOrderListPresenter(DataManager repository, Activity activity) {
        this.repository = repository;
        this.activity = (MyOrderActivity) activity;
    }

    public void bindView(MyOrderListView view) {
        this.view = view;
        // The adapter exists only after bindView, so getAdapter returns null until the view is
        // attached.
        adapter = new MyOrderAdapter(activity);
    }

    public void setUidKey(String uidKey) {
        this.uidKey = uidKey;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MyOrderAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRefresh(int type) {
        // Stays cleared for the whole request. It is set back right away on error, or 200 ms after
        // a response is handled.
        MyOrderActivity.clickAble = false;
        if (1 == type) {
            page = 1;
            orders.clear();
        }
        Map<String, String> map = new HashMap<>();
        map.put(uidKey, Account.getInstance().getUid());
        map.put("status", status);
        // The post-increment sends the current page and then advances it: after a reset the
        // request carries page=1, and the field becomes 2 for the next load-more.
        map.put("page", String.valueOf(page++));
        map.put("pageSize", String.valueOf(pageSize));
        addToSubscriptions(repository.getOrderList(map).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the adapter is emptied, while orders and page keep their values.
                view.getPullRecycler().onRefreshCompleted();
                MyOrderActivity.clickAble = true;
                if (adapter!=null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNext(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject object) {
                view.getPullRecycler().onRefreshCompleted();
                try {
                    switch (object.getInt("code")) {
                        case 0:

                            JSONArray array = object.getJSONObject("data").getJSONArray("list");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                MineOrderBean bean = new MineOrderBean();
                                bean.parse(item);
                                orders.add(bean);
                            }

                            // orders holds every page loaded since the last reset, so the adapter
                            // receives the whole accumulated list.
                            adapter.setData(orders);

                            // A full page hints at more data: with pageSize 10, a page of 10 items
                            // turns load-more on and a page of 7 turns it off.
                            if (array.length() >= pageSize) {
                                view.getPullRecycler().enableLoadMore(true);
                            } else {
                                view.getPullRecycler().enableLoadMore(false);
                            }
                            if (adapter.getItemCount() <= 0) {
                                view.getPullRecycler().setEmptyDataArea(R.layout.order_empty_layout);
                            }
                            break;
                        // Code 1000 only shows the server message; other non-zero codes are passed
                        // over with no feedback.
                        case 1000:
                            ToastUtils.show(object.getString("msg"));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                view.getPullRecycler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyOrderActivity.clickAble = true;
                    }
                },200);
            }
        }));
    }
}
