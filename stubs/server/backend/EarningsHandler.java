package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * A listener's side: the earnings of completed orders by month (settled to the balance, or
 * withdrawn, which stays in progress as the payout is not rebuilt), the promotion of the listener
 * in the lists (its bid a click, budget, promotion balance, log, the green channel) and the
 * certificates of the upgrade to VIP listener. The current user is the one whose uid the app
 * sends as "deviceUid".
 */
class EarningsHandler {
    static final String UNSETTLED = "0";
    static final String SETTLING = "1";
    static final String SETTLED = "2";
    /** The fee of a withdrawal to Alipay, in yuan. */
    private static final String FEE = "2";
    private static final String MIN_PRICE = "0.30";
    /** A promotion may be paused half an hour after it started. */
    private static final long MIN_RUN_MS = 30 * 60 * 1000L;
    /** A listener who has sold fewer minutes needs the green channel to promote. */
    private static final int GREEN_MINUTES = 120;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * The earnings of a user in one month, with their settlement: status UNSETTLED, SETTLING
     * (withdrawn to Alipay, applied at applyTime) or SETTLED (at balancedTime; type "0" Alipay,
     * "1" the balance).
     */
    static class Earning {
        String id;
        String uid;
        int year;
        int month;
        String money = "0.00";
        String status = UNSETTLED;
        String type = "";
        String applyTime = "";
        String balancedTime = "";
    }

    /**
     * A listener's promotion: started or not (since startTime, ms), its bid a click (price, ""
     * until set), its daily budget, its balance (money) and log, and its green channel
     * application (greenAudit "1" while under review), which a listener who has sold less than
     * two hours needs before a promotion.
     */
    static class Promotion {
        String isStart = "0";
        long startTime;
        String price = "";
        String isBudgetOn = "0";
        String budget = "";
        String money = "0.00";
        String topic = "";
        String greenAudit = "0";
        String greenDescribe = "";
        String greenUrls = "";
        List<Log> logs = new ArrayList<>();
    }

    /**
     * One entry of a promotion's log: what it cost (or brought) and its lines.
     */
    static class Log {
        String id;
        String money;
        String time;
        List<Map<String, String>> lines = new ArrayList<>();
    }

    private final Backend backend;

    EarningsHandler(Backend backend) {
        this.backend = backend;
        backend.route("property/showGainV2", this::year);
        backend.route("property/applyGain", this::settle);
        backend.route("property/gainView", this::details);
        backend.route("property/applyGainDetail", this::progress);
        backend.route("promotion/myPromotion", this::promotion);
        backend.route("promotion/promotionSwitch", this::startOrPause);
        backend.route("promotion/getPraiseTime", this::canPause);
        backend.route("promotion/promotionSetting", this::settings);
        backend.route("promotion/getRank", this::rank);
        backend.route("promotion/promotionAuditV2", this::saveSettings);
        backend.route("promotion/rechargeView", this::packages);
        backend.route("promotion/promotionLogList", this::history);
        backend.route("promotion/promotionLogView", this::logView);
        backend.route("promotion/greenSubmit", this::green);
        backend.route("newUser/uploadIdentityPicV3", this::certificate);
    }

    /**
     * A completed order's price goes to the listener's unsettled earnings of this month.
     */
    static void earn(State state, State.User user, BigDecimal money) {
        LocalDate today = LocalDate.now();
        for (Earning earning : state.earnings) {
            if (earning.uid.equals(user.uid) && earning.year == today.getYear() && earning.month == today.getMonthValue()
                    && UNSETTLED.equals(earning.status)) {
                earning.money = OrderHandler.money(earning.money).add(money).toPlainString();
                return;
            }
        }
        Earning earning = new Earning();
        earning.id = "e" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        earning.uid = user.uid;
        earning.year = today.getYear();
        earning.month = today.getMonthValue();
        earning.money = money.setScale(2, RoundingMode.HALF_UP).toPlainString();
        state.earnings.add(earning);
    }

