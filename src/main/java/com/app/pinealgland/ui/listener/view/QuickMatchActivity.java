/*
 * Builds a quick-match filter screen. Label grids, two check boxes and a province picker feed
 * key/value pairs into QuickMatchPresenter, and the confirm button either starts a match or
 * creates a search order. setUpView builds nine label grids and onTopicLoaded appends the topic
 * grid last, so the shared adapters list is read by creation index in restoreDraft, saveDraft and
 * the collect methods. Two extras change the flow: jackaroo mode hides price and advanced filters
 * and sends only topic and sex, and a topic extra fixes topicType and hides the topic grid.
 * Outside both modes the selections are saved as a JSON draft in SharePref on destroy and applied
 * again once topics load.
 */
package com.app.pinealgland.ui.listener.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.GuoBiTopUpActivity;
import com.app.pinealgland.data.entity.DropMenuBean;
import com.app.pinealgland.data.entity.NormalItemBean;
import com.app.pinealgland.data.entity.QuickMatchEntity;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.core.RecyclerViewGridDivider;
import com.app.pinealgland.ui.listener.adapter.RecyclerLabelAdapter;
import com.app.pinealgland.ui.listener.presenter.QuickMatchPresenter;
import com.app.pinealgland.ui.listener.presenter.TopicCategoryPresenter;
import com.app.pinealgland.utils.BinGoUtils;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.ui.ItemSelectListener;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.Const;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements QuickMatchView so the presenter can call back with topics, the match count, the match
 * result and balance errors.
 */
public class QuickMatchActivity extends RBaseActivity implements QuickMatchView {
    /**
     * Request code checked in onActivityResult; any other request code or a non-OK result is
     * ignored.
     */
    private static final int REQUEST_CODE_AREA = 0x1030;

    /**
     * Extra keys written by buildJackarooIntent and buildTopicIntent and read back in setUpView.
     */
    private static final String PARAM_IS_JACKAROO = "param_is_jackaroo";
    private static final String PARAM_TOPIC = "param_topic";
    //金额
    private static final String CALL_PRICE = "callPrice";

    /**
     * Injected in setUpView; every filter value reaches the request through put and pop on this
     * presenter.
     */
    @Inject
    QuickMatchPresenter presenter;

    @BindView(R.id.tv_time)
    TextView tvTime;
    //年龄
    @BindView(R.id.rv_age)
    RecyclerView rvAge;
    //topic
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    @BindView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    //价格
    @BindView(R.id.tv_price_title)
    TextView tvPriceTitle;
    @BindView(R.id.rv_price)
    RecyclerView rvPrice;

