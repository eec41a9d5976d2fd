package com.app.pinealgland.agoranative;

import android.os.Message;

/**
 * 通话引擎事件回调。msg.what 是事件码（8217 对方加入、8226 自己加入、8249 邀请结束 ...），
 * msg.obj / arg1 / arg2 携带事件的数据。
 */
public interface AgoraEventListener {

    void onCallEvents(Message msg);
}
