package backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Account paths: the app's login at start, login with account and password, the password, the
 * bound logins and finding an account back. The current user of a request is the one whose uid
 * the app sends as "deviceUid" (a parameter of every request, see NetworkUtil.buildParams).
 */
class AccountHandler {
    static final int NO_PASSWORD = 2000;
    static final String PASSWORD_LOGIN = "password";

    private final Backend backend;

    AccountHandler(Backend backend) {
        this.backend = backend;
        backend.route("newUser/login", this::login);
        backend.route("loginSetting/loginVerify", this::loginVerify);
        backend.route("loginSetting/getInfo", this::bindInfo);
        backend.route("loginSetting/verifyPwd", this::verifyPassword);
        backend.route("loginSetting/setPwd", this::setPassword);
        backend.route("loginSetting/unBind", this::unbind);
        backend.route("loginSetting/findBack", this::findBack);
    }

    /**
     * FollowService.login (DataManager.login, Account.login): with "stoken" the user of that
     * token; with a stale token, the user "deviceUid" if this device ("mtoken") is that user's
     * device; with neither uid nor token, a new user named "nickname" ("用户" and its uid when
     * none is sent), with an IM password of its own. Anything else is refused. Answers the LoginBean.
     */
    private Map<String, Object> login(Backend.Request request) {
        State state = backend.state();
        State.User found = null;
        String device = request.param("mtoken");
        if (!request.param("stoken").isEmpty()) {
            found = state.byToken(request.param("stoken"));
            State.User user = state.byUid(request.param("deviceUid"));
            if (found == null && user != null && !device.isEmpty() && device.equals(user.device)) {
                found = user;
            }
        } else if (request.param("deviceUid").isEmpty()) {
            found = state.add(request.param("nickname"));
            if (found.username.isEmpty()) {
                found.username = "用户" + found.uid;
            }
            found.token = State.newToken();
            found.emchatPwd = State.newToken();
        }
        if (found == null) {
            return Backend.fail(1, "登录已失效，请重新登录");
        }
        found.device = device;
        return Backend.ok("登录成功", loginBean(found));
    }

    /**
     * FollowService.loginSNS (DataManager.verifyLogin, AccountLoginPresenter.login): "loginType"
     * password, "loginKey" the uid or mobile number, "smsCode" the password. A right password
     * gives the account a new token ("stoken"), so a login with the old one is refused.
     */
    private Map<String, Object> loginVerify(Backend.Request request) {
        if (!PASSWORD_LOGIN.equals(request.param("loginType"))) {
            return Backend.fail(1, "不支持的登录方式");
        }
        State.User user = backend.state().byAccount(request.param("loginKey"));
        if (user == null) {
            return Backend.fail(1, "账号不存在");
        }
        if (user.password.isEmpty()) {
            return Backend.fail(1, "该账号未设置密码");
        }
        if (!user.password.equals(request.param("smsCode"))) {
            return Backend.fail(1, "密码错误");
        }
        user.token = State.newToken();
        user.device = request.param("mtoken");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stoken", user.token);
        return Backend.ok("登录成功", data);
    }

    /**
     * FollowService.fetchAccountBindInfo (DataManager.fetchAccountBindInfo): the current user's
     * mobile number, whether a password is set, and the bound logins (type and nick name).
     */
    private Map<String, Object> bindInfo(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        List<Map<String, Object>> binds = new ArrayList<>();
        for (State.Bind bind : user.binds) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", bind.type);
            item.put("nickName", bind.nickName);
            binds.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", user.uid);
        data.put("mobile", user.mobile);
        data.put("hasPassword", user.password.isEmpty() ? "0" : "1");
        data.put("binds", binds);
        return Backend.ok("", data);
    }

