/*
 * Presenter for the web page screen that turns page requests into app navigation, payment
 * launches, sharing and account actions. Most methods either start another activity through the
 * given Context, which is cast to Activity, or forward to the worker service, printing and
 * swallowing any RemoteException so the page never sees a failure. The service is taken from the
 * activity in the constructor and can be replaced with setWorkerService; every service call is
 * skipped while it is null. Both account-switch methods show a loading hint on the attached view
 * and hide it later from a posted task, so a view must be attached when they start.
 */
package com.app.pinealgland.tools.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.data.entity.IWorkerService;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.topic.view.ActivityAddTopic;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.utils.TopicNavigator;
import com.base.pinealagland.util.ThreadHelper.TaskExecutor;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

public class SimpleWebActivityPresenter extends BasePresenter<SimpleWebMvpView> {

    /**
     * Replaces the service taken in the constructor; share callbacks and posted tasks read the
     * field when they run, so they see the new value.
     */
    public void setWorkerService(IWorkerService workerService) {
        this.workerService = workerService;
    }

    private IWorkerService workerService;
    /**
     * Request code passed with the payment screen started by gotoPay, so its result comes back
     * tagged with 201.
     */
    public static final int START_PAY_CODE = 201;
    /**
     * Used by gotoPaid and postShareOrder, which work on this activity rather than on a passed-in
     * Context.
     */
    private SimpleWebActivity activity;

    /**
     * The argument must be a SimpleWebActivity or the cast throws ClassCastException; the service
     * it returns may be null and can be supplied later through setWorkerService.
     */
    public SimpleWebActivityPresenter(Activity activity) {
        this.activity = (SimpleWebActivity) activity;
        workerService = ((SimpleWebActivity) activity).getmIMyService();
    }

    /**
     * Nothing to set up; BasePresenter already stores the view before calling this.
     */
    @Override
    public void onAttachView(SimpleWebMvpView view) {

    }

    @Override
    public void onDetachView() {

    }

    public void gotoChatActivity(Context context, String uid, String username, String usertx) {
        // Every chat opened from the web page passes the same fixed px value.
        String px = "1015";
        ActivityIntentHelper.toChatActivity(context, uid, username, usertx, px);
    }

