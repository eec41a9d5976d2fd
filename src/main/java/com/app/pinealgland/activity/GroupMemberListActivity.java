/*
 * Lists the members of one group so the user can pick one, and returns the pick to the caller as
 * an activity result. onCreate reads the extras, binds a name-only ArrayAdapter to the list, then
 * requests the members by group number. Each reply entry is parsed into a GroupMember and, unless
 * it is the logged-in account, appended both to members and to the adapter. The click handler
 * relies on those two lists staying in step, so that a tapped position indexes the matching
 * member.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.entity.GroupMember;
import com.app.pinealgland.global.Account.Account;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 群成员列表。群号在 "groupNo"，"isOwner" 表示是否群主，"type" 为 "@"（选人@）、"gift"（选人送礼）或其他。
 * 选人@时点一个成员（自己除外），以 "username" 返回他的名字；选人送礼时以 "toUid" 返回他的 uid。
 */
public class GroupMemberListActivity extends BaseActivity {
    private String groupNo;
    private String isOwner;
    private String type;
    /**
     * Kept parallel to the adapter: both are appended together in the reply handler, so list
     * position i is members.get(i).
     */
    private final List<GroupMember> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);
        groupNo = getIntent().getStringExtra("groupNo");
        isOwner = getIntent().getStringExtra("isOwner");
        type = getIntent().getStringExtra("type");
        final ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.lv_members);
        list.setAdapter(names);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For any type other than "@" or "gift", a tap does nothing and the screen stays
                // open.
                if ("@".equals(type)) {
                    setResult(RESULT_OK, new Intent().putExtra("username", members.get(position).getName()));
                    finish();
                } else if ("gift".equals(type)) {
                    setResult(RESULT_OK, new Intent().putExtra("toUid", members.get(position).getUid()));
                    finish();
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("groupNo", groupNo);
        addSubscription(AppApplication.getComponent().dataManager().getGroupMembers(params).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                // A reply without "data" or "list" leaves list null, so the loop runs zero times
                // and the screen stays empty.
                JSONArray list = data == null ? null : data.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    GroupMember member = new GroupMember();
                    member.fromJson(list.optJSONObject(i));
                    // The current account is left out of both lists, so the user cannot pick
                    // themselves.
                    if (!member.getUid().equals(Account.getInstance().getUid())) {
                        members.add(member);
                        names.add(member.getName());
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure only a toast is shown, and the list keeps whatever it already holds.
                throwable.printStackTrace();
                ToastUtils.show("获取群成员失败,请检查网络或稍候重试");
            }
        }));
    }
}
