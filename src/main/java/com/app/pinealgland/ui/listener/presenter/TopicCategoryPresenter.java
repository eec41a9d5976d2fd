/*
 * Drives a paged, filterable listener list: it builds the option lists that filter menus read,
 * keeps the chosen filters in one query map, and loads pages from the data manager into the view's
 * recycler. Filter menus change queryParams through put and pop, and onRefresh sends those params
 * via requestTopics, where mode 1 starts over and other modes page on using the stored scrollId
 * and pageIndex. Each response is parsed into list items, appended to the recycler's data set, and
 * handed to showResults, which fills a still-empty list from the sub-listener list and sets the
 * special-topic flag. The topic helpers all look up the current topicType in topicSet by title to
 * decide on the quick-match row.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.DropMenuBean;
import com.app.pinealgland.data.entity.FragmentListenerItem;
import com.app.pinealgland.data.entity.NormalItemBean;
import com.app.pinealgland.data.entity.PackageSearchResult;
import com.app.pinealgland.data.entity.QuickMatchBean;
import com.app.pinealgland.data.entity.ServiceChargeItemBean;
import com.app.pinealgland.data.entity.TopicFilterItemBean;
import com.app.pinealgland.data.entity.TopicItemBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.listener.view.ListenerDataParser;
import com.app.pinealgland.ui.listener.view.TopicCategoryView;
import com.base.pinealagland.ui.core.adapter.Items;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.file.SharePref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class TopicCategoryPresenter extends BasePresenter<TopicCategoryView> implements PullRecyclerExtends.PullRecyclerRefreshListener {

    /**
     * Topic titles and their query values are parallel arrays read from shared preferences once,
     * at class load, with the underscore-joined text as fallback. initData pairs them by index, so
     * the value array needs at least as many entries as the title array, and each value must parse
     * as an integer.
     */
    public static final String[] sCommonTAG_HOME = SharePref.getInstance()
            .getString("com.base.pinealagland.util.Const.COMMON_TAGS_HOME",
                    "情感挽回_婚姻关系_失恋陪护_心理咨询_家庭关系_职场减压_学业问题_同性恋情_人际关系_个人成长_两性关系_情绪疏导_知命占卜_摆脱单身").split("_");

    public static final String[] sCommonTAG_VAL_HOME = SharePref.getInstance()
            .getString("com.base.pinealagland.util.Const.COMMON_TAGS_VAL_HOME",
                    "1_2_16_29_4_3_10_9_11_12_13_14_8_100").split("_");

    /**
     * Package category titles and values, paired by index in initData under the same rule: every
     * title index needs a value entry that parses as an integer.
     */
    public static final String[] PACKAGE_CATE = SharePref.getInstance()
            .getString("情感挽回_婚姻关系_失恋陪护_心理咨询_家庭关系_职场减压_学业问题_同性恋情_人际关系_个人成长_两性关系_情绪疏导_知命占卜_摆脱单身",
                    "情感挽回_婚姻关系_家庭关系_职场减压_学业问题_同性恋情_个人成长_情绪疏导_失恋陪护_人际关系_抑郁_焦虑_失眠_摆脱单身_强迫症_疑心病_亲子关系_职业规划_拖延症_自卑_暴躁_恐惧_其他话题").split("_");
    public static final String[] PACKAGE_CATE_VAL = SharePref.getInstance()
            .getString("", "101_102_103_104_105_106_108_109_110_111_114_115_116_117_118_119_120_121_122_123_124_125_113").split("_");

    public static final String[] TAB = {"全部", "工作室", "名师"};

    /**
     * Labels for the filter menus. initData turns each array into a list whose item index is its
     * position here, so the first entry is always index 0.
     */
    public static final String[] SEX = {"不限", "男", "女"};
    public static final String[] HOME = {"不限", "单身", "有对象", "有孩子", "离婚", "已婚",};
    public static final String[] CER = {"不限", "二级心理咨询师", "三级心理咨询师"};
    public static final String[] AGE = {"不限", "22岁及以下", "22岁～30岁", "30岁以上"};
    public static final String[] SERVICE = {"不限", "慢必赔", "准时服务"};
    public static final String[] SCHOOL = {"不限", "高中", "大专", "本科", "硕士", "博士"};
    public static final String[] CONSTELLATION = {"不限", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
            "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    public static final String[] PROFESSION = {"不限", "律师", "医生", "教师", "设计师", "公务员", "IT精英", "金融", "创业", "市场推广",
            "自由职业", "心理咨询师"};
    public static final String[] CHARACTER = {"不限", "很会开导", "有耐心", "见识广博", "善于倾听", "客观理智", "换位思考", "一针见血"};

    /**
     * Injected through the constructor, used for every page request and also handed out by
     * getDataManager.
     */
    DataManager dataManager;

    /**
     * Built from sCommonTAG_HOME in the same order, so an index from getTopicPosition(String) also
     * addresses this list; the quick-match and topic checks read query values from here.
     */
    private ArrayList<TopicItemBean> topicSet = new ArrayList<>();
    private ArrayList<TopicFilterItemBean> topicSortSet = new ArrayList<>();
    private ArrayList<ServiceChargeItemBean> serviceChargeSet = new ArrayList<>();

    private ArrayList<NormalItemBean> sexSet = new ArrayList<>();
    private ArrayList<NormalItemBean> homeSet = new ArrayList<>();
    private ArrayList<NormalItemBean> cerSet = new ArrayList<>();
    private ArrayList<NormalItemBean> ageSet = new ArrayList<>();
    private ArrayList<NormalItemBean> serviceSet = new ArrayList<>();
    private ArrayList<NormalItemBean> schoolSet = new ArrayList<>();
    private ArrayList<NormalItemBean> constellationSet = new ArrayList<>();
    private ArrayList<NormalItemBean> professionSet = new ArrayList<>();
    private ArrayList<NormalItemBean> characterSet = new ArrayList<>();

    /**
     * Holds a leading entry with value 0 at position 0, followed by one entry per package category
     * at positions 1 to n.
     */
    private ArrayList<TopicItemBean> packageSet = new ArrayList<>();

    public final static String PARAM_TOPIC = "topic";
    public final static String PARAM_CHARGE = "charge";
    public final static String PARAM_SEX = "sex";
    public final static String PARAM_HOME = "family";
    public final static String PARAM_AGE = "age";
    public final static String PARAM_SERVICE = "service";
    public final static String PARAM_EDUCATION = "education";
    public final static String PARAM_CONSTELLATION = "constellation";
    public final static String PARAM_PROFESSION = "jobs";
    public final static String PARAM_CHARACTER = "trait";
    public final static String PARAM_CER = "credentials";

    /**
     * Shared filter state sent with every page request: put and pop edit it, requestTopics adds or
     * removes the scrollId key, and the topic checks read its topicType entry.
     */
    private Map<String, String> queryParams = new HashMap<>();

    private boolean search = false;//是否是搜索

    private boolean screen = false;//是否显示筛选按钮

    /**
     * Set once the waterfall toggle in showResults has run, so that toggle happens at most once
     * for each presenter.
     */
    private boolean noticeShown = false;//提示是否已显示

    /**
     * scrollId comes from the last successful response and goes back on load-more; pageIndex is
     * the page last requested, reset to 1 by a fresh load.
     */
    private String scrollId = "";
    private int pageIndex = 1;

    @Override
    public void onAttachView(TopicCategoryView mvpView) {

    }

    @Override
    public void onDetachView() {

    }

    /**
     * initData runs here, so all option lists are filled before any view reads them.
     */
    @Inject
    public TopicCategoryPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
        initData();
    }

    /**
     * Fills every option list once. The lists are only ever appended to, so calling this again
     * would duplicate their entries.
     */
    private void initData() {

        packageSet.add(new TopicItemBean("全部", 0, 0));
        // The loop counts from 1 so each category's position is one past its array index, keeping
        // position 0 for the leading entry; for example the first category gets position 1 and the
        // value from PACKAGE_CATE_VAL[0].
        for (int i = 1; i < PACKAGE_CATE.length + 1; i++) {
            packageSet.add(new TopicItemBean(PACKAGE_CATE[i - 1], Integer.valueOf(PACKAGE_CATE_VAL[i - 1]), i));
        }

        for (int i = 0; i < sCommonTAG_HOME.length; i++) {
            topicSet.add(new TopicItemBean(sCommonTAG_HOME[i], Integer.valueOf(sCommonTAG_VAL_HOME[i]), i));
        }

        // Labels and values from AppApplication are also paired by index; each value must parse as
        // an integer.
        for (int i = 0; i < AppApplication.listnerTopicFilterV21.length; i++) {
            topicSortSet.add(new TopicFilterItemBean(AppApplication.listnerTopicFilterV21[i],
                    Integer.valueOf(AppApplication.listnerTopicFilterV21_value[i]), i));
        }
        // The leading no-limit option has an empty value and position -1, so the charge entries
        // that follow keep positions 0 to n-1 while sitting at list indices 1 to n.
        serviceChargeSet.add(new ServiceChargeItemBean("不限", "", -1));
        for (int i = 0; i < FragmentListenerPresenter.sCommonSERVICE_CHARGE.length; i++) {
            serviceChargeSet.add(new ServiceChargeItemBean(FragmentListenerPresenter.sCommonSERVICE_CHARGE[i],
                    FragmentListenerPresenter.sCommonSERVICE_CHARGE_VAL[i], i));
        }

        for (int i = 0; i < SEX.length; i++) {
            sexSet.add(new NormalItemBean(SEX[i], i));
        }
        for (int i = 0; i < HOME.length; i++) {
            homeSet.add(new NormalItemBean(HOME[i], i));
        }
        for (int i = 0; i < CER.length; i++) {
            cerSet.add(new NormalItemBean(CER[i], i));
        }
        for (int i = 0; i < AGE.length; i++) {
            ageSet.add(new NormalItemBean(AGE[i], i));
        }
        for (int i = 0; i < SERVICE.length; i++) {
            serviceSet.add(new NormalItemBean(SERVICE[i], i));
        }
        for (int i = 0; i < SCHOOL.length; i++) {
            schoolSet.add(new NormalItemBean(SCHOOL[i], i));
        }
        for (int i = 0; i < CONSTELLATION.length; i++) {
            constellationSet.add(new NormalItemBean(CONSTELLATION[i], i));
        }
        for (int i = 0; i < PROFESSION.length; i++) {
            professionSet.add(new NormalItemBean(PROFESSION[i], i));
        }
        for (int i = 0; i < CHARACTER.length; i++) {
            characterSet.add(new NormalItemBean(CHARACTER[i], i));
        }

    }

    /**
     * Mode 1 starts over at page 1 without a scrollId. Any other mode increments pageIndex before
     * the request and sends back the scrollId from the last response. The error handler in
     * onRefresh undoes the increment when that request fails.
     */
    private Observable<JSONObject> requestTopics(int mode) {
        Observable<JSONObject> observable;
        if (1 == mode) {
            queryParams.remove("scrollId");
            pageIndex = 1;
            observable = dataManager.getCategoryPage(pageIndex, queryParams);
        } else {
            if (!TextUtils.isEmpty(scrollId)) {
                queryParams.put("scrollId", scrollId);
            }
            observable = dataManager.getCategoryPage(++pageIndex, queryParams);
        }
        return observable;
    }

    @Override
    public void onRefresh(final int mode) {
        addToSubscriptions(requestTopics(mode)
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        handleResponse(jsonObject);
                    }

                    private void handleResponse(JSONObject jsonObject) {
                        // The refresh indicator is stopped first, so it stops even when the
                        // response has no data object and nothing else is done.
                        getMvpView().getRecycler().onRefreshCompleted();
                        JSONObject result = jsonObject.optJSONObject("data");
                        if (result != null) {
                            // Kept for the next load-more request. optString yields an empty
                            // string when the key is missing, and requestTopics then sends no
                            // scrollId.
                            scrollId = result.optString("scrollId");
                            List<FragmentListenerItem> normalItems = ListenerDataParser.parseList(result.optJSONArray("list"));
                            JSONObject JSubListener = result.optJSONObject("subListener");
                            boolean showL = NumberUtils.toBoolean(result.optString("showJackarooNotice"));
                            List<FragmentListenerItem> subItems = null;
                            if (null != JSubListener) {
                                subItems = ListenerDataParser.parseList(JSubListener.optJSONArray("list"));
                            }

                            // Only a fresh load clears the list. In list mode it then puts the
                            // quick-match row first unless the topic rules it out and updates both
                            // quick-match switches; load-more appends to what is already shown.
                            if (1 == mode) {
                                getMvpView().getRecycler().dataSet.clear();
                                if (!getMvpView().isWaterfall()) {
                                    if (shouldShowQuickMatch()) {
                                        getMvpView().getRecycler().dataSet.add(new QuickMatchBean());
                                    }
                                    getMvpView().setQuickMatchEnabled(showL);
                                    getMvpView().setQuickMatchShown(isOnlineTopic());
                                }
                            }
                            getMvpView().getRecycler().dataSet.addAll(normalItems);
                            // This runs after the page's items are added, so its empty check sees
                            // them: the sub-listener items appear only when the list is otherwise
                            // empty or holds just the quick-match row.
                            showResults(subItems);
                            // A page with no items turns load-more off, and a page with any items
                            // turns it back on.
                            if (StringUtils.isEmpty(normalItems)) {
                                getMvpView().getRecycler().enableLoadMore(false);
                            } else {
                                getMvpView().getRecycler().enableLoadMore(true);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The retry then asks for the same page number again; scrollId keeps the
                        // value from the last success.
                        if (1 != mode) {
                            pageIndex--;
                        }
                        getMvpView().getRecycler().onRefreshCompleted();
                        throwable.printStackTrace();
                    }
                }));
    }

    public void setScreen(boolean screen) {
        this.screen = screen;
    }

    public boolean isScreen() {
        return screen;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public boolean isSearch() {
        return search;
    }

    /**
     * Works on the recycler's data set after the page's items are in it. When that set is empty or
     * holds only the quick-match row, a null or empty argument shows the error layout with its
     * reconnect view; otherwise a PackageSearchResult carrying the screen flag goes in, followed
     * by the given items. It then sets the special-topic flag and redraws the whole adapter.
     */
    private void showResults(@Nullable List<FragmentListenerItem> normalItems){
        Items list = getMvpView().getRecycler().dataSet;
        if (StringUtils.isEmpty(list) || (shouldShowQuickMatch() && 1 == list.size() && list.get(0) instanceof QuickMatchBean)) {//为空或者只有快速匹配模块
            if (StringUtils.isEmpty(normalItems)) {
                getMvpView().getRecycler().setEmptyDataArea(R.layout.error_data_layout, R.id.reconnect_tv);
            } else {
                if (!getMvpView().isWaterfall() && !noticeShown && "main".equals("xinlizixun") && !getMvpView().isNineMode()) {
                    getMvpView().toggleWaterfall();
                    noticeShown = true;
                }

                list.add(new PackageSearchResult(screen, null));
                list.addAll(normalItems);
            }
        }
        if (isSpecialTopic()){
            getMvpView().setSpecialTopic(true);
        }else {
            getMvpView().setSpecialTopic(false);
        }
        getMvpView().getRecycler().adapter.notifyDataSetChanged();
    }

    public ArrayList<TopicItemBean> getPackageSet() {
        return packageSet;
    }

    public ArrayList<TopicFilterItemBean> getTopicSortSet() {
        return topicSortSet;
    }

    public ArrayList<TopicItemBean> getTopicSet() {
        return topicSet;
    }

    public ArrayList<ServiceChargeItemBean> getServiceChargeSet() {
        return serviceChargeSet;
    }

    public ArrayList<NormalItemBean> getSexSet() {
        return sexSet;
    }

    public ArrayList<NormalItemBean> getHomeSet() {
        return homeSet;
    }

    public ArrayList<NormalItemBean> getCerSet() {
        return cerSet;
    }

    public ArrayList<NormalItemBean> getAgeSet() {
        return ageSet;
    }

    public ArrayList<NormalItemBean> getServiceSet() {
        return serviceSet;
    }

    public ArrayList<NormalItemBean> getSchoolSet() {
        return schoolSet;
    }

    public ArrayList<NormalItemBean> getConstellationSet() {
        return constellationSet;
    }

    public ArrayList<NormalItemBean> getProfessionSet() {
        return professionSet;
    }

    public ArrayList<NormalItemBean> getCharacterSet() {
        return characterSet;
    }

    /**
     * Empty keys are ignored and the value is stored as given; the change only takes effect with
     * the next onRefresh.
     */
    public void put(String key, String val) {
        if (!TextUtils.isEmpty(key)) {
            queryParams.put(key, val);
        }
    }

    /**
     * Empty keys are ignored; removing a key that is absent leaves the map as it was.
     */
    public void pop(String key) {
        if (!TextUtils.isEmpty(key)) {
            queryParams.remove(key);
        }
    }

    public String[] getTab() {
        return TAB;
    }

    /**
     * Searches sCommonTAG_HOME for an exact title match and returns its index, or -1 when the
     * topic is empty or not found.
     */
    public int getTopicPosition(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            for (int i = 0; i < sCommonTAG_HOME.length; i++) {
                if (topic.equals(sCommonTAG_HOME[i])) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * The same search over any list of title beans. It returns -1 for an empty topic, an empty
     * list or no match; with duplicate titles the first match wins.
     */
    public static <T extends DropMenuBean.CommonTitleBean> int getTopicPosition(String topic, ArrayList<T> set) {
        if (!TextUtils.isEmpty(topic) && !StringUtils.isEmpty(set)) {
            for (int i = 0; i < set.size(); i++) {
                if (topic.equals(set.get(i).getTitle())) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Maps topicType to its query value and hides quick match only for values 30 and 31; an empty
     * or unknown topic keeps it shown. With the default tag values, the title at index 3 has value
     * 29, so quick match shows.
     */
    private boolean shouldShowQuickMatch() {
        String topic = StringUtils.notNull(queryParams.get("topicType"));
        int p = getTopicPosition(topic);
        if (p >= 0 && p < topicSet.size()) {
            int t = topicSet.get(p).getmQueryValue();
            return t != 30 && t != 31;
        } else {
            return true;
        }
    }

    /**
     * True for query values 29 through 31 inclusive. For a title not in topicSet it is true only
     * when the title equals the literal 全部, so an empty topicType gives false.
     */
    private boolean isSpecialTopic(){
        String topic = StringUtils.notNull(queryParams.get("topicType"));
        int p = getTopicPosition(topic);
        if (p >= 0 && p < topicSet.size()) {
            int t = topicSet.get(p).getmQueryValue();
            return t >= 29 && t <= 31;
        } else {
            return "全部".equals(topic);
        }
    }

    /**
     * True only when the chosen topic's query value is 29; a fresh load in list mode passes this
     * to setQuickMatchShown.
     */
    private boolean isOnlineTopic(){
        String topic = StringUtils.notNull(queryParams.get("topicType"));
        int p = getTopicPosition(topic);
        return p >= 0 && p < topicSet.size() && topicSet.get(p).getmQueryValue() == 29;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

}
