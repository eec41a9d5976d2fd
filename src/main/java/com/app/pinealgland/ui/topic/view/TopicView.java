/*
 * Methods a list presenter uses to reach one mood page: its pull list, select type and filter
 * flag, a refresh-time report and a failure signal.
 */
package com.app.pinealgland.ui.topic.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

/**
 * 心情列表的一页（FragmentTopicContent），由 FeelingActivityPresenter 驱动。
 */
public interface TopicView extends MvpView {
    PullRecycler getPullRecycler();

    /**
     * @return 1 最新，2 最热
     */
    int getSelectType();

    /**
     * @return true 时只看普通用户发的心情
     */
    boolean getFilterStatus();

    /**
     * FragmentTopicContent passes this up to a TopicContentView parent.
     */
    void setCurrentRefreshTimeStamp(long refreshTimeStamp);

    /**
     * 加载失败
     */
    void errorLayout();
}