    /**
     * FollowService.verifyPwd (DataManager.checkPassword): "password" against the current user's;
     * code 2000 when the user has none.
     */
    private Map<String, Object> verifyPassword(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        if (user.password.isEmpty()) {
            return Backend.fail(NO_PASSWORD, "还没有设置密码");
        }
        if (!user.password.equals(request.param("password"))) {
            return Backend.fail(1, "密码错误");
        }
        return Backend.ok("验证通过", null);
    }

    /**
     * FollowService.setAccountPassWord (DataManager.submitPassword): sets the current user's
     * password to "password".
     */
    private Map<String, Object> setPassword(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        if (request.param("password").isEmpty()) {
            return Backend.fail(1, "密码不能为空");
        }
        user.password = request.param("password");
        return Backend.ok("密码设置成功", null);
    }

    /**
     * FollowService.unbindSNS (DataManager.unbindAccount): removes the bound login "type", unless
     * it is the user's last way to log in (no password, no other bound login).
     */
    private Map<String, Object> unbind(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        for (Iterator<State.Bind> it = user.binds.iterator(); it.hasNext(); ) {
            if (it.next().type.equals(request.param("type"))) {
                if (user.password.isEmpty() && user.binds.size() == 1) {
                    return Backend.fail(1, "请先设置密码再解绑");
                }
                it.remove();
                return Backend.ok("解绑成功", null);
            }
        }
        return Backend.fail(1, "没有绑定该账号");
    }

    /**
     * FollowService.findWithSNS (DataManager.cancelAccount, AccountLoginPresenter.cancelAccount):
     * the account "loginUid" is found back on this device ("token") when "loginKey" is its login
     * of type "loginType" (its mobile number for "mobile"); the next login from this device is
     * then accepted with the stored uid.
     */
    private Map<String, Object> findBack(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("loginUid"));
        if (user == null) {
            return Backend.fail(1, "账号不存在");
        }
        String type = request.param("loginType");
        String key = request.param("loginKey");
        boolean matches = "mobile".equals(type) && !key.isEmpty() && key.equals(user.mobile);
        for (State.Bind bind : user.binds) {
            matches |= bind.type.equals(type) && bind.key.equals(key);
        }
        if (!matches) {
            return Backend.fail(1, "验证信息与账号不符");
        }
        user.device = request.param("token");
        return Backend.ok("账号已找回", null);
    }

    /**
     * The LoginBean as the app reads it (UserBase, LoginBean and its "extends" and
     * "storeInfoBean").
     */
    static Map<String, Object> loginBean(State.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("uid", user.uid);
        bean.put("username", user.username);
        bean.put("loginToken", user.token);
        bean.put("type", user.type);
        bean.put("sex", user.sex);
        bean.put("mobile", user.mobile);
        bean.put("money", user.money);
        bean.put("goldNum", user.gold);
        bean.put("levelScore", user.levelScore);
        bean.put("online", user.online);
        bean.put("fansTotal", String.valueOf(user.fansTotal));
        bean.put("focuTotal", String.valueOf(user.focuTotal));
        bean.put("visitorNum", String.valueOf(user.visitorNum));
        bean.put("isLogout", "0");
        bean.put("checkInType", MineHandler.signedInToday(user) ? "1" : "0");
        bean.put("isMaster", "1");
        bean.put("subuid", "0");
        bean.put("subToken", "");
        bean.put("subType", "0");
        bean.put("beatInterval", user.beatInterval);
        bean.put("emchatPwd", user.emchatPwd);
        bean.put("storeInfoBean", MineHandler.store(user));
        Map<String, Object> extend = new LinkedHashMap<>();
        extend.put("fastigium", user.fastigium);
        extend.put("isRestOn", user.restOn);
        extend.put("restStartTime", user.restStartTime);
        extend.put("restEndTime", user.restEndTime);
        extend.put("restWeek", user.restWeek);
        extend.put("fastigium_time_on", user.fastOn);
        extend.put("fastStartTime", user.fastStartTime);
        extend.put("fastEndTime", user.fastEndTime);
        extend.put("fastWeek", user.fastWeek);
        bean.put("extends", extend);
        return bean;
    }
}
