/*
 * View contract for the about page, with a single callback for the up-to-date case.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 关于我们：已是最新版本时的提示。
 */
public interface AboutUsView extends MvpView {

    void showUpdateTip();
}
