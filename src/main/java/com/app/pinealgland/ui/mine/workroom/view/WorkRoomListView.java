/*
 * Defines the contract for the workroom list, holding only MAX_ITEMS, which is 500.
 */
package com.app.pinealgland.ui.mine.workroom.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 工作室列表View
 */
public interface WorkRoomListView extends MvpView{

    int MAX_ITEMS = 500;
}
