/*
 * Adapts ChatPresenter to the generic MvpView attach callback by casting the view to ChatView and
 * binding it, so a view of another type throws ClassCastException.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

import android.app.Activity;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.chat.view.ChatView;

public class ChatViewPresenter extends ChatPresenter{
    public ChatViewPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void bindView(ChatView view) {
        super.bindView(view);
    }

    @Override
    public void onAttachView(MvpView view) {
        bindView((ChatView) view);
    }
}
