package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Paths of the Mine tab's forms: the feedback, the new-customer service, the profile (name,
 * introduction, cover), the peak prices and hours, the logout, the coupons, the coins' records,
 * the debit records and the experiences. The current user is the one whose uid the app sends as
 * "deviceUid".
 */
class MineFormsHandler {
    static final int PAGE_SIZE = 20;
    /** The calls' and videos' shortest peak order, in minutes, as the order screen's call step. */
    static final String PEAK_FROM = "15";

    /**
     * The state of these forms (State.mineForms).
     */
    static class Data {
        /** The feedbacks sent: uid and content. */
        List<Map<String, String>> feedbacks = new ArrayList<>();
        /** Each listener's new-customer switch ("1" takes new customers) and the customers won (uid, day). */
        Map<String, String> flowService = new LinkedHashMap<>();
        Map<String, List<Map<String, String>>> customers = new LinkedHashMap<>();
        /** Each user's cover picture. */
        Map<String, byte[]> covers = new LinkedHashMap<>();
        /** Each listener's saved peak prices, by uid and multiple ("10002 1.5"), as the app sends them. */
        Map<String, Map<String, String>> peakPrices = new LinkedHashMap<>();
        /** Each user's coin top-ups (gold, money, time) and coins spent (title, gold, time) before the orders kept here. */
        Map<String, List<Map<String, String>>> goldRecharges = new LinkedHashMap<>();
        Map<String, List<Map<String, String>>> goldConsumes = new LinkedHashMap<>();
        /** Each listener's debits (title, money, time), newest first. */
        Map<String, List<Map<String, String>>> debits = new LinkedHashMap<>();
        /** The experiences a listener may add. */
        List<String> undergoLabels = new ArrayList<>();
    }

    private final Backend backend;

    MineFormsHandler(Backend backend) {
        this.backend = backend;
        backend.route("feedback/add", this::feedback);
        backend.route("property/winCustomerView", this::customerView);
        backend.route("property/winCustomerSwitch", this::customerSwitch);
        backend.route("property/winCustomerList", this::customers);
        backend.route("property/customerGainList", this::customerGains);
        backend.route("User/EditInfo", this::editInfo);
        backend.route("user/uploadCoverPic", this::uploadCover);
        backend.routeFiles("cover/", name -> data().covers.get(name));
        backend.route("newUser/getFastigiumPrice", this::peakPrices);
        backend.route("newUser/setFastigiumPrice", this::setPeakPrices);
        backend.route("newUser/setFastigiumTime", this::setPeakTime);
        backend.route("loginSetting/logout", this::logout);
        backend.route("demand/myCoupon", this::coupons);
        backend.route("gold/rechargeList", this::goldRecharges);
        backend.route("gold/consumeList", this::goldConsumes);
        backend.route("property/debit", this::debits);
        backend.route("newUser/getDefaultUndergo", this::undergoLabels);
        backend.route("newUser/editUndergo", this::editUndergo);
    }

    private Data data() {
        return backend.state().mineForms;
    }

    private State.User current(Backend.Request request) {
        return backend.state().byUid(request.param("deviceUid"));
    }

    /**
     * FollowService.feedback (DataManager.feedback, FeedbackActivity): keeps "content", which must
     * not be empty.
     */
    private Map<String, Object> feedback(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        if (request.param("content").trim().isEmpty()) {
            return Backend.fail(1, "请填写反馈内容");
        }
        Map<String, String> feedback = new LinkedHashMap<>();
        feedback.put("uid", user.uid);
        feedback.put("content", request.param("content"));
        data().feedbacks.add(feedback);
        return Backend.ok("感谢你的反馈", null);
    }

    /**
     * FollowService.winCustomerView (DataManager.winCustomerView): the listener's switch, the
     * customers won and what their paid orders brought in.
     */
    private Map<String, Object> customerView(Backend.Request request) {
        State.User user = current(request);
        if (user == null || backend.state().listener(user.uid) == null) {
            return Backend.fail(1, "还不是倾听者");
        }
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (OrderHandler.Deal deal : gains(user.uid, "", "0")) {
            total = total.add(OrderHandler.money(deal.price));
        }
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("flowService", flowService(user.uid));
        view.put("customerNum", String.valueOf(customers(user.uid).size()));
        view.put("gainMoney", total.toPlainString());
        return Backend.ok("", view);
    }

