/*
 * Defines the contract for the join-workroom screen, exposing its pull-to-refresh list and one
 * request code.
 */
package com.app.pinealgland.ui.mine.workroom.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public interface JoinWorkRoomView extends MvpView {
    int REQ_ZONE = 101;

    PullRecycler getRvContent();
}
