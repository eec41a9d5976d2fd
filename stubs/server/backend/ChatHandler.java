package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Paths of the chat screens: the chat info of a partner, the free messages counted before an
 * order, the chat reports (and the app's traces), the collected messages, the customer service's answers, a group's
 * members and announcement, and whether to tell a user that the account logged in elsewhere. The
 * current user is the one whose uid the app sends as "deviceUid".
 */
class ChatHandler {
    /** The messages of a chat that are reported (newOrder/iMRequest). */
    static final String MONITOR_LIMIT = "3";
    /** The customer service, whose chat answers by itself. */
    static final String SERVICE_UID = "80000";
    static final int NO_COLLECTION = 2000;
    static final int NO_ANNOUNCEMENT = 1000;

    private final Backend backend;
    /** The chat reports and error logs received, oldest first. */
    final List<Map<String, String>> reports = new ArrayList<>();

    ChatHandler(Backend backend) {
        this.backend = backend;
        backend.route("userZone/userChatV20", this::chatInfo);
        backend.route("chat/chatLimitV3", this::countFreeChats);
        backend.route("newOrder/iMRequest", this::report);
        backend.route("updateLog/write", this::report);
        backend.route("stat/app/traces", this::report);
        backend.route("chat/imAdd", this::collect);
        backend.route("chat/imDelete", this::deleteCollected);
        backend.route("chat/imCollectIsExist", this::isCollected);
        backend.route("newUser/serviceAutoResponse", this::autoAnswer);
        backend.route("chatGroup/memberList", this::members);
        backend.route("chatGroup/announce", this::announcement);
        backend.route("newUser/checkLoginToken", this::loginAlert);
    }

    /**
     * FollowService.loadChatUserInfo (DataManager.getChatInfo, ChatPresenter.loadChatInfo): the
     * ChatBean of the current user's chat with "serve_uid": the partner (status -1 when there is
     * no such user), a listener's service record (empty for anyone else), the open orders between the two (text, call or
     * video; their buyer and seller are the chat's two sides), and without an order the chat's two
     * sides as the partner makes them: with a listener the current user buys (and has
     * data.order.freeChatNum free messages a day, freeChattedNum of them sent today, counted under
     * the key freeTextKey), with anyone else a listener sells; expand.giftList holds the gifts of
     * the chat's gift window (the data file's "gifts").
     */
    private Map<String, Object> chatInfo(Backend.Request request) {
        State state = backend.state();
        String uid = request.param("deviceUid");
        String partner = request.param("serve_uid");
        State.User self = state.byUid(uid);
        if (self == null) {
            return Backend.fail(1, "请先登录");
        }
        State.Listener listener = state.listener(partner);
        State.User user = state.byUid(partner);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", partner);
        info.put("username", state.name(partner));
        info.put("originalName", state.name(partner));
        info.put("type", state.isListener(partner) ? "1" : user != null ? user.type : "0");
        info.put("isV", listener == null ? "0" : listener.levelIcoNum);
        info.put("status", listener == null && user == null && !SERVICE_UID.equals(partner) ? "-1" : "1");
        info.put("storeId", user == null ? "" : user.storeId);
        boolean resting = listener != null && !"1".equals(listener.online);
        info.put("titleType", resting ? "4" : "0");
        info.put("titleText", resting ? "休息中" : "");
        info.put("titleBg", 0);
        info.put("isMyBlack", "0");
        info.put("isMyBeBlack", "0");
        info.put("isFocus", self.following.contains(partner) ? "1" : "0");
        info.put("isTextBeginConfirm", "0");

        Map<String, Object> expand = new LinkedHashMap<>();
        expand.put("canRevocation", "1");
        expand.put("monitorLimit", MONITOR_LIMIT);
        expand.put("openLocalCount", "1");
        expand.put("giftList", state.gifts);

        boolean buying = state.isListener(partner);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("buy_uid", buying ? uid : partner);
        order.put("sell_uid", buying ? partner : uid);
        int count = 0;
        for (State.Order open : state.orders) {
            if (open.buyUid.equals(uid) && open.sellUid.equals(partner) || open.buyUid.equals(partner) && open.sellUid.equals(uid)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", open.id);
                item.put("serviceType", open.serviceType);
                item.put("isGift", "0");
                order.put(open.kind + "Order", item);
                order.put("buy_uid", open.buyUid);
                order.put("sell_uid", open.sellUid);
                count++;
            }
        }
        order.put("orderCount", count);
        if (buying && count == 0) {
            order.put("freeTextKey", freeKey(uid, partner));
            order.put("freeChatNum", state.freeChats);
            order.put("freeChattedNum", state.freeChatted.getOrDefault(freeKey(uid, partner), 0));
        }

        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("user", info);
        bean.put("expand", expand);
        bean.put("order", order);
        Map<String, Object> membership = new LinkedHashMap<>();
        membership.put("isV", listener == null ? "0" : listener.levelIcoNum);
        membership.put("minPrice", listener == null ? "" : listener.price);
        membership.put("listenedCount", listener == null ? "0" : String.valueOf(listener.rebuy));
        membership.put("totalTime", listener == null ? "0" : String.valueOf(listener.serviceDur));
        membership.put("score", listener == null ? "0" : "5.0");
        membership.put("commentCount", listener == null ? "0" : String.valueOf(listener.comments));
        membership.put("commentUid", "");
        membership.put("commentContent", "");
        membership.put("isCommend", listener == null ? "0" : listener.commend);
        membership.put("isPsycho", "0");
        bean.put("memberShip", membership);
        bean.put("memberSet", OrderHandler.memberSet(state, self, listener));
        bean.put("isMute", "0");
        bean.put("isChatOn", listener != null ? listener.online : "0");
        return Backend.ok("", bean);
    }

    /**
     * FollowService.updateChatCount (DataManager.updateChatLimit, LimitCounter.count): the free
     * messages "freeChattedNum" that the current user sent to "toUid" under the key "checkKey",
     * which must be today's; a count never goes down.
     */
    private Map<String, Object> countFreeChats(Backend.Request request) {
        State state = backend.state();
        String key = freeKey(request.param("deviceUid"), request.param("toUid"));
        if (!"update".equals(request.param("action")) || !key.equals(request.param("checkKey"))) {
            return Backend.fail(1, "计数已过期");
        }
        int count = DiscoverHandler.parseInt(request.param("freeChattedNum"), 0);
        state.freeChatted.put(key, Math.max(count, state.freeChatted.getOrDefault(key, 0)));
        return Backend.ok("", null);
    }

    /**
     * FollowService.imListener (SingleChatFragmentPresenter.sendCommendAndMonitor) and
     * HttpUrl.PHONE_ERROR_LOG (HttpClient.postErroLog, DataManager.reportEvent) and
     * FollowService.uploadStatistics (DataManager.uploadStatistics, StatisticsUtils.uploadData, the
     * chat's and the checkout's traces): kept as sent.
     */
    private Map<String, Object> report(Backend.Request request) {
        reports.add(new LinkedHashMap<>(request.params));
        return Backend.ok("", null);
    }

    /**
     * FollowService.collectMessage (ChatMessagePresenter.collectMsg): the message "msgId" goes to
     * the current user's collection once.
     */
    private Map<String, Object> collect(Backend.Request request) {
        List<State.Collected> collection = collection(request);
        if (collection == null) {
            return Backend.fail(1, "请先登录");
        }
        for (State.Collected item : collection) {
            if (item.msgId.equals(request.param("msgId"))) {
                return Backend.fail(1, "已经收藏过了");
            }
        }
        State.Collected item = new State.Collected();
        item.msgId = request.param("msgId");
        item.fromUid = request.param("fromUid");
        item.toUid = request.param("toUid");
        item.fromUser = request.param("fromUser");
        item.content = request.param("content");
        item.time = request.param("date");
        item.type = request.param("type");
        item.length = request.param("length");
        collection.add(item);
        return Backend.ok("收藏成功", null);
    }

    /**
     * FollowService.deleteMessage (ChatMessagePresenter.deleteCollection): the message "msgId"
     * leaves the current user's collection.
     */
    private Map<String, Object> deleteCollected(Backend.Request request) {
        List<State.Collected> collection = collection(request);
        if (collection == null) {
            return Backend.fail(1, "请先登录");
        }
        for (Iterator<State.Collected> it = collection.iterator(); it.hasNext(); ) {
            if (it.next().msgId.equals(request.param("msgId"))) {
                it.remove();
                return Backend.ok("已取消收藏", null);
            }
        }
        return Backend.fail(1, "没有收藏该消息");
    }

    /**
     * FollowService.queryCollectExist (ChatMessagePresenter.queryCollectExits): code 0 when the
     * current user collected the message "msgId", 2000 when not.
     */
    private Map<String, Object> isCollected(Backend.Request request) {
        List<State.Collected> collection = collection(request);
        if (collection == null) {
            return Backend.fail(1, "请先登录");
        }
        for (State.Collected item : collection) {
            if (item.msgId.equals(request.param("msgId"))) {
                return Backend.ok("", null);
            }
        }
        return Backend.fail(NO_COLLECTION, "");
    }

    /**
     * FollowService.autoResponse (SingleChatFragmentPresenter.requestAutoAnswer): the topics of
     * the first answer one of whose words is in "question" (data.answerArr), or data.noMatch 1.
     */
    private Map<String, Object> autoAnswer(Backend.Request request) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (State.Answer answer : backend.state().answers) {
            for (String keyword : answer.keywords) {
                if (request.param("question").contains(keyword)) {
                    data.put("noMatch", "0");
                    data.put("answerArr", answer.topics);
                    return Backend.ok("", data);
                }
            }
        }
        data.put("noMatch", "1");
        return Backend.ok("", data);
    }

    /**
     * FollowService.groupMemberList (DataManager.getGroupMembers, GroupChatPresenter.loadMembers):
     * the members of the group "groupNo" (uid and name).
     */
    private Map<String, Object> members(Backend.Request request) {
        State state = backend.state();
        State.Group group = state.group(request.param("groupNo"));
        if (group == null) {
            return Backend.fail(NO_ANNOUNCEMENT, "群不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String uid : group.members) {
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("uid", uid);
            member.put("name", state.name(uid));
            list.add(member);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Backend.ok("", data);
    }

    /**
     * FollowService.groupInfo (DataManager.getGroupAnnouncement, GroupChatPresenter): the
     * announcement of the group "groupNo" and when it was set (s); code 1000 when it has none.
     */
    private Map<String, Object> announcement(Backend.Request request) {
        State.Group group = backend.state().group(request.param("groupNo"));
        if (group == null || group.announcement.isEmpty()) {
            return Backend.fail(NO_ANNOUNCEMENT, "暂无公告");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("announcement", group.announcement);
        data.put("announceTime", String.valueOf(group.announceTime));
        return Backend.ok("", data);
    }

    /**
     * FollowService.checkLoginState (DataManager.getLoginAlertState,
     * ReceiveMsgService.createSystemDialog): data.needAlert is 1 when the current user's IM login
     * was taken over by another login.
     */
    private Map<String, Object> loginAlert(Backend.Request request) {
        State.Inbox inbox = backend.state().inboxes.get(request.param("deviceUid"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("needAlert", inbox != null && inbox.taken ? "1" : "0");
        return Backend.ok("", data);
    }

    private List<State.Collected> collection(Backend.Request request) {
        String uid = request.param("deviceUid");
        if (backend.state().byUid(uid) == null) {
            return null;
        }
        return backend.state().collections.computeIfAbsent(uid, key -> new ArrayList<>());
    }

    /**
     * The key of today's free messages from uid to a listener.
     */
    static String freeKey(String uid, String listener) {
        return uid + ">" + listener + "@" + LocalDate.now();
    }
}
