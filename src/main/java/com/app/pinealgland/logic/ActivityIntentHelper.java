/*
 * Static helpers that build and start the Intents for the app's screens, so every caller passes
 * the same extras. Each single-chat variant goes through buildChatIntent, which sets uid, an
 * optional title and chatType "chat". addNewTaskIfNeeded adds FLAG_ACTIVITY_NEW_TASK only when the
 * Context is not an Activity. toWeex always starts from the application context and so always adds
 * that flag. Two screens are started by class-name string rather than class literal.
 */
package com.app.pinealgland.logic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.activity.GuideActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.mine.activity.Coupon1Activity;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;
import com.app.pinealgland.ui.songYu.chat.view.GroupChatActivity;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.weex.NetworkActivity;
import com.app.pinealgland.weex.WeexFileUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.Map;

/**
 * 页面跳转：各处打开同一页面时用同一套参数。
 */
public class ActivityIntentHelper {

    /**
     * Screens that have no class in this code base; they are started by name.
     */
    private static final String PLAY_RECORD_LIST_ACTIVITY = "com.app.pinealgland.ui.discover.radio.PlayRecordListActivity";
    /**
     * If a named class is not declared in the manifest, startActivity throws
     * ActivityNotFoundException, which these callers do not catch.
     */
    private static final String NEW_BUILD_GROUP_ACTIVITY = "com.app.pinealgland.ui.songYu.group.NewBuildGroupActivity";

    //region main

    public static void toMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * 引导页。fromSetting 为 true 时从设置里打开，看完返回而不进首页。
     */
    public static void toGuideActivity(Activity activity, boolean fromSetting) {
        Intent intent = new Intent(activity, GuideActivity.class);
        // GuideActivity receives the flag under the key "fromSetting".
        intent.putExtra("fromSetting", fromSetting);
        activity.startActivity(intent);
    }

    /**
     * 应用市场里的本应用（去评分）。
     */
    public static void toShop(Activity activity) {
        // A negative requestCode makes startActivityForResult behave like startActivity, so no
        // result is delivered.
        toShop(activity, -1);
    }