    //性别
    @BindView(R.id.rv_sex)
    RecyclerView rvSex;
    //家庭背景
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.tv_home_expand)
    TextView tvHomeExpand;
    //证书证例
    @BindView(R.id.rv_certificate)
    RecyclerView rvCertificate;
    @BindView(R.id.tv_certificate_expand)
    TextView tvCertificateExpand;
    //学历
    @BindView(R.id.rv_school)
    RecyclerView rvSchool;
    @BindView(R.id.tv_school_expand)
    TextView tvSchoolExpand;
    //星座
    @BindView(R.id.rv_constellation)
    RecyclerView rvConstellation;
    @BindView(R.id.tv_constellation_expand)
    TextView tvConstellationExpand;
    @BindView(R.id.tv_age_expand)
    TextView tvAgeExpand;
    //职业
    @BindView(R.id.rv_professional)
    RecyclerView rvProfessional;
    @BindView(R.id.tv_professional_expand)
    TextView tvProfessionalExpand;
    //性格特点
    @BindView(R.id.rv_character)
    RecyclerView rvCharacter;
    @BindView(R.id.tv_character_expand)
    TextView tvCharacterExpand;
    //所在城市
    @BindView(R.id.tv_area_expand)
    TextView tvAreaExpand;
    //更多按钮
    @BindView(R.id.tv_higher_screen)
    TextView tvHigherScreen;
    //更多内容
    @BindView(R.id.ll_higher_screen)
    LinearLayout llHigherScreen;
    //秒速兼补偿
    @BindView(R.id.cb_slow_compenstate)
    CheckBox cbSlowCompenstate;
    @BindView(R.id.cb_on_time)
    CheckBox cbOnTime;

    /**
     * Text and arrow switched by toggleTopicExpand; hidden together with the topic grid when a
     * topic extra is given.
     */
    @BindView(R.id.tv_expand_topic)
    TextView tvExpandTopic;

    /**
     * 当前配置的下拉菜单
     */
    private List<RecyclerLabelAdapter> adapters = new ArrayList<>();

    /**
     * Count shown through quick_match_time and checked on confirm. It starts at 0 until
     * setQuickMatchTime runs. Jackaroo mode sets it to Integer.MAX_VALUE, so the time > 0 branch
     * is taken unless setQuickMatchTime later replaces it.
     */
    private int time = 0;
    private boolean isJackaroo = false;
    /**
     * Non-empty when opened through buildTopicIntent; then topicType is fixed, the topic grid is
     * never built, and no draft is saved or restored.
     */
    private String topic = "";
    /**
     * Starts false. The first toggleTopicExpand call, made from onTopicLoaded, limits the topic
     * grid to 8 items and sets this to true, so true means the next toggle removes the limit.
     */
    private boolean topicExpanded;
    /**
     * Kept in a field so the reminder dialog's three click listeners can dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_quick_match);
    }

    /**
     * Injection must come before attachView and any presenter call. The setupLabelList calls
     * append adapters in this order: price 0, sex 1, family 2, credentials 3, age 4, education 5,
     * constellation 6, jobs 7, trait 8. restoreDraft, saveDraft and collectJackarooParams read
     * these fixed indices, so reordering the calls changes which filter each index means.
     */
    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
        presenter.attachView(this);
        // time is still 0 here, and applyJackarooMode later changes it without refreshing this
        // text.
        tvTime.setText(getResources().getString(R.string.quick_match_time, time));
        //价格
        setupLabelList(presenter.getServiceChargeSet(), 0, null, rvPrice, "charge", false);
        //性别
        setupLabelList(presenter.getSexSet(), 0, null, rvSex, "sex", false);
        //家庭背景
        setupLabelList(presenter.getHomeSet(), 0, tvHomeExpand, rvHome, "family", true);
        //证书证例
        setupLabelList(presenter.getCerSet(), 0, tvCertificateExpand, rvCertificate, "credentials", true);
        //年龄
        setupLabelList(presenter.getAgeSet(), 0, tvAgeExpand, rvAge, "age", true);
        //学历
        setupLabelList(presenter.getSchoolSet(), 0, tvSchoolExpand, rvSchool, "education", true);
        //星座
        setupLabelList(presenter.getConstellationSet(), 0, tvConstellationExpand, rvConstellation, "constellation", true);
        //职业
        setupLabelList(presenter.getProfessionSet(), 0, tvProfessionalExpand, rvProfessional, "jobs", true);
        //性格特点
        setupLabelList(presenter.getCharacterSet(), 0, tvCharacterExpand, rvCharacter, "trait", true);

        // Unchecking pops the key, so it is then absent from the request rather than sent as "0".
        // restoreDraft and resetFilters call setChecked, which runs this listener whenever the
        // state changes.
        cbSlowCompenstate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    presenter.put("commend", "1");
                } else {
                    presenter.pop("commend");
                }
            }
        });
        cbOnTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    presenter.put("punctuality", "1");
                } else {
                    presenter.pop("punctuality");
                }
            }
        });
        isJackaroo = getIntent().getBooleanExtra(PARAM_IS_JACKAROO, false);
        if (isJackaroo) {
            applyJackarooMode();
        }
        topic = StringUtils.notNull(getIntent().getStringExtra(PARAM_TOPIC));
        // Fixes topicType for the request and hides the topic views. onTopicLoaded then skips the
        // topic grid, so the last adapter stays the trait grid.
        if (!TextUtils.isEmpty(topic)) {
            presenter.put("topicType", topic);
            tvTopicTitle.setVisibility(View.GONE);
            rvTopic.setVisibility(View.GONE);
            tvExpandTopic.setVisibility(View.GONE);
        }
    }

    /**
     * Flags the request as jackaroo and hides the price grid and the advanced-filter toggle.
     * Setting time to Integer.MAX_VALUE makes confirm go to startMatch instead of the order path.
     */
    private void applyJackarooMode() {
        presenter.put("isJackaroo", "1");
        tvPriceTitle.setVisibility(View.GONE);
        rvPrice.setVisibility(View.GONE);
        tvHigherScreen.setVisibility(View.GONE);
        time = Integer.MAX_VALUE;
    }

    @Override
    protected void setUpData() {
        // Passes the mode so the presenter loads the data for jackaroo or normal matching.
        presenter.loadInfo(isJackaroo);
    }

    /**
     * Reads the JSON written by saveDraft and maps each stored title back to a position with
     * getTopicPosition. Single-choice grids get one selectItem; multi-choice grids go through
     * selectLabels. It runs only from onTopicLoaded, right after the topic adapter was appended. A
     * parse error is printed and leaves the remaining selections unchanged.
     */
    private void restoreDraft() {
        String draft = SharePref.getInstance().getString("action_quick_match_draft");
        if (!TextUtils.isEmpty(draft)) {
            //有历史筛选
            try {
                JSONObject json = new JSONObject(draft);
                // The topic adapter is last here because onTopicLoaded appended it just before
                // this call.
                adapters.get(adapters.size() - 1).selectItem(TopicCategoryPresenter.getTopicPosition(json.optString("topicType"), presenter.getTopicSet()));
                adapters.get(0).selectItem(TopicCategoryPresenter.getTopicPosition(json.optString("charge"), presenter.getServiceChargeSet()));
                adapters.get(1).selectItem(TopicCategoryPresenter.getTopicPosition(json.optString("sex"), presenter.getSexSet()));
                selectLabels(adapters.get(2), json.optString("family"), presenter.getHomeSet());
                selectLabels(adapters.get(3), json.optString("credentials"), presenter.getCerSet());
                selectLabels(adapters.get(4), json.optString("age"), presenter.getAgeSet());
                selectLabels(adapters.get(5), json.optString("education"), presenter.getSchoolSet());
                selectLabels(adapters.get(6), json.optString("constellation"), presenter.getConstellationSet());
                selectLabels(adapters.get(7), json.optString("jobs"), presenter.getProfessionSet());
                selectLabels(adapters.get(8), json.optString("trait"), presenter.getCharacterSet());

                // The saved value is the area label text, so whatever the label showed is written
                // to both the label and the presenter's city.
                tvAreaExpand.setText(StringUtils.notNull(json.optString("city")));
                presenter.put("city", StringUtils.notNull(json.optString("city")));
                // The draft stores "1" or "0", and only "1" checks the box, which through its
                // listener puts the key again.
                cbSlowCompenstate.setChecked("1".equals(json.optString("commend")));
                cbOnTime.setChecked("1".equals(json.optString("punctuality")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits a stored title on 、 and selects each part. For example, a value holding two labels
     * joined by 、 selects both positions in the same adapter.
     */
    private void selectLabels(RecyclerLabelAdapter adapter, String labels, ArrayList<NormalItemBean> items) {
        String[] params = StringUtils.splitString(labels, "、");
        for (String label : params) {
            adapter.selectItem(TopicCategoryPresenter.getTopicPosition(label, items));
        }
    }

    @Override
    public void onTopicLoaded() {
        if (TextUtils.isEmpty(topic)) {
            setupLabelList(presenter.getTopicSet(), 0, null, rvTopic, "topicType", false);
            toggleTopicExpand();
            if (!isJackaroo) {
                restoreDraft();
            }
        }
    }

    @Override
    public void setQuickMatchTime(int time) {
        // Stores the count so the next confirm click checks the latest value, not only the
        // displayed one.
        this.time = time;
        tvTime.setText(getResources().getString(R.string.quick_match_time, this.time));
    }

    @Override
    public void showMatchResult(QuickMatchEntity result) {
        // finish closes the filter screen, and in normal mode its onDestroy saves the current
        // draft.
        startActivity(QuickMatchResultActivity.getStartIntent(this, result, isJackaroo));
        finish();
    }

    /**
     * Sends only topic and sex. Sex uses exact equality: 男 gives "1", 女 gives "2", and any other
     * title, including 不限, gives "0". The topic is read from the last adapter.
     */
    private void collectJackarooParams() {
        RecyclerLabelAdapter topic = adapters.get(adapters.size() - 1);
        presenter.put("topicType", topic.getSelectedTitle());
        String sex = adapters.get(1).getSelectedTitle();
        if ("男".equals(sex)) {
            presenter.put("sex", "1");
        } else if ("女".equals(sex)) {
            presenter.put("sex", "2");
        } else {
            presenter.put("sex", "0");
        }
    }

    /**
     * Each adapter's title is treated as its filter key. charge sends the selected item's query
     * value as callPrice, and nothing when the location is negative. A 不限 selection sends "0" for
     * sex and age and "" for every other key. Other titles are converted per key below. The topic
     * adapter, when present, is handled by the generic branch.
     */
    private void collectParams() {
        for (RecyclerLabelAdapter adapter : adapters) {
            String key = adapter.getTitle();
            String title = adapter.getSelectedTitle();
            int location = adapter.getSelectLocation();

            if("charge".equals(key)){
                if(location>=0) presenter.put(CALL_PRICE,presenter.getServiceChargeSet().get(location).getmQueryValue());
            }else {
                if ("不限".equals(title) || "不限、".equals(title)) {
                    if("sex".equals(key) || "age".equals(key)) presenter.put(key, "0");
                    else presenter.put(key, "");
                } else {
                    if ("sex".equals(key)) {
                        // The test is contains, not equality. A title with neither character puts
                        // nothing, so any earlier sex value stays in the presenter.
                        if (title.contains("男")) {
                            presenter.put(key, "1");
                        } else if (title.contains("女")) {
                            presenter.put(key, "2");
                        }
                    } else if ("age".equals(key)) {
                        // Each AGE entry contained in the title adds its index. For example, a
                        // title matching AGE[1] and AGE[3] builds "1、3、", which is trimmed to
                        // "1、3".
                        StringBuilder ageBuilder = new StringBuilder();
                        for (int i = 0; i < TopicCategoryPresenter.AGE.length; i++) {
                            String item = TopicCategoryPresenter.AGE[i];
                            if (title.contains(item)) {
                                ageBuilder.append(i).append("、");
                            }
                        }
                        String ages = ageBuilder.toString();
                        // If nothing matched, the string stays "" and is sent as an empty age
                        // value.
                        if (ages.length() > 1) {
                            ages = ages.substring(0, ages.length() - 1);
                        }
                        presenter.put(key, ages);
                    } else {
                        // The topic list is keyed by topicType, so its title is sent under that
                        // key here.
                        presenter.put(key, title);
                    }
                }
            }
        }
    }

    /**
     * Flips the grid's visibility and swaps the arrow. The collapsed state shows the zhankai icon
     * and the expanded state shows the shouqi icon.
     */
    private void toggleExpand(RecyclerView recyclerView, TextView expand) {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            PicUtils.setCompoundDrawables(expand, 0, 0, R.drawable.icon_zhankai_kspp_hu, 0);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            PicUtils.setCompoundDrawables(expand, 0, 0, R.drawable.icon_shouqi_kspp_hu, 0);
        }
    }

    /**
     * Selects index 0 in every adapter, including topic. The presenter gets the label values only
     * on the next confirm through the collect methods. City is popped at once and the check boxes'
     * listeners pop their keys.
     */
    private void resetFilters() {
        for (RecyclerLabelAdapter adapter : adapters) {
            adapter.selectItem(0);
        }
        tvAreaExpand.setText("不限");
        presenter.pop("city");
        cbOnTime.setChecked(false);
        cbSlowCompenstate.setChecked(false);
    }

    /**
     * @param expandText     shows the selected labels, may be null
     * @param key            filter key of this label list
     * @param expand         to expand or collect(展开或收起)
     */
    private <T extends DropMenuBean.CommonTitleBean> void setupLabelList(ArrayList<T> list, int selectPosition, final TextView expandText, RecyclerView recyclerView, String key, boolean expand) {
        DropMenuBean d = new DropMenuBean<>(list.get(0).getTitle(), list);
        d.setSelectLocation(selectPosition);
        RecyclerLabelAdapter adapter = new RecyclerLabelAdapter(this, d, key, expand, 13);
        adapter.selectItem(selectPosition);
        adapter.setSelectListener(new RecyclerLabelAdapter.OnSelectListener() {
            @Override
            public void onSelected(int location, String des) {
                if (expandText != null) {
                    expandText.setText(des);
                }
            }
        });
        bindRecyclerView(recyclerView, adapter);
        adapters.add(adapter);
    }

    /**
     * Four-column grid with 5dp gaps on both axes. Nested scrolling is disabled so the grid does
     * not take part in nested scrolling with its parent.
     */
    private void bindRecyclerView(RecyclerView recyclerView, RecyclerLabelAdapter adapter) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new RecyclerViewGridDivider(4,
                DensityUtils.dp2px(5), DensityUtils.dp2px(5)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the area request is handled. An empty result keeps the previous
        // label.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_AREA:
                    String result = data.getStringExtra("result_area");
                    if (!TextUtils.isEmpty(result)) {
                        tvAreaExpand.setText(result);
                    }
                    break;
            }
        }
    }

    /**
     * The first listener opens the tips page without ordering. The second stores false under
     * action_show_quick_match, so shouldShowReminder skips this dialog from then on, and then
     * creates the order. The third creates the order and keeps the reminder. Each one dismisses
     * the dialog through the field.
     */
    private void showRemindDialog() {
        dialog = DialogUtil.createThreeActionDialog(this, "快速匹配", R.string.quick_match_content,
                "确认，以后不再提醒", "确认，以后每次提醒",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(SimpleWebActivity.getStartIntent(QuickMatchActivity.this, SimpleWebActivity.WebUrls.QUICK_MATCH_TIPS));
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharePref.getInstance().setBoolean("action_show_quick_match", false);
                        createOrder();//以后不再提醒
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        createOrder();
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void showInsufficientBalance() {
        // Positive action opens the top-up screen; cancel has no listener.
        DialogUtil.createAlertDialog(this, "提示", "果币不足，无法发起匹配，\n先去充值吧", "去充值", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(QuickMatchActivity.this, GuoBiTopUpActivity.class));
            }
        }, null).show();
    }

    private boolean shouldShowReminder() {
        // Defaults to true, so the reminder shows until the dialog's second action stores false.
        return SharePref.getInstance().getBoolean("action_show_quick_match", true);
    }

    private void createOrder() {
        presenter.createSearchOrder();
    }


    public static Intent buildJackarooIntent(Context context, boolean isJackaroo) {
        Intent intent = new Intent(context, QuickMatchActivity.class);
        intent.putExtra(PARAM_IS_JACKAROO, isJackaroo);
        return intent;
    }

    public static Intent buildTopicIntent(Context context, String topic) {
        Intent intent = new Intent(context, QuickMatchActivity.class);
        intent.putExtra(PARAM_TOPIC, topic);
        return intent;
    }

    @OnClick({
            R.id.tv_confirm,
            R.id.tv_reset,
            R.id.tv_tips,
            R.id.iv_cancel,
            R.id.tv_expand_topic,
            R.id.ll_home, R.id.ll_certificate,
            R.id.ll_age,
            R.id.ll_school,
            R.id.ll_constellation,
            R.id.ll_professional,
            R.id.ll_character,
            R.id.tv_area_expand,
            R.id.tv_higher_screen})
    public void onViewClicked(View view) {
        // Confirm collects parameters for the current mode. A positive time starts a match.
        // Otherwise jackaroo mode only shows a toast, and normal mode creates a search order,
        // after the reminder dialog when shouldShowReminder is true.
        switch (view.getId()) {
            case R.id.tv_confirm:
                BinGoUtils.getInstances().track("portal_quick_match", Const.ACTION_BINGUO_QUICK_MATCH);
                if (isJackaroo) {
                    collectJackarooParams();
                } else {
                    collectParams();
                }
                if (time > 0) {
                    presenter.startMatch();
                } else {
                    if (isJackaroo) {//新手的匹配次数用完
                        ToastUtils.show("今日匹配次数已用完");
                    } else {
                        if (shouldShowReminder()) {
                            showRemindDialog();
                        } else {
                            createOrder();
                        }
                    }
                }
                break;
            case R.id.tv_tips:
                startActivity(SimpleWebActivity.getStartIntent(this, SimpleWebActivity.WebUrls.QUICK_MATCH_TIPS));
                break;
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.tv_expand_topic:
                toggleTopicExpand();
                break;
            case R.id.ll_home:
                toggleExpand(rvHome, tvHomeExpand);
                break;
            case R.id.ll_certificate:
                toggleExpand(rvCertificate, tvCertificateExpand);
                break;
            case R.id.ll_age:
                toggleExpand(rvAge, tvAgeExpand);
                break;
            case R.id.ll_school:
                toggleExpand(rvSchool, tvSchoolExpand);
                break;
            case R.id.ll_constellation:
                toggleExpand(rvConstellation, tvConstellationExpand);
                break;
            case R.id.ll_professional:
                toggleExpand(rvProfessional, tvProfessionalExpand);
                break;
            case R.id.ll_character:
                toggleExpand(rvCharacter, tvCharacterExpand);
                break;
            case R.id.tv_area_expand:
                showProvincePicker();
                break;
            case R.id.tv_higher_screen:
                toggleHigherScreen();
                break;
            case R.id.tv_reset:
                resetFilters();
                break;
        }
    }

    /**
     * Toggles the limit on the last adapter, which must be the topic grid, between 8 items and all
     * items. notifyDataSetChanged is needed so the grid redraws with the new limit. The flag flips
     * after the UI update.
     */
    private void toggleTopicExpand() {
        RecyclerLabelAdapter adapter = adapters.get(adapters.size() - 1);
        if (topicExpanded) {
            adapter.setLimitEnabled(false);
            tvExpandTopic.setText("收起");
            PicUtils.setCompoundDrawables(tvExpandTopic, 0, 0, R.drawable.icon_shouqi_kspp_hu, 0);
        } else {
            adapter.setLimitEnabled(true);
            adapter.setLimitCount(8);
            tvExpandTopic.setText("展开更多");
            PicUtils.setCompoundDrawables(tvExpandTopic, 0, 0, R.drawable.icon_zhankai_kspp_hu, 0);
        }
        adapter.notifyDataSetChanged();
        topicExpanded = !topicExpanded;
    }

    private void showProvincePicker() {
        // Lists the province array and passes the current label text as the last argument. A pick
        // updates both the label and the presenter.
        DialogUtil.createListDialog(this,
                getResources().getStringArray(R.array.province),
                new ItemSelectListener() {
                    @Override
                    public void onItemSelected(int position, String data) {
                        tvAreaExpand.setText(data);
                        // This picker writes city into the presenter. resetFilters clears it,
                        // restoreDraft writes the saved label, and onActivityResult changes the
                        // label text alone.
                        presenter.put("city", data);
                    }
                }, tvAreaExpand.getText().toString()).show();
    }

    private void toggleHigherScreen() {
        // Shows or hides the advanced-filter block and switches the toggle's text and arrow to
        // match.
        if (llHigherScreen.getVisibility() == View.VISIBLE) {
            llHigherScreen.setVisibility(View.GONE);
            tvHigherScreen.setText("高级筛选");
            PicUtils.setCompoundDrawables(tvHigherScreen, 0, 0, R.drawable.icon_zhankai_kspp_gr, 0);
        } else {
            llHigherScreen.setVisibility(View.VISIBLE);
            tvHigherScreen.setText("收起");
            PicUtils.setCompoundDrawables(tvHigherScreen, 0, 0, R.drawable.icon_shouqi_kspp_gr, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Saves only in normal mode without a topic extra, the same condition under which
        // restoreDraft runs. saveDraft reads the views and adapters and does not use the detached
        // presenter.
        if (!isJackaroo && TextUtils.isEmpty(topic)) {
            saveDraft();
        }
    }

    /**
     * Stores each adapter's selected title under its filter key, the area label under city, and
     * the boxes as "1" or "0". It reads the topic from the last adapter. If a put throws, the
     * error is printed and the fields written so far are still saved.
     */
    private void saveDraft() {
        JSONObject object = new JSONObject();
        try {
            object.put("topicType", adapters.get(adapters.size() - 1).getSelectedTitle());
            object.put("charge", adapters.get(0).getSelectedTitle());
            object.put("sex", adapters.get(1).getSelectedTitle());
            object.put("family", adapters.get(2).getSelectedTitle());
            object.put("credentials", adapters.get(3).getSelectedTitle());
            object.put("age", adapters.get(4).getSelectedTitle());
            object.put("education", adapters.get(5).getSelectedTitle());
            object.put("constellation", adapters.get(6).getSelectedTitle());
            object.put("jobs", adapters.get(7).getSelectedTitle());
            object.put("trait", adapters.get(8).getSelectedTitle());
            object.put("city", tvAreaExpand.getText().toString());
            object.put("commend", cbSlowCompenstate.isChecked() ? "1" : "0");
            object.put("punctuality", cbOnTime.isChecked() ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharePref.getInstance().saveString("action_quick_match_draft", object.toString());
    }
}
