/*
 * Declares what a topic content screen must offer: a refresh trigger, a refresh time stamp setter
 * and access to its content pager.
 */
package com.app.pinealgland.ui.topic.view;

import com.app.pinealgland.widget.ControlScrollViewPager;

import com.app.pinealgland.ui.base.core.MvpView;

public interface TopicContentView extends MvpView {
    void autoRefresh();

    void setRefreshTimeStamp(long refreshTimeStamp);

    ControlScrollViewPager getContentVp();
}
