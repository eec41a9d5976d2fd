/*
 * Presenter for the call screen that holds no state; LiveRoomCallActivity injects and attaches it,
 * but its constructor and its attach and detach hooks do nothing.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomCallConstants;

import javax.inject.Inject;

/**
 * 直播间连麦页。
 */
public class LiveRoomCallPresenter extends BasePresenter<LiveRoomCallConstants> {

    @Inject
    public LiveRoomCallPresenter() {
    }

    @Override
    public void onAttachView(LiveRoomCallConstants mvpView) {
    }

    @Override
    public void onDetachView() {
    }
}
