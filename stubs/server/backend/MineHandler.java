package backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Paths of the Mine tab: the status sync, the order-taking status (online / rest / peak), the
 * automatic rest schedule, the daily sign-in packet and the newest version (About us). The
 * current user is the one whose uid the app sends as "deviceUid".
 */
class MineHandler {
    /** A day's packet is 0.10 for each day signed in in a row, counting at most this many days. */
    private static final int MAX_STREAK = 7;
    private static final BigDecimal PACKET_PER_DAY = new BigDecimal("0.10");

    private final Backend backend;

    MineHandler(Backend backend) {
        this.backend = backend;
        backend.route("newUser/checkStatus", this::checkStatus);
        backend.route("newUser/setOnline", this::setOnline);
        backend.route("newUser/setUserRestTimeV2", this::setRestTime);
        backend.route("newUser/haveEditFastPrice", this::haveFastPrice);
        backend.route("newUser/listenerSetFastigium", this::setFastigium);
        backend.route("checkIn/add", this::signIn);
        backend.route("checkIn/sendPacket", this::openPacket);
        backend.route("newUser/updateApp", this::newestVersion);
    }

    /**
     * FollowService.checkAppUpdate (DataManager.checkAppUpdate, AboutUsPresenter.checkAppVersion):
     * the version code of the newest release, and whether the app's ("apkVersion") is older.
     */
    private Map<String, Object> newestVersion(Backend.Request request) {
        int newest = backend.state().appVersion;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", newest);
        return Backend.ok(DiscoverHandler.parseInt(request.param("apkVersion"), 0) < newest ? "发现新版本" : "已是最新版本", data);
    }

    /**
     * FollowService.checkStatus (DataManager.checkStatus, MineFragment.fetchUserStatusFromRemote):
     * the MessageMine of the current user.
     */
    private Map<String, Object> checkStatus(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", user.type);
        data.put("memberLevel", user.memberLevel);
        data.put("userTypeLevel", MineScreensHandler.level(backend.state(), user.uid));
        data.put("online", online(user));
        data.put("fastigium", user.fastigium);
        data.put("levelScore", user.levelScore);
        data.put("money", user.money);
        data.put("gold", user.gold);
        data.put("storeInfo", store(user));
        Map<String, Object> rest = new LinkedHashMap<>();
        rest.put("restOn", user.restOn);
        rest.put("restStartTime", user.restStartTime);
        rest.put("restEndTime", user.restEndTime);
        rest.put("restWeek", user.restWeek);
        data.put("rest", rest);
        Map<String, Object> fast = new LinkedHashMap<>();
        fast.put("fastigium_time_on", user.fastOn);
        fast.put("fastStartTime", user.fastStartTime);
        fast.put("fastEndTime", user.fastEndTime);
        fast.put("fastWeek", user.fastWeek);
        data.put("fast", fast);
        return Backend.ok("", data);
    }

    /**
     * HttpUrl.SET_ONLINE (MineFragment.postOnlineStatus*): "isOnline" 1 takes orders, 0 rests. A
     * choice made by hand ends the peak status and the automatic rest.
     */
    private Map<String, Object> setOnline(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        String online = request.param("isOnline");
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        if (!"1".equals(online) && !"0".equals(online)) {
            return Backend.fail(1, "状态不正确");
        }
        user.online = online;
        user.fastigium = "0";
        user.restOn = "0";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isOnline", online);
        return Backend.ok("1".equals(online) ? "已开始接单" : "已设为休息", data);
    }

    /**
     * FollowService.setUserSleepTime (DataManager.setRestTime, MineFragment.updateRestTime):
     * "isRestOn" 1 with "restStartTime" / "restEndTime" (HHmm) and "restWeek" (seven 1/0 flags,
     * Monday first, joined by "_") turns the automatic rest on; 0 turns it off. data.isOnline is
     * the status that follows now.
     */
    private Map<String, Object> setRestTime(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        String msg = "已关闭自动休息";
        if ("1".equals(request.param("isRestOn"))) {
            String start = request.param("restStartTime");
            String end = request.param("restEndTime");
            String week = request.param("restWeek");
            if (!start.matches("([01]\\d|2[0-3])[0-5]\\d") || !end.matches("([01]\\d|2[0-3])[0-5]\\d")
                    || !week.matches("[01](_[01]){6}") || !week.contains("1")) {
                return Backend.fail(1, "休息时间设置不正确");
            }
            user.restStartTime = start;
            user.restEndTime = end;
            user.restWeek = week;
            msg = "自动休息已开启";
        }
        user.restOn = "1".equals(request.param("isRestOn")) ? "1" : "0";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isOnline", online(user));
        return Backend.ok(msg, data);
    }

