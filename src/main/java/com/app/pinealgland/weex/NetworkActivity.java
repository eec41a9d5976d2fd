/*
 * Hosts one Weex page in an activity. onCreate reads bundleUrl, nested params and backupUrl from
 * the intent, adds an app-info map, creates the WXSDKInstance, registers itself with MyModule
 * under the instance id, and renders from the network for http URLs or from a local template
 * otherwise. Lifecycle, permission and activity-result callbacks are passed on to the instance,
 * and the static wxPageActivityInstance marks the resumed page that MyModule uses for closing,
 * paying and sharing. It also runs MyModule's timers, plays audio through a bound
 * AudioPlayService, and turns EventBus events into global JS events once registerEventBus has
 * registered it.
 */
package com.app.pinealgland.weex;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.event.MsgListUpdateEvent;
import com.app.pinealgland.event.PlayAudioEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.mine.view.TimeSettingActivity;
import com.app.pinealgland.utils.AppUtils;
import com.base.pinealagland.util.toast.ToastUtils;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXLogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetworkActivity extends AppCompatActivity implements WeexHost, IWXRenderListener, WXSDKInstance.NestedInstanceInterceptor {
    private static final String TAG = "NetworkActivity";
    public static final String PARAM_BUNDLE = "params";
    public static final String WXPAGE = "wxpage";
    private WXSDKInstance wxInstance;
    /**
     * The page that resumed last; set in onResume and cleared in onStop only if it still points
     * here.
     */
    public static NetworkActivity wxPageActivityInstance;
    private BroadcastReceiver receiver;
    /**
     * Options handed to render: bundleUrl, params, app and, after putInstance, instanceId.
     */
    private HashMap renderParams = new HashMap();
    private AudioPlayService audioService;
    /**
     * Opened in a web page when rendering fails; if empty the page just closes.
     */
    private String backupUrl = "";

    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {
        Log.d(TAG, "Nested Instance created.");
    }

    /**
     * 当weex初始化的时候会调用这个方法
     */
    @Override
    public void putInstance() {
        if (wxInstance != null) {
            if (renderParams != null) {
                // Must run before render so JS receives its own instance id in the options, which
                // it passes back to MyModule's timer and EventBus calls.
                renderParams.put("instanceId", wxInstance.getInstanceId());
            }
            MyModule.putWXInstance(wxInstance.getInstanceId(), this);
        }
    }

    /**
     * 当weex实例销毁的时候使用这个方法
     */
    @Override
    public void popInstance() {
        if (wxInstance != null) {
            MyModule.popWXInstance(wxInstance.getInstanceId());
        }
    }

    @Override
    public void cancelInstance() {
        finish();
    }

    /**
     * 自定义click事件 通知到Weex
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the page by itself; the JS page decides, for
        // example through closeCur or a navigator pop.
        fireBackEvent();
    }

    private void fireBackEvent() {
        HashMap<String, Object> param = new HashMap<>();
        wxInstance.fireGlobalEventCallback("androidback", param);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * weex调用关闭当前页面
     */
    public static void finishCurrent() {
        // Closes whichever page is current, not a given one; does nothing when no page is recorded
        // as current.
        if (wxPageActivityInstance != null) {
            wxPageActivityInstance.finish();
        }
    }

    /**
     * True when bindService succeeded, so onDestroy knows it must unbind.
     */
    private boolean serviceBound = false;

    //声音处理
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioPlayService.LocalBinder binder = (AudioPlayService.LocalBinder) service;
            audioService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // serviceBound stays true here because the binding itself must still be released in
            // onDestroy.
            audioService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);
        // Bound before any early finish, so every path reaches onDestroy with the binding
        // recorded.
        serviceBound = bindService(AudioPlayService.getBindIntent(this), this.serviceConnection, Context.BIND_AUTO_CREATE);

        // Set through a static engine call, so each new page replaces the previous page's setter
        // and a navigator pop finishes the page created last.
        WXSDKEngine.setActivityNavBarSetter(new NavBarSetter());
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        Bundle bundle = getIntent().getExtras();
        // No extras means no URL, so the page closes before any Weex setup and wxInstance stays
        // null.
        if (bundle == null) {
            ToastUtils.show("地址为空");
            finish();
            return;
        }
        String bundleUrl = "";

        renderParams.put("bundleUrl", bundle.get("bundleUrl"));
        // The nested params bundle is copied into a HashMap so it can go to JS under params.
        Bundle paramBundle = bundle.getBundle(PARAM_BUNDLE);
        if (paramBundle != null) {
            HashMap<String, Object> params = new HashMap<>();
            Set<String> keys = paramBundle.keySet();
            for (String key : keys) {
                params.put(key, paramBundle.get(key));
            }
            renderParams.put("params", params);
        }
        renderParams.put("app", getAppMap());

        bundleUrl = (String) renderParams.get("bundleUrl");
        // A missing or empty bundleUrl also closes the page.
        if (TextUtils.isEmpty(bundleUrl)) {
            ToastUtils.show("无效的地址");
            finish();
            return;
        }
        findViews();
        backupUrl = getIntent().getExtras().getString("backupUrl", "");
        Log.i(TAG, "onCreate: " + bundleUrl);

        RenderContainer container = new RenderContainer(NetworkActivity.this);
        // Goes inside the layout's container view, which findViews must have looked up first.
        this.container.addView(container);

        wxInstance = new WXSDKInstance(this);
        putInstance();
        wxInstance.setRenderContainer(container);
        wxInstance.registerRenderListener(this);
        wxInstance.setNestedInstanceInterceptor(this);

        wxInstance.setBundleUrl(bundleUrl);
        wxInstance.setTrackComponent(true);
        wxInstance.getInstanceId();

        // URLs starting with http render from the network with APPEND_ONCE; anything else is taken
        // as a template name for WeexTemplateLoader and rendered with APPEND_ASYNC.
        if (bundleUrl.startsWith("http")) {
            wxInstance.renderByUrl("weex", bundleUrl, renderParams, null,
                    WXRenderStrategy.APPEND_ONCE);
        } else {
            wxInstance.render("weex", WeexTemplateLoader.loadTemplate(bundleUrl), renderParams, null, WXRenderStrategy.APPEND_ASYNC);
        }
        // Shown until onRenderSuccess or onException hides it.
        progressBar.setVisibility(View.VISIBLE);
        wxInstance.onActivityCreate();
    }


    /**
     * Built anew on each call, so it reflects the account's current uid, name and online status.
     */
    public static Map<String, Object> getAppMap() {
        Map<String, Object> appMap = new HashMap<>();
        appMap.put("isProduction", NetworkBase.isProduction());
        appMap.put("uid", Account.getInstance().getUid());
        appMap.put("username", Account.getInstance().getUsername());
        appMap.put("version", String.valueOf(AppUtils.getVersion(AppApplication.getApp().getApplication())));
        appMap.put("apkVersion", String.valueOf(AppUtils.getApkVersion(AppApplication.getApp().getApplication())));
        appMap.put("pkgName", "com.app.pinealgland.xinlizixun");
        appMap.put("status", Account.getInstance().getOnline());
        appMap.put("rest", TimeSettingActivity.getWeekText(13107));
        return appMap;
    }

    /**
     * 更新消息列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMsgList(MsgListUpdateEvent event) {
        if (wxInstance != null) {
            // Reaches JS only after MyModule.registerEventBus has registered this activity; the
            // event carries no data.
            wxInstance.fireGlobalEventCallback("onUpdateMsgList", null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePlayVoiceEvent(PlayAudioEvent event) {
        // Events that arrive before the service connects are dropped.
        if (audioService == null) {
            return;
        }
        if (event.isPlay()) {
            // The URL's hashCode is passed as the second argument, so the same URL always gives
            // the same value.
            audioService.initPlayer(event.getUrl(), event.getUrl().hashCode());
        } else {
            audioService.pausePlayer();
        }
    }

    private Map<String, CountDownTimer> timers;

    @Override
    public void setTimer(String time, int interval, boolean isLoop, String callbackJs) {
        if (timers == null) {
            timers = new HashMap<>();
        }
        // A looping timer counts down Integer.MAX_VALUE ms, about 24.8 days, so it keeps ticking
        // every interval; a one-shot timer lasts just one interval.
        long millisInFuture = isLoop ? Integer.MAX_VALUE : interval;
        CountDownTimer countDownTimer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick fires the JS global event named by callbackJs; onFinish sends nothing.
                if (wxInstance != null)
                    wxInstance.fireGlobalEventCallback(callbackJs, null);
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();

        // Keeps one timer per key: the timer already under that key is cancelled once the new one
        // is stored.
        CountDownTimer previous = timers.put(time, countDownTimer);
        if (previous != null) {
            previous.cancel();
        }
    }

    @Override
    public void clearTimer(String time) {
        if (timers != null && timers.containsKey(time)) {
            CountDownTimer countDownTimer = timers.get(time);
            if (countDownTimer != null) {
                // A cancelled timer stays in the map, and onDestroy cancels it again, which
                // CountDownTimer allows.
                countDownTimer.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxInstance != null) {
            wxInstance.onActivityDestroy();
        }
        container = null;

        if (audioService != null) {
            audioService.stopPlayer();
        }

        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }

        if (timers != null) {
            Set<String> keys = timers.keySet();
            for (String key : keys) {
                // Every timer is cancelled so no tick fires into a destroyed instance.
                timers.get(key).cancel();
            }
        }
        // Removes this page from MyModule, so later timer or EventBus calls with its id are
        // ignored.
        popInstance();
        /**
         * 取消监听
         */
        if (EventBus.getDefault().isRegistered(this)) {
            // Undoes the registration made by MyModule.registerEventBus.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wxInstance != null) {
            wxInstance.onActivityResume();
        }
        // Marks this page as current for MyModule's closeCur, appPay and share.
        setCurrentWxPageActivity(this);
    }

    public WXSDKInstance getWxSDKInstance() {
        return this.wxInstance;
    }

    public static NetworkActivity getCurrentWxPageActivity() {
        return wxPageActivityInstance;
    }

    public static void setCurrentWxPageActivity(NetworkActivity wxPageActivity) {
        NetworkActivity.wxPageActivityInstance = wxPageActivity;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (wxInstance != null) {
            wxInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (wxInstance != null) {
            // Passing the result on is how MyModule's onActivityResult receives a payment result
            // started from this activity.
            wxInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        WXLogUtils.e("into--[onViewCreated]");
        View is = view;
        if (is == null) {
            is = null;
        }
        // Only a view without a parent is added, since adding a view that already has one throws.
        if (is.getParent() == null) {
            container.addView(view);
        }
        container.requestLayout();

        Log.d("WARenderListener", "renderSuccess");
    }

    private class NavBarSetter implements IActivityNavBarSetter {
        @Override
        public boolean push(String url) {
            return false;
        }

        /**
         * The only navigator call handled here: it closes this page and returns true, while the
         * others return false and leave the call unhandled.
         */
        @Override
        public boolean pop(String url) {
            finish();
            return true;
        }

        @Override
        public boolean setNavBarRightItem(String params) {
            return false;
        }

        @Override
        public boolean clearNavBarRightItem(String params) {
            return false;
        }

        @Override
        public boolean setNavBarLeftItem(String params) {
            return false;
        }

        @Override
        public boolean clearNavBarLeftItem(String params) {
            return false;
        }

        @Override
        public boolean setNavBarMoreItem(String params) {
            return false;
        }

        @Override
        public boolean clearNavBarMoreItem(String params) {
            return false;
        }

        @Override
        public boolean setNavBarTitle(String params) {
            return false;
        }
    }

    private ViewGroup container;
    private ProgressBar progressBar;

    private void findViews() {
        container = (ViewGroup) findViewById(R.id.container);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        setupViews();
    }

    private void setupViews() {
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Any render error closes the page, after opening backupUrl in a web page when one was
        // given.
        progressBar.setVisibility(View.GONE);
        ToastUtils.show("页面信息错误");
        if (!TextUtils.isEmpty(backupUrl)) {
            startActivity(SimpleWebActivity.getStartIntent(this, backupUrl));
        }
        finish();
    }

    private void showDowngradeDialog(String msg) {
        new AlertDialog.Builder(this)
                .setTitle("Downgrade success")
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wxInstance != null) {
            wxInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (wxInstance != null) {
            wxInstance.onActivityStop();
        }
        // Cleared only when no newer page has taken over: opening page B from A runs B.onResume
        // before A.onStop, so A leaves B in place.
        if (wxPageActivityInstance == this) {
            wxPageActivityInstance = null;
        }
    }
}
