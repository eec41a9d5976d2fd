/*
 * Defines the contract for the workroom manager screen: a popup anchored to a view, and a dialog
 * built from time, account, task and token values.
 */
package com.app.pinealgland.ui.mine.workroom.view;

import android.view.View;

import com.app.pinealgland.ui.base.core.MvpView;

public interface WorkRoomMangerView extends MvpView {
    /**
     * 0x6f is 111 in decimal.
     */
    int REQ_MORE = 0x6f ;
    void showPopupWinow(String time,String workRoomId, View v);
    void showTimeMineDialog(String time, String settlementAccount, String taskId, String id, String token, int cause);
}