    /**
     * FollowService.earnings (EarningsPresenter.loadYear): the current user's earnings of "year",
     * by month (data.list: id, month, money, status) with the withdrawal fee (data.fee).
     */
    private Map<String, Object> year(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Earning earning : backend.state().earnings) {
            if (earning.uid.equals(user.uid) && String.valueOf(earning.year).equals(request.param("year"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", earning.id);
                item.put("month", String.valueOf(earning.month));
                item.put("money", earning.money);
                item.put("status", earning.status);
                list.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fee", FEE);
        data.put("list", list);
        return Backend.ok("", data);
    }

    /**
     * FollowService.extractCash (EarningsPresenter.settle): settles the unsettled earnings of
     * "year" and "month": "type" 1 moves them to the balance (settled at once), 0 withdraws them
     * to Alipay less the fee (in progress: the payout is not rebuilt).
     */
    private Map<String, Object> settle(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        String type = request.param("type");
        if (!"0".equals(type) && !"1".equals(type)) {
            return Backend.fail(1, "结算方式不正确");
        }
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        String now = LocalDateTime.now().format(TIME);
        for (Earning earning : backend.state().earnings) {
            if (earning.uid.equals(user.uid) && String.valueOf(earning.year).equals(request.param("year"))
                    && String.valueOf(earning.month).equals(request.param("month")) && UNSETTLED.equals(earning.status)) {
                total = total.add(OrderHandler.money(earning.money));
                earning.type = type;
                earning.applyTime = now;
                if ("1".equals(type)) {
                    earning.status = SETTLED;
                    earning.balancedTime = now;
                } else {
                    earning.status = SETTLING;
                }
            }
        }
        if (total.signum() == 0) {
            return Backend.fail(1, "没有可结算的收益");
        }
        if ("1".equals(type)) {
            user.money = OrderHandler.money(user.money).add(total).toPlainString();
            return Backend.ok("已转入余额" + total.toPlainString() + "元", null);
        }
        return Backend.ok("已申请提现" + total.subtract(new BigDecimal(FEE)).max(BigDecimal.ZERO).toPlainString() + "元", null);
    }

    /**
     * FollowService.loadEarningsDetails (EarningsDetailsPresenter): the settled earnings of
     * "year" and "month": money, applyTime, balancedTime, where they went (bankInfo), and the
     * work room's and the listener's own parts.
     */
    private Map<String, Object> details(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        for (Earning earning : backend.state().earnings) {
            if (earning.uid.equals(user.uid) && String.valueOf(earning.year).equals(request.param("year"))
                    && String.valueOf(earning.month).equals(request.param("month")) && SETTLED.equals(earning.status)) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("money", earning.money);
                data.put("applyTime", earning.applyTime);
                data.put("balancedTime", earning.balancedTime);
                data.put("bankInfo", "1".equals(earning.type) ? "账户余额" : "支付宝");
                data.put("storeMoney", "0.00");
                data.put("personMoney", earning.money);
                return Backend.ok("", data);
            }
        }
        return Backend.fail(1, "该月没有已结算的收益");
    }

    /**
     * FollowService.balanceProgress (BalanceProgressPresenter): the withdrawal "id" in progress:
     * title, money, time and its steps so far.
     */
    private Map<String, Object> progress(Backend.Request request) {
        for (Earning earning : backend.state().earnings) {
            if (earning.id.equals(request.param("id")) && earning.uid.equals(request.param("deviceUid"))) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("title", earning.year + "年" + earning.month + "月收益");
                data.put("money", earning.money);
                data.put("time", earning.applyTime);
                List<Map<String, Object>> steps = new ArrayList<>();
                steps.add(step("申请提现", earning.applyTime));
                steps.add(step(SETTLED.equals(earning.status) ? "已到账" : "处理中", earning.balancedTime));
                data.put("list", steps);
                return Backend.ok("", data);
            }
        }
        return Backend.fail(1, "结算记录不存在");
    }

    /**
     * FollowService.loadGeneralizeInfo (GeneralizeActivityPresenter.loadGeneralizeInfo): the
     * current listener's promotion: started (isStart), bid set (haveAudit), the green channel
     * needed (isGreen) and applied for (isGreenAudit), bid (price) and balance (money).
     */
    private Map<String, Object> promotion(Backend.Request request) {
        Promotion promotion = promotion(request.param("deviceUid"));
        if (promotion == null) {
            return Backend.fail(1, "只有倾听者可以推广");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", "推广让更多用户看到你");
        data.put("haveAudit", promotion.price.isEmpty() ? "0" : "1");
        data.put("isGreenAudit", promotion.greenAudit);
        State.Listener listener = backend.state().listener(request.param("deviceUid"));
        data.put("isGreen", listener != null && listener.serviceDur < GREEN_MINUTES ? "1" : "0");
        data.put("footer", "推广余额￥" + promotion.money);
        data.put("isStart", promotion.isStart);
        data.put("price", promotion.price.isEmpty() ? "0" : promotion.price);
        data.put("money", promotion.money);
        return Backend.ok("", data);
    }

    /**
     * FollowService.generalizeStartOrPause (GeneralizeActivityPresenter.toggleGeneralize): "isOpen"
     * 1 starts the promotion (a bid must be set and the balance must cover a click), 0 pauses it
     * (half an hour after it started at the earliest). data.onlineTitle reminds a listener who is
     * not taking orders.
     */
    private Map<String, Object> startOrPause(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        Promotion promotion = promotion(request.param("deviceUid"));
        if (promotion == null) {
            return Backend.fail(1, "只有倾听者可以推广");
        }
        boolean start = "1".equals(request.param("isOpen"));
        Map<String, Object> data = new LinkedHashMap<>();
        if (start) {
            if (promotion.price.isEmpty()) {
                return Backend.fail(1, "请先设置推广出价");
            }
            if (OrderHandler.money(promotion.money).compareTo(OrderHandler.money(promotion.price)) < 0) {
                return Backend.fail(1, "推广余额不足，请先充值");
            }
            promotion.isStart = "1";
            promotion.startTime = System.currentTimeMillis();
            data.put("onlineTitle", user != null && "1".equals(user.online) ? "" : "您当前不在接单状态，推广带来的用户可能无法下单");
            return Backend.ok("推广已开始", data);
        }
        if (!"1".equals(promotion.isStart)) {
            return Backend.fail(1, "推广未开始");
        }
        if (System.currentTimeMillis() - promotion.startTime < MIN_RUN_MS) {
            return Backend.fail(1, "开始推广半小时后可暂停推广");
        }
        promotion.isStart = "0";
        return Backend.ok("推广已暂停", data);
    }

    /**
     * FollowService.getPraiseTime (GeneralizeActivityPresenter.pauseGeneralize): data.canStart 1
     * when the promotion may be paused now.
     */
    private Map<String, Object> canPause(Backend.Request request) {
        Promotion promotion = promotion(request.param("deviceUid"));
        if (promotion == null) {
            return Backend.fail(1, "只有倾听者可以推广");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("canStart", System.currentTimeMillis() - promotion.startTime >= MIN_RUN_MS ? "1" : "0");
        return Backend.ok("", data);
    }

    /**
     * FollowService.loadGeneralizeSettingsInfo (GeneralizeSettingsPresenter): the lowest bid, the
     * listener's bid, its rank among the running promotions, topic and budget.
     */
    private Map<String, Object> settings(Backend.Request request) {
        Promotion promotion = promotion(request.param("deviceUid"));
        if (promotion == null) {
            return Backend.fail(1, "只有倾听者可以推广");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("miniPrice", MIN_PRICE);
        data.put("haveAudit", promotion.price.isEmpty() ? "0" : "1");
        data.put("rank", promotion.price.isEmpty() ? "0" : String.valueOf(rank(request.param("deviceUid"), OrderHandler.money(promotion.price))));
        data.put("price", promotion.price);
        data.put("topic", promotion.topic);
        data.put("isBudgetOn", promotion.isBudgetOn);
        data.put("budget", promotion.budget);
        return Backend.ok("", data);
    }

    /**
     * FollowService.getPromotionRank (GeneralizeSettingsPresenter.getPromotionRank): the rank a bid
     * "price" would have (data.rank); 2000 when the promotion balance does not cover a click.
     */
    private Map<String, Object> rank(Backend.Request request) {
        Promotion promotion = promotion(request.param("deviceUid"));
        BigDecimal price = OrderHandler.parse(request.param("price"));
        if (promotion == null) {
            return Backend.fail(1, "只有倾听者可以推广");
        }
        if (price == null || price.compareTo(new BigDecimal(MIN_PRICE)) < 0) {
            return Backend.fail(1, "出价不能低于" + MIN_PRICE + "元");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rank", String.valueOf(rank(request.param("deviceUid"), price)));
        Map<String, Object> reply = Backend.ok("", data);
        if (OrderHandler.money(promotion.money).compareTo(price) < 0) {
            reply.put("code", 2000);
            reply.put("msg", "推广余额不足，请先充值");
        }
        return reply;
    }

    /**
     * FollowService.uploadGeneralizeSettingsInfoV2 (GeneralizeSettingsPresenter.submitSettings):
     * the bid "price" (at least the lowest) and the daily budget ("isBudgetOn", "budget", at least
     * the bid).
     */
    private Map<String, Object> saveSettings(Backend.Request request) {
        Promotion promotion = promotion(request.param("deviceUid"));
        BigDecimal price = OrderHandler.parse(request.param("price"));
        if (promotion == null) {
            return Backend.fail(1, "只有倾听者可以推广");
        }
        if (price == null || price.compareTo(new BigDecimal(MIN_PRICE)) < 0) {
            return Backend.fail(1, "出价不能低于" + MIN_PRICE + "元");
        }
        boolean budgetOn = "1".equals(request.param("isBudgetOn"));
        BigDecimal budget = OrderHandler.parse(request.param("budget"));
        if (budgetOn && (budget == null || budget.compareTo(price) < 0)) {
            return Backend.fail(1, "每日预算不能低于出价");
        }
        promotion.price = price.setScale(2, RoundingMode.HALF_UP).toPlainString();
        promotion.isBudgetOn = budgetOn ? "1" : "0";
        promotion.budget = budgetOn ? budget.setScale(2, RoundingMode.HALF_UP).toPlainString() : "";
        return Backend.ok("推广设置已保存", null);
    }

    /**
     * FollowService.loadGeneralizeTopUpInfo (GeneralizeTopUpPresenter): the top-up packages of the
     * data file (type, price, give).
     */
    private Map<String, Object> packages(Backend.Request request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", backend.state().promotionPackages);
        return Backend.ok("", data);
    }

    /**
     * FollowService.promotionList (PromotionHistoryActivityPresenter): the promotion's log,
     * newest first, "pageSize" on the page "page" (id, money, time).
     */
    private Map<String, Object> history(Backend.Request request) {
        Promotion promotion = promotion(request.param("deviceUid"));
        if (promotion == null) {
            return Backend.fail(1, "只有倾听者可以推广");
        }
        int page = Math.max(1, DiscoverHandler.parseInt(request.param("page"), 1));
        int size = Math.max(1, DiscoverHandler.parseInt(request.param("pageSize"), 10));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = promotion.logs.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
            Log log = promotion.logs.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", log.id);
            item.put("money", log.money);
            item.put("time", log.time);
            list.add(item);
        }
        return Backend.ok("", list);
    }

    /**
     * FollowService.uploadGeneralizeDetailsInfo (GeneralizeDetailsPresenter): the lines of the log
     * entry "id", "pageSize" on the page "page".
     */
    private Map<String, Object> logView(Backend.Request request) {
        Promotion promotion = promotion(request.param("deviceUid"));
        if (promotion == null) {
            return Backend.fail(1, "只有倾听者可以推广");
        }
        for (Log log : promotion.logs) {
            if (log.id.equals(request.param("id"))) {
                int page = Math.max(1, DiscoverHandler.parseInt(request.param("page"), 1));
                int size = Math.max(1, DiscoverHandler.parseInt(request.param("pageSize"), 10));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("timeTitle", "推广时间");
                data.put("time", log.time);
                data.put("list", new ArrayList<>(log.lines.subList(Math.min(log.lines.size(), (page - 1) * size),
                        Math.min(log.lines.size(), page * size))));
                return Backend.ok("", data);
            }
        }
        return Backend.fail(1, "推广记录不存在");
    }

    /**
     * FollowService.greenSubmit (GreenAislePresenter): the green channel application, its
     * "describe" and the addresses "urls" of its uploaded pictures; it waits for review.
     */
    private Map<String, Object> green(Backend.Request request) {
        Promotion promotion = promotion(request.param("deviceUid"));
        if (promotion == null) {
            return Backend.fail(1, "只有倾听者可以推广");
        }
        if (request.param("describe").trim().isEmpty()) {
            return Backend.fail(1, "请填写申请说明");
        }
        if ("1".equals(promotion.greenAudit)) {
            return Backend.fail(1, "申请正在审核中");
        }
        promotion.greenAudit = "1";
        promotion.greenDescribe = request.param("describe");
        promotion.greenUrls = request.param("urls");
        return Backend.ok("申请已提交，请等待审核", null);
    }

    /**
     * FollowService.uploadIDCard (BaseUpgradeVipListenerPresender.postPic): the certificate photo
     * "identityPic" of the slot "type" (2 or 3) of the upgrade to VIP listener.
     */
    private Map<String, Object> certificate(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        byte[] picture = request.files.get("identityPic");
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        if (!"2".equals(request.param("type")) && !"3".equals(request.param("type"))) {
            return Backend.fail(1, "证件类型不正确");
        }
        if (picture == null || picture.length == 0) {
            return Backend.fail(1, "请选择证件照片");
        }
        user.certificates.put("vip" + request.param("type"), picture);
        return Backend.ok("上传成功", null);
    }

    /**
     * The promotion of a listener (made when first used), null for anyone else.
     */
    private Promotion promotion(String uid) {
        State state = backend.state();
        if (uid.isEmpty() || !state.isListener(uid)) {
            return null;
        }
        Promotion promotion = state.promotions.get(uid);
        if (promotion == null) {
            promotion = new Promotion();
            state.promotions.put(uid, promotion);
        }
        return promotion;
    }

    /**
     * 1 + the running promotions of others that bid more.
     */
    private int rank(String uid, BigDecimal price) {
        int rank = 1;
        for (Map.Entry<String, Promotion> other : backend.state().promotions.entrySet()) {
            if (!other.getKey().equals(uid) && "1".equals(other.getValue().isStart) && !other.getValue().price.isEmpty()
                    && OrderHandler.money(other.getValue().price).compareTo(price) > 0) {
                rank++;
            }
        }
        return rank;
    }

    private static Map<String, Object> step(String title, String time) {
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("title", title);
        step.put("time", time);
        return step;
    }
}
