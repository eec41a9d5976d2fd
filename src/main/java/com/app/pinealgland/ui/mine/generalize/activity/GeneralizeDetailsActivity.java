/*
 * Shows the entries of one promotion record in a list, with the record id passed through
 * createIntent's extra. setUpData injects the presenter, makes it the list's refresh listener and
 * starts the first refresh with pull-to-refresh turned off. getDetailId and getRecyclerView expose
 * the id and list, and showDetails takes loaded data, either replacing or appending it in the
 * adapter and updating the time header.
 */
package com.app.pinealgland.ui.mine.generalize.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.GeneralizeDetailsBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.generalize.adapter.GeneralizeDetailsAdapter;
import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeDetailsPresenter;
import com.app.pinealgland.ui.mine.generalize.view.GeneralizeBaseView;

import javax.inject.Inject;

/**
 * @Description: 推广列表详情
 */

public class GeneralizeDetailsActivity extends RBaseActivity implements GeneralizeBaseView{
    /**
     * Private, so createIntent is the way callers set the record id.
     */
    private static final String idExtraKey = "GeneralizeDetailsActivity_ID"; // 推广记录ID

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.recycler_view) PullRecycler recyclerView;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_empty) TextView tvEmpty;
    /**
     * Injected in setUpData; null until then.
     */
    @Inject GeneralizeDetailsPresenter presenter;

    private String detailId;
    private GeneralizeDetailsAdapter adapter;
    private GeneralizeDetailsBean details;

    /**
     * A null id is stored as it is and comes back as null from getDetailId.
     */
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, GeneralizeDetailsActivity.class);
        intent.putExtra(idExtraKey, id);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_generalize_details);
    }

    @Override
    protected void setUpView() {
        tvTitle.setText("推广详情");
    }

    @Override
    protected void setUpData() {
        // Must come before setRefreshListener, which hands the presenter to the list.
        getActivityComponent().inject(this);
        detailId = getIntent().getStringExtra(idExtraKey);
        // The adapter starts from an empty bean, so the list has data before the first load.
        details = new GeneralizeDetailsBean();
        adapter = new GeneralizeDetailsAdapter(details, this);
        recyclerView.setRefreshListener(presenter);
        recyclerView.setLayoutManager(new CustomLineaLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecorationLinearLayout(this, LinearLayout.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshAnimation(false);
        // With the pull gesture off, refreshes are started from code, beginning with setRefreshing
        // below.
        recyclerView.enablePullToRefresh(false);
        recyclerView.setRefreshing();
    }

    public void showDetails(GeneralizeDetailsBean data, int action) {
        // Holds only the latest bean passed in, not the combined appended data.
        details = data;
        // 1：替换数据，其他：追加数据
        if (action == 1) {
            adapter.replaceData(data);
        } else {
            adapter.addData(data);
        }
        // A null bean still reaches the adapter but leaves the time header unchanged.
        if (data != null)
            tvTime.setText(data.getTimeTitle() + " " + data.getTime());
    }

    public String getDetailId() {
        return detailId;
    }

    public PullRecycler getRecyclerView() {
        return recyclerView;
    }

    @OnClick(R.id.iv_left)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Here super.onDestroy runs before detachView, unlike the main promotion screen, which
        // detaches first.
        super.onDestroy();
        presenter.detachView();
    }
}
