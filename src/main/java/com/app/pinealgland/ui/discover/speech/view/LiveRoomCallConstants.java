/*
 * Shared action strings and numeric codes for live-room call requests, rejections, agreements,
 * busy replies and the room call itself, visible to any MvpView that implements it.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface LiveRoomCallConstants extends MvpView{
    String REQUEST_CALL = "request_call";
    String REJECT_CALL = "reject_call";
    String AGREE_CALL = "agree_call";
    String BUSY_CALL = "busy_call";
    String LIVE_ROOM_CALL = "live_room_call";

    /**
     * The codes run 10 to 14, in the same order as the string actions above.
     */
    int CODE_REQUEST_CALL = 10;
    int CODE_REJECT_CALL = 11;
    int CODE_AGREE_CALL = 12;
    int CODE_BUSY_CALL = 13;
    int CODE_LIVE_ROOM_CALL = 14;
}