    /**
     * FollowService.haveEditFastPrice (DataManager.getAuditStatus): data.haveAudit is 1 when the
     * user has set peak prices.
     */
    private Map<String, Object> haveFastPrice(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("haveAudit", user.haveFastPrice);
        return Backend.ok("", data);
    }

    /**
     * FollowService.switchFastigium (DataManager.setFastigium): "isFastigium" 1 starts the peak
     * status (taking orders at peak prices, which must be set), 0 ends it.
     */
    private Map<String, Object> setFastigium(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        boolean on = "1".equals(request.param("isFastigium"));
        if (on && !"1".equals(user.haveFastPrice)) {
            return Backend.fail(1, "请先设置高峰期价格");
        }
        user.fastigium = on ? "1" : "0";
        if (on) {
            user.online = "1";
            user.restOn = "0";
            user.fastOn = "0";
        }
        return Backend.ok(on ? "已进入高峰期" : "已退出高峰期", null);
    }

    /**
     * FollowService.checkIn (DataManager.getSignInInfo, MineFragment.signIn): signs the current
     * user in for today. The first sign-in of a day makes that day's packet (data.id, isOpen 1);
     * a day after a sign-in continues the row, any other day starts it again. A second sign-in
     * on the same day answers isOpen 0.
     */
    private Map<String, Object> signIn(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        LocalDate today = LocalDate.now();
        Map<String, Object> data = new LinkedHashMap<>();
        if (signedInToday(user)) {
            data.put("id", user.packet == null ? "" : user.packet.id);
            data.put("isOpen", "0");
            return Backend.ok("今天已经签到过了", data);
        }
        boolean inRow = today.minusDays(1).toString().equals(user.signInDay);
        user.signInStreak = inRow ? user.signInStreak + 1 : 1;
        user.signInDay = today.toString();
        user.packet = new State.Packet();
        user.packet.id = user.uid + "-" + today.format(DateTimeFormatter.BASIC_ISO_DATE);
        user.packet.money = PACKET_PER_DAY.multiply(new BigDecimal(Math.min(user.signInStreak, MAX_STREAK))).toPlainString();
        data.put("id", user.packet.id);
        data.put("isOpen", "1");
        return Backend.ok("签到成功", data);
    }

    /**
     * FollowService.checkInPacket (DataManager.getSignInPacket): opens the current user's packet
     * "id" once; its amount (data.money) goes to the user's balance.
     */
    private Map<String, Object> openPacket(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        if (user.packet == null || !user.packet.id.equals(request.param("id"))) {
            return Backend.fail(1, "红包不存在");
        }
        if (user.packet.opened) {
            return Backend.fail(1, "红包已经领取过了");
        }
        user.packet.opened = true;
        user.money = new BigDecimal(user.money).add(new BigDecimal(user.packet.money)).setScale(2).toPlainString();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", user.packet.money);
        return Backend.ok("领取成功", data);
    }

    static boolean signedInToday(State.User user) {
        return LocalDate.now().toString().equals(user.signInDay);
    }

    /**
     * The StoreInfoBean: the user's work room and its status (0 none, 1 applying, 2 / 3 joined).
     */
    static Map<String, Object> store(State.User user) {
        Map<String, Object> store = new LinkedHashMap<>();
        store.put("storeId", user.storeId);
        store.put("storeName", user.storeName);
        store.put("storeStatus", user.storeStatus);
        return store;
    }

    /**
     * The order-taking status now: "0" while the automatic rest is on and now lies in its period
     * (a period whose end is not after its start runs past midnight), else the status set.
     */
    private static String online(State.User user) {
        if (!"1".equals(user.restOn)) {
            return user.online;
        }
        String[] week = user.restWeek.split("_");
        int day = LocalDate.now().getDayOfWeek().getValue() - 1;
        int now = Integer.parseInt(LocalTime.now().format(DateTimeFormatter.ofPattern("HHmm")));
        int start = Integer.parseInt(user.restStartTime);
        int end = Integer.parseInt(user.restEndTime);
        boolean inPeriod = start < end ? now >= start && now < end : now >= start || now < end;
        return "1".equals(week[day]) && inPeriod ? "0" : user.online;
    }
}
