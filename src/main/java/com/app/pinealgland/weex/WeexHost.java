package com.app.pinealgland.weex;

/**
 * 承载一个 Weex 页面（WXSDKInstance）的界面，MyModule 按实例 id 找到它。
 */
public interface WeexHost {

    /**
     * 把自己按实例 id 登记到 MyModule
     */
    void putInstance();

    /**
     * 从 MyModule 移除自己
     */
    void popInstance();

    /**
     * 关闭页面
     */
    void cancelInstance();

    /**
     * 每 interval 毫秒向页面发一次全局事件 callbackJs；isLoop 为 false 时只发一次
     *
     * @param time 定时器的名字，clearTimer 用
     */
    void setTimer(String time, int interval, boolean isLoop, String callbackJs);

    void clearTimer(String time);
}
