/*
 * Lists the studio's members page by page through getMemberList, keeping them in the members list
 * that MemberAdapter and MemberHolder read by position. setUpData starts at page 1 and each
 * load-more request fetches the current page; a successful reply appends its rows and advances
 * page, and an empty page turns off further loading. Changing a member's share sends the chosen
 * index to updateScale and, on success, reloads from page 1. Returning from the more-settings
 * screen with RESULT_OK reloads the same way.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.view.ActivityWorkRoomMemberStatistics;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomMangerView;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.ui.ItemSelectListener;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 工作室成员管理：成员和各自的分成比例（分页），点分成比例调整（按十分之一发送），点“服务统计”看成员的
 * 服务质量，点一行进入成员的更多设置。
 */
public class WorkRoomMangerActivity extends RBaseActivity {
    /**
     * Eleven labels from 0% to 100% in steps of ten; the dialog's item index is the value sent, so
     * the labels must stay in ascending order.
     */
    private static final String[] SHARES = {"0%", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%"};

    TextView titleTv;
    PullRecycler recyclerView;
    ImageView ivBack;
    TextView tvRight;

    private final DataManager dataManager = AppApplication.getComponent().dataManager();
    private final List<JSONObject> members = new ArrayList<>();
    private final MemberAdapter adapter = new MemberAdapter();
    /**
     * The next page to request; a value of 1 makes the next successful reply clear the list before
     * appending.
     */
    private int page = 1;

    /**
     * 弹窗的位置：弹窗右边与 anchor 右边相距 margin，紧贴在 anchor 下方。返回 {x, y}（屏幕坐标）
     */
    public static int[] computeWindowLocation(View anchor, int margin, int popupWidth) {
        int[] anchorLoc = new int[2];
        // getLocationOnScreen fills the anchor's top-left corner in absolute screen coordinates,
        // so the result is for screen-positioned windows.
        anchor.getLocationOnScreen(anchorLoc);
        return new int[]{anchorLoc[0] + anchor.getWidth() - popupWidth - margin, anchorLoc[1] + anchor.getHeight()};
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_work_room_manger);
    }

    @Override
    protected void setUpView() {
        titleTv.setText("成员管理");
        recyclerView.setLayoutManager(new CustomLineaLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Only load-more is enabled, and onRefresh ignores its action argument, so every refresh
        // callback loads whatever page holds.
        recyclerView.enablePullToRefresh(false);
        recyclerView.enableLoadMore(true);
        recyclerView.setRefreshListener(new PullRecycler.OnRefreshListener() {
            @Override
            public void onRefresh(int action) {
                loadMembers();
            }
        });
    }

    @Override
    protected void setUpData() {
        // The list is cleared when the page-1 reply arrives, not here, so the old rows stay
        // visible until that reply.
        page = 1;
        loadMembers();
    }

    private void loadMembers() {
        addSubscription(dataManager.getMemberList(page).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject response) {
                // Called before the code check so the load-more indicator stops even when the
                // server returns an error.
                recyclerView.onRefreshCompleted();
                JSONArray data = response.optJSONArray("data");
                // On an error code page is not advanced, so the next load-more asks for the same
                // page again.
                if (response.optInt("code") != 0 || data == null) {
                    ToastUtils.show(response.optString("msg"));
                    return;
                }
                if (page == 1) {
                    members.clear();
                }
                for (int i = 0; i < data.length(); i++) {
                    members.add(data.optJSONObject(i));
                }
                page++;
                // Only an empty page stops loading; a short page still allows one more request,
                // for example page 3 returning 0 rows sets no-more-data.
                adapter.setNoMoreData(data.length() == 0);
                adapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                recyclerView.onRefreshCompleted();
            }
        }));
    }

    private void changeScale(final JSONObject member) {
        // The selected label is built as the member's scale plus "%", so a scale of "30" gives
        // "30%", which is the same text as SHARES[3].
        DialogUtil.createSelectDialog(this, "成员收益的分成比例", SHARES, new ItemSelectListener() {
            @Override
            public void onItemSelected(int which, String item) {
                Map<String, String> params = new HashMap<>();
                // The member is sent by "uid" here, while the more-settings screen is also given
                // "memberId".
                params.put("memberUid", member.optString("uid"));
                // 分成按十分之一发送，例如 "70%" 发 "7"
                params.put("scale", String.valueOf(which));
                addSubscription(dataManager.updateScale(params).subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject response) {
                        ToastUtils.show(response.optString("msg"));
                        if (response.optInt("code") == 0) {
                            // Reloading from page 1 refetches every member so the new share
                            // appears in its row.
                            setUpData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show("网络异常");
                    }
                }));
            }
        }, member.optString("scale") + "%").show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 成员被移除后重新加载
        if (requestCode == WorkRoomMangerView.REQ_MORE && resultCode == RESULT_OK) {
            setUpData();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Reads the outer members list directly, so notifyDataSetChanged after each change to members
     * keeps the rows in step.
     */
    private class MemberAdapter extends PullAdapter {
        @Override
        protected int getDataCount() {
            return members.size();
        }

        @Override
        protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
            return new MemberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_room_member, parent, false));
        }
    }

    private class MemberHolder extends PullViewHolder {
        private final TextView nameTv;
        private final TextView scaleTv;
        private final TextView statisticsTv;

        MemberHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            scaleTv = (TextView) itemView.findViewById(R.id.tv_scale);
            statisticsTv = (TextView) itemView.findViewById(R.id.tv_statistics);
        }

        @Override
        public void bindData(int position) {
            // Listeners are set again on every bind because a recycled holder may now show a
            // different member.
            final JSONObject member = members.get(position);
            nameTv.setText(member.optString("username"));
            scaleTv.setText("成员分成 " + member.optString("scale") + "%");
            scaleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeScale(member);
                }
            });
            statisticsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ActivityWorkRoomMemberStatistics.getStartIntent(WorkRoomMangerActivity.this,
                            member.optString("uid"), member.optString("username")));
                }
            });
        }

        @Override
        public void onItemClick(View view, int position) {
            JSONObject member = members.get(position);
            // The reply to this request is handled in onActivityResult under REQ_MORE.
            startActivityForResult(WorkRoomMoreSettingsActivity.newIntent(WorkRoomMangerActivity.this, member.optString("memberId"),
                    member.optString("uid"), member.optString("username")), WorkRoomMangerView.REQ_MORE);
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            // Returning false leaves a long press unconsumed.
            return false;
        }
    }
}
