package com.app.pinealgland.ui.base.widgets.pull.layoutmanager;

import java.util.List;

/**
 * PullRecyclerExtends 用的 LayoutManager：实现类同时是 RecyclerView.LayoutManager。
 */
public interface ExtendedLayoutManager {

    int getFirstVisiblePosition();

    int getLastVisiblePosition();

    /**
     * PullRecyclerExtends 设置 LayoutManager 时把自己的数据集交给它
     */
    void setDataSet(List<?> dataSet);
}
