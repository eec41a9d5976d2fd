/*
 * Contract the focus presenter uses to reach its list widget and show short tips.
 */
package com.app.pinealgland.ui.find.focus;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;

public interface FocusView extends MvpView {
    PullRecyclerExtends getRecyclerView();

    void showTip(String msg);
}
