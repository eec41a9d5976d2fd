/*
 * Keeps the signed-in account as a lazily created singleton whose state lives in one LoginBean,
 * with a User object derived from it for role-specific behaviour. On creation it rebuilds a
 * minimal bean from shared preferences (uid, login token, logout flag). login sends device details
 * plus those credentials to the DataManager; a response replaces the bean, persists the
 * credentials and starts session services, while a failure reloads the stored account.
 * changeAccount chains push-alias removal, credential swap, login and IM reconnection, and
 * restores the old credentials if the new login fails. Most accessors read or write the shared
 * bean; only some setters persist it at once.
 */
package com.app.pinealgland.global.Account;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.agoranative.AgoraSignalManager;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.LoginBean;
import com.app.pinealgland.data.entity.MessageMine;
import com.app.pinealgland.data.entity.StoreInfoBean;
import com.app.pinealgland.http.HttpAPIException;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.util.network.NetworkUtil;
import com.app.pinealgland.logic.user.UserViewHelper;
import com.app.pinealgland.ui.listener.view.FragmentIndex;
import com.app.pinealgland.ui.mine.account.view.FindAccountActivity;
import com.app.pinealgland.utils.ChannelUtil;
import com.app.pinealgland.utils.DeviceUtils;
import com.app.pinealgland.utils.LoadingUtil;
import com.app.pinealgland.utils.RandomNameLoader;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.im.MsgListManager;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.app.pinealgland.weixinpay.Constants;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.file.FileUtils;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.ThreadHelper;
import com.base.pinealagland.util.toast.ToastUtils;
import com.tencent.bugly.Bugly;
import com.tencent.mars.xlog.Log;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;

public class Account {
    private static final String TAG = "Account";
    private static volatile Account instance;
    private Constants config;
    /**
     * Floor for the call time in milliseconds; getCallTime raises any smaller value back to this.
     */
    private long callTime = 35000L;
    /**
     * Set to true only when a login response arrives.
     */
    private boolean logined = false;

    private LoginBean loginBean;

    private HttpClient httpClient = new HttpClient();

    @Inject
    public DataManager dataManager;

    /**
     * Derived from loginBean through refreshUser, so it must be rebuilt whenever the bean is
     * replaced or its type changes.
     */
    private User user;

    public User getUser() {
        return user;
    }

    /**
     * Injection runs before loadAccount so that dataManager is ready for any later login call.
     */
    public Account() {
        AppApplication.getComponent().inject(this);
        loadAccount();
    }

    /**
     * Builds a fresh bean holding only the stored uid, then adds the token and logout flag. Every
     * other field keeps the LoginBean default. The constructor calls it, and reloadAndNotify calls
     * it after a failed login, which drops any unsaved in-memory changes.
     */
    private void loadAccount() {
        String uid = SharePref.getInstance().getString("current_uid");
        loginBean = new LoginBean(uid);
        // The User is built before the token and logout flag are set on the bean.
        refreshUser();
        String getLoginToken = SharePref.getInstance().getString("loginToken");
        loginBean.setLoginToken(getLoginToken);
        config = new Constants();
        // 更改isLogout属性
        loginBean.setIsLogout(SharePref.getInstance().getString("accountLogOut", "0"));
    }

    private void refreshUser() {
        user = User.create(loginBean);
    }

    public static Account getInstance() {
        // Double-checked locking: the volatile field plus the second null check inside the lock
        // means only one Account is constructed, even with concurrent first calls.
        if ( instance == null ) {
            synchronized (Account.class) {
                if ( instance == null ) {
                    instance = new Account();
                }
            }
        }
        return instance;
    }

    public int getLevelScore() {
        return loginBean.getLevelScore();
    }

    public void setLevelScore(int levelSource) {
        loginBean.setLevelScore(levelSource);
    }

    public int getLevelIcoNum() {
        return loginBean.getLevelIcoNum();
    }

    public void setLevelIcoNum(int num) {
        loginBean.setLevelIcoNum(num);
    }

    public int getLevelIcoType() {
        return loginBean.getLevelIcoType();
    }

    public void setLevelIcoType(int type) {
        loginBean.setLevelIcoType(type);
    }

    public void setLoginToken(String loginToken) {
        loginBean.setLoginToken(loginToken);
    }

