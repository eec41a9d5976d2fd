/*
 * Contract the listener home presenter drives: it gets the pull-refresh list and asks the page to
 * show an activity popup, download guide images, set the search box, toggle the rank bar and build
 * the apply entry.
 */
package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.data.entity.FragmentListenerHeader;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;

import java.util.List;

/**
 * 倾听者首页：列表、活动弹窗、引导图、排行条和申请倾听者入口。
 */
public interface ListenerIndexView extends MvpView {

    PullRecyclerExtends getPullRecycler();

    void showActivityWindow(FragmentListenerHeader.HuodongBean huodong);

    void downloadGuidePic(List<String> guideUrls);

    void setSearch(String search, boolean isShow, int state);

    void showRankRefresh(boolean isShow);

    void initListenerApply();
}
