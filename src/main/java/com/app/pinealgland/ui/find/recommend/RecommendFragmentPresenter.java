/*
 * Loads recommendation pages into the fragment's list when the pull recycler asks for a refresh.
 * onRefresh checks connectivity, then either fetches the current page from DataManager, caching
 * page 1 to a file, or reads that cached page back when offline. The JSON's data.dataList is
 * parsed into beans, which replace the list on a full refresh or are appended on load-more.
 * updateView then redraws the list and shows an empty layout when nothing is left. The page
 * counter is shared across calls: it advances when a request is issued and steps back when that
 * request fails.
 */
package com.app.pinealgland.ui.find.recommend;

import android.app.Activity;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.RecommendBean;
import com.app.pinealgland.data.entity.RecommendHeaderBean;
import com.app.pinealgland.injection.util.network.NetworkUtil;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.find.recommend.packagelist.PackageActivityPresenter;
import com.app.pinealgland.ui.find.recommend.parser.RecommendListParser;
import com.base.pinealagland.util.file.FileUtils;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecommendFragmentPresenter extends BasePresenter implements
        PullRecyclerExtends.PullRecyclerRefreshListener {
    /**
     * Also names the cache file, so online writes and offline reads use the same file.
     */
    private static final String TAG = "com.app.pinealgland.ui.find.recommend.RecommendFragmentPresenter";
    /**
     * Next page to request; starts at 1 and is reset to 1 on a full refresh.
     */
    private int page = 1;

    @Override
    public void onAttachView(MvpView mvpView) {
        bindView((RecommendView) mvpView);
    }

    private DataManager dataManager;

    private MainActivity activity;

    @Inject
    public RecommendFragmentPresenter(DataManager dataManager, Activity activity) {
        this.dataManager = dataManager;
        // The Activity is cast to MainActivity, so the presenter can only be built inside a
        // MainActivity.
        this.activity = (MainActivity) activity;
    }

    public void bindView(RecommendView mvpView) {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRefresh(final int type) {
        // Type 1 is a full refresh; any other type continues from the current page, so a load-more
        // after pages 1 and 2 asks for page 3.
        if (1 == type) {
            page = 1;
        }
        addToSubscriptions(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                emitNetworkState(subscriber);
            }

            public void emitNetworkState(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(NetworkUtil.isNetworkAvailable());
            }
        }).flatMap(new Func1<Boolean, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call(Boolean networkAvailable) {
                return loadPage(networkAvailable);
            }

            public Observable<JSONObject> loadPage(Boolean networkAvailable) {
                Observable<JSONObject> observable = null;
                if (networkAvailable) {
                    // write the response to the cache file on the io thread, deliver on the main thread
                    final int requestPage = page++;
                    observable = dataManager.getRecommendList(requestPage).observeOn(Schedulers.io()).map(new Func1<JSONObject, JSONObject>() {
                        @Override
                        public JSONObject call(JSONObject jsonObject) {
                            return cacheResponse(jsonObject);
                        }

                        public JSONObject cacheResponse(JSONObject jsonObject) {
                            // Each successful first-page response is written to the cache file on
                            // the io thread before it reaches the main thread.
                            if (1 == requestPage) {
                                FileUtils.writeString(jsonObject.toString(), FileUtils.getCacheFile(activity, TAG));
                            }
                            return jsonObject;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed page is asked for again by the next load.
                            page--;
                        }
                    });
                } else {
                    // offline: fall back to the cached first page
                    observable = Observable.create(new Observable.OnSubscribe<JSONObject>() {
                        @Override
                        public void call(Subscriber<? super JSONObject> subscriber) {
                            emitCache(subscriber);
                        }

                        public void emitCache(Subscriber<? super JSONObject> subscriber) {
                            try {
                                // A missing cache file or unparsable content goes to the error
                                // handler, which ends the refresh and redraws without new items.
                                String response = FileUtils.readFile(FileUtils.getCacheFile(activity, TAG)).toString();
                                JSONObject jsonObject = new JSONObject(response);
                                subscriber.onNext(jsonObject);
                            } catch (IOException | JSONException e) {
                                subscriber.onError(e);
                            }
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                }
                return observable;
            }
        }).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject jsonObject) {
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject jsonObject) {
                ((RecommendView) getMvpView()).getRecyclerView().onRefreshCompleted();
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    JSONArray dataList = data.optJSONArray("dataList");
                    List<RecommendBean> elements = RecommendListParser.parse(dataList);
                    // Only a full refresh with at least one parsed bean clears the list and puts a
                    // RecommendHeaderBean first; an empty full refresh keeps the items already
                    // shown.
                    if(1== type && !PackageActivityPresenter.isEmpty(elements)){
                        ((RecommendView) getMvpView()).getRecyclerView().dataSet.clear();
                        ((RecommendView) getMvpView()).getRecyclerView().dataSet.add(new RecommendHeaderBean());
                    }
                    ((RecommendView) getMvpView()).getRecyclerView().dataSet.addAll(elements);
                    updateView();

                    // Load-more stays on only while pages return items and the network is up; an
                    // empty page or an offline cache load turns it off.
                    if (!PackageActivityPresenter.isEmpty(elements) && NetworkUtil.isNetworkAvailable())
                        ((RecommendView) getMvpView()).getRecyclerView().enableLoadMore(true);
                    else
                        ((RecommendView) getMvpView()).getRecyclerView().enableLoadMore(false);

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                ((RecommendView) getMvpView()).getRecyclerView().onRefreshCompleted();
                throwable.printStackTrace();
                updateView();
            }
        }));
    }

    /**
     * resetItemDecoration runs before notifyDataSetChanged, so the redrawn list uses a divider
     * built for the current column count.
     */
    private void updateView() {
        ((RecommendView) getMvpView()).resetItemDecoration();
        ((RecommendView) getMvpView()).getRecyclerView().adapter.notifyDataSetChanged();
        // The error layout with its reconnect button is set only when the list holds no items
        // after the update.
        if (((RecommendView) getMvpView()).getRecyclerView().dataSet == null || ((RecommendView) getMvpView()).getRecyclerView().dataSet.size() == 0)
            ((RecommendView) getMvpView()).getRecyclerView().setEmptyDataArea(R.layout.error_data_layout,
                    R.id.reconnect_tv);
    }
}
