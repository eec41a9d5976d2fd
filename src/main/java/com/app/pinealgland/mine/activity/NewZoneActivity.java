/*
 * Loads one user's home page, page 1, by the "uid" string extra and fills the name, introduction,
 * a fans and follows count line, and one list row per mood. newStartIntent builds an Intent that
 * puts uid under the key this screen reads. Only a zero code with a "data" object updates the
 * views; any other reply toasts the server message, and a failed request toasts a network error.
 */
package com.app.pinealgland.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 个人主页。主页所属用户在 "uid" 中；deep link 打开时查询参数作为字符串 extra 传入。显示服务器上
 * 他的名字、介绍、粉丝和关注数，和他发的心情（第一页）。
 */
public class NewZoneActivity extends RBaseActivity {
    /**
     * Key shared by newStartIntent and setUpData, so the uid written is the one read.
     */
    private static final String EXTRA_UID = "uid";

    public static Intent newStartIntent(Context context, String uid) {
        return new Intent(context, NewZoneActivity.class).putExtra(EXTRA_UID, uid);
    }

    private ArrayAdapter<String> moods;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_new_zone, 0);
    }

    @Override
    protected void setUpView() {
        moods = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_mood)).setAdapter(moods);
    }

    @Override
    protected void setUpData() {
        addSubscription(AppApplication.getComponent().dataManager()
                .getUserHome(getIntent().getStringExtra(EXTRA_UID), 1)
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject result) {
                        JSONObject data = result.optJSONObject("data");
                        // data is checked with the code because every view update below reads from
                        // it.
                        if (result.optInt("code") != 0 || data == null) {
                            ToastUtils.show(result.optString("msg"));
                            return;
                        }
                        ((TextView) findViewById(R.id.tv_name)).setText(data.optString("username"));
                        ((TextView) findViewById(R.id.tv_introduce)).setText(data.optString("introduce"));
                        ((TextView) findViewById(R.id.tv_count)).setText(getString(R.string.format_zone_count,
                                data.optString("fansNum"), data.optString("focusNum")));
                        // Rows are appended without clearing the adapter, so each further run of
                        // setUpData adds the page again.
                        JSONArray list = data.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            // Each row is the mood's content and time joined by a single space.
                            moods.add(list.optJSONObject(i).optString("content") + " " + list.optJSONObject(i).optString("time"));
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
