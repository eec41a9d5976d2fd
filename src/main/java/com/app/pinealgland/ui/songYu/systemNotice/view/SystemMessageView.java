/*
 * Lets a presenter show or hide the system message screen's main loading state.
 */
package com.app.pinealgland.ui.songYu.systemNotice.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface SystemMessageView extends MvpView {

    void showMainLoading(boolean isShow);
}
