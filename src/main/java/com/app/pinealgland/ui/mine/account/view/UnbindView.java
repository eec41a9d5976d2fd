/*
 * Single callback the unbind screen's presenter uses to toggle a loading indicator.
 */
package com.app.pinealgland.ui.mine.account.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 解绑账号页的加载状态。
 */
public interface UnbindView extends MvpView {

    void showMainLoading(boolean show);
}
