/*
 * Holds event and action string constants and passes events with parameter maps to f.a(), which
 * the private constructor first calls with the app context, a key string, the channel name and the
 * version name. Everything is reached through getInstances, so that constructor call runs when the
 * first call finds no instance. startUpTarck, identifyUser and every track overload post their
 * work to ThreadHelper.TaskExecutor and swallow any exception, so callers return at once and never
 * see a failure. The shorter track overloads fill in defaults and chain down to the four-argument
 * form, which leaves empty or negative values out of the map.
 */
package com.app.pinealgland.utils;

import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.global.Account.Account;
import com.base.pinealagland.util.ThreadHelper;

import java.util.HashMap;
import java.util.Map;

public class BinGoUtils {

    /**
     * Values here are plain strings. When one is passed as track's action argument it is sent
     * under the "action" key exactly as written.
     */
    public static final String BINGUO_ACTION_COMMENT_HOME = "home_comment";//首页
    public static final String BINGUO_ACTION_COMMENT_MY = "my_comment";//我的评论
    public static final String BINGUO_ACTION_COMMENT_SONGYU = "songyu_comment";//听众倾诉台

    public static final String BINGUO_ACTION_APPLY_HOME = "home_apply";//首页
    public static final String BINGUO_ACTION_APPLY_MY = "my_apply";//我的申请

    public static final String BINGUO_ACTION_GIFT_SONGYU = "songyu_gift";//听众倾诉台 倾诉
    public static final String BINGUO_ACTION_GIFT_ORDER = "finishOrder_gift";//预约 已完成
    public static final String BINGUO_ACTION_GIFT_LIVE = "live_gift";//直播间
    public static final String BINGUO_ACTION_GIFT_STATION = "station_gift";//陪护站

    public static final String BINGUO_ACTION_TOPUP_CHAT = "chat_topup";//聊天充值
    public static final String BINGUO_ACTION_TOPUP_MY = "my_topup";//充值转余额
    public static final String BINGUO_ACTION_TOPUP_SONGYU = "songyu_topup";//听众倾诉台

    /**
     * These home bottom labels share the home_bottom_ prefix. The value of
     * BINGUO_ACTION_HOME_LISTEN keeps its capital L, and case is sent unchanged.
     */
    public static final String BINGUO_ACTION_HOME_SONGYU = "home_bottom_songyu";//星灵倾诉
    public static final String BINGUO_ACTION_HOME_MOOD = "home_bottom_mood";//听众心情
    public static final String BINGUO_ACTION_HOME_RECOMMENDED = "home_bottom_recommended";//星灵推荐
    public static final String BINGUO_ACTION_HOME_LISTEN = "home_bottom_Listen";//心灵收听
    public static final String BINGUO_ACTION_HOME_MINE = "home_bottom_mine";//我的

    public static final String BINGUO_ACTION_ONCE_PERSON_CLASSIFY = "once_person_classify";//情绪辅导分类
    public static final String BINGUO_ACTION_ONCE_PERSON_UNDERGO = "once_person_undergo";//体验情绪辅导
    public static final String BINGUO_ACTION_ONCE_PERSON_TAB = "once_person_tab";//情绪辅导切换

    public static final String BINGUO_ACTION_VOICE_COURSE_MINE = "voice_course_my";//云课堂 我的云课

    public static final String BINGUO_ACTION_RECOMMEND_SEARCH = "recommend_search";//搜索
    public static final String BINGUO_ACTION_RECOMMEND_FOLLOW = "recommend_follow";//关注

    public static final String BINGUO_ACTION_CUSTOMER_CENTER = "customer_center";//客服页
    public static final String BINGUO_ACTION_CUSTOMER_ESTIMATE = "customer_estimate";//客服

    public static final String BINGUO_ACTION_ORDER_LIST = "order_list";

    /**
     * Unlike the lowercase labels around it, this value and LISTENER_LABEL below are upper case.
     * Anything matching them must use the same case.
     */
    public static final String BINGUO_ACTION_LISTENER_PRICE = "LISTENER_PRICE";

    public static final String BINGUO_ACTION_LISTENER_LABEL = "LISTENER_LABEL";

    /**
     * Single shared instance, created lazily by getInstances; it stays null until the first call.
     */
    private static BinGoUtils instance;

