package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Orders and payment: a listener's prices and the buyer's coupon and coins, the orders a user
 * places (a listener's service or a top-up of the balance), their payment and what the buyer and
 * the listener do with them afterwards (pause, end, refund, comment, delete). The balance ("money")
 * and the coins ("gold", ten to a yuan) are the app's own money: an order that the balance covers
 * is paid from it here. Every other part goes through a payment channel, which is not rebuilt, so
 * such an order is never paid. The current user is the one whose uid the app sends as
 * "deviceUid".
 */
class OrderHandler {
    static final String UNPAID = "0";
    static final String IN_SERVICE = "1";
    static final String PAUSED = "2";
    static final String REFUNDING = "3";
    static final String DONE = "4";
    static final String CANCELLED = "5";
    private static final String[] STATUS_NAMES = {"待支付", "服务中", "已暂停", "退款中", "已完成", "已取消"};
    /** The system account whose messages the app lists as refund notices (SystemMessageActivity). */
    static final String REFUND_NOTICES = "10001";
    private static final BigDecimal GOLD_PER_YUAN = BigDecimal.TEN;
    /** Call lengths: the first step and the longest call, in minutes. */
    private static final String CALL_STEP = "15";
    private static final String CALL_MAX = "120";
    /** The text service's lengths in minutes, each priced at TEXT_RATE of a call of that length. */
    private static final int[] TEXT_MINUTES = {30, 60, 120};
    private static final BigDecimal TEXT_RATE = new BigDecimal("0.2");

    /**
     * An order: a listener's service (kind "service": serviceType 1 call, 2 text, 3 video, for
     * duration minutes) or a top-up (kind "recharge"), its price and how it is paid (balancePay
     * from the balance, thirdPay through the channel payType, the coupon and the coins taken off),
     * its status (UNPAID to CANCELLED), the buyer's comment and the refund's reasons.
     */
    static class Deal {
        String id;
        String kind = "service";
        String buyUid;
        String sellUid = "";
        String serviceType = "";
        String duration = "";
        String price = "0.00";
        String balancePay = "0.00";
        String thirdPay = "0.00";
        String payType = "0";
        String couponId = "";
        String gold = "0";
        String status = UNPAID;
        boolean deleted;
        long time;
        String comment = "";
        String refundReason = "";
    }

    /**
     * A coupon of a user: money off an order of at least limit, once.
     */
    static class Coupon {
        String id;
        String uid;
        int money;
        int limit;
        boolean used;
    }

    private final Backend backend;
    /** What the app reported of failed payments (newOrder/collectErr), in order. */
    final List<String> payErrors = new ArrayList<>();

    OrderHandler(Backend backend) {
        this.backend = backend;
        backend.route("newOrder/getListenerPrice", this::listenerPrice);
        backend.route("newOrder/verifyCallWithHelpFriendBuy", this::helpFriend);
        backend.route("order/createOrder", this::createOrder);
        backend.route("order/CreateOrder", this::createOrder);
        backend.route("order/finishOrderByBalance", this::payByBalance);
        backend.route("order/orderFinishV12", this::payByBalance);
        backend.route("order/checkOrderPayStatus", this::payStatus);
        backend.route("newOrder/checkOrderPayStatus", this::payStatus);
        backend.route("newOrder/rechargeOptions", this::rechargeOptions);
        backend.route("property/getMoney", this::balance);
        backend.route("newOrder/collectErr", this::payError);
        backend.route("newOrder/orderListV15", this::list);
        backend.route("newOrder/orderView", this::view);
        backend.route("newOrder/orderPause", this::pause);
        backend.route("newOrder/applyFinishOrder", this::applyEnd);
        backend.route("newOrder/cancelOrder", this::cancel);
        backend.route("agoraDuration/finishOrder", this::finish);
        backend.route("newOrder/modifyOrderPrice", this::modifyPrice);
        backend.route("newOrder/orderInfoDel", this::delete);
        backend.route("comment/add", this::comment);
        backend.route("newOrder/refundVerify", this::refundDecision);
    }

    /**
     * The ChatMemberSetEntity of a chat with listener for buyer: the call (price a minute, from
     * 15 to 120 minutes), the text lengths with their prices, the buyer's coins to take off and
     * the buyer's unused coupon (with skip "2", which opens the text service with it).
     */
    static Map<String, Object> memberSet(State state, State.User buyer, State.Listener listener) {
        Map<String, Object> set = new LinkedHashMap<>();
        if (listener == null) {
            return set;
        }
        set.put("demandGold", buyer.gold);
        Coupon coupon = coupon(state, buyer.uid);
        set.put("skip", coupon == null ? "" : "2");
        set.put("promoCodeId", coupon == null ? "" : coupon.id);
        set.put("promoCodeMoney", coupon == null ? "" : String.valueOf(coupon.money));
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("callPrice", listener.price);
        call.put("showCallPrice", listener.price);
        call.put("callFrom", CALL_STEP);
        call.put("callMaxTime", CALL_MAX);
        call.put("remark", "");
        set.put("call", call);
        Map<String, Object> text = new LinkedHashMap<>();
        text.put("textNumberPrice", listener.price);
        set.put("text", text);
        List<Map<String, Object>> tiers = new ArrayList<>();
        for (int minutes : TEXT_MINUTES) {
            Map<String, Object> tier = new LinkedHashMap<>();
            tier.put("minutes", String.valueOf(minutes));
            tier.put("showPrice", textPrice(listener, minutes).toPlainString());
            tier.put("originPrice", textPrice(listener, minutes).toPlainString());
            tier.put("remark", "");
            tiers.add(tier);
        }
        set.put("newText", tiers);
        return set;
    }

    /**
     * FollowService.checkOrderInfo (PlaceOrderPresenter.checkInfo): what the order screen shows
     * besides the prices; data.prompt asks for a top-up (isRecharge 1) when the buyer's balance is
     * below the listener's lowest price "sellUid".
     */
    private Map<String, Object> listenerPrice(Backend.Request request) {
        State state = backend.state();
        State.User buyer = state.byUid(request.param("deviceUid"));
        State.Listener listener = state.listener(request.param("sellUid"));
        if (buyer == null) {
            return Backend.fail(1, "请先登录");
        }
        if (listener == null) {
            return Backend.fail(1, "倾听者不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nightPrice", "");
        data.put("quickGold", "");
        data.put("quickMoney", "");
        data.put("isShowTips", "0");
        boolean low = money(buyer.money).compareTo(textPrice(listener, TEXT_MINUTES[0])) < 0;
        Map<String, Object> prompt = new LinkedHashMap<>();
        prompt.put("isRecharge", low ? "1" : "0");
        prompt.put("text", low ? "余额不足" + textPrice(listener, TEXT_MINUTES[0]).toPlainString() + "元，充值后可直接下单" : "");
        data.put("prompt", prompt);
        return Backend.ok("", data);
    }

    /**
     * FollowService.verifyCallWithHelpFriendBuy (PlaceOrderPresenter.checkHelpFriend): the
     * listener "sellUid" may call the friend's "mobile" (eleven digits).
     */
    private Map<String, Object> helpFriend(Backend.Request request) {
        if (backend.state().listener(request.param("sellUid")) == null) {
            return Backend.fail(1, "倾听者不存在");
        }
        if (!request.param("mobile").matches("1\\d{10}")) {
            return Backend.fail(1, "手机号码有误");
        }
        return Backend.ok("", null);
    }

    /**
     * HttpUrl.POST_CreateOrder (PaywayActivity.createServiceOrder, RechargeActivity.createOrder)
     * and FollowService.createOrder (GeneralizeTopUpPresenter): a new unpaid order of the current
     * user. orderType 1 is a
     * listener's service ("serve_uid", "service_type", "duration"), whose price the server makes
     * from the listener's prices less the coupon "promoCodeId" and the coins "demandGold"; the
     * balance part "balancePayMoney" and the channel part "thirdPayMoney" must make it up, and the
     * balance must hold its part. orderType 3 tops up the balance by "rechargeNum" (at least 1)
     * through the channel, orderType 26 the promotion's balance. data.orderData (service) or data
     * (top-up) names the order.
     */
    private Map<String, Object> createOrder(Backend.Request request) {
        State state = backend.state();
        State.User buyer = state.byUid(request.param("deviceUid"));
        if (buyer == null) {
            return Backend.fail(1, "请先登录");
        }
        Deal deal = new Deal();
        deal.id = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        deal.buyUid = buyer.uid;
        deal.time = System.currentTimeMillis();
        deal.payType = request.param("payType").isEmpty() ? "0" : request.param("payType");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("prepay_id", "");
        if ("3".equals(request.param("orderType"))) {
            BigDecimal amount = parse(request.param("rechargeNum"));
            if (amount == null || amount.compareTo(BigDecimal.ONE) < 0) {
                return Backend.fail(1, "充值金额不能少于1元");
            }
            deal.kind = "recharge";
            deal.price = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
            deal.thirdPay = deal.price;
            state.deals.add(deal);
            data.put("tradeNO", deal.id);
            data.put("money", deal.price);
            return Backend.ok("", data);
        }
        if ("26".equals(request.param("orderType"))) {
            return promotionOrder(request, deal, data);
        }
        if (!"1".equals(request.param("orderType"))) {
            return Backend.fail(1, "订单类型不正确");
        }
        State.Listener listener = state.listener(request.param("serve_uid"));
        if (listener == null) {
            return Backend.fail(1, "倾听者不存在");
        }
        BigDecimal price = servicePrice(listener, request.param("service_type"), request.param("duration"));
        if (price == null) {
            return Backend.fail(1, "服务时长不正确");
        }
        String couponId = request.param("promoCodeId");
        if (!couponId.isEmpty() && !"0".equals(couponId)) {
            Coupon coupon = coupon(state, buyer.uid);
            if (coupon == null || !coupon.id.equals(couponId) || price.compareTo(new BigDecimal(coupon.limit)) < 0) {
                return Backend.fail(1, "优惠券不可用");
            }
            price = price.subtract(new BigDecimal(coupon.money));
            deal.couponId = couponId;
        }
        String gold = request.param("demandGold");
        if (!gold.isEmpty()) {
            if (!gold.matches("\\d+") || Integer.parseInt(gold) > Integer.parseInt(buyer.gold)) {
                return Backend.fail(1, "果币不足");
            }
            price = price.subtract(new BigDecimal(gold).divide(GOLD_PER_YUAN, 2, RoundingMode.HALF_UP));
            deal.gold = gold;
        }
        price = price.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
        BigDecimal balancePay = parse(request.param("balancePayMoney"));
        BigDecimal thirdPay = parse(request.param("thirdPayMoney"));
        if (balancePay == null || thirdPay == null || balancePay.signum() < 0 || thirdPay.signum() < 0
                || balancePay.add(thirdPay).subtract(price).abs().compareTo(new BigDecimal("0.01")) >= 0) {
            return Backend.fail(1, "订单金额不正确，应付" + price.toPlainString() + "元");
        }
        if (balancePay.compareTo(money(buyer.money)) > 0) {
            return Backend.fail(1, "余额不足");
        }
        deal.sellUid = listener.uid;
        deal.serviceType = request.param("service_type");
        deal.duration = request.param("duration");
        deal.price = price.toPlainString();
        deal.balancePay = balancePay.setScale(2, RoundingMode.HALF_UP).toPlainString();
        deal.thirdPay = price.subtract(balancePay).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString();
        state.deals.add(deal);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", deal.id);
        order.put("tradeNO", deal.id);
        order.put("serviceType", deal.serviceType);
        order.put("serviceStatus", "0");
        order.put("useServerMoney", "0");
        order.put("thirdPayMoney", deal.thirdPay);
        data.put("orderData", order);
        data.put("productName", listener.username);
        data.put("productDescription", serviceName(deal));
        return Backend.ok("", data);
    }

    /**
     * A top-up of the promotion's balance (orderType 26): the package "type" of "param" (JSON), its
     * price less the buyer's coupon "promoCodeId" (if the price reaches its limit) through the
     * channel ("thirdPayMoney"). data names the order (OrderBean).
     */
    private Map<String, Object> promotionOrder(Backend.Request request, Deal deal, Map<String, Object> data) {
        Object type;
        try {
            Map<?, ?> param = new com.google.gson.Gson().fromJson(request.param("param"), Map.class);
            type = param == null ? null : param.get("type");
        } catch (com.google.gson.JsonSyntaxException e) {
            type = null;
        }
        for (Map<String, String> pack : backend.state().promotionPackages) {
            if (pack.get("type").equals(type)) {
                BigDecimal price = new BigDecimal(pack.get("price"));
                String couponId = request.param("promoCodeId");
                if (!couponId.isEmpty() && !"0".equals(couponId)) {
                    Coupon coupon = coupon(backend.state(), deal.buyUid);
                    if (coupon == null || !coupon.id.equals(couponId) || price.compareTo(new BigDecimal(coupon.limit)) < 0) {
                        return Backend.fail(1, "优惠券不可用");
                    }
                    price = price.subtract(new BigDecimal(coupon.money));
                    deal.couponId = couponId;
                }
                BigDecimal thirdPay = parse(request.param("thirdPayMoney"));
                if (thirdPay == null || thirdPay.compareTo(price) != 0) {
                    return Backend.fail(1, "订单金额不正确，应付" + price.toPlainString() + "元");
                }
                deal.kind = "promotion";
                deal.price = money(price.toPlainString()).toPlainString();
                deal.thirdPay = deal.price;
                backend.state().deals.add(deal);
                data.put("orderid", deal.id);
                data.put("tradeNO", deal.id);
                data.put("productName", "推广充值");
                data.put("productDescription", pack.get("price") + "元推广套餐");
                data.put("userCreate", "");
                return Backend.ok("", data);
            }
        }
        return Backend.fail(1, "推广套餐不存在");
    }

    /**
     * HttpUrl.ORDER_FINISH_QINGSU (PaywayActivity, when the balance covers the order) and
     * FollowService.orderFinish (PayPresenter.payOrder): pays the
     * current user's unpaid order "id" from the balance (and the coins and coupon it takes);
     * the order starts.
     */
    private Map<String, Object> payByBalance(Backend.Request request) {
        State state = backend.state();
        State.User buyer = state.byUid(request.param("deviceUid"));
        Deal deal = deal(request.param("id"));
        if (buyer == null) {
            return Backend.fail(1, "请先登录");
        }
        if (deal == null || !deal.buyUid.equals(buyer.uid) || !"service".equals(deal.kind)) {
            return Backend.fail(1, "订单不存在");
        }
        if (!UNPAID.equals(deal.status)) {
            return Backend.fail(1, "订单已支付");
        }
        if (money(deal.thirdPay).signum() > 0) {
            return Backend.fail(1, "订单未支付");
        }
        if (money(deal.balancePay).compareTo(money(buyer.money)) > 0 || Integer.parseInt(deal.gold) > Integer.parseInt(buyer.gold)) {
            return Backend.fail(1, "余额不足");
        }
        Coupon coupon = deal.couponId.isEmpty() ? null : coupon(state, buyer.uid);
        if (!deal.couponId.isEmpty() && (coupon == null || !coupon.id.equals(deal.couponId))) {
            return Backend.fail(1, "优惠券不可用");
        }
        if (coupon != null) {
            coupon.used = true;
        }
        buyer.money = money(buyer.money).subtract(money(deal.balancePay)).toPlainString();
        buyer.gold = String.valueOf(Integer.parseInt(buyer.gold) - Integer.parseInt(deal.gold));
        deal.status = IN_SERVICE;
        open(deal);
        return Backend.ok("支付成功", null);
    }

    /**
     * HttpUrl.CHECKORDERPAYSTATUS (PaywayActivity.checkOrderPayStatus) and
     * FollowService.checkOrderPayStatus (GeneralizeTopUpPresenter.queryPayStatus): answers code 0
     * only for an order that is paid ("orderId", or "id").
     */
    private Map<String, Object> payStatus(Backend.Request request) {
        Deal deal = deal(request.param("orderId").isEmpty() ? request.param("id") : request.param("orderId"));
        if (deal == null) {
            return Backend.fail(1, "订单不存在");
        }
        if (UNPAID.equals(deal.status)) {
            return Backend.fail(1, "订单未支付");
        }
        return Backend.ok("支付成功", null);
    }

    /**
     * FollowService.getPriceList (RechargeActivity.loadRechargeList): the amounts of a top-up.
     */
    private Map<String, Object> rechargeOptions(Backend.Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String amount : backend.state().rechargeAmounts) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("money", amount);
            item.put("title", "");
            item.put("liveId", "");
            item.put("albumId", "");
            item.put("isSelect", list.isEmpty() ? "1" : "0");
            list.add(item);
        }
        return Backend.ok("", list);
    }

    /**
     * HttpUrl.GET_BALANCE (HttpClient.getMoney): data.money, the balance of "uid".
     */
    private Map<String, Object> balance(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("uid"));
        if (user == null) {
            return Backend.fail(1, "用户不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", user.money);
        data.put("gold", user.gold);
        return Backend.ok("", data);
    }

    /**
     * FollowService.payError (DataManager.reportPayError): keeps the report "errInfo".
     */
    private Map<String, Object> payError(Backend.Request request) {
        payErrors.add(request.param("errInfo"));
        return Backend.ok("", null);
    }

    /**
     * FollowService.orderList (MyOrderListPresenter): the service orders that the user "uid" bought
     * (or, with "sellUid", sold), newest first, that are not deleted and have "status" ("0" all),
     * "pageSize" on the page "page": data.list of MineOrderBean (id, type, the other side's uid and
     * name, status, statusName).
     */
    private Map<String, Object> list(Backend.Request request) {
        State state = backend.state();
        boolean selling = !request.param("sellUid").isEmpty();
        String uid = selling ? request.param("sellUid") : request.param("uid");
        if (state.byUid(uid) == null) {
            return Backend.fail(1, "请先登录");
        }
        String status = request.param("status");
        List<Deal> found = new ArrayList<>();
        for (Deal deal : state.deals) {
            if ("service".equals(deal.kind) && !deal.deleted && uid.equals(selling ? deal.sellUid : deal.buyUid)
                    && ("0".equals(status) || status.isEmpty() || status.equals(deal.status))) {
                found.add(0, deal);
            }
        }
        int page = Math.max(1, DiscoverHandler.parseInt(request.param("page"), 1));
        int size = Math.max(1, DiscoverHandler.parseInt(request.param("pageSize"), 10));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            Deal deal = found.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", deal.id);
            item.put("type", deal.serviceType);
            item.put("uid", selling ? deal.buyUid : deal.sellUid);
            item.put("username", state.name(selling ? deal.buyUid : deal.sellUid));
            item.put("status", deal.status);
            item.put("statusName", serviceName(deal) + " " + deal.price + "元 " + STATUS_NAMES[Integer.parseInt(deal.status)]);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Backend.ok("", data);
    }

    /**
     * FollowService.getOrderInfo (OrderDetailPresenter.loadOrderDetail): the order "orderId" of
     * the current user (buyer or listener).
     */
    private Map<String, Object> view(Backend.Request request) {
        Deal deal = own(request, false);
        if (deal == null) {
            return Backend.fail(1, "订单不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", deal.id);
        data.put("type", deal.serviceType);
        data.put("buyUid", deal.buyUid);
        data.put("sellUid", deal.sellUid);
        data.put("username", backend.state().name(deal.sellUid));
        data.put("serviceName", serviceName(deal));
        data.put("duration", deal.duration);
        data.put("price", deal.price);
        data.put("balancePay", deal.balancePay);
        data.put("status", deal.status);
        data.put("statusName", STATUS_NAMES[Integer.parseInt(deal.status)]);
        data.put("comment", deal.comment);
        data.put("refundReason", deal.refundReason);
        data.put("time", deal.time / 1000);
        return Backend.ok("", data);
    }

    /**
     * FollowService.orderOperate (DataManager.updateOrderStatus): the listener or buyer "uid"
     * pauses ("type" 1) an order in service or goes on with ("type" 0) a paused one.
     */
    private Map<String, Object> pause(Backend.Request request) {
        Deal deal = deal(request.param("orderId"));
        String uid = request.param("uid");
        if (deal == null || !uid.equals(deal.buyUid) && !uid.equals(deal.sellUid)) {
            return Backend.fail(1, "订单不存在");
        }
        boolean pause = "1".equals(request.param("type"));
        if (!(pause ? IN_SERVICE : PAUSED).equals(deal.status)) {
            return Backend.fail(1, pause ? "只有服务中的订单可以暂停" : "订单没有暂停");
        }
        deal.status = pause ? PAUSED : IN_SERVICE;
        return Backend.ok(pause ? "订单已暂停" : "订单已继续", null);
    }

    /**
     * FollowService.applyEndOrder (MyOrderPresenter.cancelOrder): the buyer ends the order
     * "orderId". An unpaid one is cancelled; a paid one (in service or paused) asks for its money
     * back: the listener gets the refund notice (a message of the refund notices' account whose
     * "info" names the order as toId) and decides (newOrder/refundVerify).
     */
    private Map<String, Object> applyEnd(Backend.Request request) {
        Deal deal = own(request, true);
        if (deal == null) {
            return Backend.fail(1, "订单不存在");
        }
        if (UNPAID.equals(deal.status)) {
            deal.status = CANCELLED;
            return Backend.ok("订单已取消", null);
        }
        if (!IN_SERVICE.equals(deal.status) && !PAUSED.equals(deal.status)) {
            return Backend.fail(1, "订单已结束");
        }
        deal.status = REFUNDING;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("systemType", "refund");
        info.put("toId", deal.id);
        info.put("buy_uid", deal.buyUid);
        info.put("content", backend.state().name(deal.buyUid) + "申请取消" + serviceName(deal) + "订单，退款" + deal.price + "元");
        notice(deal.sellUid, "退款申请", new com.google.gson.Gson().toJson(info));
        return Backend.ok("已申请取消，等待倾听者处理", null);
    }

    /**
     * FollowService.cancelOrder (MyOrderPresenter.completeOrder): the buyer cancels the unpaid
     * order "orderId".
     */
    private Map<String, Object> cancel(Backend.Request request) {
        Deal deal = own(request, true);
        if (deal == null) {
            return Backend.fail(1, "订单不存在");
        }
        if (!UNPAID.equals(deal.status)) {
            return Backend.fail(1, "已支付的订单请申请退款");
        }
        deal.status = CANCELLED;
        return Backend.ok("订单已取消", null);
    }

    /**
     * FollowService.endOrder (MyOrderPresenter.openServiceEstimate): the order "orderId" in
     * service (or paused) is completed; its price goes to the listener's earnings.
     */
    private Map<String, Object> finish(Backend.Request request) {
        Deal deal = own(request, false);
        if (deal == null) {
            return Backend.fail(1, "订单不存在");
        }
        if (!IN_SERVICE.equals(deal.status) && !PAUSED.equals(deal.status)) {
            return Backend.fail(1, "订单不在服务中");
        }
        deal.status = DONE;
        close(deal);
        State.User seller = backend.state().byUid(deal.sellUid);
        if (seller != null) {
            EarningsHandler.earn(backend.state(), seller, money(deal.price));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", deal.id);
        data.put("status", deal.status);
        return Backend.ok("订单已完成", data);
    }

    /**
     * FollowService.updateOrderPrice (MyOrderPresenter.submitOrder): the listener sets the price
     * "price" of the unpaid order "orderId".
     */
    private Map<String, Object> modifyPrice(Backend.Request request) {
        Deal deal = deal(request.param("orderId"));
        BigDecimal price = parse(request.param("price"));
        if (deal == null || !deal.sellUid.equals(request.param("deviceUid"))) {
            return Backend.fail(1, "订单不存在");
        }
        if (!UNPAID.equals(deal.status)) {
            return Backend.fail(1, "已支付的订单不能改价");
        }
        if (price == null || price.signum() < 0) {
            return Backend.fail(1, "价格不正确");
        }
        deal.price = price.setScale(2, RoundingMode.HALF_UP).toPlainString();
        deal.balancePay = "0.00";
        deal.thirdPay = deal.price;
        return Backend.ok("价格已修改", null);
    }

    /**
     * FollowService.deleteOrderInfo (MyOrderPresenter.deleteOrder): the current user's completed
     * or cancelled order "orderId" leaves the list.
     */
    private Map<String, Object> delete(Backend.Request request) {
        Deal deal = own(request, false);
        if (deal == null) {
            return Backend.fail(1, "订单不存在");
        }
        if (!DONE.equals(deal.status) && !CANCELLED.equals(deal.status)) {
            return Backend.fail(1, "订单未结束，不能删除");
        }
        deal.deleted = true;
        return Backend.ok("订单已删除", null);
    }

    /**
     * FollowService.addDialogComment (OrderDetailPresenter.commentOrder): the comment "detail" of
     * the user "uid" on the order "reply_id", once it is completed.
     */
    private Map<String, Object> comment(Backend.Request request) {
        Deal deal = deal(request.param("reply_id"));
        String uid = request.param("uid");
        if (deal == null || !uid.equals(deal.buyUid) && !uid.equals(deal.sellUid)) {
            return Backend.fail(1, "订单不存在");
        }
        String detail = request.param("detail").trim();
        if (detail.isEmpty() || detail.length() > 200) {
            return Backend.fail(1, "评论为1到200个字");
        }
        if (!DONE.equals(deal.status)) {
            return Backend.fail(1, "订单完成后才能评论");
        }
        deal.comment = detail;
        return Backend.ok("评论成功", null);
    }

    /**
     * FollowService.setRefund (RefundReasonPresenter.requestRefund): the listener decides the
     * refund of the order "id": "isAgree" 1 gives the buyer back what was paid (to the balance,
     * with the coins) and cancels the order, -1 refuses and the service goes on; "reason" has 1 to
     * 500 characters.
     */
    private Map<String, Object> refundDecision(Backend.Request request) {
        State state = backend.state();
        Deal deal = deal(request.param("id"));
        if (deal == null || !deal.sellUid.equals(request.param("deviceUid"))) {
            return Backend.fail(1, "退款申请不存在");
        }
        if (!REFUNDING.equals(deal.status)) {
            return Backend.fail(1, "退款申请已处理");
        }
        String reason = request.param("reason").trim();
        if (reason.isEmpty() || reason.length() > 500) {
            return Backend.fail(1, "理由为1到500个字");
        }
        boolean agree = "1".equals(request.param("isAgree"));
        if (!agree && !"-1".equals(request.param("isAgree"))) {
            return Backend.fail(1, "请选择是否同意退款");
        }
        deal.refundReason = reason;
        if (agree) {
            State.User buyer = state.byUid(deal.buyUid);
            buyer.money = money(buyer.money).add(money(deal.balancePay)).toPlainString();
            buyer.gold = String.valueOf(Integer.parseInt(buyer.gold) + Integer.parseInt(deal.gold));
            deal.status = CANCELLED;
            close(deal);
            return Backend.ok("已同意退款", null);
        }
        deal.status = IN_SERVICE;
        return Backend.ok("已拒绝退款", null);
    }

    /**
     * Puts a text message of the refund notices' account, with the attribute "info", in the IM
     * inbox of uid (as ImHandler keeps messages for their receivers).
     */
    private void notice(String uid, String text, String info) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("msgId", UUID.randomUUID().toString());
        message.put("to", uid);
        message.put("chatType", "Chat");
        message.put("type", "TXT");
        message.put("text", text);
        message.put("action", "");
        message.put("length", "");
        message.put("fileName", "");
        message.put("from", REFUND_NOTICES);
        message.put("time", System.currentTimeMillis());
        message.put("url", "");
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("info", info);
        message.put("ext", ext);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("kind", "message");
        item.put("message", message);
        backend.state().inbox(uid).waiting.add(item);
    }

    /**
     * The order is open between its two sides (as the chat's orders are, ChatHandler).
     */
    private void open(Deal deal) {
        State.Order order = new State.Order();
        order.id = deal.id;
        order.buyUid = deal.buyUid;
        order.sellUid = deal.sellUid;
        order.kind = "2".equals(deal.serviceType) ? "text" : "3".equals(deal.serviceType) ? "video" : "call";
        order.serviceType = deal.serviceType;
        backend.state().orders.add(order);
    }

    private void close(Deal deal) {
        backend.state().orders.removeIf(order -> order.id.equals(deal.id));
    }

    private Deal deal(String id) {
        for (Deal deal : backend.state().deals) {
            if (deal.id.equals(id)) {
                return deal;
            }
        }
        return null;
    }

    /**
     * The order "orderId" of the current user: as its buyer only, or as either side.
     */
    private Deal own(Backend.Request request, boolean buyerOnly) {
        Deal deal = deal(request.param("orderId"));
        String uid = request.param("deviceUid");
        if (deal == null || uid.isEmpty() || !uid.equals(deal.buyUid) && (buyerOnly || !uid.equals(deal.sellUid))) {
            return null;
        }
        return deal;
    }

    private static Coupon coupon(State state, String uid) {
        for (Coupon coupon : state.coupons) {
            if (coupon.uid.equals(uid) && !coupon.used) {
                return coupon;
            }
        }
        return null;
    }

    /**
     * The price of a service of the listener: a call by the minute (a step of 15 up to 120), text
     * by its lengths; null for any other.
     */
    private static BigDecimal servicePrice(State.Listener listener, String serviceType, String duration) {
        int minutes = DiscoverHandler.parseInt(duration, -1);
        if ("1".equals(serviceType) && minutes >= Integer.parseInt(CALL_STEP) && minutes <= Integer.parseInt(CALL_MAX)) {
            return money(listener.price).multiply(new BigDecimal(minutes)).setScale(2, RoundingMode.HALF_UP);
        }
        if ("2".equals(serviceType)) {
            for (int length : TEXT_MINUTES) {
                if (length == minutes) {
                    return textPrice(listener, minutes);
                }
            }
        }
        return null;
    }

    private static BigDecimal textPrice(State.Listener listener, int minutes) {
        return money(listener.price).multiply(new BigDecimal(minutes)).multiply(TEXT_RATE).setScale(2, RoundingMode.HALF_UP);
    }

    private static String serviceName(Deal deal) {
        return ("1".equals(deal.serviceType) ? "通话" : "2".equals(deal.serviceType) ? "文字" : "视频") + deal.duration + "分钟";
    }

    static BigDecimal money(String value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal parse(String value) {
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
