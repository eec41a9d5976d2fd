/*
 * Loads one settlement's progress and shows it in two places. The header fields go to the attached
 * BalanceProgressView. The step list is held in this presenter and shown through the ListAdapter
 * from getAdapter. Attaching the view starts the request; showProgress then fills the header if
 * the view is still attached, replaces the steps and notifies the adapter. The steps list is the
 * state showProgress and StepAdapter share.
 */
package com.app.pinealgland.ui.mine.earnings.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.mine.earnings.view.BalanceProgressView;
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
 * 一笔结算的进度，结算单号取自页面的 "id"。各步骤（名称和时间）显示在 getAdapter 的列表里。
 */
public class BalanceProgressPresenter extends BasePresenter<BalanceProgressView> {
    private final Activity activity;
    private final DataManager dataManager;
    /**
     * Raw step objects from the response's data.list. StepAdapter reads straight from this list,
     * so changes to it must be followed by notifyDataSetChanged.
     */
    private final List<JSONObject> steps = new ArrayList<>();
    private final StepAdapter adapter = new StepAdapter();

    @Inject
    public BalanceProgressPresenter(Activity activity, DataManager dataManager) {
        this.activity = activity;
        this.dataManager = dataManager;
    }

    /**
     * Returns the same adapter every time, so the screen can set it before any data arrives; it
     * starts empty.
     */
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onAttachView(BalanceProgressView mvpView) {
        Map<String, String> params = new HashMap<>();
        params.put("id", activity.getIntent().getStringExtra("id"));
        // Each attach starts a new request, and the subscription is handed to the base class's
        // subscription list.
        addToSubscriptions(dataManager.balanceProgress(params).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject jsonObject) {
                showProgress(jsonObject);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only printed; the list keeps what it had and no toast is shown.
                throwable.printStackTrace();
            }
        }));
    }

    private void showProgress(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        // A non-zero code or a missing data object shows the server message and leaves earlier
        // steps untouched. optInt returns 0 when code is absent, so in that case only data
        // decides.
        if (jsonObject.optInt("code") != 0 || data == null) {
            ToastUtils.show(jsonObject.optString("msg"));
            return;
        }
        // The header update is skipped once the view is gone, but the steps below are still
        // replaced.
        if (isViewAttached()) {
            getMvpView().showProgress(data.optString("title"), data.optString("money"), data.optString("time"));
        }
        // Cleared first so a repeated load replaces the steps rather than appending to them.
        steps.clear();
        JSONArray list = data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                steps.add(list.optJSONObject(i));
            }
        }
        // Without this call an attached list would not redraw with the new steps.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDetachView() {
    }

    /**
     * Draws each step with the platform two-line row, title on the first line and time on the
     * second.
     */
    private class StepAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return steps.size();
        }

        @Override
        public JSONObject getItem(int position) {
            return steps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position serves as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is offered, and otherwise reuses that row.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            JSONObject step = getItem(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(step.optString("title"));
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(step.optString("time"));
            return convertView;
        }
    }
}
