/*
 * Loads package lists page by page and turns each page into list rows for PackageView. Package
 * items from the response are added in order, and a HeaderBean row goes in wherever the data type
 * changes from one entry to the next. topicType chooses between the unfiltered list (0) and a
 * topic-filtered list, and page holds the number of the next page to request; both persist between
 * refreshes. After a failed load, or a successful one that carries data, onDataLoaded fills an
 * empty list with the recommend items or an error area, then applies the layout manager and
 * divider again and notifies the adapter.
 */
package com.app.pinealgland.ui.find.recommend.packagelist;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.HeaderBean;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.PackageBean;
import com.app.pinealgland.data.entity.PackageSearchResult;
import com.app.pinealgland.data.entity.TopicItemBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.file.SharePref;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class PackageActivityPresenter extends BasePresenter<PackageView> implements PullRecyclerExtends.PullRecyclerRefreshListener {

    /**
     * Split on '_' into topic titles. initTopics pairs title i with entry i of
     * sCommonTAG_VAL_HOME, so the value array has to be at least as long as this one.
     */
    public static final String[] sCommonTAG_HOME = SharePref.getInstance().getString("情感挽回_婚姻关系_失恋陪护_心理咨询_家庭关系_职场减压_学业问题_同性恋情_人际关系_个人成长_两性关系_情绪疏导_知命占卜_摆脱单身").split("_");
    /**
     * Query values for the topics, split the same way and parsed with NumberUtils.toInt in
     * initTopics.
     */
    public static final String[] sCommonTAG_VAL_HOME = SharePref.getInstance().getString("").split("_");
    private DataManager dataRepository;
    /**
     * Number of the next page to request; it starts at 1 and onRefresh resets it to 1 for type 1.
     */
    private int page = 1;
    /**
     * 0 makes onRefresh call getPackageList, and any other value calls getTopicPackageList with
     * this value.
     */
    private int topicType;
    private ArrayList<TopicItemBean> topicSet;

    @Inject
    public PackageActivityPresenter(DataManager repository) {
        dataRepository = repository;
        initTopics();
    }

    @Override
    public void onAttachView(PackageView view) {
        return;
    }

    @Override
    public void onDetachView() {
        return;
    }

    private void initTopics() {
        topicSet = new ArrayList<>();
        // Index 0 is a fixed entry with query value 0, which onRefresh treats as the unfiltered
        // list.
        topicSet.add(new TopicItemBean("全部", 0, 0));
        // Entry i (counting from 1) takes title i-1 and value i-1 from the arrays, so topicSet
        // always holds one more entry than sCommonTAG_HOME.
        for (int i = 1; i < sCommonTAG_HOME.length + 1; i++)
            topicSet.add(new TopicItemBean(sCommonTAG_HOME[i - 1], NumberUtils.toInt(sCommonTAG_VAL_HOME[i - 1]), i));
        // Starts on entry 0, so the first load uses the unfiltered list.
        topicType = topicSet.get(0).getmQueryValue();
    }

    public ArrayList<TopicItemBean> getTopicSet() {
        return topicSet;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    /**
     * Returns -1 for a null or empty name and for a name matching no title; with duplicate titles,
     * the first match wins.
     */
    public int getTopicPosition(String topicName) {
        if (TextUtils.isEmpty(topicName))
            return -1;
        for (int i = 0; i < topicSet.size(); i++) {
            if (topicName.equals(topicSet.get(i).getTitle()))
                return i;
        }
        return -1;
    }

    @Override
    public void onRefresh(final int type) {
        // type 1 means a fresh load from the first page
        if (1 == type) {
            // Page is reset to 1 before the request, and the list itself is only cleared once the
            // response arrives.
            page = 1;
        }
        // page++ advances the counter when the request is made; a failed request steps it back.
        addToSubscriptions((topicType == 0 ? dataRepository.getPackageList(page++) : dataRepository.getTopicPackageList(topicType, page++)).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Undoes the increment, so a retry asks for the same page again.
                page--;
                getMvpView().getPullRecycler().onRefreshCompleted();
                // Null recommend items mean an empty list ends up on the error area, with no
                // fallback rows.
                onDataLoaded(null);
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                onResult((MessageWrapper<PackageBean>) o);
            }

            public void onResult(MessageWrapper<PackageBean> response) {
                getMvpView().getPullRecycler().onRefreshCompleted();
                // When there is no data, only the refresh indicator stops; onDataLoaded is not
                // called and the list stays as it was.
                if (response.getData() != null) {
                    List dataListBeanList = response.getData().getDataList();
                    List<PackageBean.DataListBean> headItems = response.getData().getRecommendList();
                    if (1 == type) {
                        // Clearing only on a fresh load, and only after the response, keeps the
                        // old rows visible while loading.
                        getMvpView().getPullRecycler().dataSet.clear();
                    }
                    if (!isEmpty(dataListBeanList)) {


                        for (int i = 0; i < dataListBeanList.size(); i++) {


                            // intOrEmpty maps a missing or non-numeric data type to -1.
                            int curType = intOrEmpty(((PackageBean.DataListBean) dataListBeanList.get(i)).getDataType());
                            // For types [1,1,2] the rows become header(1), item, item, header(2),
                            // item.
                            if (i != 0) {
                                int lastType = intOrEmpty(((PackageBean.DataListBean) dataListBeanList.get(i - 1)).getDataType());
                                if (lastType != curType)
                                    addHeader(curType);
                            } else {
                                // The first item of a page is compared with the last row already
                                // in the list, so page 2 that carries on with the same type gets
                                // no repeated header.
                                if (getMvpView().getPullRecycler().dataSet.size() == 0)
                                    addHeader(curType);
                                else {
                                    Object object = getMvpView().getPullRecycler().dataSet.get(getMvpView().getPullRecycler().dataSet.size() - 1);
                                    // If the last row is already a HeaderBean, no second header is
                                    // added.
                                    if (!(object instanceof HeaderBean))
                                        if (intOrEmpty(((PackageBean.DataListBean) object).getDataType()) != curType)
                                            addHeader(curType);
                                }
                            }

                            getMvpView().getPullRecycler().dataSet.add(dataListBeanList.get(i));
                        }
                        // Load more is switched on only when the page brought at least one item.
                        getMvpView().getPullRecycler().enableLoadMore(true);
                    }

                    // The recommend items are only used when the list is still empty after this
                    // page.
                    onDataLoaded(headItems);

                }
            }
        }));
    }


    private void onDataLoaded(@Nullable List<PackageBean.DataListBean> headItems) {
        // The fallback content appears only when the list has no rows once this load is done.
        if (StringUtils.isEmpty(getMvpView().getPullRecycler().dataSet)) {
            if (StringUtils.isEmpty(headItems))
                getMvpView().getPullRecycler().setEmptyDataArea(R.layout.error_data_layout, R.id.reconnect_tv);
            else {
                // A PackageSearchResult row with null goes in front of the recommend items.
                getMvpView().getPullRecycler().dataSet.add(new PackageSearchResult(null));
                getMvpView().getPullRecycler().dataSet.addAll(headItems);
            }
        }
        // The layout depends on topicType: the unfiltered list uses the header grid and any topic
        // uses the search grid.
        if (topicType == 0)
            getMvpView().setLayoutManager(PackageActivity.HEAD_TYPE);
        else
            getMvpView().setLayoutManager(PackageActivity.PACKAGE_TYPE);
        getMvpView().setDecoration();
        // A full notify is used because rows may have been cleared, added or inserted anywhere in
        // the list.
        getMvpView().getPullRecycler().adapter.notifyDataSetChanged();
    }


    public static boolean isEmpty(List<?> list) {
        if (list == null || list.size() == 0)
            return true;
        return false;
    }

    /**
     * For "12" this gives 12; for null, "" or "-3" it gives -1, because isDigitsOnly rejects the
     * minus sign. A digit string past int range makes parseInt throw NumberFormatException.
     */
    public static int intOrEmpty(String strNum) {
        int num = -1;
        if (!TextUtils.isEmpty(strNum) && TextUtils.isDigitsOnly(strNum))
            num = Integer.parseInt(strNum);
        return num;
    }

    private void addHeader(int type) {
        // Only types 1 and 2 get a header row; any other type, -1 included, adds nothing.
        if (1 == type)
            getMvpView().getPullRecycler().dataSet.add(new HeaderBean("最热"));
        else if (2 == type)
            getMvpView().getPullRecycler().dataSet.add(new HeaderBean("最新"));

    }
}
