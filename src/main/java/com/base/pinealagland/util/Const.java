package com.base.pinealagland.util;

/**
 * 公共常量
 */
public class Const {

    /**
     * 语音通话邀请的消息文字
     */
    public static final String SPECIAL_WORD_INVITE_CALL = "[语音通话邀请]";

    /**
     * 视频通话邀请的消息文字
     */
    public static final String SPECIAL_VIDEO_INVITE_CALL = "[视频通话邀请]";

    /**
     * 快速匹配入口的统计事件名，由打开快速匹配的入口在跳转前设置
     */
    public static String ACTION_BINGUO_QUICK_MATCH = "start_quick_match";

    /**
     * 首页动态里进入用户空间的类型
     */
    public static final String FRAGMENT_LISTENER_TREND_TYPE_GOTO_ZONE = "1";

    /**
     * SharePref key: weex 调试开关
     */
    public static final String ACTION_WEEX_DEBUG_SWITCH = "com.base.pinealagland.util.Const.ACTION_WEEX_DEBUG_SWITCH";

    /**
     * SharePref key: 约定服务入口已点击
     */
    public static final String DATE_SERVICE_CLICKED = "com.base.pinealagland.util.Const.DATE_SERVICE_CLICKED";

    /**
     * SharePref key: 学习中心入口已点击
     */
    public static final String LEARNING_CENTER_CLICKED = "com.base.pinealagland.util.Const.LEARNING_CENTER_CLICKED";
}
