package com.app.pinealgland.ui.songYu.chat.presenter;

import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.chat.view.ChatView2;

import javax.inject.Inject;

/**
 * Presenter whose attach only casts the view to ChatView2. Any other view type throws
 * ClassCastException. Binding and detaching do nothing.
 */
public class ChatPresenter2 extends BasePresenter{

    @Override
    public void onAttachView(MvpView view) {
        bindView((ChatView2)view);
    }

    @Inject
    public ChatPresenter2(){
    }

    public void bindView(ChatView2 chatView){
    }
    @Override
    public void onDetachView() {

    }
}
