/*
 * Lets the presenter reach the fragment's pull recycler and rebuild its item divider after the
 * data changes.
 */
package com.app.pinealgland.ui.find.recommend;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;

public interface RecommendView extends MvpView {
    PullRecyclerExtends getRecyclerView();
    void resetItemDecoration();
}
