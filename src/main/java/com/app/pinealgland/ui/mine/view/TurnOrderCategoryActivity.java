/*
 * Lets the user pick a topic, a gender and an age filter for an order transfer, each shown as a
 * four-column label grid. setUpData builds the three item lists and wires one label adapter per
 * grid, stored in labelAdapters in topic, gender, age order. The transfer button reads each
 * adapter's selected position, turns it into a query string, and opens TurnOrderActivity with the
 * order id from the starting intent, then closes this screen.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.DropMenuBean;
import com.app.pinealgland.data.entity.NormalItemBean;
import com.app.pinealgland.data.entity.TopicItemBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.GridSpacingItemDecoration;
import com.app.pinealgland.ui.listener.adapter.RecyclerLabelAdapter;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.file.SharePref;

import java.util.ArrayList;
import java.util.List;

public class TurnOrderCategoryActivity extends RBaseActivity {

    /**
     * Read from SharePref once, when the class loads, and split on "_". The stored value falls
     * back to the built-in list when nothing is saved.
     */
    public static final String[] sCommonTAG_HOME = SharePref.getInstance().getString("com.base.pinealagland.util.Const.COMMON_TAGS_HOME",
            "情感挽回" + "_" + "婚姻关系" + "_" + "失恋陪护" + "_" + "心理咨询" + "_" + "家庭关系" +
                    "_" + "职场减压" + "_" + "学业问题" + "_" + "同性恋情" + "_" + "人际关系" +
                    "_" + "个人成长" + "_" + "两性关系" + "_" + "情绪疏导" + "_" + "知命占卜" +
                    "_" + "摆脱单身").split("_");

    /**
     * Paired by index with sCommonTAG_HOME. It must have at least as many entries as that array,
     * and each entry must parse as an integer in setUpData.
     */
    public static final String[] sCommonTAG_VAL_HOME = SharePref.getInstance().getString("com.base.pinealagland.util.Const.COMMON_TAGS_VAL_HOME", "1_2_16_29_4_3_10_9_11_12_13_14_8_100").split("_");

    public static final String[] SEX_ARRAY = {"不限", "男", "女"};

    public static final String[] AGE_ARRAY = {"不限", "22岁及以下", "22岁～30岁", "30岁以上"};

    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    @BindView(R.id.rv_sex)
    RecyclerView rvSex;
    @BindView(R.id.rv_age)
    RecyclerView rvAge;

    /**
     * The order matters: onClick reads index 0 as topic, 1 as gender and 2 as age, matching the
     * order of the addLabelGroup calls.
     */
    private List<RecyclerLabelAdapter> labelAdapters = new ArrayList<>();   // 标签数据适配器集合

    private ArrayList<TopicItemBean> topicItems = new ArrayList<>();    // 话题item数据列表
    private ArrayList<NormalItemBean> sexItems = new ArrayList<>();     // 性别item数据列表
    private ArrayList<NormalItemBean> ageItems = new ArrayList<>();

    public static Intent getStartIntent(Context context, String orderId) {
        Intent intent = new Intent(context, TurnOrderCategoryActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_turn_order_category, R.string.turn_order_category_title, 0);
    }

    @Override
    protected void setUpView() {
    }

    @Override
    protected void setUpData() {
        // 初始化话题item数据
        topicItems.add(new TopicItemBean("不限", 0, 0));
        // Position 0 is the "不限" item, so the shared-preference tag at index i - 1 becomes item i.
        // A non-numeric value throws NumberFormatException here.
        for (int i = 1; i < sCommonTAG_HOME.length + 1; i++) {
            topicItems.add(new TopicItemBean(sCommonTAG_HOME[i - 1], Integer.valueOf(sCommonTAG_VAL_HOME[i - 1]), i));
        }

        // 初始化性别item数据
        for (int i = 0; i < SEX_ARRAY.length; i++) {
            sexItems.add(new NormalItemBean(SEX_ARRAY[i], i));
        }

        // 初始化年龄item数据
        for (int i = 0; i < AGE_ARRAY.length; i++) {
            ageItems.add(new NormalItemBean(AGE_ARRAY[i], i));
        }

        // Every group starts with position 0 selected, which is the unrestricted choice.
        addLabelGroup(topicItems, 0, rvTopic, "", false);
        addLabelGroup(sexItems, 0, rvSex, "", false);
        addLabelGroup(ageItems, 0, rvAge, "", false);
    }

    /**
     * Takes the menu title from the first bean, so beans must not be empty. The adapter is added
     * to labelAdapters last, after its grid is set up.
     */
    private <T extends DropMenuBean.CommonTitleBean> void addLabelGroup(final ArrayList<T> beans, int selectLoc, RecyclerView recycler, String payTitle, boolean singleSelectable) {
        final DropMenuBean<T> dmb = new DropMenuBean<>(beans.get(0).getTitle(), beans);
        dmb.setSelectLocation(selectLoc);
        final RecyclerLabelAdapter<T> labelAdapter = new RecyclerLabelAdapter<>(this, dmb, payTitle, singleSelectable);
        labelAdapter.selectItem(selectLoc);
        setupGrid(recycler, labelAdapter);
        labelAdapters.add(labelAdapter);
    }

    private void setupGrid(RecyclerView rv, RecyclerLabelAdapter labelAdapter) {
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        // The 5 dp spacing and the column count of 4 match the GridLayoutManager above.
        rv.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dp2px(5), 4, DensityUtils.dp2px(5)));
        rv.setAdapter(labelAdapter);
    }

    @OnClick(R.id.tv_turn_order)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_turn_order:
                String orderId = getIntent().getStringExtra("orderId");

                // Positions are read at click time, so any selection changes made in the grids are
                // picked up here.
                int topic = labelAdapters.get(0).getSelectLocation();
                int sex = labelAdapters.get(1).getSelectLocation();
                int age = labelAdapters.get(2).getSelectLocation();
                // With an empty or missing order id the tap does nothing and the screen stays
                // open.
                if (!TextUtils.isEmpty(orderId)) {
                    // Position 0 means no filter and becomes "". For gender, position 2 becomes
                    // "1" (position minus one). Age passes its position as it is, and topic passes
                    // the chosen item's query value.
                    startActivity(TurnOrderActivity.createIntent(this, orderId,
                            topic == 0 ? "" : String.valueOf(topicItems.get(topic).getmQueryValue()),
                            sex <= 0 ? "" : String.valueOf(sex - 1),
                            age == 0 ? "" : String.valueOf(age)));
                    finish();
                }
                break;
        }
    }
}
