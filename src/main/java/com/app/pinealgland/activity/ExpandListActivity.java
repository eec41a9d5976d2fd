/*
 * Shows guobi recharge and spending records in a two-group expandable list. The presenter,
 * injected through the activity component, is attached in onCreate and asked to load the records.
 * It then calls back showRecharges and showConsumes, and each appends rows to its own group's
 * child list and expands that group. The presenter is detached in onDestroy.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.GuoBiCostEntity;
import com.app.pinealgland.ui.mine.presenter.GuoBiTopUpRecordPresenter;
import com.app.pinealgland.ui.mine.view.GuoBiTopUpRecordView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 充值记录，从充值页打开：果币的充值记录和消费记录，分两组展开显示。
 */
public class ExpandListActivity extends BaseActivity implements GuoBiTopUpRecordView {
    private static final String TEXT = "text";

    @Inject
    GuoBiTopUpRecordPresenter presenter;

    private final List<Map<String, String>> groups = new ArrayList<>();
    private final List<List<Map<String, String>>> children = new ArrayList<>();
    private SimpleExpandableListAdapter adapter;
    private ExpandableListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_expand_list);
        // The group order fixes the child indexes: 0 holds recharges and 1 holds spending,
        // matching the indexes used in the two show methods.
        groups.add(Collections.singletonMap(TEXT, "充值记录"));
        groups.add(Collections.singletonMap(TEXT, "消费记录"));
        children.add(new ArrayList<Map<String, String>>());
        children.add(new ArrayList<Map<String, String>>());
        // The adapter reads the groups and children lists directly, so rows added to them later
        // appear after notifyDataSetChanged.
        adapter = new SimpleExpandableListAdapter(this, groups, android.R.layout.simple_expandable_list_item_1,
                new String[]{TEXT}, new int[]{android.R.id.text1}, children, android.R.layout.simple_list_item_1,
                new String[]{TEXT}, new int[]{android.R.id.text1});
        list = (ExpandableListView) findViewById(R.id.elv_records);
        list.setAdapter(adapter);
        presenter.attachView(this);
        presenter.loadRecords();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showRecharges(List<GuoBiCostEntity.ListBean> records) {
        for (GuoBiCostEntity.ListBean record : records) {
            // Rows are appended, not replaced; e.g. gold 100, money 10 and time t give "+100果币
            // 10元  t".
            children.get(0).add(Collections.singletonMap(TEXT, "+" + record.getGold() + "果币  " + record.getMoney() + "元  " + record.getTime()));
        }
        show(0);
    }

    @Override
    public void showConsumes(List<GuoBiCostEntity.ListBean> records) {
        for (GuoBiCostEntity.ListBean record : records) {
            // Spending rows put the title first and the gold as a negative; e.g. title T with gold
            // 20 and time t gives "T  -20果币  t".
            children.get(1).add(Collections.singletonMap(TEXT, record.getTitle() + "  -" + record.getGold() + "果币  " + record.getTime()));
        }
        show(1);
    }

    private void show(int group) {
        adapter.notifyDataSetChanged();
        list.expandGroup(group);
    }
}
