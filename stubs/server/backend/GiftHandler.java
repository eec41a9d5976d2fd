package backend;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Paths of the chat's gifts and the screens around them: the gift list, the encouragement that a
 * listener writes to the buyer of an order, and the payment of an order with coins
 * (GuobiPayHelper; the order itself is made by order/reward, SearchHandler). The current user is
 * the one whose uid the app sends as "deviceUid".
 */
class GiftHandler {

    /**
     * An encouragement: the order, the listener who wrote it, the buyer, its words and its tag.
     */
    static class Encouragement {
        String orderId;
        String fromUid;
        String toUid;
        String detail;
        String tag;
    }

    private final Backend backend;

    GiftHandler(Backend backend) {
        this.backend = backend;
        backend.route("gift/giftList", this::gifts);
        backend.route("comment/addEncourage", this::encourage);
        backend.route("order/finishOrderByGuobi", this::payByCoins);
    }

    /**
     * HttpUrl.GIFT_INFO (GiftUtil.loadGiftInfo): the gifts, each with its id, name, price (yuan),
     * the prefix of its pictures and its place in the chat's gift window (personSort).
     */
    private Map<String, Object> gifts(Backend.Request request) {
        return Backend.ok("", backend.state().gifts);
    }

    /**
     * FollowService.addEncourageComment (DataManager.addEncourageComment, WriteEncourageActivity):
     * the current user, the listener of the order "oid" that "buy_uid" bought, writes its
     * encouragement "detail" with "tag", once an order.
     */
    private Map<String, Object> encourage(Backend.Request request) {
        State state = backend.state();
        State.User user = state.byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        OrderHandler.Deal deal = deal(request.param("oid"));
        if (deal == null || !user.uid.equals(deal.sellUid) || !deal.buyUid.equals(request.param("buy_uid"))) {
            return Backend.fail(1, "订单不存在");
        }
        String detail = request.param("detail").trim();
        if (detail.isEmpty()) {
            return Backend.fail(1, "请写下鼓励的话");
        }
        for (Encouragement written : state.encouragements) {
            if (written.orderId.equals(deal.id)) {
                return Backend.fail(1, "这个订单已经写过鼓励了");
            }
        }
        Encouragement encouragement = new Encouragement();
        encouragement.orderId = deal.id;
        encouragement.fromUid = user.uid;
        encouragement.toUid = deal.buyUid;
        encouragement.detail = detail;
        encouragement.tag = request.param("tag").trim();
        state.encouragements.add(encouragement);
        return Backend.ok("鼓励已送出", null);
    }

    /**
     * HttpUrl.ORDER_GUOBI_FINISH (GuobiPayHelper.createOrder): pays the current user's unpaid
     * order "id" that order/reward made to be paid in coins, from the user's coins.
     */
    private Map<String, Object> payByCoins(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        OrderHandler.Deal deal = deal(request.param("id"));
        if (deal == null || !user.uid.equals(deal.buyUid) || !"coins".equals(deal.kind)) {
            return Backend.fail(1, "订单不存在");
        }
        if (!OrderHandler.UNPAID.equals(deal.status)) {
            return Backend.fail(1, "订单已支付");
        }
        if (new BigDecimal(deal.gold).compareTo(new BigDecimal(user.gold)) > 0) {
            return Backend.fail(1, "果币不足");
        }
        user.gold = new BigDecimal(user.gold).subtract(new BigDecimal(deal.gold)).toPlainString();
        deal.status = OrderHandler.DONE;
        return Backend.ok("支付成功", null);
    }

    private OrderHandler.Deal deal(String id) {
        for (OrderHandler.Deal deal : backend.state().deals) {
            if (deal.id.equals(id)) {
                return deal;
            }
        }
        return null;
    }
}