    /**
     * Returns the cached instance. When instance is still null it builds one, which runs the
     * constructor's setup call.
     */
    public static BinGoUtils getInstances() {
        if (instance == null) {
            instance = new BinGoUtils();
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstances.
     */
    private BinGoUtils() {
        try {
            // The channel name comes from ChannelUtil. An empty or null result is replaced with
            // "debug", so the call below always receives a non-empty name.
            String bgName = ChannelUtil.getChannel(AppApplication.getAppContext());
            if (TextUtils.isEmpty(bgName)) {
                bgName = "debug";
            }
            // Passes the application context, the key string, the channel name and the app version
            // name to f.a().a. Any Exception here is printed and swallowed, so the instance is
            // still created and later calls still run.
            com.aipai.aplan.f.a().a(AppApplication.getAppContext(), "YOUR_BINGUO_APP_KEY", bgName, AppUtils.getVersionName(AppApplication.getAppContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the fixed event name "aplan_startup" with an empty map on the shared executor. The
     * caller does not wait, and any failure is dropped silently.
     */
    public void startUpTarck() {
        ThreadHelper.TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    com.aipai.aplan.f.a().a("aplan_startup", new HashMap<>());
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Reads username, type, sex and the login bean's isPayed flag from the Account singleton when
     * the task runs, not when this method is called. It then passes the uid with that map to
     * f.a().b.
     */
    public void identifyUser() {
        ThreadHelper.TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("username", Account.getInstance().getUsername());
                    params.put("type", Account.getInstance().getType());
                    params.put("sex", Account.getInstance().getSex());
                    // If reading any account value throws, the catch below skips the whole call,
                    // so no partial map is sent.
                    params.put("isPayed", Account.getInstance().getLoginBean().getIsPayed());
                    com.aipai.aplan.f.a().b(Account.getInstance().getUid(), params);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Shorthand with no target user: passes an empty toUid, which the four-argument form leaves
     * out of the map.
     */
    public void track(String event, String action) {
        track(event, action, "");
    }

    /**
     * Passes position -1, which the four-argument form treats as no position and omits.
     */
    public void track(String event, String action, String toUid) {
        track(event, action, toUid, -1);
    }

    /**
     * The parameters are final so the anonymous Runnable can capture them. The map is built on the
     * executor thread, not the caller's.
     */
    public void track(final String event, final String action, final String toUid, final int position) {
        ThreadHelper.TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty or null event sends nothing at all, whatever the other arguments
                    // hold.
                    if (!TextUtils.isEmpty(event)) {
                        Map<String, String> params = new HashMap<>();
                        // Each optional key is added only when set. For example,
                        // track("portal_gift", "live_gift") sends {action=live_gift}, while
                        // track(event, "x", "42", 0) sends action=x, toUid=42 and position="0".
                        if (!TextUtils.isEmpty(action)) {
                            params.put("action", action);
                        }
                        if (!TextUtils.isEmpty(toUid)) {
                            params.put("toUid", toUid);
                        }
                        // Zero is a valid position and is kept; only negative values, such as the
                        // -1 default, are dropped.
                        if (position >= 0) {
                            // The position is turned into text because the map holds only strings.
                            params.put("position", position + "");
                        }
                        com.aipai.aplan.f.a().a(event, params);
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Share event name, followed by the share action labels.
     */
    public static final String BINGUO_EVENT_CLICK_SHARE = "portal_click_share";
    public static final String BINGUO_ACTION_SHARE_COMBO = "share_combo";//分享套餐
    public static final String BINGUO_ACTION_SHARE_TAOCAN = "share_taocan";//分享套餐
    public static final String BINGUO_ACTION_SHARE_KONGJIAN = "share_kongjian";//分享空间
    public static final String BINGUO_ACTION_SHARE_WORK_ROOM = "share_work_room";//分享工作室

    public static final String BINGUO_EVENT_ONCE_PERSON = "portal_evaluate_once_person";//情绪点评点击事件
    public static final String BINGUO_EVENT_HOME_DYNAMIC = "portal_home_dynamic";//心灵点评点击事件

    /**
     * Every event name in this block starts with portal_.
     */
    public static final String BINGUO_EVENT_ID_XINQIN = "portal_xinqin";
    public static final String BINGUO_EVENT_ID_TOPUP = "portal_topup";
    public static final String BINGUO_EVENT_ID_GIFT = "portal_gift";
    public static final String BINGUO_EVENT_ID_APPLY = "portal_apply";
    public static final String BINGUO_EVENT_ID_HOMEBOTTOM = "portal_homeBottom";
    public static final String BINGUO_EVENT_ID_LIVE = "portal_live";
    public static final String BINGUO_EVENT_ID_TEST = "portal_test";
    public static final String BINGUO_EVENT_ID_STATION = "portal_station";
    public static final String BINGUO_EVENT_ID_COMMENT = "portal_comment";
    public static final String BINGUO_EVENT_ID_HOMESCREENING = "portal_homeScreening";
    public static final String BINGUO_EVENT_ID_TAOCAN = "portal_taocan";

    /**
     * Every label in this block starts with mine_.
     */
    public static final String BINGUO_ACTION_NEW_CUSTOMER = "mine_new_customer";//新用户见面礼入口
    public static final String BINGUO_ACTION_MINE_WORKROOM = "mine_workroom";//创建工作室入口
    public static final String BINGUO_ACTION_MINE_SHARE = "mine_share";//分享赚M币
    public static final String BINGUO_ACTION_MINE_GIFT = "mine_gift";//礼物信息
    public static final String BINGUO_ACTION_MINE_ACTIVITY = "mine_activity";//活动入口
    public static final String BINGUO_ACTION_MINE_COUPON = "mine_coupon";//礼券入口
    public static final String BINGUO_ACTION_MINE_RELEASE = "mine_release";//发布管理入口

    public static final String BINGUO_ACTION_WATERFALL = "click_waterfall";//瀑布流

    public static final String BINGUO_ACTION_TOPUP_WALLET = "wallet_topup";//我的钱包充值
    public static final String BINGUO_ACTION_TRAN_BALANCE = "wallet_tran_balance";//我的钱包转余额

    public static final String BINGUO_ACTION_SHARCH_LISTENER = "search_listener";//心灵搜索
    public static final String BINGUO_ACTION_SHARCH_SONGYU = "search_songyu";//倾诉搜索
    public static final String BINGUO_ACTION_SEARCH_AUDIENT = "search_audient";//听众搜索

    /**
     * All six screening labels hold the same string, home_screening_screening, so any of them
     * sends the same action value.
     */
    public static final String BINGUO_ACTION_SCREENING_SCREENING = "home_screening_screening";//首页-凯筛选
    public static final String BINGUO_ACTION_SCREENING_TOP50 = "home_screening_screening";//首页-top50
    public static final String BINGUO_ACTION_SCREENING_NEW = "home_screening_screening";//首页-新人
    public static final String BINGUO_ACTION_SCREENING_ACTIVE = "home_screening_screening";//首页-活跃度
    public static final String BINGUO_ACTION_SCREENING_STUDIO = "home_screening_screening";//首页-工作室
    public static final String BINGUO_ACTION_SCREENING_PSYCHOLOGICAL = "home_screening_screening";//首页-心理师

    public static final String BINGUO_ACTION_DAILY_TEST_MINE = "daily_test_my";//每日测试-我的
    public static final String BINGUO_ACTION_FEEL_COMMENT = "feel_comment";//心情点评
    public static final String BINGUO_ACTION_XINQIN_PUBLISH = "publish_xinqi";//发布心情
    public static final String BINGUO_ACTION_XINQIN_NEW = "new_xinqi";//心情列表-最新
    public static final String BINGUO_ACTION_XINQIN_HOT = "hot_xinqi";//心情列表-热门

    /**
     * 分享赚M币
     */
    public static final String BINGUO_ACTION_SHARE_VOICE = "share_voice";//语音
    public static final String BINGUO_ACTION_SHARE_ARTICLE = "share_article";//文章
    public static final String BINGUO_ACTION_SHARE_OPEN_CLASS = "share_open_class";//公开课

    /**
     * 分享赚M币
     */
    public static final String BINGUO_ACTION_SHARE_MY_FRIEND = "share_my_friend";// 好友分享
    public static final String BINGUO_ACTION_SHARE_QIUZHU = "share_qiuzhu";

    public static final String BINGUO_ACTION_VOICE_INPUT = "voice_input";//语音输入

    public static final String BINGUO_EVENT_VOICE_COURSE = "portal_voice_course";
    public static final String BINGUO_ACTION_VOICE_COURSE_RECOMMEND = "voice_course_recommend";
    public static final String BINGUO_ACTION_VOICE_COURSE_ITEM = "voice_course_item";//我的云课条目

    public static final String BINGUO_EVENT_UNDERGO_CHAT = "portal_dialog_chat";
    public static final String BINGUO_ACTION_UNDERGO_CHAT = "undergo_dialog_chat";

    public static final String BINGUO_EVENT_PAY = "portal_pay";
    public static final String BINGUO_ACTION_TO_FEED = "to_feed";
    public static final String BINGUO_ACTION_TO_COMMENT = "to_comment";
    public static final String BINGUO_ACTION_TO_EXPERIENCE = "to_experience";
    public static final String BINGUO_ACTION_NOT_RECEIVE_ORDER = "listener_not_receive_order";

    public static final String BINGUO_EVENT_KEFU_CLICK = "portal_kefu_click";
    public static final String BINGUO_EVENT_ORDER_LIST = "portal_order_list";
    public static final String BINGUO_ACTION_OPEN_GRAB = "listener_open_grab";
    public static final String BINGUO_EVENT_LISTENER_SETTING = "portal_listener_setting";
    public static final String BINGUO_EVENT_STORE_CREATE = "portal_store_create";
    public static final String BINGUO_EVENT_RECOMMEND_CLICK = "portal_recommend_click";
    /**
     * Holds the same string, recommend_follow, as BINGUO_ACTION_RECOMMEND_FOLLOW.
     */
    public static final String BINGUO_EVENT_RECOMMEND_FOLLOW = "recommend_follow";
    public static final String BINGUO_EVENT_MINE_CLICK = "portal_mine_click";
    public static final String BINGUO_EVENT_SHARE_COMBO = "portal_share_combo";
    public static final String BINGUO_EVENT_NEED_COMMENT = "portal_need_comment";
    public static final String BINGUO_ACTION_MY_NEED_COMMENT = "my_need_comment";
    public static final String BINGUO_EVENT_IM_BTN = "portal_im_btn";
    /**
     * Unlike most event names here, this one has no portal_ prefix.
     */
    public static final String BINGUO_EVENT_HELP_TYPE = "help_type";
    public static final String BINGUO_ACTION_HELP_FRIENDS_BUY = "help_friends";
    public static final String BINGUO_EVENT_SHARE_SUCCEED = "portal_share_succeed";
    public static final String BINGUO_EVENT_QUICK_MATCH = "portal_quick_match";
    public static final String BINGUO_ACTION_QUICK_MATCH_SEARCH = "quick_match_search";
    public static final String BINGUO_ACTION_QUICK_MATCH_HOME_INNER = "quick_match_home_inner";
    public static final String BINGUO_ACTION_QUICK_MATCH_HOME_RIGHT = "quick_match_home_right";
    public static final String BINGUO_ACTION_TAOCAN_SUGGEST = "suggest_taocan";
    public static final String BINGUO_ACTION_TAOCAN_HOME = "home_taocan";
    public static final String BINGUO_ACTION_SHARE_XINQING_NEW = "share_xinqi_new";
    public static final String BINGUO_ACTION_SHARE_XINQING_HOT = "share_xinqi_hot";
    public static final String BINGUO_EVENT_DAILY_TEST = "portal_daily_test";
    public static final String BINGUO_EVENT_AUDIENT_MOOD = "mood";
    public static final String BINGUO_EVENT_FEEL_COMMENT = "portal_feel_chat";
    public static final String BINGUO_EVENT_GROCERY_STORE = "portal_grocery_store";
    public static final String BINGUO_ACTION_GROCERY_STORE_VOICE = "grocery_store_voice";
    public static final String BINGUO_ACTION_GROCERY_STORE_COMBO = "grocery_store_combo";
    public static final String BINGUO_ACTION_GROCERY_STORE_TEST = "grocery_store_test";
    public static final String BINGUO_ACTION_GROCERY_STORE_BTN = "grocery_store_btn";
    public static final String BINGUO_EVENT_TOPIC = "portal_home_topic";
    public static final String BINGUO_ACTION_TOPIC_SWITCH = "topic_switch";
    public static final String BINGUO_ACTION_WORKROOM_MEMBER = "workroom_member";
    public static final String BINGUO_EVENT_WORKROOM_MEMBER = "portal_workroom_member";
    public static final String BINGUO_EVENT_HOME_AUDIENT_CARD = "home_audient_card";
    /**
     * Not final: it starts as home_audient_card, and any code may reassign it, which changes what
     * every later read sees.
     */
    public static String BINGUO_COMMON_EVENT = "home_audient_card";
    /**
     * Mutable prefix for the four builders below. It starts empty, so each builder returns its
     * suffix with a leading underscore until the prefix is set.
     */
    public static String BINGUO_COMMON_ACTION_HEAD = "";
    /**
     * Concatenates the current head with the suffix at call time. With head "home" this returns
     * "home_audient_card_im"; with the empty default it returns "_audient_card_im".
     */
    public static String getBinguoCommonActionIm() {
        return BINGUO_COMMON_ACTION_HEAD + "_audient_card_im";
    }
    /**
     * Same pattern with the create-order suffix. No separator is added beyond the underscore
     * already in the suffix.
     */
    public static String getBinguoCommonActionImCreater() {
        return BINGUO_COMMON_ACTION_HEAD + "_audient_im_createOrder";
    }
    public static String getBinguoCommonActionImComfirpay() {
        return BINGUO_COMMON_ACTION_HEAD + "_audient_card_im_comfirmPay";
    }
    public static String getBinguoCommonActionImSuccessPay() {
        return BINGUO_COMMON_ACTION_HEAD + "_audient_card_im_succesPay";
    }

    /**
     * Labels ending in _back, one each for pay, place and im.
     */
    public static final String ACTION_BACK_PAY = "pay_back";
    public static final String ACTION_BACK_PLACE = "place_back";
    public static final String ACTION_BACK_IM = "im_back";

    public static final String BINGUO_ACTION_HOME_DYNAMIC = "home_dynamic";//心灵点评入口
    public static final String BINGUO_ACTION_HYPNOSIS = "inner_click_hypnosis";
    public static final String BINGUO_EVENT_HYPNOSIS = "inner_portal_hypnosis";

    public static final String BINGUO_EVENT_EVALUATE_DIALOG = "portal_evaluate_dialog";

    public static final String PORTAL_PLACE_ORDER = "portal_place_order";
    public static final String PORTAL_IM = "portal_im";
    public static final String PORTAL_CLICK_BACK = "back";
    /**
     * This value is a phrase with spaces rather than a snake_case token, and it is sent exactly as
     * written.
     */
    public static final String PORTAL_CLICK_PLACE = "Determine the order";
    /**
     * Holds the same string as BINGUO_EVENT_PAY.
     */
    public static final String PORTAL_CLICK_PAY = "portal_pay";

    public static final String BINGUO_EVENT_HOME_TOPIC = "home_topic";
    public static final String BINGUO_EVENT_HOME_TOP50 = "home_top50";
    public static final String BINGUO_EVENT_SEARCH = "portal_search";

    public static final String PLACE_ORDER_BY_TUIJIAN = "1027";

    public static final String BINGUO_EVENT_TRANSFER_ORDER = "portal_transfer_order";
    public static final String BINGUO_ACTION_TRANSFER_ORDER_SUBMIT = "transfer_order_submit";
    public static final String BINGUO_ACTION_TRANSFER_ORDER_CLICK_LISTENER = "transfer_order_click_listener";
    public static final String BINGUO_ACTION_TRANSFER_ORDER_IM = "transfer_order_im";
    public static final String BINGUO_ACTION_TRANSFER_ORDER_REFUND = "transfer_order_refund";

    public static final String BINGUO_EVENT_LISTENER_LABEL_CLICK = "portal_listener_label_click";
    public static final String BINGUO_EVENT_WALLET = "portal_wallet";

    /**
     * Unlike most event names here, this one has no portal_ prefix and uses camel case.
     */
    public static final String BINGUO_EVENT_TOPICPACK = "topicPack";
}
