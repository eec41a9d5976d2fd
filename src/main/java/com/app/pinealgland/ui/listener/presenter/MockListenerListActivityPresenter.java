/*
 * Drives the paged listener list on the main screen: it loads pages through DataManager, writes
 * each raw JSON reply to a disk cache, and fills the view's PullRecycler data set with a header,
 * listener items and quick-match entries. onAttachView opens the disk cache and registers with
 * EventBus, and onDetachView closes and clears the cache and unregisters. currentPage holds the
 * next page to fetch; a type-1 refresh resets it to 1 and each successful reply moves it one past
 * the page that was asked for. The static lastRefreshTime lets autoRefresh trigger a reload after
 * five minutes, and ListenerRemoveEvent posts drop entries from the shown list.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.FragmentListenerHeader;
import com.app.pinealgland.data.entity.FragmentListenerItem;
import com.app.pinealgland.data.entity.GuidePicEntity;
import com.app.pinealgland.data.entity.MessageBean;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.QuickMatchBean;
import com.app.pinealgland.event.ListenerRemoveEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.network.NetworkUtil;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.listener.view.ListenerDataParser;
import com.app.pinealgland.ui.listener.view.ListenerIndexView;
import com.app.pinealgland.utils.HashUtils;
import com.base.pinealagland.ui.core.adapter.Items;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.file.FileUtils;
import com.base.pinealagland.util.toast.ToastUtils;
import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MockListenerListActivityPresenter extends BasePresenter<ListenerIndexView> implements PullRecyclerExtends.PullRecyclerRefreshListener {

    private static final String logTag = "MockListenerListActivit";

    private MainActivity activity;
    private DataManager dataManager;
    private int currentPage = 1;
    /**
     * Opened on each attach; null after detach or when opening failed in buildCache.
     */
    private DiskLruCache jsonCache;

    /**
     * Static, so it is shared by every instance of this presenter; 0 means no reply has been shown
     * yet, which autoRefresh treats as no refresh needed.
     */
    private static long lastRefreshTime = 0;
    public static LruCache<String, Items> mLruCache = new LruCache<String, Items>(5);

    @Inject
    public MockListenerListActivityPresenter(Activity activity, DataManager dataManager) {
        // The cast requires the injected Activity to be a MainActivity.
        this.activity = (MainActivity) activity;
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(ListenerIndexView view) {
        jsonCache = buildCache(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachView() {
        // Close errors are only printed, and finally clears the field whether or not close
        // succeeds.
        if (jsonCache != null) {
            try {
                jsonCache.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                jsonCache = null;
            }
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRefresh(int type) {
        // Type 1 is a full reload from the first page; any other type loads the page held in
        // currentPage.
        if (1 == type) {
            currentPage = 1;
        }

        // The key always uses topic id 1000, e.g. page 1 hashes the text "topic:1000|page:1".
        final String localJsonKey = buildLocalJSONKey(1000, currentPage);
        // The page is captured now so the success callback advances from the page actually
        // requested.
        final int requestedPage = currentPage;
        addToSubscriptions(
                dataManager.getListenerList(requestedPage)
                        .subscribeOn(Schedulers.io())
                        .doOnNext(new Action1<JSONObject>() {
                            @Override
                            public void call(JSONObject resJson) {
                                // doOnNext sits after subscribeOn(io) and before observeOn, so the
                                // disk write runs on an io thread, not the main thread.
                                saveToCache(resJson);
                            }

                            public void saveToCache(JSONObject resJson) {
                                DiskLruCache.Editor editor;
                                // Every Exception is caught, including a null jsonCache after
                                // detach, so a failed save is logged and the page is still shown.
                                try {
                                    editor = jsonCache.edit(localJsonKey);
                                    // Index 0 is the only value slot, since buildCache opens the
                                    // cache with one value per entry.
                                    editor.set(0, resJson.toString());
                                    editor.commit();
                                    jsonCache.flush();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("fragmentListener", Log.getStackTraceString(e));
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<JSONObject>() {
                            @Override
                            public void call(JSONObject jsonObject) {
                                // For example, requesting page 2 sets currentPage to 3; a failed
                                // request leaves it unchanged so the same page is tried again.
                                currentPage = requestedPage + 1;
                                showList(jsonObject);
                            }

                            public void showList(JSONObject res) {

                                if (res != null) {
                                    JSONObject data = res.optJSONObject("data");
                                    if (data != null) {

                                        //解析列表数据
                                        List<FragmentListenerItem> content = ListenerDataParser.parseList(data.optJSONArray("list"));

                                        //显示新数据
                                        if (1 == type) {
                                            // A full reload empties the list and puts the header
                                            // at index 0, where analysisApplication later expects
                                            // it.
                                            getMvpView().getPullRecycler().dataSet.clear();

                                            //添加头部数据
                                            FragmentListenerHeader header = ListenerDataParser.parseHeader(data);
                                            getMvpView().getPullRecycler().dataSet.add(header);
                                            //显示活动入口
                                            getMvpView().showActivityWindow(header.getHuodongBean());

                                            // The rank and search bar is set only for listener
                                            // accounts that are not sub-accounts.
                                            if (Account.getInstance().isListener() && !Account.getInstance().isSub()) {
                                                //设置搜索功能
                                                getMvpView().setSearch(data.optString("rankStr"),
                                                        "1".equals(data.optString("showRank")),
                                                        data.optInt("statusCode"));
                                            }
                                            getMvpView().initListenerApply();

                                            getMvpView().getPullRecycler().dataSet.addAll(content);
                                        } else {
                                            //不是第一页面
                                            getMvpView().getPullRecycler().dataSet.addAll(content);
                                        }

                                        //插入快速匹配功能的界面
                                        insertQuickMatches();
                                        notifyAdapter();

                                        // An empty page turns off load-more, which stops further
                                        // paging until a later page brings items again.
                                        if (StringUtils.isEmpty(content)) {
                                            getMvpView().getPullRecycler().enableLoadMore(false);
                                        } else {
                                            getMvpView().getPullRecycler().enableLoadMore(true);
                                        }
                                    }
                                    // Set for any non-null reply, even one without a "data"
                                    // object.
                                    lastRefreshTime = System.currentTimeMillis();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleRefreshError(throwable);
                            }

                            public void handleRefreshError(Throwable throwable) {
                                // The error path checks that the view is attached before stopping
                                // the spinner.
                                if (isViewAttached()) {
                                    getMvpView().getPullRecycler().onRefreshCompleted();
                                }
                                throwable.printStackTrace();
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                // Completion stops the pull-to-refresh spinner after a successful
                                // reply.
                                getMvpView().getPullRecycler().onRefreshCompleted();
                            }
                        })
        );

    }

    /**
     * 监听删除事件
     *
     * @param e ListenerRemoveEvent 需要删除的大师的列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeListeners(ListenerRemoveEvent e){
        Log.i(logTag, "before removeListeners: number of dataset :" + getMvpView().getPullRecycler().dataSet.size());
        // removeAll matches entries by equals, and the log records whether anything was removed.
        Log.i(logTag, "removeListeners: " + getMvpView().getPullRecycler().dataSet.removeAll(e.getListeners()));
        Log.i(logTag, "after removeListeners: number of dataset :" + getMvpView().getPullRecycler().dataSet.size());
        notifyAdapter();
    }

    /**
     * Redraws the list, then swaps in the error layout with its reconnect view when nothing is
     * left to show.
     */
    public void notifyAdapter() {
        getMvpView().getPullRecycler().adapter.notifyDataSetChanged();

        if (getMvpView().getPullRecycler().dataSet == null
                || getMvpView().getPullRecycler().dataSet.size() == 0) {
            getMvpView().getPullRecycler().setEmptyDataArea(R.layout.error_data_layout, R.id.reconnect_tv);
        }
    }

    /**
     * 插入快速匹配功能的界面
     */
    private void insertQuickMatches() {
        Items dataSet = getMvpView().getPullRecycler().getDataSet();
        // The size counts every entry, including the header and earlier quick-match items, not
        // only listeners.
        if (dataSet.size() < 10) { //小于10个大师，不显示
            return;
        }

        //清除之前的快速匹配项
        for (int i = 0; i < dataSet.size(); i++) {
            if (dataSet.get(i) instanceof QuickMatchBean) {
                dataSet.remove(i);
            }
        }
        boolean first4 = true;
        boolean first7 = true;
        int count = 0;
        // With the header at index 0 and listeners L1..Ln, the first match is inserted at the 4th
        // listener's index, pushing L4 back so it is counted again as 1; L10 then reaches 7 and
        // gets a match after it, and after that one is added after every 10th listener, e.g. after
        // L20 and L30.
        for (int i = 0; i < dataSet.size(); i++) {
            if (dataSet.get(i) instanceof FragmentListenerItem) {
                count++;
                if (count == 4 && first4) {
                    dataSet.add(i, new QuickMatchBean());
                    first4 = false;
                    count = 0;
                } else if (count == 7 && first7) {
                    dataSet.add(i + 1, new QuickMatchBean());
                    first7 = false;
                    count = 0;
                } else if (count == 10) {
                    dataSet.add(i + 1, new QuickMatchBean());
                    count = 0;
                }
            }
        }


    }


    public DataManager getDataManger() {
        return dataManager;
    }

    public void autoRefresh() {
        // Refreshes only when a reply has been shown before and at least 300000 ms (five minutes)
        // have passed since then.
        if (System.currentTimeMillis() - lastRefreshTime >= 5 * 60 * 1000 && lastRefreshTime > 0) {
            getMvpView().getPullRecycler().setRefreshing();
        }
    }

    /**
     * 广告统计分析接口
     */
    public void analysisApplication() {
        if (StringUtils.isEmpty(getMvpView().getPullRecycler().dataSet)) {
            return;
        }

        // Assumes index 0 holds the header that a full reload puts there; any other entry type at
        // index 0 makes this cast throw.
        FragmentListenerHeader header = (FragmentListenerHeader) getMvpView().getPullRecycler().dataSet.get(0);
        // The ad statistics request is sent only for a header whose ad is marked for reporting,
        // using its own ad url.
        if (header != null && header.isAdReported()) {

            dataManager
                    .postAdAnalysis(header.getsAdUrl())
                    .subscribe(new rx.Subscriber<JSONObject>() {
                        @Override
                        public void onNext(JSONObject o) {
                            logAnalysis(o);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        public void logAnalysis(JSONObject o) {
                            Log.d("TAG", "统计分析日志" + o);
                        }
                    });
        }
    }

    /**
     * 查询排行榜
     */
    public void getRank() {
        // The rank indicator is on from subscription until the result or the error arrives.
        addToSubscriptions(dataManager.getRankInfo(String.valueOf(1000), String.valueOf(7))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getMvpView().showRankRefresh(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageBean>() {
                    @Override
                    public void call(MessageBean bean) {
                        handleRankResult(bean);
                    }

                    public void handleRankResult(MessageBean bean) {
                        getMvpView().showRankRefresh(false);
                        JSONObject data = bean.getDataJSO();
                        if (data != null) {
                            //设置搜索功能
                            String rankStr = data.optString("rankStr");
                            boolean showRank = "1".equals(data.optString("showRank"));
                            // Here statusCode is read as a string and parsed, while onRefresh
                            // reads it with optInt.
                            int statusCode = NumberUtils.parseInt(data.optString("statusCode"));

                            if (Account.getInstance().isListener() && !Account.getInstance().isSub()) {
                                getMvpView().setSearch(rankStr, showRank, statusCode);
                            }

                            // An optional server message is toasted only when it is non-empty.
                            String msg = data.optString("toastMsg");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.show(msg);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleRankError(throwable);
                    }

                    public void handleRankError(Throwable throwable) {
                        getMvpView().showRankRefresh(false);
                        throwable.printStackTrace();

                    }
                }));
    }


    public void getGuidePics() {

        addToSubscriptions(
                dataManager.getGuidePics()
                .subscribe(new Action1<MessageWrapper<GuidePicEntity>>() {
                    @Override
                    public void call(MessageWrapper<GuidePicEntity> guidePicEntityMessageWrapper) {
                        handleGuidePics(guidePicEntityMessageWrapper);
                    }

                    public void handleGuidePics(MessageWrapper<GuidePicEntity> guidePicEntityMessageWrapper) {
                        // Only a reply with code 0 and non-null data is used; failures are only
                        // printed.
                        if (guidePicEntityMessageWrapper.getCode() == 0) {
                            GuidePicEntity guidePicEntity = guidePicEntityMessageWrapper.getData();
                            if (guidePicEntity != null) {
                                List<String> urls = new ArrayList<String>();
                                // The five urls are passed to the view in this fixed order: home,
                                // xinqing, qiuzhu, tuijian, wode.
                                urls.add(guidePicEntity.getHome());
                                urls.add(guidePicEntity.getXinqing());
                                urls.add(guidePicEntity.getQiuzhu());
                                urls.add(guidePicEntity.getTuijian());
                                urls.add(guidePicEntity.getWode());
                                getMvpView().downloadGuidePic(urls);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleGuideError(throwable);
                    }

                    public void handleGuideError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })

        );
    }

    /**
     * 构建json缓存
     */
    public static DiskLruCache buildCache(Context context) {
        DiskLruCache cache = null;
        try {
            // Uses the app version as the cache version, so a version change discards older
            // entries; one value per key and a 30 MB (31457280 bytes) size limit. Returns null if
            // opening fails.
            cache = DiskLruCache.open(FileUtils.getDiskCacheDir(context, "FragmentListenerPresenter.CACHE_JSON"),
                    NetworkUtil.getAppVersion(context), 1, 30 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cache;
    }

    public static String buildLocalJSONKey(int topicId, int currentPage) {
        // Hashing gives one stable key per topic and page pair for the disk cache.
        return HashUtils.hash("topic:" + topicId + "|page:" + currentPage);
    }
}
