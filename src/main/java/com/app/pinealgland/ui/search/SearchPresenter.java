/*
 * Presenter for the common search screen: it runs a keyword search for the type the view reports
 * and writes the results into the view's pull-to-refresh list. onRefresh dispatches to one of
 * three loaders. Groups and work rooms replace the whole list and, when nothing matches, add a
 * header plus recommendations; psychology tests page through results using the pageIndex counter.
 * Each loader shows loading on subscribe, then hides it and ends the refresh on both success and
 * error. The view must be attached before onRefresh runs, because every step reaches it through
 * getMvpView.
 */
package com.app.pinealgland.ui.search;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.CommonTabBean;
import com.app.pinealgland.data.entity.GroupEntity;
import com.app.pinealgland.data.entity.MessageGroupSearch;
import com.app.pinealgland.data.entity.MessageSearchWorkRoom;
import com.app.pinealgland.data.entity.PackageSearchResult;
import com.app.pinealgland.injection.util.network.NetworkUtil;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.tab.parser.TabBeanParser;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.base.pinealagland.util.CollectionUtils;
import com.base.pinealagland.util.StringUtils;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class SearchPresenter extends BasePresenter<SearchView> implements PullRecyclerExtends.PullRecyclerRefreshListener {
    private final DataManager repository;
    /**
     * Supplies the launching intent from which loadPsychology reads its category extra.
     */
    private final Activity activity;

    @Override
    public void onAttachView(SearchView view) {

    }

    @Inject
    public SearchPresenter(DataManager repository, Activity activity) {
        this.repository = repository;
        this.activity = activity;
    }

    @Override
    public void onDetachView() {

    }

    /**
     * Next psychology page to request: incremented with each request, reset by a refresh of page
     * 1, and stepped back when a request fails.
     */
    private int pageIndex = 1;

    @Override
    public void onRefresh(int pageNo) {
        getMvpView().hideKeyborad();
        // Only page 1 resets the counter; for example, after pages 1 to 3 were loaded, a refresh
        // at page 1 makes the next psychology request ask for page 1 again.
        if (1 == pageNo) pageIndex = 1;
        // A null type makes the refresh do nothing beyond the call above; the group and work room
        // loaders ignore pageNo and always reload the full result.
        if (getMvpView().getArgType() != null)
            switch (getMvpView().getArgType()) {
                case PSYCHOLOGY:
                    loadPsychology(pageNo);
                    break;
                case WORK_ROOM:
                    loadWorkRooms(pageNo);
                    break;
                case GROUP:
                    loadGroups(pageNo);
                    break;
            }
    }

    //群组列表
    private void loadGroups(final int pageNo) {
        // Group search is not paged: each result replaces the list contents, then
        // addGroupRecommends decides whether recommendations fill an empty list and notifies the
        // adapter.
        addToSubscriptions(repository
                .searchGroups(getMvpView().getArgKeyWords())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getMvpView().showLoading(true);
                    }
                })
                .subscribe(new Action1<MessageGroupSearch>() {
                        @Override
                        public void call(MessageGroupSearch groupEntities) {
                            getMvpView().showLoading(false);
                            getMvpView().getPullRecycler().onRefreshCompleted();
                            getMvpView().getPullRecycler().dataSet.clear();
                            getMvpView().getPullRecycler().dataSet.addAll(groupEntities.getList());
                            addGroupRecommends(groupEntities.getRecommendList());
                        }
                    },

                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                e.printStackTrace();
                                // On error the list is cleared and the empty-search layout shows
                                // the no-groups message, without recommendations.
                                getMvpView().getPullRecycler().dataSet.clear();
                                showEmptyView("没有找到相关群组");
                                getMvpView().showLoading(false);
                                getMvpView().getPullRecycler().onRefreshCompleted();
                            }
                        }
                ));
    }

    //心理测试
    public void loadPsychology(final int type) {
        // Without the psychology category extra in the launching intent nothing is requested, and
        // the loading indicator and refresh state are left untouched.
        String argPsychology = activity.getIntent().getStringExtra("com.app.pinealgland.ui.search.CommonSearchActivity.ARG_PSYCHOLOGY");
        if (TextUtils.isEmpty(argPsychology)) {
            return;
        }
        // pageIndex++ sends the current page and advances the counter in one step, so after a
        // refresh the first request asks for page 1 and the next for page 2.
        addToSubscriptions(this.repository.searchPsychology(pageIndex++, argPsychology, getMvpView().getArgKeyWords())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getMvpView().showLoading(true);
                    }
                })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<JSONObject>() {
                        @Override
                        public void call(JSONObject jsonObject) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            // A response without a data object adds nothing and leaves the list
                            // and the load-more state as they were.
                            if (data != null) {
                                List<CommonTabBean> wkList = TabBeanParser.parse(
                                        data.optJSONArray("list"), 0);
                                // Here the argument acts as a page number: only 1 clears the list,
                                // so later pages append to it.
                                if (1 == type) getMvpView().getPullRecycler().dataSet.clear();
                                getMvpView().getPullRecycler().dataSet.addAll(wkList);
                                showEmptyView("没有找到相关心理测试");
                                // Load more stays on only while a page returned items and the
                                // network is available, so an empty page ends paging.
                                if (CollectionUtils.isEmpty(wkList) || !NetworkUtil.isNetworkAvailable()) {
                                    getMvpView().getPullRecycler().enableLoadMore(false);
                                } else {
                                    getMvpView().getPullRecycler().enableLoadMore(true);
                                }
                            }
                            getMvpView().showLoading(false);
                            getMvpView().getPullRecycler().onRefreshCompleted();
                        }
                    },
                            new Action1<Throwable>() {
                                @Override
                                public void call(final Throwable throwable) {
                                    throwable.printStackTrace();
                                    // Undoing the increment makes a retry ask for the same page
                                    // that failed.
                                    pageIndex--;
                                    showEmptyView("没有找到相关心理测试");
                                    getMvpView().showLoading(false);
                                    getMvpView().getPullRecycler().onRefreshCompleted();
                                }
                            }
                    ));
    }

    //空视图
    private void showEmptyView(String message){
        getMvpView().getPullRecycler().adapter.notifyDataSetChanged();
        if (getMvpView().getPullRecycler().dataSet == null || getMvpView().getPullRecycler().dataSet.size() == 0){
                getMvpView().getPullRecycler().setEmptyDataArea(R.layout.common_empty_search, R.id.root_ll, message);
        }
    }


    /**
     * As in loadGroups, the argument is unused and each search replaces the whole list.
     */
    public void loadWorkRooms(final int type) {
        this.addToSubscriptions(this.repository.searchWorkRooms(getMvpView().getArgKeyWords())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getMvpView().showLoading(true);
                    }
                })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MessageSearchWorkRoom>() {
                        @Override
                        public void call(MessageSearchWorkRoom workRoom) {
                            getMvpView().showLoading(false);
                            getMvpView().getPullRecycler().onRefreshCompleted();
                            getMvpView().getPullRecycler().dataSet.clear();
                            getMvpView().getPullRecycler().dataSet.addAll(workRoom.getList());
                            addWorkRoomRecommends(workRoom.getRecommendList());
                        }
                    },

                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    e.printStackTrace();
                                    getMvpView().getPullRecycler().dataSet.clear();
                                    // Passing null on error leads to the plain empty layout,
                                    // because the list was just cleared.
                                    addWorkRoomRecommends(null);
                                    getMvpView().showLoading(false);
                                    getMvpView().getPullRecycler().onRefreshCompleted();
                                }
                            }
                    ));
    }

    /**
     * Recommendations are added only when the search produced nothing. With no recommendations the
     * empty layout is shown; otherwise a header row with null text comes before them. The adapter
     * is notified in every case.
     */
    private void addWorkRoomRecommends(@Nullable List<MessageSearchWorkRoom.FakeListBean> recommends) {
        if (StringUtils.isEmpty(getMvpView().getPullRecycler().dataSet)) {
            if (StringUtils.isEmpty(recommends)) {
                getMvpView().getPullRecycler().setEmptyDataArea(R.layout.common_empty_search, -1);
            } else {
                getMvpView().getPullRecycler().dataSet.add(new PackageSearchResult(null));
                getMvpView().getPullRecycler().dataSet.addAll(recommends);
            }
        }
        getMvpView().getPullRecycler().adapter.notifyDataSetChanged();
    }

    private void addGroupRecommends(@Nullable List<GroupEntity> recommends) {
        if (StringUtils.isEmpty(getMvpView().getPullRecycler().dataSet)) {
            if (StringUtils.isEmpty(recommends)) {
                getMvpView().getPullRecycler().setEmptyDataArea(R.layout.common_empty_search, -1);
            } else {
                // Unlike the work room header, which has null text, this header row carries the
                // no-groups message.
                getMvpView().getPullRecycler().dataSet.add(new PackageSearchResult("没有找到相关群组"));
                getMvpView().getPullRecycler().dataSet.addAll(recommends);
            }
        }
        getMvpView().getPullRecycler().adapter.notifyDataSetChanged();
    }


}
