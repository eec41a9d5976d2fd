/*
 * Account contract the host app implements: it reports the user id and a STATUS_ code, handles
 * auto login, and receives disconnect, login and kick callbacks with an APP_STATUS_ value.
 */
package im.coco.sdk.client;

/**
 * 账号处理逻辑
 */
public interface IAccountLogic {

    int STATUS_LOGINING = 1;
    int STATUS_LOGINED = 2;
    int STATUS_KICK = 3;
    int STATUS_CGI_LOGIN_ERROR = 4;
    int STATUS_OTHER_ERROR = 5;
    int STATUS_DISCONNECTED = 6;
    // 第三方授权登录时，用户还未在im注册
    int STATUS_WILL_REGISTER_WITH_AUTH_THIRD_PARTY = 7;

    int APP_STATUS_BACKGROUP = 0;
    int APP_STATUS_FOREGROUP = 1;

    boolean canAutoLogin();

    void autoLogin();

    String getUserId();

    int getLoginStatus();

    void onDisconnected();

    void onLogined(int appStatus);

    void onKick(int appStatus);
}