    public boolean isSystemWarningTone() {
        return "2".equals(loginBean.getSoundType());
    }

    public long getCallTime() {
        // Clamps on read and stores the result: after setCallTime(20000), getCallTime returns
        // 35000 and callTime is now 35000.
        if ( callTime < 35000L ) {
            callTime = 35000L;
        }
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public float getSurplusMoney() {
        //商家余额
        return getStoreInfoBean().getSurplusMoney();
    }

    public String getStoreName() {
        return getStoreInfoBean().getStoreName();
    }

    public String getStoreId() {
        return getStoreInfoBean().getStoreId();
    }

    public boolean hasStore() {
        // A null or empty store id means no store.
        return !TextUtils.isEmpty(Account.getInstance().getStoreId());
    }

    public int getBeatInterval() {
        return loginBean.getBeatInterval();
    }

    public int getBeatBackInterval() {
        return loginBean.getBeatBackInterval();
    }

    public String getUserSig() {
        return loginBean.getUserSig();
    }

    public String getEmchatPwd() {
        return loginBean.getEmchatPwd();
    }

    public String getIsSongguoMan() {
        return loginBean.getIsSongguoMan();
    }

    public Constants getConfing() {
        return config;
    }

    public String getSubuid() {
        return loginBean.getSubuid();
    }

    public void setSubuid(String subuid) {
        loginBean.setSubuid(subuid);
    }

    public String getSubToken() {
        return loginBean.getSubToken();
    }

    public void setSubToken(String subToken) {
        loginBean.setSubToken(subToken);
    }

    public String getSubtype() {
        return loginBean.getSubType();
    }

    public void setSubtype(String subtype) {
        loginBean.setSubType(subtype);
    }

    public String getIntroduce() {
        return loginBean.getIntroduce();
    }

    public void setIntroduce(String introduce) {
        loginBean.setIntroduce(introduce);
    }

    public String getOnline() {
        return loginBean.getOnline();
    }

    public void setOnline(String online) {
        loginBean.setOnline(online);
        // Unlike most setters here, this persists the bean immediately through save().
        save();
    }

    public String getFastigium() {
        return loginBean.getExtends().getFastigium();
    }

    public void setFastigium(String fastigium) {
        loginBean.getExtends().setFastigium(fastigium);
        save();
    }

    public long getBirthday() {
        return loginBean.getBirthday();
    }

    public void setBirthday(long birthday) {
        loginBean.setBirthday(birthday);
    }

    public String getCity() {
        return loginBean.getExtends().getCity();
    }

    public void setCity(String city) {
        loginBean.getExtends().setCity(city);
    }

    public String getWhere() {
        return loginBean.getExtends().getWhere();
    }

    public void setWhere(String where) {
        loginBean.getExtends().setWhere(where);
    }

    public boolean isSub() {
        // A sub-account has a sub uid that is neither its own uid nor "0": uid "10" with sub uid
        // "25" gives true, and sub uid "0" gives false.
        return !loginBean.getUid().equals(loginBean.getSubuid()) && !"0".equals(getInstance().getSubuid());
    }

    public String getMainUid() {
        // Uses the sub uid when it is non-empty and not "0", otherwise the account uid: sub uid
        // "25" gives "25", and "" or "0" gives the uid.
        return !TextUtils.isEmpty(getSubuid()) && !"0".equals(getSubuid()) ? getSubuid() : getUid();
    }

    public int getIsV() {
        return loginBean.getIsV();
    }

    public void setIsV(int isV) {
        loginBean.setIsV(isV);
    }

    public String getMobile() {
        return loginBean.getMobile();
    }

    public void setMobile(String mobile) {
        loginBean.setMobile(mobile);
    }

    public int getVisitorNum() {
        return loginBean.getVisitTotal();
    }

    public void setVisitorNum(int visitorNum) {
        loginBean.setVisitTotal(visitorNum);
    }

    public String getUid() {
        return loginBean.getUid();
    }

    public void setUid(String uid) {
        loginBean.setUid(uid);
    }

    public String getUsername() {
        return loginBean.getUsername();
    }

    public void setUsername(String nickname) {
        loginBean.setUsername(nickname);
        AgoraSignalManager.getInstance().syncUsername();
    }

    public int getSex() {
        return loginBean.getSex();
    }

    public void setSex(int sex) {
        loginBean.setSex(sex + "");
    }

    public String getType() {
        return loginBean.getType();
    }

    public void setType(String type) {
        loginBean.setType(type);
        refreshUser();
    }

    public float getMoney() {
        return loginBean.getMoney();
    }

    public void setMoney(double money) {
        loginBean.setMoney((float) money);
    }

    public int getFocuTotal() {
        return loginBean.getFocuTotal();
    }

    public void setFocuTotal(int focuTotal) {
        loginBean.setFocuTotal(focuTotal);
    }

    public int getFansTotal() {
        return loginBean.getFansTotal();
    }

    public void setFansTotal(int fansTotal) {
        loginBean.setFansTotal(fansTotal);
    }

    public boolean isRestOn() {
        return loginBean.getExtends().getIsRestOn();
    }

    public void setRestOn(boolean isRestOn) {
        loginBean.getExtends().setIsRestOn(isRestOn);
        save();
    }

    public boolean isFastigiumTimeOn() {
        return loginBean.getExtends().getFastigium_time_on();
    }

    public void setFastigiumTimeOn(boolean activitied) {
        loginBean.getExtends().setFastigium_time_on(activitied);
        save();
    }

    public int getGoldNum() {
        int result = 0;
        try {
            // A non-numeric or null gold value makes parseInt throw NumberFormatException, so the
            // result stays 0.
            result = Integer.parseInt(loginBean.getGoldNum());
        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    public void setGoldNum(String type) {
        loginBean.setGoldNum(type);
    }

    public void setIsApply(boolean isApply) {
        loginBean.getExtends().setIsApply(isApply);
    }

    public boolean isJack() {
        // The extension flag only counts when the account is also a listener.
        return isListener() && loginBean.getExtends().getIsJack();
    }

    public void setIsJack(String v) {
        // Only "1" and "0" change the flag; any other value leaves it as it was.
        if ("1".equals(v)) {
            loginBean.getExtends().setIsJack(true);
        } else if ("0".equals(v)) {
            loginBean.getExtends().setIsJack(false);
        }
    }

    public String getAgoraSingupKey() {
        return loginBean.getAgoraSingupKey();
    }

    public String getRestStartTime() {
        // Falls back to "2200" when no rest start time is stored.
        return TextUtils.isEmpty(loginBean.getExtends().getRestStartTime())
                ? "2200":loginBean.getExtends().getRestStartTime();
    }

    public void setRestStartTime(String time) {
        loginBean.getExtends().setRestStartTime(time);
        loginBean.save();
    }

    public String getRestEndTime() {
        // Falls back to "0800" when no rest end time is stored.
        return TextUtils.isEmpty(loginBean.getExtends().getRestEndTime())
                ? "0800":loginBean.getExtends().getRestEndTime();
    }

    public void setRestEndTime(String time) {
        loginBean.getExtends().setRestEndTime(time);
        loginBean.save();
    }

    public String getRestWeek() {
        return TextUtils.isEmpty(loginBean.getExtends().getRestWeek()) ? "" : loginBean.getExtends().getRestWeek();
    }

    public void setRestWeek(String week) {
        loginBean.getExtends().setRestWeek(week);
        loginBean.save();
    }

    public String getFastStartTime() {
        // Falls back to "1200" when no fast start time is stored.
        return TextUtils.isEmpty(loginBean.getExtends().getFastStartTime())
                ? "1200":loginBean.getExtends().getFastStartTime();
    }

    public void setFastStartTime(String time) {
        loginBean.getExtends().setFastStartTime(time);
    }

    public String getFastEndTime() {
        // Falls back to "2100" when no fast end time is stored.
        return TextUtils.isEmpty(loginBean.getExtends().getFastEndTime())
                ? "2100":loginBean.getExtends().getFastEndTime();
    }

    public void setFastEndTime(String time) {
        loginBean.getExtends().setFastEndTime(time);
        loginBean.save();
    }

    public String getFastWeek() {
        return TextUtils.isEmpty(loginBean.getExtends().getFastWeek())
                ? "":loginBean.getExtends().getFastWeek();
    }

    public void setFastWeek(String week) {
        loginBean.getExtends().setFastWeek(week);
        loginBean.save();
    }

    /**
     * Start time of the last login attempt; -1 means no throttle applies, since the difference to
     * the current time is then far above 5000.
     */
    private long lastLoginTime = -1;

    public void clearLastLoginTime() {
        lastLoginTime = -1;
    }

    public void login(final LoginCallback callback) {
        // Retries with the uid and token already held in the bean.
        login(loginBean.getUid(), loginBean.getLoginToken(), callback);
    }

    public void login(String uid, String loginToken, final LoginCallback callback) {
        long currentTime = System.currentTimeMillis();
        // Drops any call within 5000 ms of the previous attempt without invoking the callback: an
        // attempt at t=1000 blocks one at t=4000 (3000 < 5000) but not one at t=7000. Both
        // response paths reset the mark to -1, so a finished request never blocks the next one.
        if ( currentTime - lastLoginTime < 5000 ) {
            return;
        }
        lastLoginTime = currentTime;
        String mtoken = DeviceUtils.getAndroidId(AppApplication.getAppContext());
        Map<String, String> m = new HashMap<>();
        m.put("mtoken", mtoken);
        m.put("downloadSrc", ChannelUtil.getChannel(AppApplication.getAppContext()));
        m.put("android_version", Build.VERSION.SDK_INT + "");
        m.put("manufacturer", Build.MODEL);
        // The MAC address, uid and token are only sent when non-empty, so an unknown device sends
        // no deviceUid or stoken.
        if ( !TextUtils.isEmpty(NetworkUtil.getMacAddress()) ) {
            m.put("macAddress", NetworkUtil.getMacAddress());
        }
        if ( !TextUtils.isEmpty(uid) ) {
            m.put("deviceUid", uid);
        }
        if ( !TextUtils.isEmpty(loginToken) ) {
            m.put("stoken", loginToken);
        }
        try {
            // If loading the random name list throws IOException, the request goes out without a
            // nickname.
            m.put("nickname", RandomNameLoader.pickRandomName(AppApplication.getApp().getApplication()));
        } catch ( IOException e ) {
            e.printStackTrace();
        }
        dataManager.login(m).subscribe(new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Clears the throttle so that a retry can be made at once after a failure.
                lastLoginTime = -1;
                String errorMsg = "";
                // Checks the logout flag of the bean currently held, before the reload below
                // replaces it.
                if (Account.getInstance().getLoginBean().isLogout()) {
                    AppApplication.getAppContext()
                            .startActivity(FindAccountActivity.getStartIntent(AppApplication.getAppContext(), Account.getInstance().getUid()));
                }
                // Only API errors carry a server message; any other throwable leaves errorMsg
                // empty.
                if ( e instanceof HttpAPIException ) {
                    errorMsg = ((HttpAPIException) e).getResultMessage();
                }

                // Sends the failure to the remote error log and writes it to the local log file,
                // both tagged with type 21.
                if (e != null) {
                    httpClient.postErroLog("error:"+e.getMessage() + "msg:" + errorMsg,"21");
                    FileUtils.writeLog(AppApplication.getApp().getApplication(), "error:"+e.getMessage() + "msg:" + errorMsg+",type=21");
                } else {
                    httpClient.postErroLog("msg:"+errorMsg,"21");
                    FileUtils.writeLog(AppApplication.getApp().getApplication(), "msg:"+errorMsg+",type=21");
                }

                // The callback runs before the reload, so anything it writes to preferences is
                // what reloadAndNotify loads.
                if (callback != null) {
                    callback.onFailure(errorMsg);
                }
                reloadAndNotify();
            }

            @Override
            public void onNext(LoginBean loginBean) {
                // The bean is replaced and saved first, because the log setup and the preference
                // writes below read the new uid from it.
                Account.this.setLoginBean(loginBean);
                lastLoginTime = -1;
                //日志开始
                Log.initXlog(Account.getInstance().getUid());
                Log.i("LOGIN", "login succeed");
                // Persisting uid and token lets loadAccount restore this account on the next start
                // or after a failed login.
                SharePref.getInstance().saveString("current_uid", loginBean.getUid());
                SharePref.getInstance().saveString("loginToken", loginBean.getLoginToken());
                SharePref.getInstance().setBoolean("checkInType", loginBean.checkInType.equals("1"));
                // Needs the new uid, so it runs after setLoginBean.
                initUserCounters();
                logined = true;
                refreshUserViews();
                Bugly.setUserId(AppApplication.getAppContext(), Account.getInstance().getUid());
                // The caller is notified before the remark map, heartbeat and handler signal are
                // set up.
                if ( callback != null ) {
                    callback.onSuccess();
                }
                AppApplication.userRemarkMap = loginBean.getRemark();
                SocketUtil.getInstence().startHeartbeat();
                // The handler is only signalled when it exists; the message carries no data.
                if ( FragmentIndex.agorHandler != null ) {
                    Message.obtain(FragmentIndex.agorHandler).sendToTarget();
                }

                // 获取置顶消息列表
                MsgListManager.getInstance().addSpecialConversations();
            }
        });
    }

    public void changeAccount(final Context context, final String uid, String token, final LoginCallback callback) {
        // The current credentials are captured before they are overwritten, so onFailure can write
        // them back.
        final String oldUid = getUid();
        final String oldToken = loginBean.getLoginToken();
        // Must run while getUid still returns the old uid, because it removes the push alias for
        // that uid.
        removeOldAccount(context);
        SharePref.getInstance().saveString("current_uid", uid);
        SharePref.getInstance().saveString("loginToken", token);
        Account.getInstance().setUid(uid);
        Account.getInstance().setLoginToken(token);
        MsgListManager.getInstance().clearMessages();
        // Without clearing the throttle, a login made within 5000 ms of an earlier attempt would
        // be dropped and neither callback would run.
        Account.getInstance().clearLastLoginTime();
        Account.getInstance().login(new LoginCallback() {
                    @Override
                    public void onSuccess() {
                        // After a successful login this resets the signalling session, re-binds
                        // the push alias and sends "reLogin" and "change_user" broadcasts. The
                        // caller is only told of success once the IM reconnect succeeds; if the
                        // reconnect reports an error, the caller's callback is not invoked.
                        LoadingUtil.setLoading(true, context);
                        // 退出声网
                        AgoraSignalManager.getInstance().logout();
                        AgoraSignalManager.getInstance().checkLogin(null);
                        Account.getInstance().loginOtherAccount(context, false,uid);
                        // 通知改变其他东西
                        context.sendBroadcast(new Intent("change_user"));
                        AppApplication.getApp().imHelper.relogin(new ImHelper.ImConnectCallback() {
                            @Override
                            public void onSuccess() {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LoadingUtil.setLoading(false, context);
                        // login reloads the stored account after this: the previous one again
                        SharePref.getInstance().saveString("current_uid", oldUid);
                        SharePref.getInstance().saveString("loginToken", oldToken);
                        // Restores the push alias for the old uid that removeOldAccount unbound.
                        addAliasAsync(context, oldUid);
                        ToastUtils.show("");
                        android.util.Log.i(TAG, "onFail: ");
                    }
                });
    }

    /**
     * Unbinds the push alias of whatever uid the account holds at call time; the result is only
     * logged.
     */
    public void removeOldAccount(final Context context){
        final String uid = Account.getInstance().getUid();
        PushAgent.getInstance(context).removeAlias(uid, "",
                new UTrack.ICallBack(){
            @Override
            public void onMessage(boolean isSuccess, String message) {
                android.util.Log.d("", "" + message+uid);
            }
        });
    }


    // 初始化几个计数
    private void initUserCounters() {
        // Keys are the uid followed by a suffix, e.g. uid "10" gives "10comment_count". A counter
        // is set to "0" only when it is missing or empty, so existing counts survive a re-login.
        if (TextUtils.isEmpty(SharePref.getInstance().getString(Account.getInstance().getUid() + "comment_count"))) {
            SharePref.getInstance().saveString(Account.getInstance().getUid() + "comment_count", "0");
        }
        if (TextUtils.isEmpty(SharePref.getInstance().getString(Account.getInstance().getUid() + "like_count"))) {
            SharePref.getInstance().saveString(Account.getInstance().getUid() + "like_count", "0");
        }
        if (TextUtils.isEmpty(SharePref.getInstance().getString(Account.getInstance().getUid() + "fans_count"))) {
            SharePref.getInstance().saveString(Account.getInstance().getUid() + "fans_count", "0");
        }
    }

    /**
     * Binds the push alias for the given uid in the background, then broadcasts "reLogin" carrying
     * the isNewUser flag.
     */
    public void loginOtherAccount(final Context context, final boolean isNewUser,String uid) {
        addAliasAsync(context, uid);
        Intent intent = new Intent("reLogin");
        intent.putExtra("isNewUser", isNewUser);
        context.sendBroadcast(intent);
    }

    private void addAliasAsync(final Context context,final String uid){
        // Runs on a background thread, so the alias may be bound after this method returns.
        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                addAlias(context,uid);
            }
        });
    }

    private void addAlias(Context context,final String uid){
        //声明com.umeng.message.UTrack.ICallBack对象，若不关注结果可给null
        PushAgent.getInstance(context).addAlias(uid, "", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                android.util.Log.d("", "成功切换新账号"+ message+uid);
            }
        });
    }

    private void refreshUserViews() {
        UserViewHelper.setNeedRefresh(true);
    }

    public void save() {
        // Writes the whole bean, so it also persists any earlier changes from setters that do not
        // save on their own.
        loginBean.save();
    }

    private void reloadAndNotify() {
        // Rebuilds the account from the stored preferences and then signals the same handler as a
        // successful login, if that handler exists.
        loadAccount();
        if ( FragmentIndex.agorHandler != null ) {
            Message.obtain(FragmentIndex.agorHandler).sendToTarget();
        }
    }

    //---------callbacks start---------//
    public interface LoginCallback {
        void onSuccess();

        void onFailure(String errorMsg);
    }

    public boolean isLogined() {
        return logined;
    }

    public interface AccountCallback {
        void onSuccess();

        void onFailure(String errorMsg);
    }

    public StoreInfoBean getStoreInfoBean() {
        return loginBean.getStoreInfoBean();
    }

    public void setStoreInfoBean(StoreInfoBean storeInfoBean) {
        loginBean.setStoreInfoBean(storeInfoBean);
    }

    public LoginBean getLoginBean() {
        return loginBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        // Replacing the bean always rebuilds the User and persists the new bean.
        this.loginBean = loginBean;
        refreshUser();
        save();
    }

    public boolean isApplying() {
        return loginBean.isApplying();
    }

    public boolean isTalker() {
        return loginBean.isTalker();
    }

    public boolean isTalkerOrApplying() {
        return loginBean.isTalker() || loginBean.isApplying();
    }

    public boolean isListener() {
        return loginBean.isListener();
    }

    public boolean isSecretary() {
        return loginBean.isSecretary();
    }

    public boolean haveOrder() {
        return loginBean.haveOrder();
    }

    public void setMineInfo(@NonNull MessageMine message) {
        // Rest and fast settings are only applied when the message carries those sections. Each
        // rest setter and the fast on/off, week and end-time setters save the bean as they go.
        // setType rebuilds the User, so the role-specific behaviour follows the new type.
        MessageMine.RestBean restBean = message.getRest();
        Account account = Account.getInstance();
        if(restBean != null) {
            account.setRestStartTime(restBean.getRestStartTime());
            account.setRestEndTime(restBean.getRestEndTime());
            account.setRestWeek(restBean.getRestWeek());
            account.setRestOn("1".equals(restBean.getRestOn()));
        }

        MessageMine.FastBean fastBean = message.getFast();
        if(fastBean != null) {
            account.setFastigiumTimeOn(NumberUtils.parseBoolean(fastBean.getFastigium_time_on()));
            account.setFastStartTime(fastBean.getFastStartTime());
            account.setFastEndTime(fastBean.getFastEndTime());
            account.setFastWeek(fastBean.getFastWeek());
        }

        account.setOnline(message.getOnline());
        account.setFastigium(message.getFastigium());

        account.setLevelScore(NumberUtils.parseInt(message.getLevelScore()));
        account.setType(message.getType());
        account.setStoreInfoBean(message.getStoreInfo());
        account.setMoney(NumberUtils.parseFloat(message.getMoney()));
        account.setGoldNum(message.getGold());
    }

    public boolean getFirstOrder() {
        return loginBean.getFirstOrder();
    }

    /**
     * 主帐号，听客
     */
    public boolean isMainListener() {
        // A sub-account whose subtype is "1" also counts, even when the bean itself is not a
        // listener.
        return isListener() || "1".equals(getSubtype());
    }

}
