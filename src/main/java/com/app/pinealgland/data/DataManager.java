/*
 * Wraps the app's HTTP API for the UI. Most public methods copy their arguments into a
 * String-to-String map, pass it through NetworkUtil.buildParams (or NetworkUtil.buildMultipart for
 * uploads), call one endpoint on a Retrofit interface and return an RxJava Observable, usually
 * subscribed on the io scheduler and observed on the Android main thread. The three Retrofit
 * interfaces are created from the injected NetworkBase in the constructor, and two of them are
 * rebuilt whenever NetworkBase reports a new Retrofit through onRetrofitChanged. Responses reach
 * the caller either raw (JSONObject or MessageWrapper), or unwrapped by applySchedulers, where
 * detectMessage turns a non-zero code or missing data into an HttpAPIException on onError after
 * showing the server message as a toast. Attendance records skip the network and go to the
 * injected AttendanceDao, and two download helpers either buffer or stream file bodies from the
 * third interface.
 */
package com.app.pinealgland.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.entity.BlackEntity;
import com.app.pinealgland.data.entity.ChatBean;
import com.app.pinealgland.data.entity.CollectionListEntity;
import com.app.pinealgland.data.entity.CustomerServiceLabel;
import com.app.pinealgland.data.entity.DateInviteBean;
import com.app.pinealgland.data.entity.ExperienceLabelEntity;
import com.app.pinealgland.data.entity.FastigiumPriceEntity;
import com.app.pinealgland.data.entity.GeneralizeDetailsBean;
import com.app.pinealgland.data.entity.GroupBean;
import com.app.pinealgland.data.entity.GuidePicEntity;
import com.app.pinealgland.data.entity.GuoBiCostEntity;
import com.app.pinealgland.data.entity.LoginBean;
import com.app.pinealgland.data.entity.MessagcancelOnTimeService;
import com.app.pinealgland.data.entity.MessageAccountBindInfo;
import com.app.pinealgland.data.entity.MessageAssitant;
import com.app.pinealgland.data.entity.MessageAttendance;
import com.app.pinealgland.data.entity.MessageAudioComment;
import com.app.pinealgland.data.entity.MessageAudioInfo;
import com.app.pinealgland.data.entity.MessageAuthPic;
import com.app.pinealgland.data.entity.MessageBean;
import com.app.pinealgland.data.entity.MessageCallOrder;
import com.app.pinealgland.data.entity.MessageCate;
import com.app.pinealgland.data.entity.MessageComboInfo;
import com.app.pinealgland.data.entity.MessageCustomergainList;
import com.app.pinealgland.data.entity.MessageDebitRecords;
import com.app.pinealgland.data.entity.MessageEncourage;
import com.app.pinealgland.data.entity.MessageGift;
import com.app.pinealgland.data.entity.MessageGroupFile;
import com.app.pinealgland.data.entity.MessageGroupSearch;
import com.app.pinealgland.data.entity.MessageHistoryGain;
import com.app.pinealgland.data.entity.MessageListener;
import com.app.pinealgland.data.entity.MessageLiveList;
import com.app.pinealgland.data.entity.MessageLoginData;
import com.app.pinealgland.data.entity.MessageMine;
import com.app.pinealgland.data.entity.MessageMyEncourage;
import com.app.pinealgland.data.entity.MessageMyFans;
import com.app.pinealgland.data.entity.MessageMyFollow;
import com.app.pinealgland.data.entity.MessageMyNeed;
import com.app.pinealgland.data.entity.MessageMyVisitor;
import com.app.pinealgland.data.entity.MessageNeedIsPaid;
import com.app.pinealgland.data.entity.MessageNeedPlazaDetail;
import com.app.pinealgland.data.entity.MessageNeedPlazaItem;
import com.app.pinealgland.data.entity.MessageNewCustomer;
import com.app.pinealgland.data.entity.MessagePackageSearchHot;
import com.app.pinealgland.data.entity.MessagePraiseTopic;
import com.app.pinealgland.data.entity.MessagePromotionHistoryBean;
import com.app.pinealgland.data.entity.MessageRadioList;
import com.app.pinealgland.data.entity.MessageRefund;
import com.app.pinealgland.data.entity.MessageSearchWorkRoom;
import com.app.pinealgland.data.entity.MessageServiceStatistics;
import com.app.pinealgland.data.entity.MessageTopicHome;
import com.app.pinealgland.data.entity.MessageUserSettingInfo;
import com.app.pinealgland.data.entity.MessageUserSleepTime;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.MessageZoneComment;
import com.app.pinealgland.data.entity.MyVoiceListItem;
import com.app.pinealgland.data.entity.NeedPlazaDetailBean;
import com.app.pinealgland.data.entity.PackageBean;
import com.app.pinealgland.data.entity.PacketEntity;
import com.app.pinealgland.data.entity.QuickMatchCountEntity;
import com.app.pinealgland.data.entity.QuickMatchEntity;
import com.app.pinealgland.data.entity.RechargeBean;
import com.app.pinealgland.data.entity.SignInEntity;
import com.app.pinealgland.data.entity.StandByListenerEntity;
import com.app.pinealgland.data.entity.StoreInfoBean;
import com.app.pinealgland.data.entity.TradeStaticsBean;
import com.app.pinealgland.data.entity.WalletBean;
import com.app.pinealgland.data.entity.WeexBundleBean;
import com.app.pinealgland.data.local.AttendanceDao;
import com.app.pinealgland.data.remote.ChatLogApi;
import com.app.pinealgland.data.remote.FileDownloadApi;
import com.app.pinealgland.data.remote.FollowService;
import com.app.pinealgland.entity.ChatLimitBean;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.greendao.CallMessage;
import com.app.pinealgland.http.HttpAPIException;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.util.ProgressResponseBody;
import com.app.pinealgland.injection.util.UploadProgress;
import com.app.pinealgland.injection.util.progress.ProgressCallback;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.injection.util.network.NetworkUtil;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.ui.mine.view.ActivityWorkRoomMemberStatistics;
import com.app.pinealgland.utils.ActivityUtils;
import com.app.pinealgland.utils.DeviceUtils;
import com.base.pinealagland.util.file.FileUtils;
import com.base.pinealagland.util.toast.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 管理类
 */
public class DataManager implements NetworkBase.NetworkListener {
    /**
     * Log tag for detectMessage failures and for the fixed lines that reportPayError's subscriber
     * writes.
     */
    private static final String TAG = "DataManager";

    /**
     * Field-injected by AppApplication's component inside the constructor. It supplies
     * createService for the three Retrofit interfaces and the listener registration that drives
     * onRetrofitChanged.
     */
    @Inject NetworkBase networkBase;

    //local source
    @Inject AttendanceDao localSource;

    /**
     * Backs nearly every endpoint in this class. Each method reads this field when it is called,
     * so a request built after onRetrofitChanged uses the new Retrofit, while an Observable
     * returned earlier keeps the service it was built from.
     */
    private FollowService followService;
    /**
     * Used only by downloadBytes and downloadFile. onRetrofitChanged does not rebuild it, so it
     * stays the instance created in the constructor.
     */
    private FileDownloadApi mainService;
    /**
     * Used only by getPayResult, and rebuilt together with followService in onRetrofitChanged.
     */
    private ChatLogApi workRoomService;

    public DataManager() {
        // Injection has to come first: networkBase is a field injection and stays null until this
        // call, so the createService calls below would throw without it.
        AppApplication.getComponent().inject(this);
        followService = networkBase.createService(FollowService.class);
        mainService = networkBase.createService(FileDownloadApi.class);
        workRoomService = networkBase.createService(ChatLogApi.class);
        // addListener runs last, after all three service fields are set. From then on
        // onRetrofitChanged, this object's NetworkListener callback, can replace followService and
        // workRoomService.
        networkBase.addListener(this);
    }

