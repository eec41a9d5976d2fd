package com.app.pinealgland.activity.view;

import android.content.Intent;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * The main screen: its tab labels and the screens a push notification can lead to.
 */
public interface MainView extends MvpView {

    void gotoHuDong();

    void gotoTopicDetail(Intent intent);

    void gotoLongStory(Intent intent);

    void gotoAudio(String id);

    void updateMineMsgLabel(int num);

    void updateUnReadMsgLabel();

    void showMainToast(String msg, boolean isLong);
}
