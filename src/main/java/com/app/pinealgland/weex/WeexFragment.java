/*
 * Hosts one Weex page inside a Fragment. onCreateView builds the render container and the
 * WXSDKInstance, registers the instance with MyModule, and starts rendering from a URL or a local
 * bundle file. Render callbacks then attach the page's view and hide the progress bar, or, on
 * error, open the backup URL. Fragment lifecycle events, activity results and permission results
 * are forwarded to the instance. Named CountDownTimers fire global events into the page.
 * onDestroyView cancels the timers, unregisters and destroys the instance, and clears the static
 * current-fragment reference.
 */
package com.app.pinealgland.weex;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.app.pinealgland.R;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.base.pinealagland.util.toast.ToastUtils;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * 在 Fragment 里显示一个 Weex 页面（首页）。参数 "bundleUrl" 为 bundle 地址（http 地址或本地缓存文件），
 * "param_backup_url" 为渲染失败时改用网页打开的地址。
 */
public class WeexFragment extends Fragment implements WeexHost, IWXRenderListener {

    private static final String ARG_BUNDLE_URL = "bundleUrl";
    private static final String ARG_BACKUP_URL = "param_backup_url";

    /**
     * 最近一次显示的 WeexFragment，MyModule 从它启动页面并接收结果
     */
    private static WeexFragment currentWeexFragment;

    /**
     * Null until onCreateView and again after onDestroyView, which is why every forwarding method
     * checks it first.
     */
    private WXSDKInstance wxInstance;
    private ViewGroup container;
    private ProgressBar progressBar;
    /**
     * Render options: bundleUrl, the app map and, once putInstance runs, instanceId.
     */
    private final HashMap<String, Object> renderParams = new HashMap<>();
    /**
     * Maps each timer name to its running timer. The map is created on the first setTimer call and
     * dropped in onDestroyView.
     */
    private Map<String, CountDownTimer> timers;

    public static WeexFragment newInstance(Bundle args) {
        WeexFragment fragment = new WeexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static WeexFragment getCurrentWeexFragment() {
        return currentWeexFragment;
    }

    /**
     * 页面实例（同 NetworkActivity.getWxSDKInstance），视图建好之前为 null
     */
    public WXSDKInstance getWxSDKInstance() {
        return wxInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_weex, parent, false);
        container = (ViewGroup) rootView.findViewById(R.id.container);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);

        // The bundleUrl argument must be present, because startsWith is called on it below.
        String bundleUrl = getArguments().getString(ARG_BUNDLE_URL);
        renderParams.put("bundleUrl", bundleUrl);
        renderParams.put("app", NetworkActivity.getAppMap());

        RenderContainer renderContainer = new RenderContainer(getActivity());
        container.addView(renderContainer);
        wxInstance = new WXSDKInstance(getActivity());
        // 先登记实例 id，页面里的 JS 要用它调用 MyModule
        putInstance();
        wxInstance.setRenderContainer(renderContainer);
        wxInstance.registerRenderListener(this);
        wxInstance.setBundleUrl(bundleUrl);
        wxInstance.setTrackComponent(true);
        // An http address is fetched and rendered by the SDK. Anything else is read as a local
        // file path, and the file's contents are rendered directly.
        if (bundleUrl.startsWith("http")) {
            wxInstance.renderByUrl("weex", bundleUrl, renderParams, null, WXRenderStrategy.APPEND_ONCE);
        } else {
            wxInstance.render("weex", WeexTemplateLoader.loadTemplate(bundleUrl), renderParams, null, WXRenderStrategy.APPEND_ASYNC);
        }
        progressBar.setVisibility(View.VISIBLE);
        wxInstance.onActivityCreate();
        return rootView;
    }

    @Override
    public void putInstance() {
        if (wxInstance != null) {
            renderParams.put("instanceId", wxInstance.getInstanceId());
            MyModule.putWXInstance(wxInstance.getInstanceId(), this);
        }
    }

    @Override
    public void popInstance() {
        if (wxInstance != null) {
            MyModule.popWXInstance(wxInstance.getInstanceId());
        }
    }

    /**
     * 首页不能关闭，忽略
     */
    @Override
    public void cancelInstance() {
    }

    @Override
    public void setTimer(String time, int interval, boolean isLoop, final String callbackJs) {
        if (timers == null) {
            timers = new HashMap<>();
        }
        // A looping timer runs for Integer.MAX_VALUE milliseconds, about 24.8 days, ticking every
        // interval. A one-shot timer lasts a single interval.
        long millisInFuture = isLoop ? Integer.MAX_VALUE : interval;
        CountDownTimer countDownTimer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (wxInstance != null) {
                    wxInstance.fireGlobalEventCallback(callbackJs, null);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
        // The new timer is started first and then replaces any timer with the same name. That
        // older timer is cancelled, so only one timer runs per name.
        CountDownTimer previous = timers.put(time, countDownTimer);
        if (previous != null) {
            previous.cancel();
        }
    }

    @Override
    public void clearTimer(String time) {
        if (timers != null && timers.containsKey(time)) {
            // The cancelled timer stays in the map until it is replaced or until onDestroyView
            // runs.
            timers.get(time).cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The most recently resumed host becomes the current one.
        currentWeexFragment = this;
        if (wxInstance != null) {
            wxInstance.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wxInstance != null) {
            wxInstance.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (wxInstance != null) {
            wxInstance.onActivityStop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (wxInstance != null) {
            wxInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (wxInstance != null) {
            wxInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Timers are cancelled first so none can fire into an instance that is being destroyed.
        if (timers != null) {
            for (CountDownTimer timer : timers.values()) {
                timer.cancel();
            }
            timers = null;
        }
        popInstance();
        if (wxInstance != null) {
            wxInstance.onActivityDestroy();
            wxInstance = null;
        }
        // Cleared only if it still refers to this fragment, so a newer fragment resumed in the
        // meantime stays current.
        if (currentWeexFragment == this) {
            currentWeexFragment = null;
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // The page view may already have a parent, so it is added only when it has none; the
        // layout request then lets the container size it.
        if (view.getParent() == null) {
            container.addView(view);
        }
        container.requestLayout();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        progressBar.setVisibility(View.GONE);
        // On any render error the progress bar hides and a toast appears. If the backup URL is not
        // empty, the page also opens in SimpleWebActivity.
        ToastUtils.show("页面信息错误");
        String backupUrl = getArguments().getString(ARG_BACKUP_URL);
        if (!TextUtils.isEmpty(backupUrl)) {
            startActivity(SimpleWebActivity.getStartIntent(getActivity(), backupUrl));
        }
    }
}
