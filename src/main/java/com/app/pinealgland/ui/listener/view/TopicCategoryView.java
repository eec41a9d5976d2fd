/*
 * What the topic-category presenter needs from its page: the list, waterfall and nine-area mode
 * state, the quick-match entry's visibility and enablement, and special-topic mode.
 */
package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;

/**
 * 话题分类（倾听者筛选）页：列表、瀑布流/九大专区模式、快速匹配入口和专题模式。
 */
public interface TopicCategoryView extends MvpView {

    PullRecyclerExtends getRecycler();

    boolean isWaterfall();

    void toggleWaterfall();

    boolean isNineMode();

    void setQuickMatchShown(boolean visible);

    void setQuickMatchEnabled(boolean enabled);

    void setSpecialTopic(boolean isSpecial);
}
