/*
 * Splash screen that runs the app's startup work and then sends the user on to the next screen.
 * When it is the root of its task, it starts background services, registers a periodic sync
 * account, and schedules a job on API 21+. It also preloads the first listener-list page into an
 * in-memory cache and may show a saved start image after a delay. In onStart it either routes a
 * deep link or hands control to LoadingPresenter, which answers through the LoadingView callbacks
 * (gotoMain, gotoGuide, gotoGestureLock, setTvSkipText). When it is not the task root, it only
 * forwards a deep link and closes, so tvSkip and presenter are set only on the root path.
 */
package com.app.pinealgland.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.presenter.LoadingPresenter;
import com.app.pinealgland.activity.view.LoadingView;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.guard.AlarmReceiver;
import com.app.pinealgland.data.guard.JobSchedulerService;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.service.LoadingService;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;
import com.app.pinealgland.ui.listener.presenter.MockListenerListActivityPresenter;
import com.app.pinealgland.ui.listener.view.ListenerDataParser;
import com.app.pinealgland.ui.mine.view.GuestureLockActivity;
import com.app.pinealgland.utils.AppUtils;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.DeviceUtils;
import com.app.pinealgland.utils.SplashAdHelper;
import com.app.pinealgland.weex.WeexHttpAdapter;
import com.base.pinealagland.ui.core.adapter.Items;
import com.base.pinealagland.util.JsonUtils;
import com.base.pinealagland.util.ThreadHelper.TaskExecutor;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import javax.inject.Inject;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressLint("NewApi")
public class LoadingActivity extends BaseActivity implements LoadingView {
    public static final String ACCOUNT = "数据同步";
    public static final String ACCOUNT_TYPE = "com.app.pinealgland.xinlizixun.auth";
    private static final String TAG = "LoadingActivity";
    private static final String SYNC_AUTHORITY = "com.app.pinealgland.xinlizixun.provide";
    private static final String ZONE_SEGMENT = "zone";
    private static final String PLAZA_SEGMENT = "plaza";
    private static final String TOPIC_SEGMENT = "topic"; // 话题的段
    private TextView tvSkip;

    private LoadingPresenter presenter;
    @Inject
    DataManager dataManager;

    /**
     * 创建数据同步账户并开启周期同步
     */
    public static Account createSyncAccount(Context context) {
        Account newAccount = new Account(ACCOUNT, ACCOUNT_TYPE);
        AccountManager accountManager = (AccountManager) context.getSystemService(ACCOUNT_SERVICE);
        // addAccountExplicitly returns false when the account already exists, so the syncable
        // flag, auto-sync and periodic sync are applied only on first creation; later launches
        // just log the failure tag and still return the same Account value.
        if (accountManager.addAccountExplicitly(newAccount, null, null)) {
            ContentResolver.setIsSyncable(newAccount, SYNC_AUTHORITY, 1);
            ContentResolver.setSyncAutomatically(newAccount, SYNC_AUTHORITY, true);
            // The poll frequency is given in seconds, so 15L asks for 15 s; the platform may raise
            // it to its own minimum interval.
            ContentResolver.addPeriodicSync(newAccount, SYNC_AUTHORITY, new Bundle(), 15L);
        } else {
            AlarmReceiver.logDate("sync_auth_fail");
        }
        return newAccount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);

