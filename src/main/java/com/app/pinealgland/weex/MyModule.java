/*
 * Exposes native actions to Weex JavaScript through @JSMethod methods: opening native screens,
 * payment and rest-time settings, sharing, audio playback and per-page timers. Screens are started
 * from the application context with FLAG_ACTIVITY_NEW_TASK, which Android requires when the
 * context is not an activity. Pages that host a Weex instance register in the static weexStack
 * under their instance id, and timer and EventBus calls look the host up there. Payment and rest
 * calls store their JSCallback, start a screen for a result and answer once in onActivityResult.
 */
package com.app.pinealgland.weex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.activity.SearchPersonActivity;
import com.app.pinealgland.event.PlayAudioEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.listener.view.QuickMatchActivity;
import com.app.pinealgland.ui.listener.view.TopicCategoryActivity;
import com.app.pinealgland.ui.mine.view.TimeSettingActivity;
import com.app.pinealgland.ui.mine.view.UserCommentActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;
import com.app.pinealgland.utils.ShareHelper;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.toast.ToastUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class MyModule extends WXModule {
    private static final String TAG = "MyModule";
    /**
     * Static, so every MyModule object sees the same hosts; filled by putWXInstance when a host
     * creates its instance and emptied by popWXInstance when it is destroyed.
     */
    private static Map<String, WeexHost> weexStack = new LinkedHashMap<>();

    //页面跳转分类
    private static final String TYPE_PAGE_LISTENER_SETTING="listenerSetting";//收听师页面设置
    private static final String TYPE_PAGE_NEW_CUSTOMER_SYSTEM = "newCustomerSystem"; //客服系统
    private static final String TYPE_PAGE_TRANSACTION_STATISTICS = "transactionStatistics"; //成交统计
    private static final String TYPE_PAGE_SEND_ORDER_SERVICE = "sendOrderService"; //发送订单服务

    /**
     * 当weex初始化的时候会调用这个方法
     *
     * @param instanceId
     * @param self
     */
    public static void putWXInstance(String instanceId, WeexHost self) {
        // A repeated id replaces the earlier host.
        weexStack.put(instanceId, self);
    }

    /**
     * 当weex实例销毁的时候使用这个方法
     *
     * @param instanceId
     */
    public static void popWXInstance(String instanceId) {
        weexStack.remove(instanceId);
    }

    @JSMethod
    public void gotoChatPage(String uid, String weexType) {
        // Compares against the logged-in account's uid; a match only shows a toast and opens
        // nothing.
        if (Account.getInstance().getUid().equals(uid)) {
            ToastUtils.show("不能私信自己哦");
        } else {
            Context context = AppApplication.getAppContext();
            Intent intent = new Intent(context, SingleChatAcitity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("weexType", weexType);
            // Needed because the context is the application, not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @JSMethod
    public void gotoWeex(String bundleUrl, Map<String, String> params,String type) {
        ActivityIntentHelper.toWeex(bundleUrl, params,type);
    }

    @JSMethod
    public void gotoComment(String uid) {
        Context context = AppApplication.getAppContext();
        Intent intent = UserCommentActivity.getstartIntent(context, uid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * js调用这个方法的时候关闭当前的页面
     */
    @JSMethod
    public void closeCur() {
        Log.i(TAG, "closeCur: ");
        // Finishes the page NetworkActivity records as current (set in onResume, cleared in
        // onStop), which need not be the page that made the call; does nothing if none is
        // recorded.
        NetworkActivity.finishCurrent();
    }

    /**
     * These codes tell the two result flows apart in onActivityResult.
     */
    private static final int REQUEST_PAY_CODE = 100;
    private static final int REQUEST_REST_CODE = 101;
    private JSCallback payCallBack;
    private JSCallback restCallBack;

    @JSMethod
    public void appPay(Map<String, String> params, JSCallback type) {

        Log.i(TAG, "appPay_v2: " + params);

        // Stored before the activity check, so with no current page no payment screen opens and
        // the callback just stays stored until the next call replaces it.
        this.payCallBack = type;
        Activity activity = NetworkActivity.getCurrentWxPageActivity();
        if (null != activity) {
            Intent i = new Intent(activity, PaywayActivity.class);
            Set<String> keys = params.keySet();
            for (String key : keys) {
                if ("needmoney".equals(key)) {
                    // needmoney is passed as whatever NumberUtils.parseNumber returns rather than
                    // as the raw string; every other key keeps its string value.
                    i.putExtra(key, NumberUtils.parseNumber(params.get(key)));
                    continue;
                }
                i.putExtra(key, params.get(key));
            }
            i.putExtra("isH5Pay", true);
            // Started from the page activity, so the result comes back to that activity, which
            // forwards it to its Weex instance and on to onActivityResult below.
            activity.startActivityForResult(i, REQUEST_PAY_CODE);
        }
    }


    public void appPay(String params, JSCallback type) {

        Log.i(TAG, "appPay: " + params);
    }

    @JSMethod
    public void share(Map<String, String> params, JSCallback type) {
        String titleapp = params.get("title");
        String contentapp = params.get("content");
        String imageurlapp = params.get("icon");
        String targeturlapp = params.get("url");

        shareCallBack = type;
        NetworkActivity activity = NetworkActivity.getCurrentWxPageActivity();

        UMImage thumb = new UMImage(activity, imageurlapp);
        // Only onResult answers JS, with ShareResult set to success; error, cancel and start are
        // empty, so JS gets no reply when sharing fails or is cancelled.
        UMShareListener umShareListener = new UMShareListener() {
            HashMap<String, String> maps = new HashMap<>();

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show("分享成功");
                maps.put("ShareResult", "success");
                type.invoke(maps);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        };

        UMWeb web = new UMWeb(targeturlapp);
        web.setTitle(titleapp);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(contentapp);//描述
        // Opens the share board with the platforms in ShareHelper.displaylist; the web link
        // carries the page URL, title, description and icon thumbnail.
        new ShareAction(activity).setDisplayList(ShareHelper.displaylist)
                .setCallback(umShareListener)
                .withMedia(web)
                .open();
    }

    @JSMethod
    public void gotoSearch() {
        Context context = AppApplication.getAppContext();
        Intent intent = new Intent(context, SearchPersonActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @JSMethod
    public void gotoFast() {
        Context context = AppApplication.getAppContext();
        Intent intent = QuickMatchActivity.buildJackarooIntent(context, false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @JSMethod
    public void gotoStudio(String id) {
        Context context = AppApplication.getAppContext();
        Intent intent = WorkRoomSpaceActivity.newInent(context, id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @JSMethod
    public void gotoTopic(String topic) {
        Context context = AppApplication.getAppContext();
        Intent intent = TopicCategoryActivity.intentForTopic(context, topic);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private JSCallback shareCallBack;

    @JSMethod
    public void registerEventBus(String instanceId) {
        // Without this call the host's @Subscribe methods receive nothing, since NetworkActivity
        // never registers itself; the isRegistered check stops EventBus from rejecting a second
        // registration of the same object. NetworkActivity.onDestroy unregisters it.
        if (weexStack != null && weexStack.containsKey(instanceId)) {

            WeexHost weexHost = weexStack.get(instanceId);
            if (null != weexHost && !EventBus.getDefault().isRegistered(weexHost)) {
                EventBus.getDefault().register(weexHost);
            }
        }
    }

    /**
     * 播放音频
     * weex调用出声音
     *
     * @param url
     */
    @JSMethod
    public void playAudio(String url, boolean play) {
        // Goes to every registered host; NetworkActivity's subscriber plays or pauses through its
        // bound audio service on the main thread.
        EventBus.getDefault().post(new PlayAudioEvent(url, play));
    }


    @JSMethod
    public void gotoWebview(String url, String title) {
        Context context = AppApplication.getAppContext();
        Intent intent = SimpleWebActivity.getStartIntent(context, url);
        intent.putExtra("SimpleWebActivity.PARAM_TITLE", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @JSMethod
    public void setTimer(String time, int interval, boolean isLoop, String instanceId, String callbackJs) {
        // Unknown or already removed ids are ignored, so JS gets no error for them.
        if (weexStack != null && weexStack.containsKey(instanceId)) {
            WeexHost weexHost = weexStack.get(instanceId);
            if (weexHost != null) {
                weexHost.setTimer(time, interval, isLoop, callbackJs);
            }
        }
    }

    @JSMethod
    public void clearTimer(String time, String instanceId) {
        if (weexStack != null && weexStack.containsKey(instanceId)) {
            WeexHost weexHost = weexStack.get(instanceId);
            if (weexHost != null) {
                weexHost.clearTimer(time);
            }
        }
    }

    @JSMethod
    public void closeWeexById(String id) {
        if (weexStack != null) {
            WeexHost weexHost = weexStack.get(id);
        }
    }

    @JSMethod
    public void gotoWeexById(String id) {
    }


    @JSMethod
    public void gotoRestSetting(JSCallback type) {
        // Stored for onActivityResult; TimeSettingActivity is started from the current
        // WeexFragment, and nothing starts if there is none.
        this.restCallBack = type;
        WeexFragment fragment = WeexFragment.getCurrentWeexFragment();
        if (null != fragment) {
            fragment.startActivityForResult(new Intent(fragment.getActivity(), TimeSettingActivity.class), REQUEST_REST_CODE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a result with no data or no extras leaves the stored callback
        // in place until the next call replaces it.
        if (data != null) {
            Bundle bundle;
            //支付页
            if (requestCode == REQUEST_PAY_CODE && payCallBack != null) {
                bundle = data.getExtras();
                if (bundle != null) {
                    HashMap<String, Object> map = covertParam(bundle);
                    map.put("uid", Account.getInstance().getUid());
                    payCallBack.invoke(map);
                    // Cleared after invoking because a JSCallback.invoke reply is for one use; a
                    // second result with the same code finds null and is skipped.
                    payCallBack = null;
                }
            }
            //设置休息页
            else if (requestCode == REQUEST_REST_CODE && restCallBack != null) {
                bundle = data.getExtras();
                if (bundle != null) {
                    HashMap<String, Object> map = covertParam(bundle);
                    restCallBack.invoke(map);
                    restCallBack = null;
                }
            }
        }
    }

    @NonNull
    private HashMap<String, Object> covertParam(Bundle bundle) {
        Set<String> keys = bundle.keySet();
        HashMap<String, Object> map = new HashMap<>();
        for (String key : keys) {
            // Values are copied as Bundle.get returns them, keeping their types.
            map.put(key, bundle.get(key));
        }
        return map;
    }
}
