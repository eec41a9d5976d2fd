/*
 * Loads one studio's details with getSpaceDetails for the id in the launch intent, fills the text
 * views from the reply and keeps the reply in details for the edit button. The edit button opens
 * ApplyWorkRoomActivity in edit mode, prefilled from details, and a RESULT_OK return under
 * REQ_STORE reloads the page so the changes show.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.workroom.view.ApplyOrganizationView;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomMainView;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 工作室主页，工作室 id 在 "id"：名称、负责人、成员和接单数、介绍和标签；负责人可以修改资料。
 */
public class WorkRoomSpaceActivity extends RBaseActivity implements WorkRoomMainView {
    public static Intent newInent(Context context, String id) {
        return new Intent(context, WorkRoomSpaceActivity.class).putExtra("id", id);
    }

    /**
     * Taken from the "id" extra; getSpaceDetails and the edit intent both use it.
     */
    private String workRoomId;
    /**
     * Null until the first successful reply; the edit click reads it, and the button is only made
     * visible by that reply.
     */
    private JSONObject details;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_work_room_space);
    }

    @Override
    protected void setUpView() {
        workRoomId = getIntent().getStringExtra("id");
        findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(ApplyWorkRoomActivity.getEditIntent(WorkRoomSpaceActivity.this, workRoomId,
                        details.optString("name"), details.optString("intro"), details.optString("tag")),
                        ApplyOrganizationView.REQ_STORE);
            }
        });
    }

    @Override
    protected void setUpData() {
        addSubscription(AppApplication.getComponent().dataManager().getSpaceDetails(workRoomId).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // On an error code details keeps its earlier value and the views stay as they
                // were.
                if (response.optInt("code") != 0 || data == null) {
                    ToastUtils.show(response.optString("msg"));
                    return;
                }
                details = data;
                ((TextView) findViewById(R.id.tv_name)).setText(data.optString("name"));
                ((TextView) findViewById(R.id.tv_owner)).setText("负责人：" + data.optString("ownerName"));
                ((TextView) findViewById(R.id.tv_count)).setText(String.format("成员 %s 人 · 接单 %s 单",
                        data.optString("memberNum"), data.optString("orderNum")));
                ((TextView) findViewById(R.id.tv_intro)).setText(data.optString("intro"));
                ((TextView) findViewById(R.id.tv_tag)).setText(data.optString("tag"));
                // 负责人可以修改工作室的资料
                findViewById(R.id.tv_edit).setVisibility(Account.getInstance().getUid().equals(data.optString("ownerUid"))
                        ? View.VISIBLE : View.GONE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.show("网络异常");
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after a successful edit so the page shows the new name, intro and tags.
        if (requestCode == ApplyOrganizationView.REQ_STORE && resultCode == RESULT_OK) {
            setUpData();
        }
    }
}
