/*
 * Shows whom a user follows, as text rows in two tabs: people (type "0") and studios (type "1").
 * Switching tabs reloads page 1 into follows and rebuilds the rows. On the studio tab, tapping a
 * row toggles following for the signed-in account. unfollowed tracks the studios dropped during
 * this view, so each row shows the right action.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageMyFollow;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

/**
 * 我的关注。"uid" 为空时看自己的关注。两页：关注的用户（type "0"）和关注的工作室（type "1"）；
 * 点一个工作室取消关注，再点重新关注。
 */
public class MyConcernActivity extends RBaseActivity {
    public static Intent newStartIntent(Context context, String uid) {
        return new Intent(context, MyConcernActivity.class).putExtra("uid", uid);
    }

    private String uid;
    /**
     * Current tab, sent to getFollowList as "0" for people or "1" for studios. Taps act only when
     * it is "1".
     */
    private String type = "0";
    /**
     * Rows are built in this list's order, so a list position also indexes into follows.
     */
    private final List<MessageMyFollow.ListBean> follows = new ArrayList<>();
    /**
     * Store ids unfollowed since the last load. It is cleared on every reload, where the server
     * list becomes the truth again.
     */
    private final Set<String> unfollowed = new HashSet<>();
    private ArrayAdapter<String> rows;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_my_concern, R.string.my_concern_title);
    }

    @Override
    protected void setUpView() {
        uid = getIntent().getStringExtra("uid");
        // Null or empty uid falls back to the signed-in user's own list.
        if (TextUtils.isEmpty(uid)) {
            uid = Account.getInstance().getUid();
        }
        rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.lv_follow);
        list.setAdapter(rows);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the people tab do nothing.
                if ("1".equals(type)) {
                    // Uses the signed-in account's uid even when viewing another user's list.
                    followStore(follows.get(position).getStoreId());
                }
            }
        });
        ((RadioGroup) findViewById(R.id.rg_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_store means people.
                type = checkedId == R.id.rb_store ? "1" : "0";
                // Reloads instead of filtering locally, because each tab has its own server list.
                setUpData();
            }
        });
    }

    @Override
    protected void setUpData() {
        // Only the first page of 20 is requested.
        addSubscription(AppApplication.getComponent().dataManager().getFollowList(type, uid, 1, 20)
                .subscribe(new Action1<MessageWrapper<MessageMyFollow>>() {
                    @Override
                    public void call(MessageWrapper<MessageMyFollow> wrapper) {
                        if (wrapper.getCode() != 0) {
                            ToastUtils.show(wrapper.getMsg());
                            return;
                        }
                        // Replaces the old tab's data entirely before rebuilding the rows.
                        follows.clear();
                        follows.addAll(wrapper.getData().getList());
                        unfollowed.clear();
                        showRows();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show(getString(R.string.toast_net_exception));
                    }
                }));
    }

    private void showRows() {
        rows.clear();
        for (MessageMyFollow.ListBean follow : follows) {
            // Studio rows show the name plus the action a tap would perform: the follow label if
            // already unfollowed, the unfollow label otherwise. People rows show just the
            // username.
            rows.add("1".equals(type) ? follow.getStoreName() + " "
                    + getString(unfollowed.contains(follow.getStoreId()) ? R.string.action_focus : R.string.action_unfollow)
                    : follow.getUsername());
        }
    }

    private void followStore(final String storeId) {
        // If the store is in unfollowed, the tap re-follows it. Otherwise it unfollows. For
        // example, the first tap on a freshly loaded row sends false, and a second tap sends true.
        final boolean follow = unfollowed.contains(storeId);
        addSubscription(AppApplication.getComponent().dataManager()
                .setFollowStore(Account.getInstance().getUid(), storeId, follow)
                .subscribe(new Action1<MessageWrapper<Object>>() {
                    @Override
                    public void call(MessageWrapper<Object> wrapper) {
                        ToastUtils.show(wrapper.getMsg());
                        // The local set flips only on success, so a failed request leaves the row
                        // label unchanged.
                        if (wrapper.getCode() == 0) {
                            if (follow) {
                                unfollowed.remove(storeId);
                            } else {
                                unfollowed.add(storeId);
                            }
                            showRows();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show(getString(R.string.toast_net_exception));
                    }
                }));
    }
}
