/*
 * Lets the presenter switch the visitor screen between its list and its empty view.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 访客列表：没有访客时显示空页面。
 */
public interface VisitorListView extends MvpView {

    void showEmpty(boolean empty);
}
