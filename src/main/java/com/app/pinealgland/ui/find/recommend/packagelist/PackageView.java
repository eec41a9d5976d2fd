/*
 * View contract for the package list screen: it exposes the pull-refresh list, switches its layout
 * manager by item type and rebuilds its dividers.
 */
package com.app.pinealgland.ui.find.recommend.packagelist;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;

/**
 * 套餐列表页（PackageActivity）。
 */
public interface PackageView extends MvpView {
    PullRecyclerExtends getPullRecycler();

    /**
     * @param itemType PackageActivity.HEAD_TYPE 或 PACKAGE_TYPE
     */
    void setLayoutManager(int itemType);

    /**
     * 按当前列数重建分割线
     */
    void setDecoration();
}
