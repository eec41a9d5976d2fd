/*
 * Quick-match presenter callbacks: topics loaded, matches left, the found match, and too little
 * balance.
 */
package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.data.entity.QuickMatchEntity;
import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 快速匹配：话题加载完成、剩余匹配次数、匹配结果和果币不足。
 */
public interface QuickMatchView extends MvpView {

    void onTopicLoaded();

    void setQuickMatchTime(int time);

    void showMatchResult(QuickMatchEntity result);

    void showInsufficientBalance();
}
