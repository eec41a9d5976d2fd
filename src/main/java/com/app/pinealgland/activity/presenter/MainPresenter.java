/*
 * Supplies the main screen's badge count and push-tap routing through the attached MainView.
 * updateMineNum sums four per-user counters from preferences. handleJump reads a tapped
 * notification's extras and opens either the interaction messages or a topic detail.
 */
package com.app.pinealgland.activity.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.app.pinealgland.activity.view.MainView;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.file.SharePref;

/**
 * Main screen logic: the "mine" red dot count and the routing of a tapped push notification.
 */
public class MainPresenter extends BasePresenter<MainView> {

    /**
     * The view is attached at construction, so the methods below can use getMvpView at once.
     */
    public MainPresenter(MainView view) {
        attachView(view);
    }

    @Override
    public void onAttachView(MainView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    /**
     * 个人中心的互动消息数：评论、点赞、回复和新粉丝（由推送计数）
     */
    public void updateMineNum() {
        String uid = Account.getInstance().getUid();
        // Each key is prefixed with the uid, so the counts belong to one account. For example,
        // comment "2", like empty, fans "1" and reply 3 sum to 6.
        int num = readCount(uid + "comment_count") + readCount(uid + "like_count") + readCount(uid + "fans_count")
                + SharePref.getInstance().getInt(uid + "com.app.pinealgland.fragment.MineFragment.PREF_REPLY_COUNT");
        getMvpView().updateMineMsgLabel(num);
        getMvpView().updateUnReadMsgLabel();
    }

    private int readCount(String key) {
        String count = SharePref.getInstance().getString(key);
        // An empty or missing string counts as 0.
        return TextUtils.isEmpty(count) ? 0 : NumberUtils.toInt(count);
    }

    /**
     * 点击推送通知后的跳转：评论、点赞、回复和粉丝进互动消息，带话题id的进话题详情
     */
    public void handleJump(Intent intent) {
        // Nothing happens for a null intent or a detached view.
        if (intent == null || !isViewAttached()) {
            return;
        }
        if (intent.getBooleanExtra("isNeedLogin", false) && Account.getInstance().getLoginBean().isLogout()) {
            getMvpView().showMainToast("请先登录", false);
            return;
        }
        // The type arrives as a string. A listed code routes to the interaction messages and
        // returns, so topic_id is never checked for it.
        switch (NumberUtils.toInt(intent.getStringExtra("type"))) {
            case 1001:
            case 1101:
            case 2001:
            case 2105:
            case 2106:
            case 10001:
                getMvpView().gotoHuDong();
                return;
        }
        // Other types open a topic detail only when topic_id is set; otherwise nothing happens.
        if (!TextUtils.isEmpty(intent.getStringExtra("topic_id"))) {
            // A fresh intent carrying a copy of all the extras.
            getMvpView().gotoTopicDetail(new Intent().putExtras(intent));
        }
    }

    /**
     * 点击心情标签：刷新底部消息标签
     */
    public void onMoodTabClick(boolean refreshMine) {
        getMvpView().updateUnReadMsgLabel();
        if (refreshMine) {
            updateMineNum();
        }
    }
}
