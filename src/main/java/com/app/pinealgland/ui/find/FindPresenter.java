/*
 * Gate for the find page's publish menu: onPublishLive checks the current account's role and
 * either opens a live room or shows a toast, using the activity given at construction to start
 * screens. Attach and detach do nothing, so the presenter keeps no view state between calls.
 */
package com.app.pinealgland.ui.find;

import android.app.Activity;
import android.content.Intent;

import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

/**
 * 发现页的发布菜单中需要判断身份的动作。
 */
public class FindPresenter extends BasePresenter<FindView> {

    /**
     * Host activity, used both as the Intent context and to call startActivity.
     */
    private final Activity activity;

    @Inject
    public FindPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttachView(FindView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    /**
     * 倾听者以自己的直播间开播，其他用户只提示
     */
    public void onPublishLive() {
        if (Account.getInstance().isListener()) {
            Intent intent = new Intent(activity, LiveRoomActivity.class);
            // The room is keyed by the user's own uid under the extra "id", so a listener always
            // opens their own room.
            intent.putExtra("id", Account.getInstance().getUid());
            activity.startActivity(intent);
        } else {
            ToastUtils.show("成为倾听者才能发布直播");
        }
    }
}