    /**
     * requestCode 不为 -1 时回到 onActivityResult。
     */
    public static void toShop(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有找到应用市场");
        }
    }

    public static void toPayWayActivity(Activity activity, Intent intent, int requestCode) {
        // The caller builds the whole Intent; this only starts it for a result.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Weex 页面。type 是本地缓存的 bundle 名，有缓存时用缓存，否则用 bundleUrl（相对地址加 Weex 域名）。
     */
    public static void toWeex(String bundleUrl, Map<String, String> params, String type) {
        Context context = AppApplication.getAppContext();
        // An empty type skips the cache lookup; an empty cache path means no cached bundle, so the
        // code falls back to bundleUrl.
        String url = TextUtils.isEmpty(type) ? "" : WeexFileUtils.getWeexCachePath(type);
        if (TextUtils.isEmpty(url)) {
            url = bundleUrl.startsWith("http") ? bundleUrl : NetworkBase.getWeexDomain() + bundleUrl;
        }
        Intent intent = new Intent(context, NetworkActivity.class);
        intent.putExtra("bundleUrl", url);
        // Null params means no bundle extra at all; each value is stored as a string.
        if (params != null) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            intent.putExtra(NetworkActivity.PARAM_BUNDLE, bundle);
        }
        // The application context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //endregion

    //region chat

    public static void toChatActivity(Context context, String uid) {
        // With no name, buildChatIntent adds no "title" extra.
        context.startActivity(buildChatIntent(context, uid, null));
    }

    public static void toChatActivity(Context context, String uid, String name) {
        context.startActivity(buildChatIntent(context, uid, name));
    }

    /**
     * from 是入口编号（如 "1015"），随下单上报。photo 不用传给聊天页，聊天页自己取头像。
     */
    public static void toChatActivity(Context context, String uid, String photo, String name, String from) {
        Intent intent = buildChatIntent(context, uid, name);
        // The entry code travels under "place_order", the same key toChatActivityFrom and
        // toChatActivityADD use.
        intent.putExtra("place_order", from);
        context.startActivity(intent);
    }

    public static void toChatActivityFrom(Context context, String uid, String name, String from) {
        Intent intent = buildChatIntent(context, uid, name);
        intent.putExtra("place_order", from);
        context.startActivity(intent);
    }

    /**
     * 从广告位进入的聊天。
     */
    public static void toChatActivityADD(Context context, String uid, String from) {
        Intent intent = buildChatIntent(context, uid, null);
        // The ad flag and the entry code are both set, so the chat screen can tell an ad entry
        // apart.
        intent.putExtra("isAD", true);
        intent.putExtra("place_order", from);
        context.startActivity(intent);
    }

    /**
     * 不展示服务（下单入口）的聊天。
     */
    public static void toSpecialChatActivity(Context context, String uid) {
        Intent intent = buildChatIntent(context, uid, null);
        // "notShowService" is set to true on top of the normal chat extras.
        intent.putExtra("notShowService", true);
        context.startActivity(intent);
    }

    /**
     * 群聊。头像由群聊页按群号自己加载。
     */
    public static void toGroupChatActivity(Context context, String groupId, String groupName, String headUrl) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        // The group id goes under the same "uid" key as single chat; chatType "group"
        // distinguishes the two.
        intent.putExtra("uid", groupId);
        intent.putExtra("title", groupName);
        intent.putExtra("chatType", "group");
        addNewTaskIfNeeded(context, intent);
        context.startActivity(intent);
    }

    private static Intent buildChatIntent(Context context, String uid, String name) {
        Intent intent = new Intent(context, SingleChatAcitity.class);
        intent.putExtra("uid", uid);
        // A null or empty name leaves "title" unset.
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra("title", name);
        }
        intent.putExtra("chatType", "chat");
        // The flag is decided here, so every chat variant gets the same task behaviour for a given
        // Context.
        addNewTaskIfNeeded(context, intent);
        return intent;
    }

    //endregion

    //region content

    public static void toZoneActivity(Activity activity, String uid) {
        // NewZoneActivity.newStartIntent builds the Intent and its extras.
        activity.startActivity(NewZoneActivity.newStartIntent(activity, uid));
    }

    /**
     * 长文（文章）详情。
     */
    public static void toLongStoryActivity(Activity activity, String articleId) {
        // The article id goes under the key "topic_Id".
        activity.startActivity(new Intent(activity, ArticleDetailsActivity.class).putExtra("topic_Id", articleId));
    }

    /**
     * 福利列表。
     */
    public static void toCoupon1Activity(Activity activity) {
        activity.startActivity(new Intent(activity, Coupon1Activity.class));
    }

    /**
     * 音频播放列表。
     */
    public static void toPlayRecordListActivity(Activity activity, String id) {
        // setClassName(Context, String) resolves the name within this app's own package.
        activity.startActivity(new Intent().setClassName(activity, PLAY_RECORD_LIST_ACTIVITY).putExtra("id", id));
    }

    /**
     * 需求详情。
     */
    public static void toNeedDetailActivity(Activity activity, String id) {
        activity.startActivity(new Intent(activity, NeedPlazaDetailActivity.class).putExtra("id", id));
    }

    /**
     * 申请直播。
     */
    public static void toAppLiveActivity(Activity activity, String liveId) {
        activity.startActivity(new Intent(activity, ApplyLiveActivity.class).putExtra("liveId", liveId));
    }

    /**
     * 新建群。
     */
    public static void toNewBuildGroupActivity(Activity activity, String id) {
        activity.startActivity(new Intent().setClassName(activity, NEW_BUILD_GROUP_ACTIVITY).putExtra("id", id));
    }

    //endregion

    private static void addNewTaskIfNeeded(Context context, Intent intent) {
        // An Activity context keeps the new screen on its current back stack; any other context
        // has to start it in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
