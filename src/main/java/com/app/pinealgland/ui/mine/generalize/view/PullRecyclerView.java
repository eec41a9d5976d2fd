/*
 * View contract exposing a PullRecycler, its refresh indicator and a main loading indicator.
 */
package com.app.pinealgland.ui.mine.generalize.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public interface PullRecyclerView extends MvpView {

    PullRecycler getPullRecycler();

    void setRefreshing(boolean refreshing);

    void showMainLoading(boolean show);
}
