/*
 * Defines the contract for the join-state screen, reporting loading progress and whether the user
 * has joined.
 */
package com.app.pinealgland.ui.mine.workroom.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 工作室申请状态View
 */
public interface WorkRoomJoinStateView extends MvpView{

    void showLoading();

    void hideLoading();

    void isJoin(boolean isJoin);
}
