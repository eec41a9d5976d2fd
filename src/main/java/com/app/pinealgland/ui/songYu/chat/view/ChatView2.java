package com.app.pinealgland.ui.songYu.chat.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * View contract of ChatPresenter2
 */
public interface ChatView2 extends MvpView {
}
