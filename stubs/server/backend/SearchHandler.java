package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Paths of the search screens: the hot words, work rooms, psychological tests and chat groups by
 * name, applying to join a free group, and the reward orders (a paid group's among them). The
 * current user is the one whose uid the app sends as "deviceUid".
 */
class SearchHandler {
    static final int RECOMMENDED = 3;

    private final Backend backend;

    SearchHandler(Backend backend) {
        this.backend = backend;
        backend.route("search/hotWord", this::hotWords);
        backend.route("store/search", this::workRooms);
        backend.route("newUser/searchDailyTest", this::tests);
        backend.route("chatGroup/search", this::groups);
        backend.route("chatGroup/apply", this::apply);
        backend.route("order/reward", this::order);
    }

    /**
     * HttpUrl.SEARCH_PACKAGE (SearchPersonActivity.loadHotWords): the hot words, each with the
     * page it links to.
     */
    private Map<String, Object> hotWords(Backend.Request request) {
        return Backend.ok("", backend.state().hotWords);
    }

    /**
     * FollowService.searchWorkRoomMember (DataManager.searchWorkRooms, SearchPresenter): the work
     * rooms whose name has "name"; when none has it, the three that took most orders are
     * recommended.
     */
    private Map<String, Object> workRooms(Backend.Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Store store : backend.state().stores) {
            if (store.name.contains(request.param("name"))) {
                list.add(room(store));
            }
        }
        List<Map<String, Object>> recommended = new ArrayList<>();
        if (list.isEmpty()) {
            List<State.Store> stores = new ArrayList<>(backend.state().stores);
            stores.sort(Comparator.comparingInt((State.Store store) -> store.orders).reversed());
            for (State.Store store : stores.subList(0, Math.min(RECOMMENDED, stores.size()))) {
                recommended.add(room(store));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("recommendList", recommended);
        return Backend.ok("", data);
    }

    /**
     * FollowService.searchPsychology (DataManager.searchPsychology, SearchPresenter): the tests of
     * kind "type" whose title has "keyword", "pageSize" a "page".
     */
    private Map<String, Object> tests(Backend.Request request) {
        List<State.Test> found = new ArrayList<>();
        for (State.Test test : backend.state().tests) {
            if (test.type.equals(request.param("type")) && test.title.contains(request.param("keyword"))) {
                found.add(test);
            }
        }
        int size = Math.max(1, DiscoverHandler.parseInt(request.param("pageSize"), 20));
        int from = (Math.max(1, DiscoverHandler.parseInt(request.param("page"), 1)) - 1) * size;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < Math.min(from + size, found.size()); i++) {
            State.Test test = found.get(i);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("picUrl", "");
            bean.put("title", test.title);
            bean.put("description", test.description);
            bean.put("count", String.valueOf(test.count));
            bean.put("url", backend.link(test.url));
            list.add(bean);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Backend.ok("", data);
    }

    /**
     * FollowService.groupSearch (DataManager.searchGroups, SearchPresenter): the groups whose name
     * has "name", with the current user's status in each (1 member, 0 applied, -1 neither); when
     * none has it, three groups the user is not in are recommended.
     */
    private Map<String, Object> groups(Backend.Request request) {
        String uid = request.param("deviceUid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Group group : backend.state().groups) {
            if (group.name.contains(request.param("name"))) {
                list.add(group(group, uid));
            }
        }
        List<Map<String, Object>> recommended = new ArrayList<>();
        for (State.Group group : backend.state().groups) {
            if (list.isEmpty() && recommended.size() < RECOMMENDED && !group.members.contains(uid)) {
                recommended.add(group(group, uid));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("recommendList", recommended);
        return Backend.ok("", data);
    }

    /**
     * FollowService.joinGroup (DataManager.joinGroup, AllGroupPresenter.joinFreeGroup): user "uid"
     * applies to join free group "groupNo", which has room; the owner reviews the application.
     */
    private Map<String, Object> apply(Backend.Request request) {
        String uid = request.param("uid");
        if (backend.state().byUid(uid) == null || !uid.equals(request.param("deviceUid"))) {
            return Backend.fail(1, "请先登录");
        }
        State.Group group = group(request.param("groupNo"));
        if (group == null) {
            return Backend.fail(1, "群组不存在");
        }
        if (group.members.contains(uid) || group.applicants.contains(uid)) {
            return Backend.fail(1, "你已经申请过了");
        }
        if (!isFree(group)) {
            return Backend.fail(1, "付费群请先支付");
        }
        if (group.members.size() >= group.capacity) {
            return Backend.fail(1, "该群人数已满");
        }
        group.applicants.add(uid);
        return Backend.ok("申请已提交", null);
    }

    /**
     * HttpUrl.REWARD_ (PaywayActivity's reward, group, deposit and coin orders, and
     * GuobiPayHelper.createOrder): a new unpaid order of the current user to "toUid" of "cost",
     * of kind "type". The checkout's orders say how they are paid: the balance part
     * "balancePayMoney" and the channel part "thirdPayMoney" make up the cost, the balance holds
     * its part, and its check (order/checkOrderPayStatus) answers from the order; an order
     * without "thirdPayMoney" (GuobiPayHelper's) is paid with "cost" coins
     * (order/finishOrderByGuobi). data names the order.
     */
    private Map<String, Object> order(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        BigDecimal cost = OrderHandler.parse(request.param("cost"));
        if (cost == null || cost.signum() <= 0) {
            return Backend.fail(1, "金额不正确");
        }
        OrderHandler.Deal deal = new OrderHandler.Deal();
        deal.id = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        deal.buyUid = user.uid;
        deal.sellUid = request.param("toUid");
        deal.serviceType = request.param("type");
        deal.time = System.currentTimeMillis();
        if (request.params.containsKey("thirdPayMoney")) {
            BigDecimal balancePay = OrderHandler.parse(request.param("balancePayMoney"));
            BigDecimal thirdPay = OrderHandler.parse(request.param("thirdPayMoney"));
            if (balancePay == null || thirdPay == null || balancePay.signum() < 0 || thirdPay.signum() < 0
                    || balancePay.add(thirdPay).subtract(cost).abs().compareTo(new BigDecimal("0.01")) >= 0) {
                return Backend.fail(1, "订单金额不正确，应付" + cost.setScale(2, RoundingMode.HALF_UP).toPlainString() + "元");
            }
            if (balancePay.compareTo(OrderHandler.money(user.money)) > 0) {
                return Backend.fail(1, "余额不足");
            }
            deal.kind = "reward";
            deal.price = cost.setScale(2, RoundingMode.HALF_UP).toPlainString();
            deal.balancePay = balancePay.setScale(2, RoundingMode.HALF_UP).toPlainString();
            deal.thirdPay = thirdPay.setScale(2, RoundingMode.HALF_UP).toPlainString();
            deal.payType = request.param("payType").isEmpty() ? "0" : request.param("payType");
        } else {
            deal.kind = "coins";
            deal.gold = cost.toPlainString();
        }
        backend.state().deals.add(deal);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", deal.id);
        data.put("tradeNO", deal.id);
        data.put("thirdPayMoney", deal.thirdPay);
        data.put("prepay_id", "");
        data.put("userCreate", "");
        return Backend.ok("", data);
    }

    private State.Group group(String groupNo) {
        for (State.Group group : backend.state().groups) {
            if (group.groupNo.equals(groupNo)) {
                return group;
            }
        }
        return null;
    }

    private static boolean isFree(State.Group group) {
        return Double.parseDouble(group.price) == 0;
    }

    /**
     * MessageSearchWorkRoom.FakeListBean as the app reads it.
     */
    private static Map<String, Object> room(State.Store store) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("uid", store.id);
        bean.put("username", store.name);
        bean.put("memberNum", String.valueOf(store.members));
        bean.put("orderNum", String.valueOf(store.orders));
        return bean;
    }

    /**
     * GroupEntity as the app reads it.
     */
    private Map<String, Object> group(State.Group group, String uid) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("groupNo", group.groupNo);
        bean.put("groupName", group.name);
        bean.put("groupDescription", group.description);
        bean.put("icon", "");
        bean.put("memberStatus", group.members.contains(uid) ? "1" : group.applicants.contains(uid) ? "0" : "-1");
        bean.put("money", group.price);
        bean.put("surplusNumber", String.valueOf(group.capacity - group.members.size()));
        bean.put("isBlocking", "0");
        bean.put("count", String.valueOf(group.members.size()));
        bean.put("ownUsername", backend.state().name(group.ownUid));
        bean.put("isBuild", "0");
        bean.put("ownUid", group.ownUid);
        return bean;
    }
}
