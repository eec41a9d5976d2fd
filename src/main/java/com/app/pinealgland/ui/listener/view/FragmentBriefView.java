/*
 * Callbacks the brief-info presenter drives: a loading toggle, a thumbnail from a Uri, certificate
 * and voice upload flags, and moving to topics.
 */
package com.app.pinealgland.ui.listener.view;

import android.net.Uri;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 申请倾听者的基本资料：上传头像、证书和语音时的状态，昵称可用后进入话题。
 */
public interface FragmentBriefView extends MvpView {

    void showMainLoading(boolean show);

    void loadThumbnails(Uri uri);

    void certificateFlag(boolean uploaded);

    void voiceSingFlag(boolean uploaded);

    void intentTopicFragment();
}
