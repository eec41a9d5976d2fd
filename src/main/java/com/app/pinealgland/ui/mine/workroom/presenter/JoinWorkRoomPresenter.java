/*
 * onAttachView connects the view's PullRecycler to the presenter's own adapter and list, and
 * loadWorkRooms fetches the current page, appends rows up to the cap and advances the page
 * counter. Every response callback checks isViewAttached first, so replies that arrive after
 * detach never touch the view. applyJoin casts the attached view to WorkRoomJoinStateView, so any
 * view attached here must implement that interface as well.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.ui.mine.workroom.view.JoinWorkRoomView;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomJoinStateView;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomListView;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * 加入工作室的 presenter：工作室列表放在界面的 PullRecycler 里（每页 20 个，最多
 * WorkRoomListView.MAX_ITEMS 个），点一行打开工作室主页，点“申请加入”提交申请；申请的结果交给
 * 界面的 WorkRoomJoinStateView。
 */
public class JoinWorkRoomPresenter extends BasePresenter<JoinWorkRoomView> {
    /**
     * Not sent to the server; a page with fewer rows than this is treated as the last one.
     */
    private static final int PAGE_SIZE = 20;

    private final DataManager dataSource;
    private final List<JSONObject> workRooms = new ArrayList<>();
    private final WorkRoomAdapter adapter = new WorkRoomAdapter();
    /**
     * Starts at 1 and only increases, and nothing here clears workRooms, so the list only grows.
     */
    private int page = 1;

    @Inject
    public JoinWorkRoomPresenter(DataManager dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onAttachView(JoinWorkRoomView mvpView) {
        // The view's list must already exist when attachView is called, since it is configured
        // here.
        PullRecycler list = mvpView.getRvContent();
        list.setLayoutManager(new CustomLineaLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        list.enablePullToRefresh(false);
        list.enableLoadMore(true);
        list.setRefreshListener(new PullRecycler.OnRefreshListener() {
            @Override
            public void onRefresh(int action) {
                loadWorkRooms();
            }
        });
    }

    @Override
    public void onDetachView() {
    }

    /**
     * 加载下一页工作室。
     */
    public void loadWorkRooms() {
        addToSubscriptions(dataSource.getWorkRoomList(String.valueOf(page)).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject response) {
                if (!isViewAttached()) {
                    return;
                }
                // Called before the code check so the load-more indicator stops even on an error
                // reply.
                getMvpView().getRvContent().onRefreshCompleted();
                JSONArray data = response.optJSONArray("data");
                if (response.optInt("code") != 0 || data == null) {
                    ToastUtils.show(response.optString("msg"));
                    return;
                }
                // Stops at the cap: if the list is 10 below MAX_ITEMS and a page has 20 rows, only
                // the first 10 are added and the rest are dropped.
                for (int i = 0; i < data.length() && workRooms.size() < WorkRoomListView.MAX_ITEMS; i++) {
                    workRooms.add(data.optJSONObject(i));
                }
                // Advances even when rows were dropped at the cap; the no-more-data flag below
                // then stops further loads.
                page++;
                // For example, a full page of 20 rows below the cap keeps loading on, while a page
                // of 13 rows marks the end.
                adapter.setNoMoreData(data.length() < PAGE_SIZE || workRooms.size() >= WorkRoomListView.MAX_ITEMS);
                adapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure does not advance page, so the next load-more retries the same page.
                if (isViewAttached()) {
                    getMvpView().getRvContent().onRefreshCompleted();
                }
            }
        }));
    }

    /**
     * 申请加入工作室 storeId。
     */
    private void applyJoin(String storeId) {
        // 加入工作室的界面同时是申请状态的界面
        final WorkRoomJoinStateView state = (WorkRoomJoinStateView) getMvpView();
        // Shown before the request; both callbacks hide it, but only while the view is still
        // attached.
        state.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        addToSubscriptions(dataSource.applyJoinWorkRoom(params).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject response) {
                if (!isViewAttached()) {
                    return;
                }
                state.hideLoading();
                ToastUtils.show(response.optString("msg"));
                // A non-zero code passes false, which keeps the list open with the server's
                // message shown.
                state.isJoin(response.optInt("code") == 0);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A thrown error shows no message; it only hides the loading indicator.
                if (isViewAttached()) {
                    state.hideLoading();
                }
            }
        }));
    }

    private class WorkRoomAdapter extends PullAdapter {
        @Override
        protected int getDataCount() {
            return workRooms.size();
        }

        @Override
        protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
            return new WorkRoomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_work_room, parent, false));
        }
    }

    private class WorkRoomHolder extends PullViewHolder {
        private final TextView nameTv;
        private final TextView infoTv;
        private final TextView applyTv;

        WorkRoomHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            infoTv = (TextView) itemView.findViewById(R.id.tv_info);
            applyTv = (TextView) itemView.findViewById(R.id.tv_apply);
        }

        @Override
        public void bindData(int position) {
            final JSONObject workRoom = workRooms.get(position);
            nameTv.setText(workRoom.optString("name"));
            infoTv.setText(String.format("成员 %s 人 · 接单 %s 单", workRoom.optString("memberNum"), workRoom.optString("orderNum")));
            applyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The studio is identified by the row's "id" field, which is also used to open
                    // its home page.
                    applyJoin(workRoom.optString("id"));
                }
            });
        }

        @Override
        public void onItemClick(View view, int position) {
            // Casts the row's context to an Activity, so the list must be hosted directly in one;
            // the result returns under REQ_ZONE.
            Activity activity = (Activity) view.getContext();
            activity.startActivityForResult(WorkRoomSpaceActivity.newInent(activity, workRooms.get(position).optString("id")),
                    JoinWorkRoomView.REQ_ZONE);
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            // Returning false leaves a long press unconsumed.
            return false;
        }
    }
}
