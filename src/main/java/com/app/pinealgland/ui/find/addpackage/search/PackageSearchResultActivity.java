/*
 * Shows search results for one keyword in a two-column pull-to-refresh grid. Each onRefresh
 * requests one page from dataManager.searchPackage, parses it into PackageBean items and appends
 * them to the shared dataSet. The page counter is the only state carried between calls: reset on
 * pull, advanced on each request, rolled back on error. When the list would otherwise be empty, a
 * single PackageSearchResult row is added so the adapter shows the not-found message.
 */
package com.app.pinealgland.ui.find.addpackage.search;

import android.content.Context;
import android.content.Intent;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.PackageBean;
import com.app.pinealgland.data.entity.PackageSearchResult;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomGridLayoutManagerEx;
import com.app.pinealgland.ui.find.recommend.packagelist.PackageActivity;
import com.app.pinealgland.ui.find.recommend.packagelist.PackageViewBinder;
import com.base.pinealagland.util.StringUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 套餐搜索结果：两列的套餐列表，可加载更多，没有结果时显示提示行。
 */
public class PackageSearchResultActivity extends RBaseActivity implements PullRecyclerExtends.PullRecyclerRefreshListener {

    private static final String ARG_WORD = "com.app.pinealgland.ui.find.addpackage.search.PackageSearchResultActivity.ARG_WORD";

    private PullRecyclerExtends pullRecycler;
    private String word;
    /**
     * Next page to request, counted from 1.
     */
    private int page = 1;

    public static Intent getStartIntent(String word, Context context) {
        Intent intent = new Intent(context, PackageSearchResultActivity.class);
        intent.putExtra(ARG_WORD, word);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_package_search_result);
    }

    @Override
    protected void setUpView() {
        word = getIntent().getStringExtra(ARG_WORD);
        setTitle(word);
        pullRecycler = (PullRecyclerExtends) findViewById(R.id.pullRecycler);
        // Two item types share one adapter, real packages and the not-found row, each drawn by its
        // registered binder.
        pullRecycler.getAdapter().register(PackageBean.DataListBean.class, new PackageViewBinder());
        pullRecycler.getAdapter().register(PackageSearchResult.class, new PackageSearchResultViewBinder(PackageActivity.PACKAGE_TYPE));
        // Two columns; the not-found row class is handed to the layout manager, in line with that
        // row filling a whole line.
        pullRecycler.setLayoutManager(new CustomGridLayoutManagerEx(this, 2, PackageSearchResult.class));
        pullRecycler.setRefreshListener(this);
    }

    @Override
    protected void setUpData() {
        pullRecycler.setRefreshing();
    }

    @Override
    public void onRefresh(final int action) {
        // A pull restarts from page 1; a load-more action keeps the current page.
        if (action == PullRecyclerExtends.ACTION_PULL_TO_REFRESH) {
            page = 1;
        }
        // page++ sends the current value and then advances: a refresh requests 1 and leaves page
        // at 2, the next load-more requests 2 and leaves 3.
        addSubscription(AppApplication.getComponent().dataManager().searchPackage(word, page++).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject jsonObject) {
                pullRecycler.onRefreshCompleted();
                JSONObject data = jsonObject.optJSONObject("data");
                // A missing data object is treated like an empty page.
                PackageBean bean = data == null ? null : new Gson().fromJson(data.toString(), PackageBean.class);
                if (action == PullRecyclerExtends.ACTION_PULL_TO_REFRESH) {
                    // The list is cleared only on a pull, and only once the reply is in, so the
                    // old results stay visible while reloading.
                    pullRecycler.dataSet.clear();
                }
                // Load-more stays on while pages return items; the first empty page turns it off.
                if (bean != null && !StringUtils.isEmpty(bean.getDataList())) {
                    pullRecycler.dataSet.addAll(bean.getDataList());
                    pullRecycler.enableLoadMore(true);
                } else {
                    pullRecycler.enableLoadMore(false);
                }
                // The placeholder is added only when nothing is shown at all; an empty later page
                // keeps the existing results with no not-found row.
                if (pullRecycler.dataSet.isEmpty()) {
                    pullRecycler.dataSet.add(new PackageSearchResult(null));
                }
                pullRecycler.adapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Undoes the advance made by page++ so a retry asks for the same page, e.g. a
                // failed request for page 3 moves page from 4 back to 3.
                page--;
                pullRecycler.onRefreshCompleted();
                throwable.printStackTrace();
            }
        }));
    }
}