    /**
     * FollowService.winCustomerSwitch (DataManager.winCustomerSwitch): "flowService" 1 takes new
     * customers, 0 stops.
     */
    private Map<String, Object> customerSwitch(Backend.Request request) {
        State.User user = current(request);
        if (user == null || backend.state().listener(user.uid) == null) {
            return Backend.fail(1, "还不是倾听者");
        }
        String on = request.param("flowService");
        if (!"1".equals(on) && !"0".equals(on)) {
            return Backend.fail(1, "设置不正确");
        }
        data().flowService.put(user.uid, on);
        return Backend.ok("1".equals(on) ? "已开启新客服务" : "已关闭新客服务", null);
    }

    /**
     * FollowService.winCustomerList (DataManager.winCustomerList): the customers won, newest
     * first, PAGE_SIZE a "page" (MessageMyFans.ListBean).
     */
    private Map<String, Object> customers(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> customer : page(customers(user.uid), request.param("page"))) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("username", backend.state().name(customer.get("uid")));
            list.add(bean);
        }
        return Backend.ok("", list);
    }

    /**
     * FollowService.customerGainList (DataManager.customerGainList): the paid orders of the
     * customers won in the month "time" (yyyy-MM), of the service "type" (1 call, 2 text, 3
     * video; 0 all), PAGE_SIZE a "page", with the month's total.
     */
    private Map<String, Object> customerGains(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        List<OrderHandler.Deal> gains = gains(user.uid, request.param("time"), request.param("type"));
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (OrderHandler.Deal deal : gains) {
            total = total.add(OrderHandler.money(deal.price));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (OrderHandler.Deal deal : page(gains, request.param("page"))) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("username", backend.state().name(deal.buyUid));
            bean.put("money", deal.price);
            bean.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(deal.time)));
            list.add(bean);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("total", total.toPlainString());
        reply.put("list", list);
        return Backend.ok("", reply);
    }

    /**
     * FollowService.updateUserInfo (DataManager.updateUserInfo): sets the field "field" of the
     * user "uid" to "value": "username" (not empty, no one else's), "introduce" (a listener's).
     */
    private Map<String, Object> editInfo(Backend.Request request) {
        State state = backend.state();
        State.User user = state.byUid(request.param("uid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        String value = request.param("value").trim();
        State.Listener listener = state.listener(user.uid);
        switch (request.param("field")) {
            case "username":
                if (value.isEmpty()) {
                    return Backend.fail(1, "昵称不能为空");
                }
                for (State.User other : state.users) {
                    if (other != user && other.username.equals(value)) {
                        return Backend.fail(1, "昵称已被使用");
                    }
                }
                for (State.Listener other : state.listeners) {
                    if (!other.uid.equals(user.uid) && other.username.equals(value)) {
                        return Backend.fail(1, "昵称已被使用");
                    }
                }
                user.username = value;
                if (listener != null) {
                    listener.username = value;
                }
                return Backend.ok("昵称已修改", null);
            case "introduce":
                if (listener == null) {
                    return Backend.fail(1, "还不是倾听者");
                }
                if (value.isEmpty()) {
                    return Backend.fail(1, "简介不能为空");
                }
                listener.introduce = value;
                return Backend.ok("简介已修改", null);
            default:
                return Backend.fail(1, "不能修改该资料");
        }
    }

    /**
     * FollowService.uploadCoverPic (DataManager.uploadCoverPic): keeps the picture "coverPic" as
     * the current user's cover, served under cover/ with the user's uid.
     */
    private Map<String, Object> uploadCover(Backend.Request request) {
        State.User user = current(request);
        byte[] picture = request.files.get("coverPic");
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        if (picture == null || picture.length == 0) {
            return Backend.fail(1, "请选择图片");
        }
        data().covers.put(user.uid, picture);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("coverPic", backend.link("cover/" + user.uid));
        return Backend.ok("封面已更新", reply);
    }

    /**
     * FollowService.getFastigiumPrice (DataManager.getFastigiumPrice): the listener's peak prices
     * for "multiple" as saved, or else the listener's prices (ListenerSettingBean) times multiple,
     * with the service switches.
     */
    private Map<String, Object> peakPrices(Backend.Request request) {
        State.User user = current(request);
        Map<String, Object> settings = user == null ? null : backend.state().mineScreens.settings.get(user.uid);
        BigDecimal multiple = OrderHandler.parse(request.param("multiple"));
        if (settings == null) {
            return Backend.fail(1, "还不是倾听者");
        }
        if (multiple == null || multiple.signum() <= 0) {
            return Backend.fail(1, "倍数不正确");
        }
        Map<String, String> saved = data().peakPrices.get(user.uid + " " + request.param("multiple"));
        if (saved != null) {
            return Backend.ok("", saved);
        }
        Map<String, Object> prices = new LinkedHashMap<>();
        prices.put("multiple", request.param("multiple"));
        prices.put("fastCallPrice", times(settings.get("callPrice"), multiple));
        prices.put("fastCallFrom", PEAK_FROM);
        prices.put("fastTextPrice", times(settings.get("thirtyMinutesTextPrice"), multiple));
        prices.put("fastTextNumberPrice", times(backend.state().listener(user.uid).price, multiple));
        prices.put("fastVideoPrice", times(settings.get("videoPrice"), multiple));
        prices.put("fastVideoFrom", PEAK_FROM);
        prices.put("is_fastCall_on", settings.get("isCallOn"));
        prices.put("is_fastText_on", settings.get("isTextOn"));
        prices.put("is_fastTextNumber_on", settings.get("isTextNumberOn"));
        prices.put("is_fastVideo_on", settings.get("isVideoOn"));
        return Backend.ok("", prices);
    }

    private static String times(Object price, BigDecimal multiple) {
        return OrderHandler.money(String.valueOf(price)).multiply(multiple).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * FollowService.setFastigiumPrice (DataManager.setFastigiumPrice): saves the peak prices of
     * "multiple" (each price a number above 0); from then on the listener may take orders at
     * peak prices (haveAudit 1).
     */
    private Map<String, Object> setPeakPrices(Backend.Request request) {
        State.User user = current(request);
        if (user == null || backend.state().listener(user.uid) == null) {
            return Backend.fail(1, "还不是倾听者");
        }
        String[] names = {"multiple", "fastCallPrice", "fastCallFrom", "fastTextPrice", "fastTextNumberPrice",
                "fastVideoPrice", "fastVideoFrom", "is_fastCall_on", "is_fastText_on", "is_fastTextNumber_on", "is_fastVideo_on"};
        Map<String, String> prices = new LinkedHashMap<>();
        for (String name : names) {
            if (request.params.containsKey(name)) {
                prices.put(name, request.param(name));
            }
            BigDecimal price = OrderHandler.parse(request.param(name));
            if (name.endsWith("Price") && request.params.containsKey(name) && (price == null || price.signum() <= 0)) {
                return Backend.fail(1, "请填写正确的高峰期价格");
            }
        }
        data().peakPrices.put(user.uid + " " + request.param("multiple"), prices);
        user.haveFastPrice = "1";
        return Backend.ok("高峰期价格已保存", null);
    }

    /**
     * FollowService.setFastTime (DataManager.setFastTime): the automatic peak hours
     * ("fastigium_time_on", "fastStartTime" and "fastEndTime" as HHmm, "fastWeek" seven 1/0
     * joined by "_"), which the status sync reads back.
     */
    private Map<String, Object> setPeakTime(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        String on = request.param("fastigium_time_on");
        String start = request.param("fastStartTime");
        String end = request.param("fastEndTime");
        String week = request.param("fastWeek");
        if (!on.matches("[01]") || !start.matches("([01]\\d|2[0-3])[0-5]\\d") || !end.matches("([01]\\d|2[0-3])[0-5]\\d")
                || !week.matches("[01](_[01]){6}")) {
            return Backend.fail(1, "时间设置不正确");
        }
        user.fastOn = on;
        user.fastStartTime = start;
        user.fastEndTime = end;
        user.fastWeek = week;
        return Backend.ok("1".equals(on) ? "高峰时段已开启" : "高峰时段已关闭", null);
    }

    /**
     * FollowService.logoutSNS (DataManager.logoutSNS): the current login ends: its token and
     * device are dropped, so the next login needs the account's password.
     */
    private Map<String, Object> logout(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        user.token = State.newToken();
        user.device = "";
        return Backend.ok("已退出登录", null);
    }

    /**
     * FollowService.checkDemand (DataManager.checkDemand): the current user's unused coupons
     * (id, money off and the order's least price).
     */
    private Map<String, Object> coupons(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (OrderHandler.Coupon coupon : backend.state().coupons) {
            if (coupon.uid.equals(user.uid) && !coupon.used) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", coupon.id);
                bean.put("money", String.valueOf(coupon.money));
                bean.put("limitMoney", String.valueOf(coupon.limit));
                list.add(bean);
            }
        }
        return Backend.ok("", list);
    }

    /**
     * FollowService.getRechargeList (DataManager.getRechargeList): the coin top-ups, newest
     * first, "pageSize" a "page" (a top-up is never paid here, so these are the data file's).
     */
    private Map<String, Object> goldRecharges(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        return records(list(data().goldRecharges, user.uid), request);
    }

    /**
     * FollowService.getConsumeList (DataManager.getConsumeList): the coins spent, newest first:
     * on the paid orders kept here, then the data file's, "pageSize" a "page".
     */
    private Map<String, Object> goldConsumes(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        List<Map<String, String>> records = new ArrayList<>();
        for (OrderHandler.Deal deal : backend.state().deals) {
            if (deal.buyUid.equals(user.uid) && !OrderHandler.UNPAID.equals(deal.status) && !"0".equals(deal.gold)) {
                Map<String, String> record = new LinkedHashMap<>();
                record.put("title", "订单抵扣");
                record.put("gold", deal.gold);
                record.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(deal.time)));
                records.add(0, record);
            }
        }
        records.addAll(list(data().goldConsumes, user.uid));
        return records(records, request);
    }

    private Map<String, Object> records(List<Map<String, String>> records, Backend.Request request) {
        int size = DiscoverHandler.parseInt(request.param("pageSize"), PAGE_SIZE);
        int from = Math.max(0, (DiscoverHandler.parseInt(request.param("page"), 1) - 1) * size);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", new ArrayList<>(records.subList(Math.min(from, records.size()), Math.min(from + size, records.size()))));
        return Backend.ok("", reply);
    }

    /**
     * FollowService.debitRecords (DataManager.getDebitRecords): the listener's debits, newest
     * first, PAGE_SIZE a "page".
     */
    private Map<String, Object> debits(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", page(list(data().debits, user.uid), request.param("page")));
        return Backend.ok("", reply);
    }

    /**
     * FollowService.getExperienceLabelList (DataManager.getExperienceLabelList): the experiences
     * a listener may add, each a title.
     */
    private Map<String, Object> undergoLabels(Backend.Request request) {
        List<Map<String, Object>> labels = new ArrayList<>();
        for (String title : data().undergoLabels) {
            Map<String, Object> label = new LinkedHashMap<>();
            label.put("title", title);
            labels.add(label);
        }
        return Backend.ok("", labels);
    }

    /**
     * FollowService.updateExperience (DataManager.updateExperience): adds the experience
     * "undergo" (one of the labels) to the current listener's, once.
     */
    private Map<String, Object> editUndergo(Backend.Request request) {
        State.User user = current(request);
        State.Listener listener = user == null ? null : backend.state().listener(user.uid);
        if (listener == null) {
            return Backend.fail(1, "还不是倾听者");
        }
        String title = request.param("undergo");
        boolean added = false;
        for (State.Entry entry : listener.undergo) {
            added |= entry.title.equals(title);
        }
        if (!data().undergoLabels.contains(title)) {
            return Backend.fail(1, "没有这个经历");
        }
        if (added) {
            return Backend.fail(1, "已添加过该经历");
        }
        State.Entry entry = new State.Entry();
        entry.id = listener.uid + "-u" + System.nanoTime();
        entry.title = title;
        listener.undergo.add(entry);
        return Backend.ok("经历已添加", null);
    }

    private String flowService(String uid) {
        String on = data().flowService.get(uid);
        return on == null ? "0" : on;
    }

    private List<Map<String, String>> customers(String uid) {
        return list(data().customers, uid);
    }

    /**
     * The paid orders (in service, paused or done) that the listener's customers won bought of
     * it in the month (yyyy-MM; "" any), of the service type ("0" any), newest first.
     */
    private List<OrderHandler.Deal> gains(String uid, String month, String type) {
        List<String> buyers = new ArrayList<>();
        for (Map<String, String> customer : customers(uid)) {
            buyers.add(customer.get("uid"));
        }
        List<OrderHandler.Deal> gains = new ArrayList<>();
        for (OrderHandler.Deal deal : backend.state().deals) {
            boolean paid = OrderHandler.IN_SERVICE.equals(deal.status) || OrderHandler.PAUSED.equals(deal.status)
                    || OrderHandler.DONE.equals(deal.status);
            if (paid && uid.equals(deal.sellUid) && buyers.contains(deal.buyUid)
                    && (month.isEmpty() || new SimpleDateFormat("yyyy-MM").format(new Date(deal.time)).equals(month))
                    && ("0".equals(type) || type.equals(deal.serviceType))) {
                gains.add(0, deal);
            }
        }
        return gains;
    }

    private static <T> List<T> list(Map<String, List<T>> lists, String uid) {
        List<T> list = lists.get(uid);
        return list == null ? new ArrayList<>() : list;
    }

    private static <T> List<T> page(List<T> list, String page) {
        int from = Math.max(0, (DiscoverHandler.parseInt(page, 1) - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size())));
    }
}