    /**
     * Starts the add-topic screen for a result with request code 101, so context must be an
     * Activity.
     */
    public void gotoNewAddTopicActivity(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, ActivityAddTopic.class), 101);
    }

    public void gotoTopicContent(Context context, String id) {
        TopicNavigator.getInstance(context).toTopicDetail(context, id);
    }

    /**
     * 去文章content页
     */
    public void gotoArticleContent(Context context, String acticleId) {
        ActivityIntentHelper.toLongStoryActivity((Activity) context, acticleId);
    }

    /**
     * 去福利列表页
     */
    public void gotoPromoList(Context context) {
        ActivityIntentHelper.toCoupon1Activity((Activity) context);
    }

    public void gotoLive(BaseActivity baseActivity, String liveId) {
    }

    /**
     * 去音频播放列表页
     */
    public void gotoAudio(Context context, String shengnvxsId) {
        ActivityIntentHelper.toPlayRecordListActivity((Activity) context, shengnvxsId);
    }

    /**
     * 去需求
     */
    public void gotoDemandContent(Context context, String id) {
        ActivityIntentHelper.toNeedDetailActivity((Activity) context, id);
    }
    public void gotoLiveApply(Context context, String id) {
        ActivityIntentHelper.toAppLiveActivity((Activity) context, id);
    }

    /**
     * 只分享
     */
    public void onlyShare(Context context, String desc, String imgUrl, String title, String link, final String uid, final String serve_uid) {
        // Keeps everything after the last '='; for a link ending in "?id=42" this gives "42", and
        // a link with no '=' is kept whole because lastIndexOf returns -1.
        final String huodongId = link.substring(link.lastIndexOf("=") + 1);
        UMImage image = new UMImage(context, imgUrl);

        UMWeb web = new UMWeb(link);
        web.setTitle(title);//标题
        web.setThumb(image); //缩略图
        web.setDescription(desc);//描述

        // The panel offers the platforms in ShareHelper.displaylist; only a successful share does
        // anything, since the start, error and cancel callbacks are empty.
        new ShareAction((Activity) context).setDisplayList(ShareHelper.displaylist)
                .withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Reports the share to the service under serve_uid, with the sharer uid and the id
                // cut from the link; a RemoteException is only printed.
                try {
                    if (workerService != null) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("uid", uid);
                        params.put("huodongId", huodongId);
                        workerService.shareSuccCallBack(serve_uid,params);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        }).open();
    }

    /**
     * 去建群
     */
    public void gotoGroupApply(Context context, String id) {
        ActivityIntentHelper.toNewBuildGroupActivity((Activity) context, id);
    }


    /**
     * 去付款
     *
     * @param uid         购买人的id
     * @param serve_uid   服务人的uid
     * @param type        购买类型
     * @param describe    商品描述
     */
    public void gotoPay(Activity context, String uid, String serve_uid, String type, String needmoney, String param, String describe, String picUrl, String textFrom) {
        // If needmoney is not a number, for example "abc", money stays 0 and the payment screen
        // still opens; "12.5" becomes 12.5f.
        float money = 0f;

        try {
            money = Float.parseFloat(needmoney);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, PaywayActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("serve_uid", serve_uid);
        intent.putExtra("type", type);
        intent.putExtra("needmoney", money);
        intent.putExtra("param", param);
        intent.putExtra("isH5Pay", true);
        intent.putExtra("describe", describe);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("textFrom", textFrom);
        // serve_uid is sent twice, as serve_uid and as fuWuId.
        intent.putExtra("fuWuId", serve_uid);
        context.startActivityForResult(intent, START_PAY_CODE);
    }

    public void changeAccount() {
        // getMvpView is used here without a null check, so the view must be attached when this
        // starts.
        getMvpView().showMainLoading(true, "正在切换账号");
        // The loading hint stays up for 3000 ms before logout. It is only hidden if the view is
        // still attached when this runs.
        TaskExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getMvpView() != null) {
                    getMvpView().showMainLoading(false, null);
                }
                // Logout runs after the hint is hidden; a missing service or a RemoteException
                // still leads on to handleUncaughtException.
                if (workerService != null) {
                    try {
                        workerService.logOut();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                AppApplication.handleUncaughtException();
            }
        }, 3000);
    }

    /**
     * Unlike the no-argument version, this asks the service to switch to uid with key, and the
     * task is posted at once, with no delay.
     */
    public void changeAccount(final String uid, final String key) {
        getMvpView().showMainLoading(true, "正在切换账号");
        // The loading hint is hidden here only when the switch cannot be started.
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (workerService != null) {
                    try {
                        workerService.changeAccount(uid, key);
                        return;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // Reached only when the service is null or the call threw RemoteException.
                if (getMvpView() != null) {
                    getMvpView().showMainLoading(false, null);
                }
            }
        });
    }

    /**
     * Builds the share-order request from the activity's launch extras and renames keys on the
     * way, e.g. extra "time" becomes showDate and "buyer" becomes buy_username; a missing extra is
     * sent as a null value.
     */
    public void postShareOrder() {
        try {
            if (workerService != null) {
                Bundle bundle = activity.getIntent().getExtras();
                Map<String, Object> params = new HashMap<>();
                params.put("orderId", bundle.getString("orderId"));
                params.put("gain", bundle.getString("gain"));
                params.put("showDate", bundle.getString("time"));
                params.put("buy_username", bundle.getString("buyer"));
                params.put("serviceDuration", bundle.getString("serviceTime"));
                params.put("introduce", bundle.getString("intro"));
                workerService.postShareOrder(params);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the payment screen for a fixed type "4" charge with request code 2; money is sent both
     * as a number in needmoney and as the text danjia, so "9.9" goes out as 9.9f and "9.9".
     */
    public void gotoPaid(String money) {
        Intent intent = new Intent();
        intent.setClass(activity, PaywayActivity.class);
        intent.putExtra("type", "4");
        intent.putExtra("name", "保证金");
        intent.putExtra("needmoney", Float.valueOf(money));
        intent.putExtra("fuWuId", "30000");
        intent.putExtra("danjia", money);
        intent.putExtra("guranteenType", "8");
        intent.putExtra("guranteenName", "推荐特权");

        activity.startActivityForResult(intent, 2);
    }

    /**
     * A null or empty email is ignored, since TextUtils.isEmpty is true for both; a
     * RemoteException is only printed.
     */
    public void changeEmail(@NonNull String email) {
        if (!TextUtils.isEmpty(email) && workerService != null) {
            try {
                workerService.setEmail(email);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false when the service is missing or the remote call throws; otherwise it returns
     * the listener flag of the account fetched from the service.
     */
    public boolean isListener() {
        boolean result = false;
        try {
            if (workerService != null) {
                result = workerService.fetchAccount().isListener();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
}
