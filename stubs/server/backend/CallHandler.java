package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Paths of a voice or video call on an order: the order's info before dialling (with the media
 * keys of both sides), the start of a call, the time used uploaded while it runs and at its end,
 * and the end of the order when its time is used up. An order's service length is in minutes
 * (serviceDuration), the time used of it in seconds (used, counted over all its calls, as the
 * app sends the total); the current user is the one whose uid the app sends as "deviceUid". The
 * stages of a call (an invite received) are reported and kept.
 */
class CallHandler {
    /** The order is missing or ended: the caller is told to place one. */
    static final int NO_ORDER = 2000;
    /** The order is not between the two sides. */
    static final int WRONG_ORDER = 1000;

    private final Backend backend;
    /** The calls' stage reports received, oldest first. */
    final List<Map<String, String>> reports = new ArrayList<>();

    CallHandler(Backend backend) {
        this.backend = backend;
        backend.route("newOrder/getOrderInfoV2", this::orderInfo);
        backend.route("agoraDurationV2/startCall", this::startCall);
        backend.route("agoraDurationV2/updateDur", this::updateTime);
        backend.route("agoraDurationV2/finishOrder", this::finishOrder);
        backend.route("newOrder/callStatistics", this::callReport);
    }

    /**
     * FollowService.onCallonReceived (DataManager.reportCallReceived, StatisticsUtils on an invite
     * received): a stage "type" of a call on the open order "orderId", kept as sent.
     */
    private Map<String, Object> callReport(Backend.Request request) {
        State.Order order = order(request.param("orderId"));
        if (order == null) {
            return Backend.fail(NO_ORDER, "订单已结束");
        }
        reports.add(new LinkedHashMap<>(request.params));
        return Backend.ok("", null);
    }

    /**
     * FollowService.getCallOrder (DataManager.getCallOrder, SGCall_StateDialOut.prepareDial): the
     * open order "orderId" between "uid" and "toUid" with its service length (min), the time used
     * (actualDuration, agoraDuration, s) and the name of "uid" (whom the peer sees calling), and
     * the media keys of the channel for both sides (fromAgoraKey for "uid", toAgoraKey for
     * "toUid"). No such open order: 2000; an order of others: 1000.
     */
    private Map<String, Object> orderInfo(Backend.Request request) {
        State state = backend.state();
        String uid = request.param("uid");
        String toUid = request.param("toUid");
        State.Order order = order(request.param("orderId"));
        if (order == null) {
            return Backend.fail(NO_ORDER, "您还没有下单，请先下单");
        }
        if (!(order.buyUid.equals(uid) && order.sellUid.equals(toUid) || order.buyUid.equals(toUid) && order.sellUid.equals(uid))) {
            return Backend.fail(WRONG_ORDER, "订单信息有误");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", order.id);
        info.put("serviceDuration", String.valueOf(order.serviceDuration));
        info.put("actualDuration", String.valueOf(order.used));
        info.put("agoraDuration", String.valueOf(order.agoraUsed));
        info.put("sell_uid", order.sellUid);
        info.put("buy_uid", order.buyUid);
        info.put("serviceType", order.serviceType);
        info.put("isSignalling", "0");
        info.put("isVideo", "video".equals(order.kind) ? "1" : "0");
        info.put("engineType", "0");
        info.put("username", state.name(uid));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderInfo", info);
        String channel = request.param("channel");
        data.put("fromAgoraKey", key(channel, uid));
        data.put("toAgoraKey", key(channel, toUid));
        data.put("inCallRoom", "");
        return Backend.ok("", data);
    }

    /**
     * FollowService.startAgoraCall (HttpUrl.AGORA_START_CALL, DataManager.startCallRequest): the
     * call on "channel" of the order "orderId" has started.
     */
    private Map<String, Object> startCall(Backend.Request request) {
        State.Order order = order(request.param("orderId"));
        if (order == null) {
            return Backend.fail(NO_ORDER, "订单已结束");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("channel", request.param("channel"));
        data.put("used", order.used);
        return Backend.ok("", data);
    }

    /**
     * FollowService.updateAgoraCallTime (HttpUrl.UPDATE_AGORA_TIME, DataManager.uploadCallTime,
     * CallTimer.uploadTime): the order's time used is now "duration" (the total over its calls,
     * s; the larger of what the two sides send) and its media time "agoraDur"; data.isOver tells
     * whether the service length is used up.
     */
    private Map<String, Object> updateTime(Backend.Request request) {
        State.Order order = order(request.param("orderId"));
        if (order == null) {
            return Backend.fail(NO_ORDER, "订单已结束");
        }
        use(order, request);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("used", order.used);
        data.put("isOver", order.used >= order.serviceDuration * 60 ? "1" : "0");
        return Backend.ok("", data);
    }

    /**
     * FollowService.updateOrderStatus (HttpUrl.FINISH_ORDER, DataManager.uploadOrderEnd,
     * CallTimer.finishOrder): the order ends with the time used sent.
     */
    private Map<String, Object> finishOrder(Backend.Request request) {
        State.Order order = order(request.param("orderId"));
        if (order == null) {
            return Backend.fail(NO_ORDER, "订单已结束");
        }
        use(order, request);
        order.finished = true;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("used", order.used);
        return Backend.ok("订单已结束", data);
    }

    private static void use(State.Order order, Backend.Request request) {
        order.used = Math.max(order.used, DiscoverHandler.parseInt(request.param("duration"), 0));
        order.agoraUsed = Math.max(order.agoraUsed, DiscoverHandler.parseInt(request.param("agoraDur"), 0));
    }

    private State.Order order(String id) {
        for (State.Order order : backend.state().orders) {
            if (order.id.equals(id) && !order.finished && ("call".equals(order.kind) || "video".equals(order.kind))) {
                return order;
            }
        }
        return null;
    }

    /**
     * The media key of uid for the channel (no "_", as the app joins channel and key with it).
     */
    private static String key(String channel, String uid) {
        return Integer.toHexString((channel + "/" + uid).hashCode());
    }
}
