/*
 * Shows paged search results for listeners. onCreate reads the keyword, registers a binder so that
 * FragmentListenerItem entries render in the pull-to-refresh list, and puts the list into its
 * refreshing state. Each load goes through onRefresh, which sends the keyword and page number,
 * parses the reply list, and either replaces the data set (pull to refresh) or appends to it (load
 * more). The page counter is shared between requests: it advances on each request and steps back
 * on failure.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.FragmentListenerItem;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManagerEx;
import com.app.pinealgland.ui.listener.view.FragmentListenerItemViewBinder;
import com.app.pinealgland.ui.listener.view.ListenerDataParser;
import com.base.pinealagland.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 倾听者搜索结果页。SearchPersonActivity 以 getStartIntent 打开，搜索词在 "keyword" 中；
 * 按搜索词分页列出倾听者，没有结果时显示提示。
 */
public class ListenerSearchActivity extends BaseActivity implements PullRecyclerExtends.PullRecyclerRefreshListener {
    private static final String EXTRA_KEYWORD = "keyword";

    /**
     * Only the keyword is passed, under the same key that onCreate reads.
     */
    public static Intent getStartIntent(Context context, String keyword) {
        return new Intent(context, ListenerSearchActivity.class).putExtra(EXTRA_KEYWORD, keyword);
    }

    private String keyword;
    private PullRecyclerExtends pullRecycler;
    private DataManager dataManager;
    /**
     * Next page number to request; starts at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listener_search);
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        setTitle(keyword);
        dataManager = AppApplication.getComponent().dataManager();
        pullRecycler = (PullRecyclerExtends) findViewById(R.id.pullRecycler);
        pullRecycler.getAdapter().register(FragmentListenerItem.class,
                new FragmentListenerItemViewBinder(dataManager, this, FragmentListenerItemViewBinder.INNER_TYPE, new StringBuilder("search")));
        pullRecycler.setLayoutManager(new CustomLineaLayoutManagerEx(this));
        pullRecycler.setRefreshListener(this);
        pullRecycler.setRefreshing();
    }

    @Override
    public void onRefresh(final int action) {
        // Pull to refresh starts again from page 1; any other action continues from the current
        // page.
        if (action == PullRecyclerExtends.ACTION_PULL_TO_REFRESH) {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("q", keyword);
        // Sends the current page, then advances. For example, a refresh sends 1 and leaves 2, and
        // the following load-more sends 2 and leaves 3.
        params.put("page", String.valueOf(page++));
        addSubscription(dataManager.startSearch(params).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject jsonObject) {
                pullRecycler.onRefreshCompleted();
                JSONObject data = jsonObject.optJSONObject("data");
                List<FragmentListenerItem> items = ListenerDataParser.parseList(data == null ? null : data.optJSONArray("list"));
                // Only a pull to refresh clears the old rows, so load-more results are appended.
                if (action == PullRecyclerExtends.ACTION_PULL_TO_REFRESH) {
                    pullRecycler.dataSet.clear();
                }
                pullRecycler.dataSet.addAll(items);
                // Load more stays enabled only while the latest page returned items.
                pullRecycler.enableLoadMore(!StringUtils.isEmpty(items));
                pullRecycler.adapter.notifyDataSetChanged();
                // The empty hint appears only when nothing at all is listed, not when a later page
                // comes back empty.
                if (pullRecycler.dataSet.isEmpty()) {
                    pullRecycler.setEmptyDataArea(R.layout.common_empty_search, R.id.root_ll, "没有找到相关倾听者");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Undoes the advance made by the failed request, so a retry asks for the same
                // page. For example, a failed load-more of page 2 sets page back from 3 to 2.
                page--;
                pullRecycler.onRefreshCompleted();
                throwable.printStackTrace();
            }
        }));
    }
}