    //region util
    public static boolean putIfNotEmpty(@NonNull Map<String, String> map, @NonNull String key,
            @Nullable String s) {
        // Returns false and leaves the map untouched when either the key or the value is null or
        // empty. For example, putIfNotEmpty(params, "callPrice", "") returns false, so the request
        // carries no callPrice key at all instead of an empty value. The methods below use this
        // for optional fields.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(s)) {
            return false;

        }
        // put replaces any value already stored under the same key, so a later optional call can
        // overwrite an earlier one.
        map.put(key, s);
        return true;
    }

    /**
     * Moves subscription to the io scheduler and maps each MessageWrapper through detectMessage,
     * so subscribers see only the payload T or an HttpAPIException in onError. No observeOn is
     * added: unless the source already has one, onNext runs on an io thread. If the source already
     * carries a subscribeOn, that one takes effect, because RxJava uses the subscribeOn closest to
     * the source.
     */
    public static <T> Observable<T> applySchedulers(
            Observable<MessageWrapper<T>> observable) {
        return observable
                .subscribeOn(Schedulers.io()).map(new MessageUnwrapFunc<T>());
    }

    /**
     * Stateless Func1 adapter that lets applySchedulers use detectMessage inside map. A new
     * instance is made on each call.
     */
    private static class MessageUnwrapFunc<T> implements Func1<MessageWrapper<T>, T> {
        @Override
        public T call(MessageWrapper<T> tMessageWrapper) {
            return unwrap(tMessageWrapper);
        }

        /**
         * Only forwards to detectMessage. The catch rethrows the same exception object. call
         * declares no checked exceptions, so HttpAPIException must be unchecked, and map delivers
         * it to the subscriber's onError.
         */
        public T unwrap(MessageWrapper<T> messageWrapper) {
            try {
                return detectMessage(messageWrapper);
            } catch (HttpAPIException e) {
                throw e;
            }
        }
    }

    /**
     * Checks a parsed server envelope in three steps and returns its data. Worked cases: a null
     * wrapper throws HttpAPIException(-1, ...); code 3 with a message shows that message as a
     * toast and throws HttpAPIException(3, ""); code 0 with null data throws HttpAPIException(-1,
     * ...). Only code 0 with non-null data returns. Both MessageUnwrapFunc and WrapperResponseFunc
     * route through here.
     */
    private static <T> T detectMessage(MessageWrapper<T> messageWrapper) throws HttpAPIException {
        if (messageWrapper == null) {
            Log.e(TAG, "detectMessage: messageWrapper is null");
            throw new HttpAPIException(-1, "数据解析失败");
        }
        // The toast is raised on whatever thread the map runs on: io when applySchedulers wraps a
        // source with no observeOn, and main when the source was already observed on main. The
        // thrown exception carries the server code but an empty message, so the server text
        // reaches the user only through this toast.
        if (messageWrapper.getCode() != 0) {
            //提示错误信息
            ToastUtils.show(messageWrapper.getMsg());
            Log.e(TAG, "detectMessage: code !=0 code :" + messageWrapper.getCode() + ", msg = " + messageWrapper.getMsg());
            throw new HttpAPIException(messageWrapper.getCode(), "");
        }
        // A zero code does not guarantee a payload. An endpoint that answers success with no data
        // still ends in onError with code -1 when it is routed through this method.
        if (messageWrapper.getData() == null) {
            Log.e(TAG, "detectMessage: data is null");
            throw new HttpAPIException(-1, "数据解析失败");
        }
        return messageWrapper.getData();
    }

    /**
     * Recreates the two interfaces bound to the shared Retrofit, so later calls go through the new
     * instance. mainService is left as it is. Observables that were already returned keep the
     * service they were built with.
     */
    @Override
    public void onRetrofitChanged(Retrofit retrofit) {
        followService = retrofit.create(FollowService.class);
        workRoomService = retrofit.create(ChatLogApi.class);
    }

    //endregion

    public Observable<JSONObject> getLoginInfo() {
        // Sends only the current account uid. The returned Observable has no schedulers, so it
        // runs on the subscribing thread unless the caller adds them.
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params = NetworkUtil.buildParams(params);
        return followService.tuohnLogin(params);
    }

    /**
     * Passes the caller's map to workRoomService without NetworkUtil.buildParams, unlike most
     * methods here. Only subscribeOn is applied, so results arrive off the main thread.
     */
    public Observable<JSONObject> getPayResult(Map<String, String> map) {
        return workRoomService.postChatLog(map).subscribeOn(Schedulers.io());
    }

    /**
     * A type of "1" selects the store-follow endpoint. Any other value, including null (the equals
     * call is written null-safe), selects the user-follow endpoint. Both get the same
     * uid/page/pageSize map.
     */
    public Observable<MessageWrapper<MessageMyFollow>> getFollowList(String type, String uid, int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map = NetworkUtil.buildParams(map);
        Observable<MessageWrapper<MessageMyFollow>> observable;
        if ("1".equals(type)) {
            observable = followService.myFollowStore(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            observable = followService.myFollow(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return observable;
    }

    /**
     * The user id goes under "fuid" here, while getFollowList and getGiftList send it as "uid".
     */
    public Observable<MessageWrapper<MessageMyFans>> getFansList(String uid, int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("fuid", uid);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map = NetworkUtil.buildParams(map);
        return followService.myFans(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The final parameter map, after buildParams, is written to the log at error level under the
     * tag "info" before the request is made.
     */
    public Observable<MessageWrapper<MessageGift>> getGiftList(String uid, int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map = NetworkUtil.buildParams(map);
        Log.e("info",map.toString());
        return followService.myGift(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the raw wrapper, so the caller checks the code and the list itself. No detectMessage
     * toast happens on this path.
     */
    public Observable<MessageWrapper<List<MessageMyVisitor>>> getVisitorList(String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map = NetworkUtil.buildParams(map);
        return followService.myVisitor(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * follow true calls the follow endpoint and false calls unFollow. Both receive fuid = the
     * other user and uid = the caller's own id.
     */
    public Observable<MessageWrapper<Object>> setFollowStatus(String selfUid, String fansUid, boolean follow) {
        Map<String, String> map = new HashMap<>();
        map.put("fuid", fansUid);
        map.put("uid", selfUid);
        map = NetworkUtil.buildParams(map);
        Observable<MessageWrapper<Object>> observable;
        if (follow) {
            observable = followService.follow(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            observable = followService.unFollow(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return observable;
    }

    /**
     * One endpoint serves both directions. The direction is encoded in type: "1" to follow the
     * store, "-1" to unfollow it.
     */
    public Observable<MessageWrapper<Object>> setFollowStore(String selfUid, String fansStoreId, boolean follow) {
        Map<String, String> map = new HashMap<>();
        map.put("storeId", fansStoreId);
        map.put("uid", selfUid);
        if (follow) {
            map.put("type", "1");
        } else {
            map.put("type", "-1");
        }
        map = NetworkUtil.buildParams(map);
        return followService.followStore(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a complete URL for HttpUrl.USER_LIST with the parameters in its query string
     * (generateUrlSpecial), rather than passing a field map, then unwraps the response with
     * applySchedulers. The result therefore arrives on an io thread. userType, callPrice and
     * undergoType are sent only when non-empty.
     */
    public Observable<MessageListener> getListenerList(int topicType, int sortType, String undergoType, int page, String callPrice, boolean useCache) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("topicType", String.valueOf(topicType));
        params.put("sortType", String.valueOf(sortType));
        putIfNotEmpty(params, "userType", Account.getInstance().getType());
        putIfNotEmpty(params, "callPrice", callPrice);
        putIfNotEmpty(params, "undergoType", undergoType);
        params = NetworkUtil.buildParams(params);
        Log.d("TAG", "话题:" + "null" + "," + "话题类型:" + topicType + "\t" + "价格类型:" + callPrice + "\t" + "排序:" + "null" + "," + "排序类型:" + sortType + "\t" + "过来人类型:" + undergoType);
        String url = HttpClient.generateUrlSpecial(HttpUrl.USER_LIST, params);
        Observable<MessageListener> listenerListWithoutCache;
        // useCache true sends the URL to followService.getListenerList, and false sends the same
        // URL to getListenerListWithoutCache. Everything else is identical.
        if (useCache) {
            listenerListWithoutCache = applySchedulers(followService.getListenerList(url));

        } else {
            listenerListWithoutCache = applySchedulers(followService.getListenerListWithoutCache(url));
        }
        return listenerListWithoutCache;
    }

    /**
     * String.valueOf(int) is never empty, so page is always sent. putIfNotEmpty only matters here
     * for userType and isSongguoMan from the Account. The call goes to LISTENER_LIST and returns
     * raw JSON on the main thread.
     */
    public Observable<JSONObject> getListenerList(int page) {
        Map<String, String> params = new HashMap<>();
        putIfNotEmpty(params, "page", String.valueOf(page));
        putIfNotEmpty(params, "userType", Account.getInstance().getType());
        putIfNotEmpty(params, "isSongguoMan", Account.getInstance().getIsSongguoMan());
        params = NetworkUtil.buildParams(params);
        Observable<JSONObject> listenerList = followService.indexistenerList(HttpClient.generateUrlSpecial(HttpUrl.LISTENER_LIST, params));
        return listenerList.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * sort is sent as "newSort" and type as "sortType". topicType is included only when topic is
     * non-empty. The URL base is USER_LIST, the same as the cached listener-list overload, but
     * this path returns raw JSON instead of unwrapping.
     */
    public Observable<JSONObject> getFilteredListenerList(int sort, String topic,int type, int page) {
        Map<String, String> params = new HashMap<>();
        putIfNotEmpty(params, "page", String.valueOf(page));
        if (!TextUtils.isEmpty(topic)) {
            putIfNotEmpty(params, "topicType", topic);
        }
        putIfNotEmpty(params, "newSort", String.valueOf(sort));
       putIfNotEmpty(params, "sortType", String.valueOf(type));

        params = NetworkUtil.buildParams(params);
        Observable<JSONObject> listenerList = followService.indexistenerList(HttpClient.generateUrlSpecial(HttpUrl.USER_LIST, params));
        return listenerList.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * A single page parameter. The wrapper is returned unchecked.
     */
    public Observable<MessageWrapper<MessageLiveList>> getLiveList(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map = NetworkUtil.buildParams(map);
        return followService.getLiveList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The from argument goes out under the key "type".
     */
    public Observable<MessageWrapper<MessageLiveList>> getAdvanceList(int page, int from) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("type", String.valueOf(from));
        map = NetworkUtil.buildParams(map);
        return followService.getAdvanceList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * agree becomes type "1" and refusal becomes "-1", with the application under "id".
     * setGroupStatus below builds exactly the same map for a different endpoint.
     */
    public Observable<MessageWrapper<Object>> setAuditStatus(String applyId, boolean agree) {
        Map<String, String> map = new HashMap<>();
        if (agree) {
            map.put("type", "1");
        } else {
            map.put("type", "-1");
        }
        map.put("id", applyId);
        map = NetworkUtil.buildParams(map);
        return followService.setAudit(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same map as setAuditStatus, sent to setGroup.
     */
    public Observable<MessageWrapper<Object>> setGroupStatus(String applyId, boolean agree) {
        Map<String, String> map = new HashMap<>();
        if (agree) {
            map.put("type", "1");
        } else {
            map.put("type", "-1");
        }
        map.put("id", applyId);
        map = NetworkUtil.buildParams(map);
        return followService.setGroup(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The decision goes out as isAgree "1" or "-1". reason is put even when agree is true, so the
     * server receives whatever the caller passed, including null.
     */
    public Observable<MessageWrapper<Object>> requestRefund(String applyId, boolean agree, String reason) {
        Map<String, String> map = new HashMap<>();
        if (agree) {
            map.put("isAgree", "1");
        } else {
            map.put("isAgree", "-1");
        }
        map.put("id", applyId);
        map.put("reason", reason);
        map = NetworkUtil.buildParams(map);
        return followService.setRefund(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This method and the three after it share the isAgree "1"/"-1" encoding. Each differs only in
     * the key that names the record (inviteId, applyId, id, orderId) and in the endpoint.
     */
    public Observable<MessageWrapper<Object>> setWorkRoomInviteStatus(String applyId, boolean agree) {
        Map<String, String> map = new HashMap<>();
        if (agree) {
            map.put("isAgree", "1");
        } else {
            map.put("isAgree", "-1");
        }
        map.put("inviteId", applyId);
        map = NetworkUtil.buildParams(map);
        return followService.isBeJoinWorkRoom(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The application id is keyed "applyId" for the work-room join request.
     */
    public Observable<MessageWrapper<Object>> setWorkRoomApplyStatus(String applyId, boolean agree) {
        Map<String, String> map = new HashMap<>();
        if (agree) {
            map.put("isAgree", "1");
        } else {
            map.put("isAgree", "-1");
        }
        map.put("applyId", applyId);
        map = NetworkUtil.buildParams(map);
        return followService.isJoinWorkRoom(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The log entry id is keyed "id" for the scale-adjustment decision.
     */
    public Observable<MessageWrapper<Object>> setAdjustScaleStatus(String logId, boolean agree) {
        Map<String, String> map = new HashMap<>();
        if (agree) {
            map.put("isAgree", "1");
        } else {
            map.put("isAgree", "-1");
        }
        map.put("id", logId);
        map = NetworkUtil.buildParams(map);
        return followService.isAgreeAdjustScale(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The order id is keyed "orderId" for the call-complaint decision.
     */
    public Observable<MessageWrapper<Object>> setCallComplainStatus(String orderId, boolean agree) {
        Map<String, String> map = new HashMap<>();
        if (agree) {
            map.put("isAgree", "1");
        } else {
            map.put("isAgree", "-1");
        }
        map.put("orderId", orderId);
        map = NetworkUtil.buildParams(map);
        return followService.iscallComplain(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fire-and-forget. The request is subscribed at once and the Subscription is dropped, so it
     * cannot be cancelled and its outcome only reaches the log. Because the source goes through
     * applySchedulers, a non-zero code also shows the server message as a toast before onError
     * logs its fixed line.
     */
    public void reportPayError(String payError) {
        Map<String, String> map = new HashMap<>();
        map.put("errInfo", payError);
        map = NetworkUtil.buildParams(map);
        // This subscribeOn repeats the io scheduler that applySchedulers already set. The inner
        // one, closer to the source, is the one that takes effect.
        applySchedulers(followService.payError(map)).subscribeOn(Schedulers.io()).subscribe(
                new Subscriber() {
                    @Override
                    public void onCompleted() {
                        android.util.Log.i(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.i(TAG, "onError: ");
                    }

                    @Override
                    public void onNext(Object jsonObject) {
                        // The unwrapped payload is cast to JSONObject. Only a fixed text is
                        // logged, not the object's contents.
                        logResponse((JSONObject) jsonObject);
                    }

                    public void logResponse(JSONObject jsonObject) {
                        android.util.Log.i(TAG, "onNext: ");
                    }
                }
        );
    }

    /**
     * from picks the endpoint: 111 sends to clientCard, 112 to focusCard, 113 to workRoomCard,
     * each with the map passed through buildParams. Any other value shows an error toast and
     * returns null, so callers must null-check before subscribing. For example, getCardInfo(map,
     * 114) returns null.
     */
    public Observable<JSONObject> getCardInfo(Map<String, String> map, int from) {
        Observable<JSONObject> observable = null;
        switch (from) {
            case 111:
                observable = followService.clientCard(NetworkUtil.buildParams(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                break;
            case 112:
                observable = followService.focusCard(NetworkUtil.buildParams(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                break;
            case 113:
                observable = followService.workRoomCard(NetworkUtil.buildParams(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                break;
            default:
                ToastUtils.show("类别错误");
                break;
        }
        return observable;
    }


    /**
     * type is fixed at "0". Putting observeOn before subscribeOn does not change the outcome: the
     * request runs on io and delivery happens on main.
     */
    public Observable<MessageWrapper<MessageAssitant>> getAssistantList() {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(0));
        map = NetworkUtil.buildParams(map);
        Observable<MessageWrapper<MessageAssitant>> observable = followService.assistantList(map);
        return observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * The own uid goes under "deviceUid". The switch is sent as type "1" for on and "0" for off,
     * unlike the "-1" used by the approval toggles above.
     */
    public Observable<MessageWrapper<Object>> setAssistant(boolean on) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceUid", Account.getInstance().getUid());
        if (on) {
            map.put("type", "1");
        } else {
            map.put("type", "0");
        }
        map = NetworkUtil.buildParams(map);
        Observable<MessageWrapper<Object>> observable = followService.assitant(map);
        return observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Only the page is sent. The wrapper is returned unchecked for the caller to read.
     */
    public Observable<MessageWrapper<MessageDebitRecords>> getDebitRecords(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map = NetworkUtil.buildParams(map);
        Observable<MessageWrapper<MessageDebitRecords>> observable = followService.debitRecords(map);
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses a raw Map. "" + page yields the same decimal text as String.valueOf(page).
     */
    public Observable<JSONObject> getSpeechHome(int page) {
        Map map = new HashMap();
        map.put("page", "" + page);
        map = NetworkUtil.buildParams(map);
        return followService.speechHome(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The uid argument is sent under the key "server".
     */
    public Observable<JSONObject> loadComplainInfo(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("server", uid);
        params = NetworkUtil.buildParams(params);
        return followService.loadComplainInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * An empty map goes through buildParams, so the request carries only what buildParams itself
     * returns. The other no-argument loaders below follow the same pattern.
     */
    public Observable<JSONObject> loadGeneralizeInfo() {
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.loadGeneralizeInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> loadGeneralizeTopUpInfo() {
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.loadGeneralizeTopUpInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The type argument is sent under the key "id", next to page and pageSize.
     */
    public Observable<MessageWrapper<GeneralizeDetailsBean>> getGeneralizeDetails(String type, int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("id", type);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params = NetworkUtil.buildParams(params);
        return followService.uploadGeneralizeDetailsInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * start maps to isOpen "1", otherwise "0". The same endpoint both starts and pauses.
     */
    public Observable<JSONObject> generalizeStartOrPause(boolean start) {
        Map<String, String> params = new HashMap<>();
        params.put("isOpen", start ? "1" : "0");
        params = NetworkUtil.buildParams(params);
        return followService.generalizeStartOrPause(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getPraiseTime() {
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.getPraiseTime(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> loadGeneralizeSettingsInfo() {
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.loadGeneralizeSettingsInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The float is formatted with String.valueOf, so 2.5f is sent as "2.5" and 3f as "3.0".
     */
    public Observable<JSONObject> getPromotionRank(float price) {
        Map<String, String> params = new HashMap<>();
        params.put("price", String.valueOf(price));
        params = NetworkUtil.buildParams(params);
        return followService.getPromotionRank(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the same kind of input as updateGeneralizeSettings below but calls
     * uploadGeneralizeSettingsInfo. The other calls the V2 endpoint.
     */
    public Observable<JSONObject> updateGeneralizeSettingsInfo(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.uploadGeneralizeSettingsInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller supplies every field. Only buildParams is applied before the V2 settings upload.
     */
    public Observable<JSONObject> updateGeneralizeSettings(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.uploadGeneralizeSettingsInfoV2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only storeId is sent.
     */
    public Observable<JSONObject> getSpaceDetails(String storeId) {
        Map<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        params = NetworkUtil.buildParams(params);
        return followService.getSpaceDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Writes uid into the caller's own map before buildParams, so the caller sees the added uid
     * afterwards. An unmodifiable map would throw UnsupportedOperationException here.
     */
    public Observable<JSONObject> updateListenerSettings(Map<String, String> params) {
        params.put("uid", Account.getInstance().getUid());
        params = NetworkUtil.buildParams(params);
        return followService.listenerSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller's map is the whole request body after buildParams.
     */
    public Observable<JSONObject> applyJoinWorkRoom(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.applyJoinWorkRoom(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads the settings for the signed-in account's uid.
     */
    public Observable<JSONObject> loadListenerSettingsInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params = NetworkUtil.buildParams(params);
        return followService.loadListenerSettingsInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * uid and type are sent exactly as given, including null values.
     */
    public Observable<JSONObject> getSystemConversation(String uid, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params = NetworkUtil.buildParams(params);
        return followService.getSystemConversation(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The group argument is sent under "type", together with the signed-in account's uid.
     */
    public Observable<MessageWrapper<GroupBean>> getGroupInfo(String groupNoNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params.put("type", groupNoNumber);
        params = NetworkUtil.buildParams(params);
        return followService.getGroupInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 申请加入群，群主审核后入群。
     */
    public Observable<MessageWrapper<Object>> joinGroup(String uid, String groupNo) {
        // uid comes from the caller, not from the Account, so a caller may submit the request on
        // behalf of any uid it holds.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("groupNo", groupNo);
        params = NetworkUtil.buildParams(params);
        return followService.joinGroup(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> uploadCallTime(String agoraDur, String totalDur, String currentTime, String channel, String type, String uid, String engineType) {
        Map<String, String> params = new HashMap<>();
        // orderId is the text before the first "_". For "8812_3_a" the split gives
        // ["8812","3","a"], so "8812" is sent. A channel with no "_" is sent whole, "_abc" gives
        // "", and a null channel throws NullPointerException before any request is built.
        params.put("orderId", channel.split("_")[0]);
        params.put("channel", channel);
        params.put("currentTime", currentTime);
        params.put("type", type);
        // Key "duration" takes agoraDur and key "agoraDur" takes totalDur. uploadOrderEnd uses
        // the same pairing, so keep both in step when renaming parameters.
        params.put("duration", agoraDur);
        params.put("agoraDur", totalDur);
        // The uid argument identifies the other party and is sent as "toUid".
        params.put("toUid", uid);
        params.put("engineType", engineType);
        params = NetworkUtil.buildParams(params);
        // The append happens when this method is called, not when the Observable is subscribed. A
        // request that is built but never subscribed still leaves a log line, and the logged map
        // is the one after buildParams.
        FileUtils.appendLog(AppApplication.getApp().getApplication(), HttpUrl.UPDATE_AGORA_TIME + params.toString());

        return followService.updateAgoraCallTime(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same orderId rule as uploadCallTime: the part of channel before the first "_".
     */
    public Observable<MessageWrapper<Object>> startCallRequest(String channel,String engineType) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", channel.split("_")[0]);
        params.put("channel", channel);
        params.put("engineType", engineType);
        params = NetworkUtil.buildParams(params);
        // As in uploadCallTime, the file log entry is written eagerly, keyed by the start-call
        // endpoint constant.
        FileUtils.appendLog(AppApplication.getApp().getApplication(), HttpUrl.AGORA_START_CALL + params.toString());

        return followService.startAgoraCall(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<MessageCallOrder>> getCallOrder(String toUid, String rId, String payVia, int changerSound) {
        Map<String, String> params = new HashMap<>();
        // rId plays the role of channel: its text before the first "_" becomes orderId and the
        // whole string is sent as channel.
        params.put("orderId", rId.split("_")[0]);
        params.put("uid", Account.getInstance().getUid());
        params.put("toUid", toUid);
        params.put("channel", rId);
        params.put("type", payVia);
        // "1" when ActivityUtils.isSystemPhone() reports true, otherwise "0". changerSound is sent
        // as its decimal text.
        params.put("system_phone", ActivityUtils.isSystemPhone()?"1":"0");
        params.put("changer_sound", "" + changerSound);

        params = NetworkUtil.buildParams(params);
        return followService.getCallOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same channel split and the same duration/agoraDur pairing as uploadCallTime,
     * and logs to file under FINISH_ORDER before sending.
     */
    public Observable<JSONObject> uploadOrderEnd(String agoraDur, String totalDur, String currentTime, String channel, String engineType) {
        // Unlike uploadCallTime, this sends no type and no toUid.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", channel.split("_")[0]);
        params.put("channel", channel);
        params.put("duration", agoraDur);
        params.put("agoraDur", totalDur);
        params.put("currentTime", currentTime);
        params.put("engineType", engineType);
        params = NetworkUtil.buildParams(params);
        FileUtils.appendLog(AppApplication.getApp().getApplication(), HttpUrl.FINISH_ORDER + params.toString());

        return followService.updateOrderStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * orderId and type are passed through unchanged.
     */
    public Observable<MessageWrapper<Object>> updateCallSline(String orderId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("type", type);
        params = NetworkUtil.buildParams(params);
        return followService.onCallSline(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All call fields come from the CallModel: its order id, channel and the key from
     * getFromAgoraKey. Only type comes from the caller.
     */
    public Observable<MessageWrapper<Object>> reportCallReceived(CallModel model, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", model.getOrderId());
        params.put("type", type);
        params.put("channel", model.getChannel());
        params.put("agoraDynamicKey", model.getFromAgoraKey());
        params = NetworkUtil.buildParams(params);
        return followService.onCallonReceived(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * mobile is always sent, and checkLoginUid only when the uid argument is non-empty.
     */
    public Observable<MessageWrapper<Object>> requestVerifyCode(String mobile, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        putIfNotEmpty(params, "checkLoginUid", uid);
        params = NetworkUtil.buildParams(params);
        return followService.getValidCode(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the mobile number is sent.
     */
    public Observable<MessageWrapper<Object>> getVoiceCode(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params = NetworkUtil.buildParams(params);
        return followService.getVoiceCode(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The code is checked against the given mobile, with no uid attached.
     */
    public Observable<MessageWrapper<Object>> validCode(String mobile, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params = NetworkUtil.buildParams(params);
        return followService.validCode(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The new number and its code go out together with the signed-in account's uid.
     */
    public Observable<MessageWrapper<Object>> changePhoneNum(String newMobile, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", newMobile);
        params.put("code", code);
        params.put("uid", Account.getInstance().getUid());
        params = NetworkUtil.buildParams(params);
        return followService.changePhoneNum(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Multipart upload with a text field "type" and a file part "identityPic", built by
     * NetworkUtil.buildMultipart instead of buildParams. uploadID below sends the same parts to
     * another endpoint.
     */
    public Observable<MessageWrapper<Object>> uploadIDCard(String pos, File file) {

        Map<String, String> stringCallBackHashMap = new HashMap<>();
        stringCallBackHashMap.put("type", pos);
        Map<String, File> fileHashMap = new HashMap<>();
        fileHashMap.put("identityPic", file);
        Map<String, RequestBody> toRequestMap = NetworkUtil.buildMultipart(stringCallBackHashMap, fileHashMap);

        return followService.uploadIDCard(toRequestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same parts as uploadIDCard, sent to followService.uploadID.
     */
    public Observable<MessageWrapper<Object>> uploadID(String pos, File file) {

        Map<String, String> stringCallBackHashMap = new HashMap<>();
        stringCallBackHashMap.put("type", pos);
        Map<String, File> fileHashMap = new HashMap<>();
        fileHashMap.put("identityPic", file);
        Map<String, RequestBody> toRequestMap = NetworkUtil.buildMultipart(stringCallBackHashMap, fileHashMap);

        return followService.uploadID(toRequestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds the signed-in uid as a text part when one is available. Otherwise the parts match
     * uploadID.
     */
    public Observable<MessageWrapper<Object>> uploadNewID(String pos, File file) {

        Map<String, String> stringCallBackHashMap = new HashMap<>();
        stringCallBackHashMap.put("type", pos);
        putIfNotEmpty(stringCallBackHashMap, "uid", Account.getInstance().getUid());
        Map<String, File> fileHashMap = new HashMap<>();
        fileHashMap.put("identityPic", file);
        Map<String, RequestBody> toRequestMap = NetworkUtil.buildMultipart(stringCallBackHashMap, fileHashMap);

        return followService.uploadNewID(toRequestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No text fields: the empty map means buildMultipart receives only the "coverPic" file.
     */
    public Observable<MessageWrapper<Object>> uploadCoverPic(File file) {

        Map<String, String> stringCallBackHashMap = new HashMap<>();
        Map<String, File> fileHashMap = new HashMap<>();
        fileHashMap.put("coverPic", file);
        Map<String, RequestBody> toRequestMap = NetworkUtil.buildMultipart(stringCallBackHashMap, fileHashMap);

        return followService.uploadCoverPic(toRequestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Goes through uploadFileWrapper, which prepends the upload domain to HttpUrl.UPLOAD_IMAGE.
     * num is sent as its decimal text.
     */
    public Observable<MessageWrapper<Object>> uploadImageWithTarget(String pos, File file, String targetId, int num) {

        Map<String, String> stringCallBackHashMap = new HashMap<>();
        stringCallBackHashMap.put("type", pos);
        stringCallBackHashMap.put("targetId", targetId);
        stringCallBackHashMap.put("num", String.valueOf(num));
        Map<String, File> fileHashMap = new HashMap<>();
        fileHashMap.put("identityPic", file);
        Map<String, RequestBody> toRequestMap = NetworkUtil.buildMultipart(stringCallBackHashMap, fileHashMap);

        return uploadFileWrapper(HttpUrl.UPLOAD_IMAGE, toRequestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传一张证书图片到图片上传接口，certificateName 作为图片的 type。
     */
    public Observable<MessageWrapper<Object>> uploadCertificate(String certificateName, File file) {
        Map<String, String> stringCallBackHashMap = new HashMap<>();
        stringCallBackHashMap.put("type", certificateName);
        Map<String, File> fileHashMap = new HashMap<>();
        fileHashMap.put("identityPic", file);
        Map<String, RequestBody> toRequestMap = NetworkUtil.buildMultipart(stringCallBackHashMap, fileHashMap);

        // uploadFileWrapper already subscribes on io, so only the main-thread observeOn is added
        // here.
        return uploadFileWrapper(HttpUrl.UPLOAD_IMAGE, toRequestMap)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The listener goes to the three-argument buildMultipart so the upload can report progress.
     * The single file part is named "pic", and the raw JSON is returned.
     */
    public Observable<JSONObject> uploadCertificate(File file, UploadProgress.Listener callBack) {
        Map<String, String> stringCallBackHashMap = new HashMap<>();
        Map<String, File> fileHashMap = new HashMap<>();
        fileHashMap.put("pic", file);
        Map<String, RequestBody> toRequestMap = NetworkUtil.buildMultipart(stringCallBackHashMap, fileHashMap, callBack);

        return followService.uploadCertificate(toRequestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * describe and urls are sent as given. The untyped wrapper is returned without checking.
     */
    public Observable<MessageWrapper> submitGreenCheck(String content, String urls) {
        Map<String, String> params = new HashMap<>();
        params.put("describe", content);
        params.put("urls", urls);
        params = NetworkUtil.buildParams(params);
        return followService.greenSubmit(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller chooses the multipart name of the file part. No other fields are sent.
     */
    public Observable<JSONObject> uploadCallLog(String name, File file) {
        Map<String, String> stringCallBackHashMap = new HashMap<>();
        Map<String, File> fileHashMap = new HashMap<>();
        fileHashMap.put(name, file);
        Map<String, RequestBody> toRequestMap = NetworkUtil.buildMultipart(stringCallBackHashMap, fileHashMap);

        return followService.uploadCallLog(toRequestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes HttpUrl.UPLOAD_IMAGE to uploadImage as it is, without the getUpLoadDomain prefix that
     * uploadFileWrapper adds. num arrives here as a String, and the listener tracks upload
     * progress.
     */
    public Observable<MessageWrapper<Object>> uploadImageWithCallback(String pos, File file, String num,
                                                                      UploadProgress.Listener callBack) {
        Map<String, String> stringCallBackHashMap = new HashMap<>();
        stringCallBackHashMap.put("type", pos);
        stringCallBackHashMap.put("num", num);
        Map<String, File> fileHashMap = new HashMap<>();
        fileHashMap.put("identityPic", file);
        Map<String, RequestBody> toRequestMap = NetworkUtil.buildMultipart(stringCallBackHashMap, fileHashMap, callBack);

        return followService.uploadImage(HttpUrl.UPLOAD_IMAGE, toRequestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as uploadImageWithCallback, plus a targetId text part.
     */
    public Observable<MessageWrapper<Object>> uploadImageWithTargetCallback(String pos, File file, String num,
                                                                      String targetId, UploadProgress.Listener callBack) {
        Map<String, String> stringCallBackHashMap = new HashMap<>();
        stringCallBackHashMap.put("type", pos);
        stringCallBackHashMap.put("num", num);
        stringCallBackHashMap.put("targetId", targetId);
        Map<String, File> fileHashMap = new HashMap<>();
        fileHashMap.put("identityPic", file);
        Map<String, RequestBody> toRequestMap = NetworkUtil.buildMultipart(stringCallBackHashMap, fileHashMap, callBack);

        return followService.uploadImage(HttpUrl.UPLOAD_IMAGE, toRequestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sends type with action "list". getAuthenticationPicList sends the same pair to a full
     * upload-domain URL and returns typed data instead of JSON.
     */
    public Observable<JSONObject> getCertificates(String pos) {
        Map<String, String> params = new HashMap<>();
        params.put("type", pos);
        params.put("action", "list");
        params = NetworkUtil.buildParams(params);

        return followService.getCertificateList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * page is passed as text, and pageSize is fixed at 20.
     */
    public Observable<JSONObject> myListener(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", "20");
        params = NetworkUtil.buildParams(params);

        return followService.myListener(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The uid to remove is sent under "listener".
     */
    public Observable<JSONObject> deleteMyListener(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("listener", uid);
        params = NetworkUtil.buildParams(params);

        return followService.deleteMyListener(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Mobile and code go out with the signed-in account's uid, as in changePhoneNum.
     */
    public Observable<MessageWrapper<Object>> detachPhone(String mobile, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("uid", Account.getInstance().getUid());
        params = NetworkUtil.buildParams(params);
        return followService.detachPhone(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up a refund by orderId and returns the wrapper unchecked.
     */
    public Observable<MessageWrapper<MessageRefund>> refundDetails(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params = NetworkUtil.buildParams(params);
        return followService.refundDetails(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends no fields of its own, only what buildParams produces.
     */
    public Observable<MessageWrapper<MessageRefund>> applyProgress() {
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.applyProgress(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends orderId to the cancelRefun endpoint.
     */
    public Observable<MessageWrapper<Object>> cancelRefund(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params = NetworkUtil.buildParams(params);
        return followService.cancelRefun(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The topicId argument goes under "tagType" and the id argument under "topicId". sort is fixed
     * at "1" and pageSize at 20, and notListener is "1" when needData is true, otherwise "0".
     */
    public Observable<MessageWrapper<MessageTopicHome>> getTopicList(String topicId, int page,boolean needData,String id) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        params.put("sort", "1");
        params.put("topicId",id);
        params.put("tagType",topicId);
        params.put("notListener",needData?"1":"0");
        params = NetworkUtil.buildParams(params);
        return followService.getNewTopicList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same page and pageSize as getTopicList but with sort "2". Only tagType identifies the topic,
     * and no notListener flag is sent.
     */
    public Observable<MessageWrapper<MessageTopicHome>> getHotTopicList(String topicId, int page,boolean needData) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        params.put("sort", "2");
        params.put("tagType",topicId);
        params = NetworkUtil.buildParams(params);
        return followService.getHotTopicList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Hands topicId and the page text straight to the service. There is no parameter map and no
     * buildParams.
     */
    public Observable<MessageWrapper<MessageTopicHome>> getHotStaticTopic(String topicId, int page) {
        return followService.fetchHotStaticTopic(topicId, "" + page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The single string goes straight to the service, without buildParams.
     */
    public Observable<JSONObject> analysisApplication(String otherDegree) {
        return followService.analysisApplication(otherDegree).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller's map goes through buildParams and nothing is added.
     */
    public Observable<JSONObject> loadEarningsDetails(Map<String, String> params) {
        return followService.loadEarningsDetails(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * applySchedulers unwraps the response and adds no observeOn, so the StoreInfoBean (or the
     * HttpAPIException) arrives on an io thread.
     */
    public Observable<StoreInfoBean> getStoreInfo() {
        return applySchedulers(followService.getStoreInfo(NetworkUtil.buildParams(new HashMap<>())));
    }

    /**
     * The unwrapped LoginBean arrives on an io thread. A non-zero code shows the server message as
     * a toast and ends in HttpAPIException.
     */
    public Observable<LoginBean> login(Map<String, String> params) {
        return applySchedulers(followService.login(NetworkUtil.buildParams(params)));
    }

    /**
     * Pass-through: the caller's map plus buildParams.
     */
    public Observable<JSONObject> report(Map<String, String> params) {
        return followService.report(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through for the work-room earnings application.
     */
    public Observable<JSONObject> workRoomEarningsApply(Map<String, String> params) {
        return followService.workRoomEarningsApply(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageComboInfo> getComboInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());

        // The observeOn(main) inside sits before applySchedulers' map, so detectMessage, including
        // its toast, and the subscriber both run on main. applySchedulers' own subscribeOn has no
        // further effect because the inner one is closer to the source.
        return applySchedulers(
                followService.getComboInfo(NetworkUtil.buildParams(params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
        );
    }

    /**
     * Pass-through to setComboInfo.
     */
    public Observable<JSONObject> updateComboInfo(Map<String, String> params) {
        return followService.setComboInfo(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every field is optional: a null or empty argument leaves its key out. The arguments are
     * renamed on the way: minute→duration, total_money→totalPrice, content→introduction,
     * type→cateId, number→limitNum, size→randPicId, combotype→type.
     */
    public Observable<JSONObject> submitCustomCombo(String name, String minute, String total_money, String content, String type, String number, String size, String combotype) {
        Map<String, String> params = new HashMap<>();
        putIfNotEmpty(params, "name", name);
        putIfNotEmpty(params, "duration", minute);
        putIfNotEmpty(params, "totalPrice", total_money);
        putIfNotEmpty(params, "introduction", content);
        putIfNotEmpty(params, "cateId", type);
        putIfNotEmpty(params, "limitNum", number);
        putIfNotEmpty(params, "randPicId", size);
        putIfNotEmpty(params, "type", combotype);
        params = NetworkUtil.buildParams(params);

        return followService.submitCustomCombo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Uses the same endpoint as submitCustomCombo, but limitNum is fixed at "1" and randPicId is
     * never sent.
     */
    public Observable<JSONObject> createCombo(String name, String minute, String total_money, String content, String type, String combotype) {
        Map<String, String> params = new HashMap<>();
        putIfNotEmpty(params, "name", name);
        putIfNotEmpty(params, "duration", minute);
        putIfNotEmpty(params, "totalPrice", total_money);
        putIfNotEmpty(params, "introduction", content);
        putIfNotEmpty(params, "cateId", type);
        putIfNotEmpty(params, "limitNum", "1");
        putIfNotEmpty(params, "type", combotype);
        params = NetworkUtil.buildParams(params);

        return followService.submitCustomCombo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same fields as createCombo plus id, sent to updateCustomCombo; an empty field is
     * left unsent.
     */
    public Observable<JSONObject> createComboWithId(String name, String minute, String total_money, String content, String type,String combotype,String id) {
        Map<String, String> params = new HashMap<>();
        putIfNotEmpty(params, "name", name);
        putIfNotEmpty(params, "duration", minute);
        putIfNotEmpty(params, "totalPrice", total_money);
        putIfNotEmpty(params, "introduction", content);
        putIfNotEmpty(params, "cateId", type);
        putIfNotEmpty(params, "limitNum", "1");
        putIfNotEmpty(params, "type", combotype);
        putIfNotEmpty(params, "id", id);
        params = NetworkUtil.buildParams(params);

        return followService.updateCustomCombo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }




    /**
     * Same key mapping as submitCustomCombo plus id, sent to updateCustomCombo. In this argument
     * list id comes before combotype, which is the reverse of createComboWithId.
     */
    public Observable<JSONObject> updateCustomCombo(String name, String minute, String total_money, String content, String type, String number, String size, String id,String combotype) {
        Map<String, String> params = new HashMap<>();
        putIfNotEmpty(params, "name", name);
        putIfNotEmpty(params, "duration", minute);
        putIfNotEmpty(params, "totalPrice", total_money);
        putIfNotEmpty(params, "introduction", content);
        putIfNotEmpty(params, "cateId", type);
        putIfNotEmpty(params, "limitNum", number);
        putIfNotEmpty(params, "randPicId", size);
        putIfNotEmpty(params, "id", id);
        putIfNotEmpty(params, "type", combotype);
        params = NetworkUtil.buildParams(params);

        return followService.updateCustomCombo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * cateId is optional. The page is sent as its decimal text.
     */
    public Observable<MessageWrapper<List<PackageBean.DataListBean>>> getTextPackageList(String cateId,int page){
        Map<String, String> params = new HashMap<>();
        putIfNotEmpty(params, "cateId", cateId);
        putIfNotEmpty(params, "page", String.valueOf(page));
        params = NetworkUtil.buildParams(params);

        return followService.getTextPackage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Sends the caller's map to followService.deleteCustomCombo.
     */
    public Observable<JSONObject> queryCustomCombo(Map<String, String> params) {
        return followService.deleteCustomCombo(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to updateScale.
     */
    public Observable<JSONObject> updateScale(Map<String, String> params) {
        return followService.updateScale(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the caller's map to followService.getOrderInfo.
     */
    public Observable<JSONObject> getOrderDetail(Map<String, String> params) {
        return followService.getOrderInfo(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The buy_uid argument is sent as "orderId", together with uid and type, to orderOperate.
     */
    public Observable<JSONObject> updateOrderStatus(String uid, String buy_uid, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("orderId", buy_uid);
        params.put("type", type);
        return followService.orderOperate(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through. The caller builds the whole order map.
     */
    public Observable<JSONObject> createOrder(Map<String, String> params) {
        return followService.createOrder(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through for feedback.
     */
    public Observable<JSONObject> feedback(Map<String, String> params) {
        return followService.feedback(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to workRoomEditMemberScale.
     */
    public Observable<JSONObject> workRoomEditMemberScale(Map<String, String> params) {
        return followService.workRoomEditMemberScale(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to workRoomEarnings.
     */
    public Observable<JSONObject> workRoomEarnings(Map<String, String> params) {
        return followService.workRoomEarnings(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to workRoomMonthEarnings.
     */
    public Observable<JSONObject> workRoomMonthEarnings(Map<String, String> params) {
        return followService.workRoomMonthEarnings(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to balanceProgress.
     */
    public Observable<JSONObject> balanceProgress(Map<String, String> params) {
        return followService.balanceProgress(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to earnings.
     */
    public Observable<JSONObject> earnings(Map<String, String> params) {
        return followService.earnings(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to extractCash.
     */
    public Observable<JSONObject> extractCash(Map<String, String> params) {
        return followService.extractCash(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Multipart: the text fields and files are combined by buildMultipart, and buildParams is not
     * applied.
     */
    public Observable<JSONObject> submitWorkRoomIntro(Map<String, File> fileMap, Map<String, String> params) {
        return followService.submitWorkRoomIntro(NetworkUtil.buildMultipart(params, fileMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same multipart build as submitWorkRoomIntro, sent to the update endpoint.
     */
    public Observable<JSONObject> updateWorkRoomIntro(Map<String, File> fileMap, Map<String, String> params) {
        return followService.updateWorkRoomIntro(NetworkUtil.buildMultipart(params, fileMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * page is passed as given text, and pageSize is fixed at 20.
     */
    public Observable<JSONObject> getWorkRoomList(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", String.valueOf(20));
        return followService.workRoomList(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the page is sent.
     */
    public Observable<JSONObject> getUnfinishedEarnings(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        return followService.unfinishedEarnings(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<JSONObject> submitArticle(Map<String, File> fileMap, Map<String, String> params) {
        // The mere presence of an "id" key, even with a null or empty value, selects EDIT_ARTICLE.
        // Otherwise the article goes to PUBLISH_ARTICLE. uploadFile prepends the upload domain and
        // already subscribes on io.
        if (params.containsKey("id")) {
            return uploadFile(HttpUrl.EDIT_ARTICLE, NetworkUtil.buildMultipart(params, fileMap))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return uploadFile(HttpUrl.PUBLISH_ARTICLE, NetworkUtil.buildMultipart(params, fileMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to loadArticle.
     */
    public Observable<JSONObject> loadArticle(Map<String, String> params) {
        return followService.loadArticle(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to articleComment.
     */
    public Observable<JSONObject> articleComment(Map<String, String> params) {
        return followService.articleComment(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to praiseArticle.
     */
    public Observable<JSONObject> praiseArticle(Map<String, String> params) {
        return followService.praiseArticle(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to getArticleInfo.
     */
    public Observable<JSONObject> getArticleInfo(Map<String, String> params) {
        return followService.getArticleInfo(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to getArticleList.
     */
    public Observable<JSONObject> getArticleList(Map<String, String> params) {
        return followService.getArticleList(NetworkUtil.buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getSearchTag() {
        // The full URL is assembled from the search domain plus a fixed path, so this call does
        // not go to followService's base URL.
        return followService.getSearchTag(HttpUrl.getSearchDomain() + "search/screenCondition", NetworkUtil.buildParams(new HashMap<>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * page and pageSize are both supplied by the caller.
     */
    public Observable<MessageWrapper<List<MessagePromotionHistoryBean>>> getPromotionList(int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params = NetworkUtil.buildParams(params);
        return followService.promotionList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to radioRoom.
     */
    public Observable<JSONObject> getRadioRoom(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.radioRoom(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to radioRoomReport.
     */
    public Observable<JSONObject> getRadioRoomReport(Map<String, String> map) {
        map = NetworkUtil.buildParams(map);
        return followService.radioRoomReport(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> startSearch(Map<String, String> params) {
        // The cast requires buildParams to return a HashMap. Any other Map implementation would
        // throw ClassCastException here.
        params = (HashMap<String, String>) NetworkUtil.buildParams(params);
        return followService.startSearch(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * page and isSongguoMan are written into the caller's map, so the caller sees them afterwards.
     * topicType is removed only from the copy searchParams, and only for the two literal values,
     * so the caller's map keeps it.
     */
    public Observable<JSONObject> getCategoryPage(int page, Map<String, String> params) {
        putIfNotEmpty(params, "page", String.valueOf(page));
        putIfNotEmpty(params, "isSongguoMan", Account.getInstance().getIsSongguoMan());
        Map<String, String> searchParams = new HashMap<String, String>();
        searchParams.putAll(params);
        if ("名师".equals(searchParams.get("topicType")) || "全部".equals(searchParams.get("topicType"))) {
            searchParams.remove("topicType");
        }
        // The return value of buildParams is discarded. Only changes it makes to searchParams
        // itself reach getCategoryPage.
        NetworkUtil.buildParams(searchParams);
        // The request carries searchParams, the filtered copy, not the caller's params.
        return followService.startSearchV4(searchParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to orderList.
     */
    public Observable<JSONObject> getOrderList(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.orderList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to cancelOrder.
     */
    public Observable<JSONObject> cancelOrder(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.cancelOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to updateOrderPrice.
     */
    public Observable<JSONObject> updateOrderPrice(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.updateOrderPrice(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No arguments. Only the buildParams output is sent.
     */
    public Observable<JSONObject> getFaXianPageInfo() {
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.getFaXianPageInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to checkOrderInfo.
     */
    public Observable<JSONObject> checkOrderInfo(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.checkOrderInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ChatBean> getChatInfo(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        // applySchedulers unwraps on io. detectMessage rejects null data, so the ChatBean reaching
        // the logging map below is never null.
        return applySchedulers(followService.loadChatUserInfo(params))
                .map(new Func1<ChatBean, ChatBean>() {
                    @Override
                    public ChatBean call(ChatBean chatBean) {
                        // The bean's toString is logged on the io thread before observeOn moves
                        // delivery to main.
                        return logChatBean(chatBean);
                    }

                    public ChatBean logChatBean(ChatBean chatBean) {
                        Log.i("ChatInfo", chatBean.toString());
                        return chatBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<ChatLimitBean> updateChatLimit(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        // The inner observeOn(main) means unwrapping, any detectMessage toast, and delivery all
        // happen on main.
        return applySchedulers(followService.updateChatCount(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Tells the server the end-order command was received for this orderId.
     */
    public Observable<JSONObject> noticeEndOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params = NetworkUtil.buildParams(params);
        return followService.noticeServersReceiveEndOrderCMD(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> endOrder(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        // The unwrapped payload is a JSONObject. The outer subscribeOn has no extra effect, and
        // observeOn moves delivery to main.
        return applySchedulers(followService.endOrder(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the caller's map to followService.newEndOrder. The newEndOrder method of this class,
     * lower down, calls a different endpoint.
     */
    public Observable<JSONObject> finishOrder(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.newEndOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to applyEndOrder.
     */
    public Observable<JSONObject> applyEndOrder(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.applyEndOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the caller's map to followService.respondEndOrder.
     */
    public Observable<JSONObject> completeOrder(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.respondEndOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to imListener.
     */
    public Observable<JSONObject> imListener(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.imListener(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to chatNotice.
     */
    public Observable<JSONObject> chatNotice(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.chatNotice(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Pass-through to groupMemberList.
     */
    public Observable<JSONObject> getGroupMembers(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.groupMemberList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the caller's map to followService.groupInfo.
     */
    public Observable<JSONObject> getGroupAnnouncement(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.groupInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<JSONObject> focusUser(Map<String, String> params, boolean isFocus) {
        params = NetworkUtil.buildParams(params);
        // isFocus true calls cancelFocusUser and false calls focusUser, so focusUser(map, true)
        // unfollows. The same built map goes to both.
        return isFocus ? followService.cancelFocusUser(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) : followService.focusUser(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the caller's map to followService.addDialogComment.
     */
    public Observable<JSONObject> submitEstimate(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.addDialogComment(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * V2 of the comment call, returning the raw wrapper.
     */
    public Observable<MessageWrapper> addDialogCommentV2(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.addDialogCommentV2(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Map overload. refreshOrder(String) further down calls a different endpoint.
     */
    public Observable<JSONObject> refreshOrder(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.refreshOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The signed-in uid is the only field.
     */
    public Observable<JSONObject> loadMyClientsList() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params = NetworkUtil.buildParams(params);
        return followService.loadMyClientsList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type is handed to showOrder next to the built map.
     */
    public Observable<JSONObject> postForm(String type, Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.showOrder(type, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to loadClientRemarkInfo.
     */
    public Observable<JSONObject> loadClientRemarkInfo(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.loadClientRemarkInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> uploadStatistics(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        // The target is an absolute address written inline, so it does not follow the domain held
        // by NetworkBase.
        return followService.uploadStatistics("http://stats.example/stat/app/traces ", params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Multipart text fields and files are combined without buildParams.
     */
    public Observable<JSONObject> addClientRemark(Map<String, String> params, Map<String, File> fileMap) {
        return followService.addClientRemark(NetworkUtil.buildMultipart(params, fileMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to deleteClientRemark.
     */
    public Observable<JSONObject> deleteClientRemark(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.deleteClientRemark(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to loadClientTagInfo.
     */
    public Observable<JSONObject> loadClientTagInfo(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.loadClientTagInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to upLoadTag.
     */
    public Observable<JSONObject> upLoadTag(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.upLoadTag(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The signed-in uid is the owner, and clientUid is sent as "client".
     */
    public Observable<JSONObject> deleteClient(String clientUid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params.put("client", clientUid);
        params = NetworkUtil.buildParams(params);
        return followService.deleteClientsList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * zoneUid and page are sent, with pageSize fixed at 20.
     */
    public Observable<MessageWrapper<MessageZoneComment>> getZoneCommentList(String zoneUid, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("zoneUid", zoneUid);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        params = NetworkUtil.buildParams(params);
        return followService.zoneCommentList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<Object>> addZoneComment(String zoneUid, String content, String reply_id) {
        Map<String, String> params = new HashMap<>();
        params.put("zoneUid", zoneUid);
        params.put("content", content);
        // A null or empty reply_id becomes "0", which is what a comment that replies to nobody
        // sends.
        params.put("reply_id", TextUtils.isEmpty(reply_id) ? "0" : reply_id);
        params = NetworkUtil.buildParams(params);
        return followService.addComment(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends commentId to the delCommnet endpoint.
     */
    public Observable<MessageWrapper<Object>> deleteComment(String commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        params = NetworkUtil.buildParams(params);
        return followService.delCommnet(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends no fields of its own.
     */
    public Observable<JSONObject> getRandomUid() {
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.getRandomUid(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * loginUid is the viewer (the signed-in account) and uid is the profile being opened.
     */
    public Observable<JSONObject> getUserHome(String uid, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("loginUid", Account.getInstance().getUid());
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        params = NetworkUtil.buildParams(params);
        return followService.userHome(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<Object>> uploadAvatarData(String data) {
        Map<String, String> params = new HashMap<>();
        params.put("uploadPhotoData", data);
        params.put("uid", Account.getInstance().getUid());
        params = NetworkUtil.buildParams(params);
        // The fields are built with buildParams first. Passing null for path and file means
        // uploadOptionalFile sends the fields alone with no file part. That method already
        // observes on main, so the trailing observeOn repeats it.
        return uploadOptionalFile(HttpUrl.UPLOAD_AVATAR, params, null, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<Object>> uploadVoiceFile(Map<String, String> params, Map<String, File> fileMap) {
        // Multipart upload to ADD_AUDIO through uploadFileWrapper, with no buildParams.
        return uploadFileWrapper(HttpUrl.ADD_AUDIO, NetworkUtil.buildMultipart(params, fileMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<Object>> publishVoice(Map<String, String> params, Map<String, File> fileMap) {
        // Same build as uploadVoiceFile, sent to PUBLISH_VOICE.
        return uploadFileWrapper(HttpUrl.PUBLISH_VOICE, NetworkUtil.buildMultipart(params, fileMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Required fields are put directly, so a null argument is sent as a null value. education,
     * word and more are optional, and zmIntroduce is added only for a non-empty where. mobile and
     * email come from the Account, so getLoginBean() must be non-null or this throws
     * NullPointerException.
     */
    public Observable<JSONObject> submitListenerInfo(String professional, String where, String type, String desc, String name, String gender, String birthday, String other_degree, String education, String latest_word, String more) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params.put("profession", professional);
        params.put("family", other_degree);
        putIfNotEmpty(params, "education", education);
        putIfNotEmpty(params, "word", latest_word);
        putIfNotEmpty(params, "more", more);
        params.put("is_listener", "1");
        params.put("topic", type);
        if (!TextUtils.isEmpty(where)) {
            params.put("zmIntroduce", where);
        }
        params.put("introduce", desc);
        params.put("mobile", Account.getInstance().getMobile());
        params.put("username", name);
        params.put("sex", gender);
        params.put("birthday", birthday);
        params.put("email", Account.getInstance().getLoginBean().getEmail());
        params = NetworkUtil.buildParams(params);
        return followService.applyListener(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same endpoint as submitListenerInfo, but topic goes out as newTopic and where is always sent
     * under its own name, even when null.
     */
    public Observable<JSONObject> submitListenerBasicInfo(String professional, String where, String topic, String desc, String name, String gender, String birthday, String other_degree, String education, String more) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params.put("profession", professional);
        params.put("family", other_degree);
        putIfNotEmpty(params, "education", education);
        putIfNotEmpty(params, "more", more);
        params.put("is_listener", "1");
        params.put("newTopic", topic);
        params.put("where", where);
        params.put("introduce", desc);
        params.put("mobile", Account.getInstance().getMobile());
        params.put("username", name);
        params.put("sex", gender);
        params.put("birthday", birthday);
        params.put("email", Account.getInstance().getLoginBean().getEmail());
        params = NetworkUtil.buildParams(params);
        return followService.applyListener(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * nid is sent as "topic" and the uid argument as "newDemandId".
     */
    public Observable<MessageWrapper<MessageNeedPlazaItem>> needPlaza(int page, int pageSize, int nid, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("topic", String.valueOf(nid));
        params.put("newDemandId", uid);
        params = NetworkUtil.buildParams(params);
        return followService.needPlaza(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> addNeed(String content, String bean, String topic) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        // String.valueOf on a String argument returns it unchanged, except that null becomes the
        // text "null". So addNeed(c, null, t) sends goldCost "null".
        params.put("goldCost", String.valueOf(bean));
        params.put("topic", String.valueOf(topic));
        params = NetworkUtil.buildParams(params);
        return followService.addNeed(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fixed pageSize of 20. needPlazaDetailV3 builds the same map but returns a different bean
     * type from its own endpoint.
     */
    public Observable<MessageWrapper<MessageNeedPlazaDetail>> needPlazaDetail(String id, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("pageSize", String.valueOf(20));
        params.put("page", String.valueOf(page));
        params = NetworkUtil.buildParams(params);
        return followService.needPlazaDetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same map as needPlazaDetail, sent to the V3 endpoint.
     */
    public Observable<MessageWrapper<NeedPlazaDetailBean>> needPlazaDetailV3(String id, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("pageSize", String.valueOf(20));
        params.put("page", String.valueOf(page));
        params = NetworkUtil.buildParams(params);
        return followService.needPlazaDetailV3(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isAudio must be non-null, because equals is called on it. When it is "1", price and
     * voiceTotal are added and the file goes in as the "audio" part. Otherwise only text parts are
     * sent and the file argument is ignored. buildMultipart is used without buildParams.
     */
    public Observable<JSONObject> addNeedPlazaDetailComment(String content, String id, String uid, String reply_id, String isAudio, String bean, long duration, File file) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("demand_id", id);
        params.put("demand_uid", uid);
        if (!TextUtils.isEmpty(reply_id)) {
            params.put("reply_id", reply_id);
        }
        params.put("isAudio",isAudio);
        if(isAudio.equals("1")){
            params.put("price",bean);
            // duration is in milliseconds and the division truncates: 65432 ms gives "65", and
            // anything under 1000 ms gives "0".
            params.put("voiceTotal",(duration/1000L)+"");
        }

        Map<String, File> fileHashMap = new HashMap<>();
        if(isAudio.equals("1")){
            fileHashMap.put("audio", file);
        }
        return followService.addNeedPlazaDetailComment(NetworkUtil.buildMultipart(params, fileHashMap)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * The id is sent as "commentId".
     */
    public Observable<MessageWrapper<MessageNeedIsPaid>> checkNeedPaid(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", id);
        params = NetworkUtil.buildParams(params);
        return followService.needIsPaid(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * The uid argument is sent as "demandId".
     */
    public Observable<MessageWrapper<Object>> reportNeed(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("demandId", uid);
        params = NetworkUtil.buildParams(params);
        return followService.reportNeed(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * The uid argument is sent as "client".
     */
    public Observable<MessageWrapper<Object>> addClient(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("client", uid);
        params = NetworkUtil.buildParams(params);
        return followService.addClient(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * The uid argument is sent as "topic_id". The signed-in uid is sent only when the account has
     * one, so a logged-out call carries no uid.
     */
    public Observable<MessageWrapper<Object>> sendComment(String uid, String content) {
        Map<String, String> params = new HashMap<>();
        String selfUid = Account.getInstance().getUid();
        if (!TextUtils.isEmpty(selfUid)) {
            params.put("uid", selfUid);
        }
        params.put("topic_id", uid);
        params.put("content", content);
        params = NetworkUtil.buildParams(params);
        return followService.addMoodComment(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Same as sendComment plus type. reply_id is sent only when reply_uid is non-empty.
     */
    public Observable<MessageWrapper<Object>> addMoodCommentWithType(String uid, String content, String type, String reply_uid) {
        Map<String, String> params = new HashMap<>();
        String selfUid = Account.getInstance().getUid();
        if (!TextUtils.isEmpty(selfUid)) {
            params.put("uid", selfUid);
        }
        params.put("topic_id", uid);
        params.put("content", content);
        params.put("type", type);
        if (!TextUtils.isEmpty(reply_uid)) {
            params.put("reply_id", reply_uid);
        }
        params = NetworkUtil.buildParams(params);
        return followService.addMoodComment(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Checks a username with the server before it is submitted.
     */
    public Observable<MessageWrapper<Object>> validUserName(String username) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params = NetworkUtil.buildParams(params);
        return followService.validUserName(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * type is fixed at "1". The id is sent as "topic_id".
     */
    public Observable<MessageWrapper<MessageAudioComment>> fetchAudioComment(String id, int page) {
        Map<String , String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("topic_id", id);
        map.put("type", "1");
        map = NetworkUtil.buildParams(map);
        return followService.fetchAudioComment(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the id to followService.refreshArticle.
     */
    public Observable<JSONObject> refreshTopic(String id) {
        Map<String , String> params = new HashMap<>();
        params.put("id", id);
        params = NetworkUtil.buildParams(params);
        return followService.refreshArticle(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the id is sent.
     */
    public Observable<MessageWrapper<MessageAudioInfo>> fetchAudioInfo(String id) {
        Map<String , String> map = new HashMap<>();
        map.put("id", id);
        map = NetworkUtil.buildParams(map);
        return followService.fetchAudioInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> shareCount(String uid, String target, String type) {
        Map<String , String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("toId", target);
        map.put("type", type);
        // The map goes to the service without buildParams, unlike the neighbouring methods.
        return followService.shareCount(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads the settings for the signed-in uid.
     */
    public Observable<MessageWrapper<MessageUserSettingInfo>> fetchSettingUserInfo() {
        Map<String , String> map = new HashMap<>();
        map.put("uid", Account.getInstance().getUid());
        map = NetworkUtil.buildParams(map);
        return followService.fetchSettingUserInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageUserSleepTime> getUserSleepTime(){
        Map<String , String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        // The inner observeOn(main) means unwrapping and delivery both happen on main.
        return applySchedulers(
                followService.fetchSettingUserSleepTime(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        );
    }

    /**
     * The strings are sent unchanged: open as isRestOn, start and end as
     * restStartTime/restEndTime, and week as restWeek.
     */
    public Observable<JSONObject> setRestTime(String open,String start,String end,String week){
        Map<String , String> params = new HashMap<>();
        params.put("isRestOn",open);
        params.put("restStartTime",start);
        params.put("restEndTime",end);
        params.put("restWeek",week);

        params = NetworkUtil.buildParams(params);
        return followService.setUserSleepTime(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Same shape as setRestTime, using the fast* keys and fastigium_time_on.
     */
    public Observable<JSONObject> setFastTime(String open,String start,String end,String week){
        Map<String , String> params = new HashMap<>();
        params.put("fastigium_time_on",open);
        params.put("fastStartTime",start);
        params.put("fastEndTime",end);
        params.put("fastWeek",week);
        params = NetworkUtil.buildParams(params);
        return followService.setFastTime(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * multiple is formatted with String.valueOf, so 1.5f becomes "1.5". Call and text prices are
     * always sent. The three on/off flags are "1" or "0".
     */
    public Observable<MessageWrapper> setFastigiumPrice(float multiple,String fastCallPrice,String fastCallFrom,String fastTextPrice,
                                                        String fastTextNumberPrice,String fastVideoPrice,String fastVideoFrom,boolean fastCallOpen,boolean fastTextOpen,boolean fastTextNumberOpen,
                                                        boolean fastVideoOpen){
        Map<String , String> params = new HashMap<>();
        String mula = String.valueOf(multiple);
        params.put("multiple",mula);
        params.put("fastCallPrice",fastCallPrice);
        params.put("fastCallFrom",fastCallFrom);
        params.put("fastTextPrice",fastTextPrice);
        params.put("fastTextNumberPrice",fastTextNumberPrice);

         // The video price, its from value and its on flag go out only when both the price and
         // from are non-empty. Otherwise none of the three video keys is sent, even if
         // fastVideoOpen is true.
         if(!TextUtils.isEmpty(fastVideoPrice) && !TextUtils.isEmpty(fastVideoFrom)) {
             params.put("fastVideoPrice",fastVideoPrice);
             params.put("fastVideoFrom",fastVideoFrom);
             params.put("is_fastVideo_on",fastVideoOpen?"1":"0");
         }
        params.put("is_fastCall_on",fastCallOpen?"1":"0");
        params.put("is_fastText_on",fastTextOpen?"1":"0");
        params.put("is_fastTextNumber_on",fastTextNumberOpen?"1":"0");

        params = NetworkUtil.buildParams(params);
        return followService.setFastigiumPrice(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Only multiple is sent, formatted as in setFastigiumPrice.
     */
    public Observable<MessageWrapper<FastigiumPriceEntity>> getFastigiumPrice(float multiple){
        Map<String , String> params = new HashMap<>();
        String mula = String.valueOf(multiple);
        params.put("multiple",mula);
        params = NetworkUtil.buildParams(params);
        return followService.getFastigiumPrice(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sends no fields to followService.haveEditFastPrice.
     */
    public Observable<JSONObject> getAuditStatus(){
        Map<String , String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.haveEditFastPrice(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * "1" turns the switch on, and anything else sends "0".
     */
    public Observable<MessageWrapper> setFastigium(boolean is_open){
        Map<String , String> params = new HashMap<>();
        params.put("isFastigium",is_open?"1":"0");
        params = NetworkUtil.buildParams(params);
        return followService.switchFastigium(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All four fields are sent as given.
     */
    public Observable<MessageWrapper<JSONObject>> addEncourageComment(String detail, String tag, String buy_uid, String oid) {
        Map<String , String> params = new HashMap<>();
        params.put("detail", detail);
        params.put("tag",tag);
        params.put("buy_uid", buy_uid);
        params.put("oid", oid);
        params = NetworkUtil.buildParams(params);
        return followService.addEncourageComment(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends orderId to followService.judgementEncourage.
     */
    public Observable<MessageWrapper<MessageEncourage>> getEncourageInfo(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params = NetworkUtil.buildParams(params);
        return followService.judgementEncourage(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged fetch with caller-chosen pageSize.
     */
    public Observable<MessageWrapper<MessageMyEncourage>> fetchMyEncourage(int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params = NetworkUtil.buildParams(params);
        return followService.fetchMyEncourage(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type is fixed at 4, with the caller's uid.
     */
    public Observable<MessageWrapper<MessageMyEncourage>> fetchMyEvaluate(int page, int pageSize, String uid) {
        Map<String ,String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", String.valueOf(4));
        params = NetworkUtil.buildParams(params);
        return followService.fetchMyEvaluate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isListener true sends the id as "storeId", otherwise as "uid". type is fixed at 4. The data
     * is unwrapped on io and delivered on main.
     */
    public Observable<MessageMyEncourage> fetchMyEvaluateWithStore(int page, int pageSize, String id, boolean isListener) {
        Map<String ,String> params = new HashMap<>();
        if(isListener) {
            params.put("storeId", id);
        }else{
            params.put("uid", id);
        }
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));

        params.put("type", String.valueOf(4));
        params = NetworkUtil.buildParams(params);
        return applySchedulers(
                followService.fetchMyEvaluateV3(params)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same storeId/uid switch as fetchMyEvaluateWithStore, controlled by isAv, but the caller
     * chooses type through av.
     */
    public Observable<MessageMyEncourage> getUserCommentList(int page, int pageSize, String id, String av, boolean isAv) {
        Map<String,String> params = new HashMap<>();
        if(isAv) {
            params.put("storeId", id);
        }else{
            params.put("uid", id);
        }
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", av);
        params = NetworkUtil.buildParams(params);
        return applySchedulers(
                followService.getUserCommentList(params)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends both the signed-in uid and storeId to the same endpoint as fetchMyEvaluate, with type
     * 4.
     */
    public Observable<MessageWrapper<MessageMyEncourage>> fetchMyEvaluateStore(int page, int pageSize, String id) {
        Map<String ,String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params.put("storeId", id);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", String.valueOf(4));
        params = NetworkUtil.buildParams(params);
        return followService.fetchMyEvaluate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends no fields of its own.
     */
    public Observable<JSONObject> callError(){
        Map<String,String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.callError(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Sends no fields of its own to logoutPC.
     */
    public Observable<MessageWrapper<JSONObject>> logoutPC(){
        Map<String,String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.logoutPC(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses a raw Map and the "" + page text.
     */
    public Observable<JSONObject> getMemberList(int page) {
        Map map = new HashMap();
        map.put("page", "" + page);
        map = NetworkUtil.buildParams(map);
        return followService.getMemberList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * time and filter are each sent only when non-empty.
     */
    public Observable<JSONObject> getMyGainList(String time,String filter, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        if (!TextUtils.isEmpty(time)) {
            params.put("time", time);
        }
        if(!TextUtils.isEmpty(filter)){
            params.put("filter",filter);
        }
        params = NetworkUtil.buildParams(params);
        return followService.myGainList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same endpoint as getMyGainList, but time and page are always sent and no filter is sent.
     */
    public Observable<JSONObject> getMyGainListByTime(String time, String uid, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("time", time);
        params.put("page", String.valueOf(page));
        params = NetworkUtil.buildParams(params);
        return followService.myGainList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends q, m "yes" and type "1" to a full URL built from the search domain.
     */
    public Observable<JSONObject> searchListener(String key) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("q", key);
        stringMap.put("m", "yes");
        stringMap.put("type", "1");
        stringMap = NetworkUtil.buildParams(stringMap);
        return followService.searchListener(HttpUrl.getSearchDomain() + "/search/user", stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The money argument is sent as "scale".
     */
    public Observable<JSONObject> inviteMember(String uid, String money) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("inviteUid", uid);
        stringMap.put("scale", money);
        stringMap = NetworkUtil.buildParams(stringMap);
        return followService.inviteMember(stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * uid goes under "memberId" together with the caller's type.
     */
    public Observable<JSONObject> recommendMember(String uid, String type) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("memberId", uid);
        stringMap.put("type", type);
        stringMap = NetworkUtil.buildParams(stringMap);
        return followService.recommendMember(stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only "memberId" is sent.
     */
    public Observable<JSONObject> removeMember(String uid) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("memberId", uid);
        stringMap = NetworkUtil.buildParams(stringMap);
        return followService.removeMember(stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The uid is sent as "memberUid".
     */
    public Observable<JSONObject> loadMemberInfo(String uid) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("memberUid", uid);
        stringMap = NetworkUtil.buildParams(stringMap);
        return followService.loadMemberInfo(stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends no fields. The wrapper is returned unchecked.
     */
    public Observable<MessageWrapper<MessageMine>> checkStatus() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap = NetworkUtil.buildParams(stringMap);
        return followService.checkStatus(stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Multipart fields without buildParams. subType and banNewRole are fixed at "1".
     */
    public Observable<JSONObject> publishTopic(String uid, String username, String content, String topicIcon, String rid) {
        Map<String, String> stringMap = new HashMap<>();
        Map<String, File> fileMap = new HashMap<>();
        stringMap.put("uid", uid);
        stringMap.put("content", content);
        stringMap.put("subType", "1");
        stringMap.put("banNewRole", "1");
        stringMap.put("username", username);
        // With no icon path, the request names an existing icon by rid. With a path, the file is
        // uploaded as "topicIcon" and rid is not sent.
        if (TextUtils.isEmpty(topicIcon)) {
            stringMap.put("rid", rid);
        } else {
            fileMap.put("topicIcon", new File(topicIcon));
        }
        // uploadFile already subscribes on io, so only observeOn is added.
        return uploadFile(HttpUrl.RELEASE, NetworkUtil.buildMultipart(stringMap, fileMap))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The single id is sent under the plural key "demandIds".
     */
    public Observable<MessageWrapper<Object>> deleteNeed(String needId) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("demandIds", needId);
        stringMap = NetworkUtil.buildParams(stringMap);
        return followService.deleteNeed(stringMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> postAdAnalysis(String url) {
        // Requests the caller's URL as given, with no parameters and no schedulers.
        return followService.getWithUrl(url);
    }

    /**
     * pageSize 20 and type 4 are fixed. isAlbum becomes "1" or "0".
     */
    public Observable<MessageWrapper<MessageMyEncourage>> fetchPublicClassComment(String id, int page, boolean isAlbum) {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", id);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        params.put("type", String.valueOf(4));
        params.put("isAlbum", isAlbum?"1":"0");
        params = NetworkUtil.buildParams(params);
        return followService.fetchPublicClassComment(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both files go into one multipart request built by buildMultiFileMultipart, which also
     * receives the progress listener. The picture is "sgRadioPic" and the audio is "sgRadioMp3".
     */
    public Observable<MessageWrapper<Object>> uploadRadio(UploadProgress.Listener callback, String title, String subtitle, File file, File mp3) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("topic", title);
        stringMap.put("detail", subtitle);
        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("sgRadioPic", file);
        fileMap.put("sgRadioMp3", mp3);
        Map<String, RequestBody> requestMap = NetworkUtil.buildMultiFileMultipart(stringMap, fileMap, callback);
        return uploadFileWrapper(HttpUrl.UPLOAD_RADIO, requestMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * uid and page are sent, with pageSize fixed at 20.
     */
    public Observable<MessageWrapper<MessageRadioList>> getRadioList(int page, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(20));
        params.put("page", String.valueOf(page));
        params.put("uid", uid);
        params = NetworkUtil.buildParams(params);
        return followService.fetchRadioList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The id is sent as "targetId".
     */
    public Observable<MessageWrapper<Object>> deleteRadio(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("targetId", id);
        params = NetworkUtil.buildParams(params);
        return followService.deleteRadio(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageServiceStatistics> getServiceQualityStatistics(String uid,@Nullable ActivityWorkRoomMemberStatistics.QUERY_TIME time,String startTime,String endTime) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // A non-null preset period sends only its numeric value as "time". With null, the explicit
        // startTime and endTime are sent instead.
        if(time!=null) {
            params.put("time", time.getNumVal());
        }else {
            params.put("startTime",startTime);
            params.put("endTime",endTime);

        }
        params = NetworkUtil.buildParams(params);
        return followService.serviceQualityStatistics(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All five fields are sent as given. Only uid is annotated non-null.
     */
    public Observable<MessageBean> setWorkTime(@NonNull String uid, String status, String week, String start,String end) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("status", status);
        params.put("week", week);
        params.put("start", start);
        params.put("end", end);

        params = NetworkUtil.buildParams(params);
        return followService.setWorkTime(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * status is sent as "type" together with logId.
     */
    public Observable<MessageBean> checkInOrOut(@NonNull String status, String logId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", status);
        params.put("logId", logId);


        params = NetworkUtil.buildParams(params);
        return followService.checkInOrOut(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<MessageWrapper<ArrayList<MessageAuthPic>>> getAuthenticationPicList(String pos){
        Map<String, String> params = new HashMap<>();
        params.put("type", pos);
        params.put("action", "list");
        params = NetworkUtil.buildParams(params);
        // The URL is built from the upload domain plus HttpUrl.UPLOAD_IMAGE, with action "list".
        return followService.fetchAuthenticationPicList(HttpUrl.getUpLoadDomain() + HttpUrl.UPLOAD_IMAGE,params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> reportEvent(String remark, String reason){
        Map<String ,String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params.put("opld", Account.getInstance().getUid());
        params.put("type", reason);
        // The own uid is sent under both "uid" and "opld". remark is encoded with
        // NetworkUtil.encode before buildParams.
        params.put("remark", NetworkUtil.encode(remark));
        params = NetworkUtil.buildParams(params);
        // Sent as a multipart request with no file part, because the path and file arguments are
        // null.
        return uploadOptionalFileJson(HttpUrl.PHONE_ERROR_LOG, params, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getLoginAlertState() {
        Map<String, String> params = new HashMap<>();
        // The device's Android ID is sent as rememberToken.
        params.put("rememberToken", DeviceUtils.getAndroidId(AppApplication.getApp().getApplication().getApplicationContext()));
        params = NetworkUtil.buildParams(params);
        return followService.checkLoginState(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Paged, with no other fields.
     */
    public Observable<JSONObject> getRecommendList(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params = NetworkUtil.buildParams(params);
        return followService.recommendPage(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * checkId is sent as "curCheckId".
     */
    public Observable<JSONObject> getFocusList(int page,String checkId) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("curCheckId", checkId);
        params = NetworkUtil.buildParams(params);
        return followService.focusHomePage(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sends no fields of its own.
     */
    public Observable<JSONObject> checkAppUpdate(){
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.checkAppUpdate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checks the packages of the signed-in uid.
     */
    public Observable<JSONObject> checkPackage() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params = NetworkUtil.buildParams(params);
        return followService.checkPackage(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged package list. The wrapper is returned unchecked.
     */
    public Observable<MessageWrapper<PackageBean>> getPackageList(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params = NetworkUtil.buildParams(params);
        return followService.packageList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * cateId is sent as its decimal text.
     */
    public Observable<MessageWrapper<PackageBean>> getTopicPackageList(int cateId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("cateId", String.valueOf(cateId));
        params = NetworkUtil.buildParams(params);
        return followService.getPackageCategoryList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged collection of packages.
     */
    public Observable<MessageWrapper<PackageBean>> getCollectionList(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params = NetworkUtil.buildParams(params);
        return followService.getCollectionList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends no fields of its own.
     */
    public Observable<JSONObject> checkDemand() {
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.checkDemand(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * id and userName are sent as given.
     */
    public Observable<MessageWrapper<JSONObject>> radioHandUp(String id, String name) {
        Map<String , String> params = new HashMap<>();
        params.put("id", id);
        params.put("userName", name);
        params = NetworkUtil.buildParams(params);
        return  followService.radioHandUp(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * subjectSet and reportCallDuration share one endpoint: this one sends only id, the other sends
     * call fields.
     */
    public Observable<JSONObject> subjectSet(@NonNull String message) {
        Map<String, String> params = new HashMap<>();
        params.put("id", message);
        params = NetworkUtil.buildParams(params);
        return followService.subjectSet(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Maps the stored call record to the server keys: caller → buy_uid, answerer → sell_uid,
     * actual duration → duration, channel → rId.
     */
    public Observable<JSONObject> reportCallDuration(CallMessage message) {
        Map<String, String> params = new HashMap<>();
        params.put("buy_uid",message.getCallerUid());
        params.put("sell_uid",message.getAnswerUid());
        params.put("duration",message.getActualDuration());
        params.put("rId",message.getChannel());
        params = NetworkUtil.buildParams(params);
        return followService.subjectSet(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MyVoiceListItem> getVoice(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params = NetworkUtil.buildParams(params);
        // Unwrapped on io. The outer subscribeOn has no extra effect, and observeOn moves delivery
        // to main.
        return applySchedulers(
                followService.getVoice(params)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each field is optional. With all three null, the request carries only what buildParams
     * returns.
     */
    public Observable<MessageWrapper<JSONObject>> editExperience(@Nullable String profession, @Nullable String family, @Nullable String education) {
        Map<String, String> params = new HashMap();
        putIfNotEmpty(params, "profession", profession);
        putIfNotEmpty(params, "education", education);
        putIfNotEmpty(params, "family", family);
        params = NetworkUtil.buildParams(params);
        return  followService.editExperience(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends no fields of its own.
     */
    public Observable<JSONObject> indexCache() {
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.indexCache(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isCustom is always sent, because "1" and "0" are never empty. where is sent as
     * "zmIntroduce".
     */
    public Observable<MessageWrapper<JSONObject>> editTag(@Nullable String topic, @Nullable String word, @Nullable String more, @Nullable String where, @NonNull boolean custom) {
        Map<String, String> params = new HashMap();
        putIfNotEmpty(params, "topic", topic);
        putIfNotEmpty(params, "word", word);
        putIfNotEmpty(params, "more", more);
        putIfNotEmpty(params, "zmIntroduce", where);
        putIfNotEmpty(params, "isCustom", custom ? "1" : "0");
       params = NetworkUtil.buildParams(params);
        return  followService.editTag(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<JSONObject>> submitListenerSettings(String tag, String more, String status, boolean custom) {
        Map<String, String> params = new HashMap();
        // A value of "[]" counts as empty, so tag and more are skipped both when blank and when
        // they hold that literal. status is sent as "action" when non-empty.
        if (!TextUtils.isEmpty(tag)&&!tag.equals("[]")) {
            putIfNotEmpty(params, "newTopic", tag);
        }
        if (!TextUtils.isEmpty(more)&&!more.equals("[]")) {
            putIfNotEmpty(params, "more", more);
        }
        if (!TextUtils.isEmpty(status)) {
            putIfNotEmpty(params, "action", status);
        }
        putIfNotEmpty(params, "isCustom", custom ? "1" : "0");
        params = NetworkUtil.buildParams(params);
        return  followService.editTagV2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * demandId, commentId and the signed-in uid are each sent only when non-empty.
     */
    public Observable<MessageBean> setGoodComment(String demandId, String commentId) {
        Map<String, String> params = new HashMap();
        putIfNotEmpty(params, "demandId", demandId);
        putIfNotEmpty(params, "commentId", commentId);
        putIfNotEmpty(params,"uid",Account.getInstance().getUid());
        params = NetworkUtil.buildParams(params);
        return  followService.setGoodComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessagePackageSearchHot> fetchHotSearch(){
        // The inner observeOn(main) means unwrapping and delivery both happen on main.
        return  applySchedulers(
                followService.fetchHotSearch(NetworkUtil.buildParams(new HashMap<>()))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        );
    }


    public void insertAttendance(MessageAttendance attendance) {
        // Delegates to the local AttendanceDao. No scheduler is applied here.
        localSource.insert(attendance);
    }

    public Observable<Boolean> checkAttendanceExists(MessageAttendance attendance) {
        // Returns the DAO's Observable unchanged, with no schedulers added.
        return localSource.exists(attendance);
    }

    public Observable<JSONObject> turnOrder(String orderId){
        Map<String,String> params = new HashMap<>();
        params.put("orderId",orderId);
        params = NetworkUtil.buildParams(params);
        // No schedulers are applied. The caller decides the threads.
        return followService.orderTurn(params);
    }

    public Observable<JSONObject> replyDateInvite(String id, String status, String startTime, String endTime) {
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        params.put("status",status);
        params.put("startTime",startTime);
        params.put("endTime",endTime);
        params = NetworkUtil.buildParams(params);
        // The unwrapped JSONObject is delivered on main.
        return applySchedulers(
                followService.auditInvite(params)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * scale is sent as "confirm", and the times as "start"/"end" with week.
     */
    public Observable<DateInviteBean> createDateInvite(String scale, String startTime, String endTime, String week) {
        Map<String,String> params = new HashMap<>();
        params.put("confirm",scale);
        params.put("start",startTime);
        params.put("end",endTime);
        params.put("week",week);

        params = NetworkUtil.buildParams(params);
        return applySchedulers(
                followService.dateInvite(params)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every field is optional. userType comes from the Account.
     */
    public Observable<MessageBean> getRankInfo(String topicType, String sortType) {
        Map<String, String> params = new HashMap();
        putIfNotEmpty(params, "sortType", sortType);
        putIfNotEmpty(params, "userType", Account.getInstance().getType());
        putIfNotEmpty(params, "topicType", topicType);
        params = NetworkUtil.buildParams(params);
        return followService.getRank(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The signed-in uid is sent as "deviceUid". The caller chooses paging.
     */
    public Observable<MessageWrapper<GuoBiCostEntity>> getConsumeList(int page, int pageSize) {
        Map<String,String> params = new HashMap<>();
        params.put("deviceUid",Account.getInstance().getUid());
        params.put("page",String.valueOf(page));
        params.put("pageSize",String.valueOf(pageSize));
        params = NetworkUtil.buildParams(params);
        return followService.getConsumeList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same map as getConsumeList, sent to the recharge endpoint.
     */
    public Observable<MessageWrapper<GuoBiCostEntity>> getRechargeList(int page, int pageSize) {
        Map<String,String> params = new HashMap<>();
        params.put("deviceUid",Account.getInstance().getUid());
        params.put("page",String.valueOf(page));
        params.put("pageSize",String.valueOf(pageSize));
        params = NetworkUtil.buildParams(params);
        return followService.getRechargeList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<WalletBean>> getWallet(String uid) {
        // Passes an empty year, so getWalletData leaves out "time".
        return getWalletData(uid,"");
    }

    public Observable<MessageWrapper<WalletBean>> getWalletData(String uid,String year) {
        Map<String,String> params = new HashMap<>();
        params.put("uid",uid);
        // time is added only for a non-empty year.
        if(!TextUtils.isEmpty(year)){
            params.put("time",year);
        }
        params = NetworkUtil.buildParams(params);
        return followService.getWalletData(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isSolve is fixed at "2" and pageSize at 20. Unwrapping and delivery happen on main.
     */
    public Observable<MessageMyNeed> getMyPostNeed(int page) {
        Map<String, String> params = new HashMap();
        putIfNotEmpty(params, "page", String.valueOf(page));
        putIfNotEmpty(params, "isSolve", "2");
        putIfNotEmpty(params, "pageSize", String.valueOf(20));
        params = NetworkUtil.buildParams(params);
        return applySchedulers(
                followService.myPostNeed(params)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        );
    }

    /**
     * The signed-in uid is sent when present, with pageSize 20.
     */
    public Observable<MessageMyNeed> getMyAnswerNeed(int page) {
        Map<String, String> params = new HashMap();
        putIfNotEmpty(params, "page", String.valueOf(page));
        putIfNotEmpty(params, "pageSize", String.valueOf(20));
        putIfNotEmpty(params,"uid",Account.getInstance().getUid());
        params = NetworkUtil.buildParams(params);
        return applySchedulers(
                followService.myAnswerNeed(params)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        );
    }

    /**
     * target is sent as "undergo". action is sent only when non-empty.
     */
    public Observable<MessageWrapper> updateExperience(String target, String action) {
        Map<String,String> params = new HashMap<>();
        params.put("undergo",target);
        if(!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }
        params = NetworkUtil.buildParams(params);
        return followService.updateExperience(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper> updateUserInfo(String field, String value) {
        Map<String,String> params = new HashMap<>();
        // String.valueOf turns a missing uid into the text "null" rather than leaving the key out.
        params.put("uid", String.valueOf(Account.getInstance().getUid()));
        params.put("field",field);
        params.put("value",value);
        params = NetworkUtil.buildParams(params);
        return followService.updateUserInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * uid is sent only when the account has one.
     */
    public Observable<JSONObject> getBalance() {
        Map<String, String> params = new HashMap();
        putIfNotEmpty(params, "uid", Account.getInstance().getUid());
        params = NetworkUtil.buildParams(params);
        return followService.getUserMoney(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The orderId is sent as "id" to followService.orderFinish, which is a different endpoint from
     * finishOrder's.
     */
    public Observable<JSONObject> newEndOrder(String orderId) {
        Map<String, String> params = new HashMap();
        putIfNotEmpty(params, "id", orderId);
        params = NetworkUtil.buildParams(params);
        return followService.orderFinish(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The id is sent as "huodongId".
     */
    public Observable<JSONObject> reportShareSuccess(String id) {
        Map<String, String> params = new HashMap();
        putIfNotEmpty(params, "huodongId", id);
        params = NetworkUtil.buildParams(params);
        return followService.shareSuccess(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to transOrder.
     */
    public Observable<JSONObject> transferOrder(Map<String,String> params) {
        params = NetworkUtil.buildParams(params);
        return followService.transOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * orderId is always sent. topic, sex and age are added only when non-empty.
     */
    public Observable<MessageWrapper<StandByListenerEntity>> beginTransOrder(String orderId, String topic, String sex, String age) {
        Map<String,String> params = new HashMap<>();
        params.put("orderId",orderId);
        if(!TextUtils.isEmpty(topic))
        params.put("topic",topic);
        if(!TextUtils.isEmpty(sex))
        params.put("sex",sex);
        if(!TextUtils.isEmpty(age))
        params.put("age",age);
        params = NetworkUtil.buildParams(params);
        return followService.beginTransOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sends buy_uid to followService.transOrderRespond.
     */
    public Observable<MessageWrapper> grabOrder(String buy_uid) {
        Map<String,String> params = new HashMap<>();
        params.put("buy_uid",buy_uid);
        params = NetworkUtil.buildParams(params);
        return followService.transOrderRespond(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends no fields to followService.checkIn.
     */
    public Observable<MessageWrapper<SignInEntity>> getSignInInfo() {
        Map<String,String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.checkIn(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * packetId is sent as "id".
     */
    public Observable<MessageWrapper<PacketEntity>> getSignInPacket(String packetId) {
        Map<String,String> params = new HashMap<>();
        params.put("id",packetId);
        params = NetworkUtil.buildParams(params);
        return followService.checkInPacket(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The service already returns the entity type, so no unwrapping is done here.
     */
    public Observable<ExperienceLabelEntity> getExperienceLabelList() {
        Map<String,String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.getExperienceLabelList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageCate> getMessageCates(){
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        // The inner observeOn(main) means unwrapping happens on main.
        return  applySchedulers(
                followService.fetchCate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        );
    }

    public Observable<MessageCate> fetchTextCate(){
        Map<String, String> params = new HashMap<String, String>();
        // Same endpoint as getMessageCates, narrowed with action "text".
        putIfNotEmpty(params, "action", "text");
        params = NetworkUtil.buildParams(params);
        return  applySchedulers(
                followService.fetchCate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        );
    }

    /**
     * keyword is sent only when non-empty, with pageSize 20.
     */
    public Observable<JSONObject> searchPackage(String word, int page) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "keyword", word);
        putIfNotEmpty(params, "page", String.valueOf(page));
        putIfNotEmpty(params, "pageSize", String.valueOf(20));
        params = NetworkUtil.buildParams(params);
        return  followService.searchPackage(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the caller's map to followService.getTicket.
     */
    public Observable<MessageWrapper> postUserAction(Map<String, String> params) {
        params = NetworkUtil.buildParams(params);
        return  followService.getTicket(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Paged, with a fixed pageSize of 20.
     */
    public Observable<MessageWrapper<List<BlackEntity>>> getBlackList(int page) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "page", String.valueOf(page));
        putIfNotEmpty(params, "pageSize", String.valueOf(20));
        params = NetworkUtil.buildParams(params);
        return  followService.getBlackList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * uid is the user being updated, and loginUid is the signed-in account.
     */
    public Observable<MessageWrapper> updateBlack(String uid, int status) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "uid", uid);
        putIfNotEmpty(params, "loginUid", Account.getInstance().getUid());
        putIfNotEmpty(params, "status", String.valueOf(status));
        params = NetworkUtil.buildParams(params);
        return  followService.updateBlack(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the id to followService.pariseUserTopic.
     */
    public Observable<MessageWrapper> praiseUserTopic(String id) {
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        params = NetworkUtil.buildParams(params);
        return followService.pariseUserTopic(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the id to followService.pariseUserUndergo.
     */
    public Observable<MessageWrapper> praiseUserUndergo(String id) {
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        params = NetworkUtil.buildParams(params);
        return followService.pariseUserUndergo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads history for the signed-in uid.
     */
    public Observable<MessageWrapper<MessageHistoryGain>> myHistoryGain() {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "uid",Account.getInstance().getUid());
        params = NetworkUtil.buildParams(params);
        return  followService.myHistoryGain(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads statistics for the signed-in uid.
     */
    public Observable<MessageWrapper<List<TradeStaticsBean>>> getTradeDataStatics() {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "uid",Account.getInstance().getUid());
        params = NetworkUtil.buildParams(params);
        return  followService.getTradeDataStatics(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessagePraiseTopic> loadUserGroup(String uid){
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "uid",uid);
        params = NetworkUtil.buildParams(params);
        // Calls followService.fetchPariseTopic. Unwrapping and delivery happen on main.
        return  applySchedulers(
                followService.fetchPariseTopic(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        );
    }

    /**
     * Sends the signed-in uid.
     */
    public Observable<JSONObject> canApplyListener() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params = NetworkUtil.buildParams(params);
        return  followService.canApplyListener(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The signed-in uid is sent with the page.
     */
    public Observable<MessageWrapper<CollectionListEntity>> getAllCollection(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params.put("page",String.valueOf(page));
        params = NetworkUtil.buildParams(params);
        return  followService.getAllCollection(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each field is optional. time is sent as "date".
     */
    public Observable<MessageWrapper> collectMessage(String fromUID, String toUid,String fromUser,String msgId, String content,String time,String type,String length) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "uid", Account.getInstance().getUid());
        putIfNotEmpty(params, "fromUid", fromUID);
        putIfNotEmpty(params, "toUid", toUid);
        putIfNotEmpty(params, "fromUser", fromUser);
        putIfNotEmpty(params, "msgId", msgId);
        putIfNotEmpty(params, "content", content);
        putIfNotEmpty(params, "date", time);
        putIfNotEmpty(params, "type", type);
        // putIfNotEmpty already skips an empty length, so this check does not change the result.
        if(!TextUtils.isEmpty(length)) {
            putIfNotEmpty(params, "length", length);
        }
        params = NetworkUtil.buildParams(params);
        return  followService.collectMessage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The id is sent as "msgId".
     */
    public Observable<MessageWrapper> deleteCollectMessage(String id, String type) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "msgId", id);
        putIfNotEmpty(params, "type", type);
        params = NetworkUtil.buildParams(params);
        return  followService.deleteMessage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper> deleteTheme(String id) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "target", id);
        putIfNotEmpty(params, "uid", Account.getInstance().getUid());
        params = NetworkUtil.buildParams(params);
        // The full URL is built from NetworkBase's domain plus DELETE_THEME, with target and uid
        // in the query string.
        String url = HttpClient.generateUrlSpecial(NetworkBase.getDOMAIN() + HttpUrl.DELETE_THEME, params);
        return  followService.deleteTheme(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The id is sent as "msgId".
     */
    public Observable<MessageWrapper> checkCollectExists(String id) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "msgId", id);
        params = NetworkUtil.buildParams(params);
        return  followService.queryCollectExist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends no fields of its own.
     */
    public Observable<MessageWrapper<List<CustomerServiceLabel>>> getCustomerServiceLabel() {
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.getCustomerServiceLabel(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each field is optional. content is sent as "describe".
     */
    public Observable<MessageWrapper> submitServiceEvaluate(String score, String label, String content, String urls) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "score", score);
        putIfNotEmpty(params, "label", label);
        putIfNotEmpty(params, "describe", content);
        putIfNotEmpty(params, "urls", urls);
        params = NetworkUtil.buildParams(params);
        return followService.submitServiceEvaluate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A single file part named "pic", reporting progress to the listener.
     */
    public Observable<JSONObject> uploadCustomerService(File file, UploadProgress.Listener callBack) {
        Map<String, String> stringCallBackHashMap = new HashMap<>();
        Map<String, File> fileHashMap = new HashMap<>();
        fileHashMap.put("pic", file);
        Map<String, RequestBody> toRequestMap = NetworkUtil.buildMultipart(stringCallBackHashMap, fileHashMap, callBack);

        return followService.uploadCustomerService(toRequestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper> refreshOrder(String orderId){
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "orderId", orderId);
        params = NetworkUtil.buildParams(params);
        // String overload: sends orderId to followService.deleteOrderInfo, a different endpoint
        // from the Map overload.
        return followService.deleteOrderInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * exceptId is sent as "fromUid" and customId as "toUid". The data is unwrapped on io and
     * delivered on main.
     */
    public Observable<MessagcancelOnTimeService> cancelDateService(String exceptId, String customId) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "fromUid", exceptId);
        putIfNotEmpty(params, "toUid", customId);
        params = NetworkUtil.buildParams(params);

        return  applySchedulers(
                followService.cancelOnTimeService(params)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<JSONObject> replyHelpFriendsBuy(String exceptId, String customId, String type) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "fromUid", exceptId);
        putIfNotEmpty(params, "toUid", customId);
        putIfNotEmpty(params, "status", type);
        params = NetworkUtil.buildParams(params);
        // Only subscribeOn is applied, so results arrive off the main thread.
        return followService.auditCancel(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The word is sent as "name". Unwrapping and delivery happen on main.
     */
    public Observable<MessageSearchWorkRoom> searchWorkRooms(@NonNull String word) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "name", word);
        params = NetworkUtil.buildParams(params);
        return  applySchedulers(
                followService.searchWorkRoomMember(params)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        );
    }

    /**
     * type and page are sent as decimal text.
     */
    public Observable<JSONObject> getDailyTest(int type,int page) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "type", String.valueOf(type));
        putIfNotEmpty(params, "page",String.valueOf(page));
        params = NetworkUtil.buildParams(params);
        return followService.getDailyTest(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * status is sent as "from".
     */
    public Observable<JSONObject> getVoiceCourseList(int status,int page) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "from", String.valueOf(status));
        putIfNotEmpty(params, "page",String.valueOf(page));
        params = NetworkUtil.buildParams(params);
        return followService.getVoiceCourseList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * pageSize is fixed at 20. type is optional.
     */
    public Observable<JSONObject> searchPsychology(int page,String type,String keyword) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "pageSize",String.valueOf(20));
        putIfNotEmpty(params, "type",type);
        putIfNotEmpty(params, "page",String.valueOf(page));
        // A null or empty keyword is skipped by putIfNotEmpty.
        putIfNotEmpty(params, "keyword",keyword);
        params = NetworkUtil.buildParams(params);
        return followService.searchPsychology(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The argument is sent as "money".
     */
    public Observable<JSONObject> getServiceCharge(String god) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "money",god);
        params = NetworkUtil.buildParams(params);
        return followService.getServiceCharge(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the id to followService.deleteVoiceCurse.
     */
    public Observable<JSONObject> deleteVoiceCurse(String id) {
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, "id",id);
        params = NetworkUtil.buildParams(params);
        return followService.deleteVoiceCurse(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unwrapping and delivery happen on main.
     */
    public Observable<MessageNewCustomer> winCustomerView() {
        Map<String,String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return  applySchedulers(
                followService.winCustomerView(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        );
    }

    /**
     * swicth becomes flowService "1" or "0".
     */
    public Observable<JSONObject> winCustomerSwitch(boolean swicth) {
        Map<String,String> params = new HashMap<>();
        params.put("flowService",swicth? "1":"0");
        params = NetworkUtil.buildParams(params);
        return followService.winCustomerSwitch(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Asks for the payment status of orderId.
     */
    public Observable<JSONObject> queryPayResult(String orderId) {
        Map<String,String> params = new HashMap<>();
        params.put("orderId",orderId);
        params = NetworkUtil.buildParams(params);
        return followService.checkOrderPayStatus(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The list is unwrapped and delivered on main.
     */
    public Observable<List<MessageMyFans.ListBean>> winCustomerList(int page) {
        Map<String,String> params = new HashMap<>();
        params.put("page",String.valueOf(page));
        params = NetworkUtil.buildParams(params);
        return applySchedulers(
                followService.winCustomerList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        );
    }

    /**
     * data is sent as "time". Unwrapping happens on main.
     */
    public Observable<MessageCustomergainList> customerGainList(String data,int page,String type) {
        Map<String,String> params = new HashMap<>();
        params.put("time",data);
        params.put("page",String.valueOf(page));
        params.put("type",type);
        params= NetworkUtil.buildParams(params);
        return applySchedulers(
                followService.customerGainList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        );
    }

    /**
     * isPractitioner becomes isJackaroo "1" or "0".
     */
    public Observable<MessageWrapper<QuickMatchCountEntity>> getSearchCount(boolean isPractitioner) {
        Map<String,String> params = new HashMap<>();
        params.put("isJackaroo",isPractitioner?"1":"0");
        params = NetworkUtil.buildParams(params);
        return followService.getSearchCount(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends no fields of its own.
     */
    public Observable<JSONObject> createSearchOrder() {
        Map<String,String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.createSearchOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<QuickMatchEntity>> startQuickSearch(Map<String, String> params) {
        Map<String,String> params1 = new HashMap<>();
        // The copy keeps the caller's map out of buildParams, which receives only params1.
        params1.putAll(params);
        params1 = NetworkUtil.buildParams(params1);
        return followService.startQuickSearch(params1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * uid is sent as "searchUid" and time as "timestamp".
     */
    public Observable<MessageWrapper<JSONObject>> acceptQuickMatch(String uid, String time) {
        Map<String,String> params = new HashMap<>();
        params.put("searchUid",uid);
        params.put("timestamp",time);
        params = NetworkUtil.buildParams(params);
        return followService.fastSearchRespond(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Two booleans, each sent as "1" or "0" under isJackaroo and isCancel.
     */
    public Observable<JSONObject> requestListenerData(boolean swicth, boolean status) {
        Map<String,String> params = new HashMap<>();
        params.put("isJackaroo",swicth?"1":"0");
        params.put("isCancel",status?"1":"0");
        params = NetworkUtil.buildParams(params);
        return followService.fastSearchCommit(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The key is sent as "name". Unwrapping happens on main.
     */
    public Observable<MessageGroupSearch> searchGroups(String key) {
        Map<String,String> params = new HashMap<>();
        params.put("name",key);
        params = NetworkUtil.buildParams(params);

        return  applySchedulers(
                followService.groupSearch(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        );
    }

    /**
     * Sends no fields to followService.cancelListener.
     */
    public Observable<JSONObject> onOffListener() {
        Map<String,String> params = new HashMap<>();
        params = NetworkUtil.buildParams(params);
        return followService.cancelListener(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The id is sent as "storeId".
     */
    public Observable<MessageWrapper<JSONObject>> applyLeave(String id) {
        Map<String,String> params = new HashMap<>();
        params.put("storeId",id);
        params = NetworkUtil.buildParams(params);
        return followService.applyLeave(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type is sent as its decimal text.
     */
    public Observable<MessageWrapper<JSONObject>> applyLeaveVerity(String uid, int type) {
        Map<String,String> params = new HashMap<>();
        params.put("applyUid",uid);
        params.put("type",String.valueOf(type));
        params = NetworkUtil.buildParams(params);
        return followService.applyLeaveVerity(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Multipart with groupNo and a "file" part, without buildParams.
     */
    public Observable<MessageWrapper<Object>> uploadGroupFile(String groupNo, File file) {
        Map<String,String> params = new HashMap<>();
        params.put("groupNo", groupNo);
        Map<String,File> fileHashMap = new HashMap<>();
        fileHashMap.put("file", file);
        return followService.uploadGroupFile(NetworkUtil.buildMultipart(params,fileHashMap)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * pageSize is fixed at 20. Unwrapping and delivery happen on main.
     */
    public Observable<ArrayList<MessageGroupFile>> fetchGroupFileList(String groupNo, int page) {
        Map<String,String> params = new HashMap<>();
        params.put("groupNo",groupNo);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));

        params = NetworkUtil.buildParams(params);
        return  applySchedulers(
                followService.fetchGroupFileList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        );
    }

    /**
     * Sends the id of the file to remove.
     */
    public Observable<MessageWrapper<Object>> deleteUploadGroupFile(String id) {
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        params = NetworkUtil.buildParams(params);
        return followService.deleteUploadGroupFile(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The null map is cast so that it is typed as Map<String, String>. Unwrapping happens on main.
     */
    public Observable<MessageAccountBindInfo> fetchAccountBindInfo() {
        return  applySchedulers(
                followService.fetchAccountBindInfo(
                        NetworkUtil.buildParams((Map<String, String>)null))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        );
    }

    /**
     * The password is sent in a field map.
     */
    public Observable<MessageWrapper<Object>> submitPassword(String pw) {
        Map<String,String> params = new HashMap<>();
        params.put("password", pw);
        params = NetworkUtil.buildParams(params);
        return followService.setAccountPassWord(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * uid is sent as "sellUid" and tel as "mobile".
     */
    public Observable<MessageWrapper<JSONObject>> verifyCallWithHelpFriendBuy(String uid, String tel) {
        Map<String,String> params = new HashMap<>();
        params.put("sellUid", uid);
        params.put("mobile", tel);
        params = NetworkUtil.buildParams(params);
        return followService.verifyCallWithHelpFriendBuy(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only subscribeOn is applied, so the list arrives off the main thread.
     */
    public Observable<MessageWrapper<List<WeexBundleBean>>> getWeexBundleList() {
        Map<String,String> params  = NetworkUtil.buildParams(new HashMap<String, String>());
        return followService.getWeexBundleList(params).subscribeOn(Schedulers.io());
    }

    /**
     * data is sent as "question".
     */
    public Observable<JSONObject> getAutoReply(String data) {
        Map<String,String> params = new HashMap<>();
        params.put("question", data);
        params = NetworkUtil.buildParams(params);
        return followService.autoResponse(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends no fields of its own.
     */
    public Observable<MessageWrapper<GuidePicEntity>> getGuidePics() {
        Map<String,String> map = NetworkUtil.buildParams(new HashMap<String, String>());
        return followService.getGuidePic(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the password to followService.verifyPwd.
     */
    public Observable<MessageWrapper<Object>> checkPassword(String pw) {
        Map<String,String> params = new HashMap<>();
        params.put("password", pw);
        params = NetworkUtil.buildParams(params);
        return followService.verifyPwd(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * bindKey and type are always sent. nickName and avatarUrl only when non-empty. The call goes
     * to bindSNS.
     */
    public Observable<MessageWrapper<Object>> changePassword(String key,String type,@Nullable String name,@Nullable String url) {
        Map<String,String> params = new HashMap<>();
        params.put("bindKey", key);
        params.put("type", type);
        putIfNotEmpty(params, "nickName", name);
        putIfNotEmpty(params, "avatarUrl", url);
        params = NetworkUtil.buildParams(params);
        return followService.bindSNS(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only type is sent.
     */
    public Observable<MessageWrapper<Object>> unbindAccount(String type) {
        Map<String,String> params = new HashMap<>();
        params.put("type", type);
        params = NetworkUtil.buildParams(params);
        return followService.unbindSNS(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends no fields of its own.
     */
    public Observable<MessageWrapper<Object>> logoutSNS() {
        Map<String,String> params  = NetworkUtil.buildParams(new HashMap<String, String>());
        return followService.logoutSNS(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<MessageLoginData>> verifyLogin(String type,@Nullable String key,@Nullable String sms,Map<String,String> status) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("loginType",type);
        params.put("loginKey",key);
        // status is copied after loginType and loginKey, so an entry in status with either key
        // overrides them. smsCode comes after, so a non-empty sms wins over a smsCode in status. A
        // null status throws NullPointerException.
        params.putAll(status);
        putIfNotEmpty(params,"smsCode",sms);
        params = NetworkUtil.buildParams(params);
        return followService.loginSNS(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each field is optional. The device's Android ID is sent as "token".
     */
    public Observable<MessageWrapper<Object>> cancelAccount(String type,String disposable,String uid) {
        Map<String,String> params = new HashMap<String, String>();
        putIfNotEmpty(params,"loginType",type);
        putIfNotEmpty(params,"loginKey",disposable);
        putIfNotEmpty(params,"loginUid",uid);
        putIfNotEmpty(params,"token",DeviceUtils.getAndroidId(AppApplication.getAppContext()));
        params = NetworkUtil.buildParams(params);
        return followService.findWithSNS(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Subscribes on io and converts each raw string response through WrapperResponseFunc, so the
     * result is the unwrapped T or an error, with no observeOn.
     */
    private <T> Observable<T> parseResponse(TypeToken<MessageWrapper<T>> typeToken,
            Observable<Response<String>> observable) {
        return observable.subscribeOn(Schedulers.io()).map(
                new WrapperResponseFunc<T>(typeToken));
    }

    /**
     * Reads the whole body into memory on io. On an IOException the stack trace is printed and
     * the exception goes out through onError.
     */
    public Observable<byte[]> downloadBytes(final String fileUrl) {
        return mainService.downloadFile(fileUrl).map(new Func1<ResponseBody, byte[]>() {
            @Override
            public byte[] call(ResponseBody responseBody) {
                return readBytes(responseBody);
            }

            public byte[] readBytes(ResponseBody responseBody) {
                byte[] bytes = null;
                try {
                    // bytes() reads the whole body into memory. Exceptions.propagate wraps the
                    // checked IOException so map can throw it and the subscriber gets it in
                    // onError.
                    bytes = responseBody.bytes();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw Exceptions.propagate(e);
                }
                return bytes;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Wraps the body so the callback can follow reading, then hands out its byte stream. The
     * subscriber receives an open stream on an io thread and owns reading and closing it. The
     * transfer happens while it reads, not before onNext.
     */
    public Observable<InputStream> downloadFile(final String fileUrl,
            final ProgressCallback callback) {
        return mainService.downloadFile(fileUrl).map(new Func1<ResponseBody, ResponseBody>() {
            @Override
            public ResponseBody call(ResponseBody responseBody) {
                return wrapProgress(responseBody);
            }

            public ResponseBody wrapProgress(ResponseBody responseBody) {
                // The callback goes to ProgressResponseBody, which wraps the body before its
                // stream is opened below.
                return new ProgressResponseBody(responseBody, callback);
            }
        }).map(new Func1<ResponseBody, InputStream>() {
            @Override
            public InputStream call(ResponseBody responseBody) {
                return readStream(responseBody);
            }

            public InputStream readStream(ResponseBody responseBody) {
                return responseBody.byteStream();
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Func1 used by parseResponse to turn a Retrofit string response into the unwrapped payload.
     * It is an inner class, so each instance holds a reference to this DataManager.
     */
    private class WrapperResponseFunc<T> implements Func1<Response<String>, T> {

        /**
         * Raw TypeToken holding the MessageWrapper<T> type that Gson parses into.
         */
        private TypeToken typeToken;
        /**
         * Stays false with the one-argument constructor, which is the one parseResponse uses.
         */
        private boolean logBody = false;

        public WrapperResponseFunc(TypeToken<MessageWrapper<T>> typeToken) {
            this.typeToken = typeToken;
        }

        public WrapperResponseFunc(TypeToken<MessageWrapper<T>> typeToken, boolean logBody) {
            this.typeToken = typeToken;
            this.logBody = logBody;
        }


        @Override
        public T call(Response<String> response) {
            return convert(response);
        }

        public T convert(Response<String> response) {
            // The body is read before the success check. In the failure branch it is not used.
            String body = response.body();

            if (!response.isSuccessful()) {
                // A non-2xx response becomes Retrofit's HttpException, wrapped by
                // Exceptions.propagate, and the body is never parsed.
                throw Exceptions.propagate(new HttpException(response));
            }
            if (logBody) {
                Log.i("HttpResponse", "bod: " + "\n" + body);
            }
            // A new Gson is created for each response.
            Gson gson = new Gson();
            MessageWrapper<T> tMessageWrapper;
            try {
                // Gson returns null for a null or empty body, and detectMessage then rejects that
                // null with code -1. Malformed JSON is caught below and also becomes code -1.
                tMessageWrapper = gson.fromJson(response.body(), typeToken.getType());
            } catch (JsonSyntaxException notJsonObject) {
                throw new HttpAPIException(-1, "Gson语法错误");
            }
            try {
                return DataManager.detectMessage(tMessageWrapper);
            } catch (HttpAPIException e) {
                throw e;
            }
        }
    }


    /**
     * Prepends the upload domain to the relative path and subscribes on io. observeOn is left to
     * the caller.
     */
    public Observable<JSONObject> uploadFile(String url, Map<String, RequestBody> map) {
        return followService.uploadFile(HttpUrl.getUpLoadDomain() + url, map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same as uploadFile but returns the wrapper type, unchecked.
     */
    public Observable<MessageWrapper<Object>> uploadFileWrapper(String url, Map<String, RequestBody> map) {
        return followService.uploadFileResultWrapper(HttpUrl.getUpLoadDomain() + url, map)
                .subscribeOn(Schedulers.io());
    }


    /**
     * A file part is added only when both path and filePath are non-empty. Otherwise the request
     * carries the form fields alone, as uploadAvatarData does when it passes nulls.
     */
    public Observable<MessageWrapper<Object>> uploadOptionalFile(String url, Map<String, String> otherMap, String path, String filePath) {
        HashMap<String, File> fileMap = new HashMap<>();
        // A file part is added only when both the part name and the file path are non-empty.
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(path)) {
            fileMap.put(path, new File(filePath));
        }
        Map<String, RequestBody> requestBodyMap = NetworkUtil.buildMultipart(otherMap, fileMap);

        return uploadFileWrapper(url, requestBodyMap)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same file rule as uploadOptionalFile, but returns raw JSON through uploadFile.
     */
    public Observable<JSONObject> uploadOptionalFileJson(String url, Map<String, String> otherMap, String path, String filePath) {
        HashMap<String, File> fileMap = new HashMap<>();
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(path)) {
            fileMap.put(path, new File(filePath));
        }
        Map<String, RequestBody> requestBodyMap = NetworkUtil.buildMultipart(otherMap, fileMap);

        return uploadFile(url, requestBodyMap)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fire-and-forget. The Subscription is dropped, and the only visible outcome is a stack trace
     * on error.
     */
    public void submitServiceEvaluation(String evaValue) {

        Map<String, String> map = new HashMap<>();
        map.put("score", evaValue);
        map = NetworkUtil.buildParams(map);

        followService.evaResponse(map)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object jsonObject) {
                        // The payload is cast to JsonElement and passed to handleResponse, whose
                        // body is empty.
                        handleResponse((JsonElement) jsonObject);
                    }

                    public void handleResponse(JsonElement response) {
                    }
                });
    }

    public Observable<List<RechargeBean>> getPriceList() {
        Map<String, String> map = null;
        // A null map is handed to buildParams. The result is unwrapped on io and no observeOn is
        // added.
        map = NetworkUtil.buildParams(map);
        return applySchedulers(followService.getPriceList(map));
    }



}
