/*
 * The comment screen implements this so its presenter can toggle the empty hint, switch the input
 * box into or out of reply mode for a given reply id, and reach the list.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

/**
 * 留言列表：空列表提示、回复某条留言时的输入框状态，以及列表本身。
 */
public interface CommentView extends MvpView {

    void showEmptyView(boolean isShow);

    void editFocus(String hint, boolean focus, String replayId);

    void clearEditFocus(boolean clearContent);

    PullRecycler getRecycleController();
}
