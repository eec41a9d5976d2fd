/*
 * Lists comments for a user or for a studio. A "workRoomId" extra selects the studio and takes
 * precedence over "uid". The RadioGroup sets type and reloads. Type "4" goes through
 * fetchMyEvaluateWithStore, and any other type goes through getUserCommentList with that type.
 * Each reply replaces the whole list.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageMyEncourage;
import com.app.pinealgland.ui.base.core.RBaseActivity;

import rx.Observable;
import rx.functions.Action1;

/**
 * 用户收到的评价：倾听者在 "uid"；工作室的评价用工作室 id "workRoomId"。全部评价（type 4），
 * 或按好评、中评、差评（type 1、2、3）。
 */
public class UserCommentActivity extends RBaseActivity {
    public static Intent getstartIntent(Context context, String uid) {
        return new Intent(context, UserCommentActivity.class).putExtra("uid", uid);
    }

    public static Intent getstartIntentForWorkRoom(Context context, String workRoomId) {
        return new Intent(context, UserCommentActivity.class).putExtra("workRoomId", workRoomId);
    }

    private String id;
    private boolean isWorkRoom;
    /**
     * Starts at "4", so the first load shows all comments.
     */
    private String type = "4";
    private ArrayAdapter<String> comments;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_user_comment, R.string.user_comment_title);
    }

    @Override
    protected void setUpView() {
        // The presence of workRoomId alone decides the mode, so it wins when both extras are set.
        // If neither is set, id stays null.
        isWorkRoom = getIntent().getStringExtra("workRoomId") != null;
        id = isWorkRoom ? getIntent().getStringExtra("workRoomId") : getIntent().getStringExtra("uid");
        comments = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_comment)).setAdapter(comments);
        ((RadioGroup) findViewById(R.id.rg_score)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the three buttons, including the -1 that RadioGroup reports
                // when cleared, falls back to "4".
                type = checkedId == R.id.rb_good ? "1" : checkedId == R.id.rb_medium ? "2" : checkedId == R.id.rb_bad ? "3" : "4";
                // Reloads straight away with the new type.
                setUpData();
            }
        });
    }

    @Override
    protected void setUpData() {
        DataManager dataManager = AppApplication.getComponent().dataManager();
        Observable<MessageMyEncourage> page = "4".equals(type) ? dataManager.fetchMyEvaluateWithStore(1, 20, id, isWorkRoom)
                : dataManager.getUserCommentList(1, 20, id, type, isWorkRoom);
        addSubscription(page.subscribe(new Action1<MessageMyEncourage>() {
            @Override
            public void call(MessageMyEncourage encourage) {
                // Clearing first makes a filter change replace the rows instead of adding to them.
                comments.clear();
                for (MessageMyEncourage.ListBean comment : encourage.getList()) {
                    comments.add(getString(R.string.format_comment, comment.getUsername(), comment.getContent(), comment.getTime()));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only logged, and the list keeps its previous rows.
                throwable.printStackTrace();
            }
        }));
    }
}
