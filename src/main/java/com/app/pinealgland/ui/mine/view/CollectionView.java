/*
 * The collection screen implements this so its presenter can report a finished deletion and reach
 * the paged list it drives.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;

/**
 * 我的收藏：分页列表，删除成功后刷新。
 */
public interface CollectionView extends MvpView {

    void deleteSuccess();

    PullRecyclerExtends getPullRecycler();
}
