/*
 * Backs the quick match screen. It builds the option lists the screen shows, collects the chosen
 * match parameters in a map through put and pop, and sends them to the server. loadInfo refills
 * the topic list, tells the view, then asks for the remaining match count. startMatch sends the
 * current parameters and shows the result. createSearchOrder places a paid order first and calls
 * startMatch only when the server answers with code 0.
 */
package com.app.pinealgland.ui.listener.presenter;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.NormalItemBean;
import com.app.pinealgland.data.entity.QuickMatchCountEntity;
import com.app.pinealgland.data.entity.QuickMatchEntity;
import com.app.pinealgland.data.entity.ServiceChargeItemBean;
import com.app.pinealgland.data.entity.TopicItemBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.listener.view.QuickMatchView;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 快速匹配：各筛选项的选项（与话题分类页相同），收集页面放入的匹配参数，查询剩余匹配次数，
 * 发起匹配；次数用完时先创建付费匹配订单（扣果币）再匹配。
 */
public class QuickMatchPresenter extends BasePresenter<QuickMatchView> {
    private final DataManager dataManager;
    /**
     * Filter parameters filled by the screen through put and pop. startMatch sends whatever the
     * map holds at the moment it is called, including when createSearchOrder triggers it.
     */
    private final Map<String, String> params = new HashMap<>();

    private final ArrayList<TopicItemBean> topicSet = new ArrayList<>();
    private final ArrayList<ServiceChargeItemBean> serviceChargeSet = new ArrayList<>();
    /**
     * Built once per presenter from TopicCategoryPresenter's title arrays; each entry carries its
     * title and its index in that array.
     */
    private final ArrayList<NormalItemBean> sexSet = buildSet(TopicCategoryPresenter.SEX);
    private final ArrayList<NormalItemBean> homeSet = buildSet(TopicCategoryPresenter.HOME);
    private final ArrayList<NormalItemBean> cerSet = buildSet(TopicCategoryPresenter.CER);
    private final ArrayList<NormalItemBean> ageSet = buildSet(TopicCategoryPresenter.AGE);
    private final ArrayList<NormalItemBean> schoolSet = buildSet(TopicCategoryPresenter.SCHOOL);
    private final ArrayList<NormalItemBean> constellationSet = buildSet(TopicCategoryPresenter.CONSTELLATION);
    private final ArrayList<NormalItemBean> professionSet = buildSet(TopicCategoryPresenter.PROFESSION);
    private final ArrayList<NormalItemBean> characterSet = buildSet(TopicCategoryPresenter.CHARACTER);

    @Inject
    public QuickMatchPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
        // An extra "no limit" entry with an empty value and index -1 comes first. With the default
        // lists the set holds 5 entries, the others indexed 0 to 3 with values "1" to "4". The
        // value array must be at least as long as the name array.
        serviceChargeSet.add(new ServiceChargeItemBean("不限", "", -1));
        for (int i = 0; i < FragmentListenerPresenter.sCommonSERVICE_CHARGE.length; i++) {
            serviceChargeSet.add(new ServiceChargeItemBean(FragmentListenerPresenter.sCommonSERVICE_CHARGE[i],
                    FragmentListenerPresenter.sCommonSERVICE_CHARGE_VAL[i], i));
        }
    }

    private static ArrayList<NormalItemBean> buildSet(String[] titles) {
        ArrayList<NormalItemBean> set = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            set.add(new NormalItemBean(titles[i], i));
        }
        return set;
    }

    @Override
    public void onAttachView(QuickMatchView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    /**
     * The getters return the live lists, so a caller's changes are seen by the presenter and the
     * view.
     */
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

    public void put(String key, String value) {
        params.put(key, value);
    }

    /**
     * Removing a key drops that filter from the next match request.
     */
    public void pop(String key) {
        params.remove(key);
    }

    /**
     * 话题（首页话题）和今天剩余的匹配次数；新手（isJackaroo）的次数单独计算
     */
    public void loadInfo(boolean isJackaroo) {
        // Clearing first stops repeated calls from adding the topics twice. Each value is parsed
        // with Integer.valueOf, which throws on a non-numeric value.
        topicSet.clear();
        for (int i = 0; i < TopicCategoryPresenter.sCommonTAG_HOME.length; i++) {
            topicSet.add(new TopicItemBean(TopicCategoryPresenter.sCommonTAG_HOME[i],
                    Integer.valueOf(TopicCategoryPresenter.sCommonTAG_VAL_HOME[i]), i));
        }
        // This call has no attach check, so loadInfo must run while the view is attached.
        getMvpView().onTopicLoaded();
        addToSubscriptions(dataManager.getSearchCount(isJackaroo).subscribe(new Subscriber<MessageWrapper<QuickMatchCountEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(MessageWrapper<QuickMatchCountEntity> response) {
                // The count is shown only for code 0 with data while the view is still attached.
                // Any other reply, and any error, leaves the display unchanged.
                if (response.getCode() == 0 && response.getData() != null && isViewAttached()) {
                    getMvpView().setQuickMatchTime(response.getData().getCount());
                }
            }
        }));
    }

    public void startMatch() {
        addToSubscriptions(dataManager.startQuickSearch(params).subscribe(new Subscriber<MessageWrapper<QuickMatchEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("匹配失败，请重试");
            }

            @Override
            public void onNext(MessageWrapper<QuickMatchEntity> response) {
                if (response.getCode() == 0 && response.getData() != null) {
                    if (isViewAttached()) {
                        getMvpView().showMatchResult(response.getData());
                    }
                } else {
                    // A non-zero code, or code 0 without data, shows the server's message.
                    ToastUtils.show(response.getMsg());
                }
            }
        }));
    }

    /**
     * 匹配次数用完后的付费匹配：订单创建成功（已扣果币）才开始匹配，被拒绝时提示果币不足
     */
    public void createSearchOrder() {
        addToSubscriptions(dataManager.createSearchOrder().subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("匹配失败，请重试");
            }

            @Override
            public void onNext(JSONObject response) {
                // Any non-zero code is shown as insufficient balance. The match starts only after
                // the order succeeds, and it uses the current parameters.
                if (response.optInt("code") == 0) {
                    startMatch();
                } else if (isViewAttached()) {
                    getMvpView().showInsufficientBalance();
                }
            }
        }));
    }
}
