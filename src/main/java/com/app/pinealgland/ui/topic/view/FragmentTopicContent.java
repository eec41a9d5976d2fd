/*
 * One page of the mood list, newest or hottest according to the selectType argument. initViews
 * injects the presenter through the hosting MainActivity's component. It then gives the pull list
 * the presenter's adapter and the presenter as refresh listener, attaches this view and starts a
 * refresh. Through TopicView the page exposes its list, select type and filter flag. It passes
 * refresh times up to a parent that implements TopicContentView. The presenter is detached when
 * the view is destroyed.
 */
package com.app.pinealgland.ui.topic.view;

import android.os.Bundle;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.topic.presenter.FeelingActivityPresenter;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

/**
 * 心情列表的一页：最新或最热，下拉刷新、上拉加载更多。
 */
public class FragmentTopicContent extends RBaseFragment implements TopicView {

    private static final String ARG_SELECT_TYPE = "com.app.pinealgland.ui.topic.view.FragmentTopicContent.ARG_SELECT_TYPE";

    @Inject
    FeelingActivityPresenter presenter;

    private PullRecycler pullRecycler;
    /**
     * 1 means newest and 2 means hottest, per newInstance.
     */
    private int selectType;
    /**
     * Starts false and is changed only by setFilterStatus, which the parent calls from its
     * checkbox.
     */
    private boolean filterStatus = false;

    /**
     * @param selectType 1 最新，2 最热
     */
    public static FragmentTopicContent newInstance(int selectType) {
        Bundle args = new Bundle();
        args.putInt(ARG_SELECT_TYPE, selectType);
        FragmentTopicContent fragment = new FragmentTopicContent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_content;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Defaults to 1 (newest) when the argument is missing. The next line casts getActivity()
        // to MainActivity to reach the component, so any other host throws ClassCastException.
        selectType = getArguments().getInt(ARG_SELECT_TYPE, 1);
        ((MainActivity) getActivity()).getActivityComponent().inject(this);
        pullRecycler = (PullRecycler) rootView.findViewById(R.id.pullRecycler);
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(getContext()));
        pullRecycler.setAdapter(presenter.getAdapter());
        pullRecycler.setRefreshListener(presenter);
        // The view is attached before setRefreshing, so any refresh callback that setRefreshing
        // triggers finds the view attached.
        presenter.attachView(this);
        pullRecycler.setRefreshing();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in initViews, so the presenter stops holding this view once its
        // views are gone.
        presenter.detachView();
    }

    /**
     * 修改筛选后重新加载
     */
    public void setFilterStatus(boolean filterStatus) {
        this.filterStatus = filterStatus;
        // Before initViews runs, pullRecycler is null, so the flag is only stored and the first
        // refresh in initViews uses it.
        if (pullRecycler != null) {
            pullRecycler.setRefreshing();
        }
    }

    @Override
    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    @Override
    public int getSelectType() {
        return selectType;
    }

    @Override
    public boolean getFilterStatus() {
        return filterStatus;
    }

    @Override
    public void setCurrentRefreshTimeStamp(long refreshTimeStamp) {
        // The timestamp is forwarded only when the parent implements TopicContentView, as
        // TopicFragment does; otherwise it is dropped.
        if (getParentFragment() instanceof TopicContentView) {
            ((TopicContentView) getParentFragment()).setRefreshTimeStamp(refreshTimeStamp);
        }
    }

    @Override
    public void errorLayout() {
        ToastUtils.show("网络不给力，请稍后再试");
    }
}
