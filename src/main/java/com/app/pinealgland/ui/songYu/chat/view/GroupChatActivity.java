/*
 * Turns the shared chat activity into a group chat. isGroup() reports true, the group id is
 * published as the current chat, an intent flag can hide the input bar, and the right-hand icon
 * opens the group's detail screen. EventBus subscribers rename the title, cache the latest notice
 * text and time, and open the notice screen with those cached values.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.GroupDetailActivity;
import com.app.pinealgland.activity.GroupNoticeActivity;
import com.app.pinealgland.event.AnnouncementEvent;
import com.app.pinealgland.event.GroupNameEvent;
import com.app.pinealgland.event.OpenGroupNoticeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatActivity extends ChatActivity {

    /**
     * notice and noticeTime stay null until an AnnouncementEvent arrives; until then, both the
     * notice screen and the detail screen receive null extras.
     */
    public String notice;
    public String noticeTime;

    /**
     * Raw value of the isBlackGroup intent extra. Only the exact string "1" hides the input bar,
     * and a missing extra leaves this null, which keeps the bar visible.
     */
    protected String blackGroupFlag;
    @Override
    protected boolean isGroup() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty, so tapping the title of a group chat does nothing.
     */
    @Override
    protected void onTitleClick() {

    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Runs after super.readIntentExtras(), so uid holds whatever the base class read; that id
        // is published app-wide as chatingUid.
        AppApplication.chatingUid = uid;
        blackGroupFlag = getIntent().getStringExtra("isBlackGroup");
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // The right icon is shown only for groups, and tapping it goes to onRightClick().
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_group_info_green);

        // hide the input bar for blacklisted groups
        if("1".equals(blackGroupFlag)){
            // rlBottomBar is null once the fragment's view binding has been cleared, so this check
            // avoids a NullPointerException in that case.
            if(messageFragment.rlBottomBar != null) {
                messageFragment.rlBottomBar.setVisibility(View.GONE);
            }
        }
        setLoadFinish(true);
    }

    @Override
    protected void setUpData() {
        super.setUpData();
    }

    /**
     * No thread mode is given, so EventBus delivers this event on whichever thread posted it.
     */
    @Subscribe
    public void toGroupNoticeActivity(OpenGroupNoticeEvent event) {
        Intent intent = new Intent(this, GroupNoticeActivity.class);
        intent.putExtra("groupNo", uid);
        intent.putExtra("noticeTime", noticeTime);
        intent.putExtra("isOwner", false);
        intent.putExtra("notice", notice);
        this.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renameGroupName(GroupNameEvent event) {
        setTitle(event.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadGroupNotice(AnnouncementEvent event) {
        notice = event.getNotice();
        noticeTime = event.getNoticeTime();
    }

    @Override
    protected void onRightClick() {
        Intent intent = new Intent(this, GroupDetailActivity.class);
        intent.putExtra("groupNo", uid);
        intent.putExtra("noticeTime", noticeTime);
        startActivity(intent);
    }
}