        // Not being task root means the activity was started on top of an existing task, for
        // example by a link while the app is already open. In that case it only forwards the link
        // and closes, skipping all startup work. Calling finish() inside onCreate makes Android
        // skip onStart, so the null presenter is never reached there.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            Uri uri = intent.getData();
            if (uri != null) {
                Log.i(TAG, "uri:" + uri.toString());
                handleDeepLink(uri);
            }
            finish();
        } else {
            // Order matters below: the layout must be set before tvSkip is looked up, and
            // presenter must exist before showStartImage captures it.
            LoadingService.prepare(getApplication());
            BinGoUtils.getInstances().startUpTarck();
            setContentView(R.layout.activity_loading);
            tvSkip = (TextView) findViewById(R.id.tv_skip);
            presenter = new LoadingPresenter(this);
            LoadingService.start(this);
            createSyncAccount(this);
            if (Build.VERSION.SDK_INT >= 21) {
                JobSchedulerService.scheduleJob(this);
            }

            // 预加载倾听者列表数据
            final String jsonKey = MockListenerListActivityPresenter.buildLocalJSONKey(1000, 1);
            // When the splash is skipped, the list comes straight from the network. The response's
            // "data" object becomes one header item followed by the parsed "list" items, stored in
            // the in-memory cache under jsonKey. A response without "data" stores nothing.
            if (presenter.shouldSkipSplash()) {
                dataManager.getListenerList(1).subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject response) {
                        JSONObject dataObj = response.optJSONObject("data");
                        if (dataObj != null) {
                            Items re = new Items();
                            re.add(ListenerDataParser.parseHeader(dataObj));
                            re.addAll(ListenerDataParser.parseList(dataObj.optJSONArray("list")));
                            MockListenerListActivityPresenter.mLruCache.put(jsonKey, re);
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            } else {
                // Otherwise the start image is scheduled and the list is read from disk first,
                // falling back to the network only when disk yields nothing.
                showStartImage();
                //启动线程读取缓存文件信息
                ((Observable) Observable.concat(Observable.create(new Observable.OnSubscribe<JSONObject>() {
                    @Override
                    public void call(Subscriber<? super JSONObject> subscriber) {
                        // Emits at most one JSONObject and always completes in finally, even on
                        // IOException or bad JSON. This is what lets concat move on to the network
                        // source when the disk entry is missing or empty. firstOrDefault keeps
                        // only the first emission, so the network call is skipped when the disk
                        // supplied data.
                        DiskLruCache diskLruCache;
                        try {
                            diskLruCache = MockListenerListActivityPresenter.buildCache(LoadingActivity.this);
                            if (diskLruCache != null && diskLruCache.get(jsonKey) != null) {
                                // Index 0 of the cache entry holds the JSON text; empty text emits
                                // nothing.
                                String jsonText = diskLruCache.get(jsonKey).getString(0);
                                if (!TextUtils.isEmpty(jsonText)) {
                                    subscriber.onNext(new JSONObject(jsonText));
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                }), dataManager.getListenerList(1)))
                .firstOrDefault((Object) null).subscribeOn(Schedulers.io())
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject response) {
                        // A null response arrives through firstOrDefault when neither the disk nor
                        // the network emitted anything. No observeOn is applied, so this runs on
                        // the io scheduler thread.
                        if (response != null) {
                            JSONObject dataObj = response.optJSONObject("data");
                            if (dataObj != null) {
                                Items re = new Items();
                                re.add(ListenerDataParser.parseHeader(dataObj));
                                re.addAll(ListenerDataParser.parseList(dataObj.optJSONArray("list")));
                                MockListenerListActivityPresenter.mLruCache.put(jsonKey, re);
                            }
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
            // The two literals never match, so the preload always runs.
            if (!"main".equals("xinlizixun")) {
                preloadWeexPage();
            }
        }
    }

    private void preloadWeexPage() {
        // Fills the format slots in order: device "3", app version, current account uid, and apk
        // version.
        String url = String.format("https://www3.app-host.example/listener/userListV26&device=%s&undergoType=0&userType=1&version=%s&deviceUid=%s&topicType=0&apkVersion=%s&sortType=7&callPrice=0&page=1",
                "3", String.valueOf(AppUtils.getVersion(AppApplication.getApp().getApplication())), com.app.pinealgland.global.Account.Account.getInstance().getUid(), String.valueOf(AppUtils.getApkVersion(AppApplication.getApp().getApplication())));
        Request request = HttpClient.generateGetRequest(null, url, null);
        WeexHttpAdapter.getInstance().prefetch(request, 20);
    }

    private void showStartImage() {
        // Runs after 1500 ms. A saved PageLink JSON under "startImage" in the "start" preferences
        // is preferred. Without one, the start-image file, if present, is wrapped in a PageLink
        // whose title is the file path, saved, and shown. If neither exists, nothing is shown.
        TaskExecutor.runDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = getSharedPreferences("start", Context.MODE_PRIVATE);
                String startImageStr = preferences.getString("startImage", null);
                ImageView imageView = (ImageView) findViewById(R.id.loading_img);
                if (TextUtils.isEmpty(startImageStr)) {
                    String filePath;
                    filePath = AppApplication.getStartImagePath();
                    if (new File(filePath).exists()) {
                        SplashAdHelper.PageLink pageLink = new SplashAdHelper.PageLink();
                        pageLink.setTitle(filePath);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("startImage", JsonUtils.toJson(pageLink));
                        // commit writes synchronously, so later launches take the saved-JSON
                        // branch instead of checking the file again.
                        editor.commit();
                        SplashAdHelper.show(imageView, tvSkip, pageLink, presenter, LoadingActivity.this);
                    }
                } else {
                    try {
                        SplashAdHelper.PageLink pageLink = JsonUtils.fromJson(startImageStr, SplashAdHelper.PageLink.class);
                        SplashAdHelper.show(imageView, tvSkip, pageLink, presenter, LoadingActivity.this);
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                    }
                }
            }
        }, 1500);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With a link, gotoMain starts the main screen and finishes this one first, so the linked
        // screen opened next sits above main. Without a link, DeviceUtils.prepare runs with the
        // presenter when the device is not ready; otherwise presenter.start decides where to go.
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            Log.i(TAG, "uri:" + uri.toString());
            gotoMain();
            handleDeepLink(uri);
        }else if (!DeviceUtils.isReady(this)) {
            DeviceUtils.prepare(this, presenter);
        } else {
            presenter.start();
        }
    }

    /**
     * 处理deep link
     */
    private void handleDeepLink(Uri uri) {
        // Despite the variable name, the last path segment selects the screen; for example
        // /app/zone opens NewZoneActivity. Any other segment starts nothing.
        String firstSegment = uri.getLastPathSegment();
        Intent intent = null;
        if (ZONE_SEGMENT.equals(firstSegment)) {
            intent = new Intent(this, NewZoneActivity.class);

        } else if (PLAZA_SEGMENT.equals(firstSegment)) {
            intent = new Intent(this, NeedPlazaDetailActivity.class);
        } else if (TOPIC_SEGMENT.equals(firstSegment)) {
            // 转到话题详情页面
            intent = new Intent(this, TopicDetailActivity.class);
        }

        if (intent != null) {
            try {
                // Each query parameter becomes a String extra; for example ?uid=5 gives extra
                // "uid" = "5", and for a repeated key only its first value is used.
                // getQueryParameterNames throws for non-hierarchical URIs. That is caught here, so
                // the screen still starts, just without extras.
                Set<String> keys = uri.getQueryParameterNames();
                for (String key : keys) {
                    intent.putExtra(key, uri.getQueryParameter(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void gotoMain() {
        ActivityIntentHelper.toMainActivity(this);
        finish();
    }

    @Override
    public void gotoGuide() {
        ActivityIntentHelper.toGuideActivity(this, false);
        // Hides the skip label before finishing.
        tvSkip.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void gotoGestureLock() {
        // Opens the gesture lock screen with an empty string and true, then closes the splash.
        Intent intent = GuestureLockActivity.createIntent(this, "", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void setTvSkipText(CharSequence charSequence) {
        // tvSkip is assigned only in the task-root branch of onCreate, so this guards calls made
        // when it was never set.
        if (tvSkip != null) {
            tvSkip.setText(charSequence);
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
