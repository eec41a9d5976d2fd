package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Paths of the Mine tab's lists: fans and follows (users and work rooms), gifts received, the
 * wallet, the assistants, one's posts (demands) and answers, a user's zone, and the reviews and
 * encouragements received. The current user is the one whose uid the app sends as "deviceUid".
 */
class MineListsHandler {
    static final int PAGE_SIZE = 20;
    static final int ZONE_PAGE_SIZE = 10;

    /**
     * The state of these lists (State.mineLists).
     */
    static class Data {
        /** Whom listeners and other uids follow (a user's follows are State.User.following), and the work rooms each user follows. */
        Map<String, List<String>> follows = new LinkedHashMap<>();
        Map<String, List<String>> storeFollows = new LinkedHashMap<>();
        List<Gift> gifts = new ArrayList<>();
        /** Each user's assistants: status "1" on, "0" off, and their uids. */
        Map<String, Assistants> assistants = new LinkedHashMap<>();
        /** Posts (demands), newest first. */
        List<Demand> demands = new ArrayList<>();
        /** Reviews of listeners (type 1 good, 2 neutral, 3 bad; storeId the work room of the order) and the listeners' encouragements of users, newest first. */
        List<Review> comments = new ArrayList<>();
        List<Review> encourages = new ArrayList<>();
    }

    static class Gift {
        String toUid;
        String fromUid;
        String name;
        String num;
        String time;
    }

    static class Assistants {
        String status = "0";
        List<String> uids = new ArrayList<>();
    }

    static class Demand {
        String id;
        String uid;
        String content;
        String time;
        /** The uids who answered it. */
        List<String> answers = new ArrayList<>();
    }

    static class Review {
        String uid;
        String toUid;
        String storeId = "";
        String type = "";
        String content;
        String time;
    }

    private final Backend backend;

    MineListsHandler(Backend backend) {
        this.backend = backend;
        backend.route("follow/myFan", this::fans);
        backend.route("follow/myFollow", this::follows);
        backend.route("follow/myStoreFollow", this::storeFollows);
        backend.route("follow/doStore", this::followStore);
        backend.route("property/myGiftV16", this::gifts);
        backend.route("property/myPropertyV18", this::wallet);
        backend.route("assistant/list", this::assistants);
        backend.route("assistant/change", this::switchAssistant);
        backend.route("demand/myV2", this::myDemands);
        backend.route("demand/myCommentList", this::answeredDemands);
        backend.route("demand/delete", this::deleteDemands);
        backend.route("userZone/visitZone", this::zone);
        backend.route("comment/listByThemeV2", this::reviews);
        backend.route("comment/listByThemeV3", this::reviews);
        backend.route("comment/listByScore", this::reviews);
        backend.route("comment/myEncourage", this::encourages);
    }

    private Data data() {
        return backend.state().mineLists;
    }

    /**
     * Whom uid follows: a user's follows, else those of the data file.
     */
    private List<String> following(String uid) {
        State.User user = backend.state().byUid(uid);
        List<String> follows = user != null ? user.following : data().follows.get(uid);
        return follows == null ? new ArrayList<String>() : follows;
    }

    private List<String> fansOf(String uid) {
        List<String> fans = new ArrayList<>();
        for (State.User user : backend.state().users) {
            if (user.following.contains(uid)) {
                fans.add(user.uid);
            }
        }
        for (Map.Entry<String, List<String>> follows : data().follows.entrySet()) {
            if (follows.getValue().contains(uid) && !fans.contains(follows.getKey())) {
                fans.add(follows.getKey());
            }
        }
        return fans;
    }

    /**
     * The "page" of "pageSize" (or size) rows, in a data object's "list".
     */
    private static Map<String, Object> page(List<Map<String, Object>> rows, Backend.Request request, int size) {
        size = Math.max(1, DiscoverHandler.parseInt(request.param("pageSize"), size));
        int from = (Math.max(1, DiscoverHandler.parseInt(request.param("page"), 1)) - 1) * size;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
        return data;
    }

    private Map<String, Object> row(String... fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            row.put(fields[i], fields[i + 1]);
        }
        return row;
    }

    private List<Map<String, Object>> names(List<String> uids) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String uid : uids) {
            rows.add(row("username", backend.state().name(uid)));
        }
        return rows;
    }

    /**
     * FollowService.myFans (DataManager.getFansList, MyFansActivity): the users and listeners who
     * follow "fuid".
     */
    private Map<String, Object> fans(Backend.Request request) {
        return Backend.ok("", page(names(fansOf(request.param("fuid"))), request, PAGE_SIZE));
    }

    /**
     * FollowService.myFollow (DataManager.getFollowList, MyConcernActivity): whom "uid" follows.
     */
    private Map<String, Object> follows(Backend.Request request) {
        return Backend.ok("", page(names(following(request.param("uid"))), request, PAGE_SIZE));
    }

    /**
     * FollowService.myFollowStore (DataManager.getFollowList with type "1"): the work rooms "uid"
     * follows.
     */
    private Map<String, Object> storeFollows(Backend.Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> ids = data().storeFollows.get(request.param("uid"));
        for (String id : ids == null ? new ArrayList<String>() : ids) {
            rows.add(row("storeId", id, "storeName", store(id).name));
        }
        return Backend.ok("", page(rows, request, PAGE_SIZE));
    }

    private State.Store store(String id) {
        for (State.Store store : backend.state().stores) {
            if (store.id.equals(id)) {
                return store;
            }
        }
        return null;
    }

    /**
     * FollowService.followStore (DataManager.setFollowStore, MyConcernActivity): the current user
     * "uid" follows (type 1) or unfollows (type -1) the work room "storeId".
     */
    private Map<String, Object> followStore(Backend.Request request) {
        String uid = request.param("uid");
        String storeId = request.param("storeId");
        if (backend.state().byUid(uid) == null || !uid.equals(request.param("deviceUid"))) {
            return Backend.fail(1, "请先登录");
        }
        if (store(storeId) == null) {
            return Backend.fail(1, "工作室不存在");
        }
        List<String> followed = data().storeFollows.get(uid);
        if (followed == null) {
            followed = new ArrayList<>();
            data().storeFollows.put(uid, followed);
        }
        if ("1".equals(request.param("type"))) {
            if (followed.contains(storeId)) {
                return Backend.fail(1, "已经关注过了");
            }
            followed.add(storeId);
            return Backend.ok("关注成功", null);
        }
        if (!followed.remove(storeId)) {
            return Backend.fail(1, "还没有关注");
        }
        return Backend.ok("已取消关注", null);
    }

    /**
     * FollowService.myGift (DataManager.getGiftList, GiftActivity): the gifts "uid" received,
     * newest first: giver, gift, number and time.
     */
    private Map<String, Object> gifts(Backend.Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Gift gift : data().gifts) {
            if (gift.toUid.equals(request.param("uid"))) {
                rows.add(row("username", backend.state().name(gift.fromUid), "name", gift.name, "num", gift.num, "time", gift.time));
            }
        }
        return Backend.ok("", page(rows, request, PAGE_SIZE));
    }

    /**
     * FollowService.getWalletData (DataManager.getWallet, MyWalletActivity): the current user's
     * balance and coins.
     */
    private Map<String, Object> wallet(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("uid"));
        if (user == null || !user.uid.equals(request.param("deviceUid"))) {
            return Backend.fail(1, "请先登录");
        }
        return Backend.ok("", row("money", user.money, "gold", user.gold));
    }

    private Assistants assistantsOf(String uid) {
        Assistants assistants = data().assistants.get(uid);
        if (assistants == null) {
            assistants = new Assistants();
            data().assistants.put(uid, assistants);
        }
        return assistants;
    }

    /**
     * FollowService.assistantList (DataManager.getAssistantList, MyZhuLiActivity): the current
     * user's assistants and whether they are on.
     */
    private Map<String, Object> assistants(Backend.Request request) {
        Assistants assistants = assistantsOf(request.param("deviceUid"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", assistants.status);
        data.put("list", names(assistants.uids));
        return Backend.ok("", data);
    }

    /**
     * FollowService.assitant (DataManager.setAssistant, MyZhuLiActivity): the current user's
     * assistants on ("type" 1) or off (0).
     */
    private Map<String, Object> switchAssistant(Backend.Request request) {
        boolean on = "1".equals(request.param("type"));
        assistantsOf(request.param("deviceUid")).status = on ? "1" : "0";
        return Backend.ok(on ? "助理已开启" : "助理已关闭", null);
    }

    private Map<String, Object> demandRow(Demand demand) {
        return row("id", demand.id, "content", demand.content, "time", demand.time, "commentNum", String.valueOf(demand.answers.size()));
    }

    /**
     * FollowService.myPostNeed (DataManager.getMyPostNeed, MyPostActivity): the current user's
     * posts, newest first.
     */
    private Map<String, Object> myDemands(Backend.Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Demand demand : data().demands) {
            if (demand.uid.equals(request.param("deviceUid"))) {
                rows.add(demandRow(demand));
            }
        }
        return Backend.ok("", page(rows, request, PAGE_SIZE));
    }

    /**
     * FollowService.myAnswerNeed (DataManager.getMyAnswerNeed, MyPostActivity): the posts that
     * "uid" answered.
     */
    private Map<String, Object> answeredDemands(Backend.Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Demand demand : data().demands) {
            if (demand.answers.contains(request.param("uid"))) {
                rows.add(demandRow(demand));
            }
        }
        return Backend.ok("", page(rows, request, PAGE_SIZE));
    }

    /**
     * FollowService.deleteNeed (DataManager.deleteNeed, MyPostActivity): deletes the current
     * user's posts among "demandIds" (comma-separated).
     */
    private Map<String, Object> deleteDemands(Backend.Request request) {
        List<String> ids = Arrays.asList(request.param("demandIds").split(","));
        boolean deleted = false;
        for (Demand demand : new ArrayList<>(data().demands)) {
            if (ids.contains(demand.id) && demand.uid.equals(request.param("deviceUid"))) {
                deleted = data().demands.remove(demand);
            }
        }
        return deleted ? Backend.ok("删除成功", null) : Backend.fail(1, "帖子不存在");
    }

    /**
     * FollowService.userHome (DataManager.getUserHome, NewZoneActivity): the zone of "uid": name,
     * introduction, numbers of fans and follows, and its moods, newest first, "page" by page.
     */
    private Map<String, Object> zone(Backend.Request request) {
        State state = backend.state();
        String uid = request.param("uid");
        if (state.name(uid).isEmpty()) {
            return Backend.fail(1, "用户不存在");
        }
        List<State.Mood> moods = new ArrayList<>();
        for (State.Mood mood : state.moods) {
            if (mood.uid.equals(uid)) {
                moods.add(mood);
            }
        }
        moods.sort((a, b) -> Long.compare(b.time, a.time));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Mood mood : moods) {
            rows.add(row("content", mood.content, "time", DiscoverHandler.time(mood.time)));
        }
        Map<String, Object> zone = page(rows, request, ZONE_PAGE_SIZE);
        State.Listener listener = state.listener(uid);
        zone.put("username", state.name(uid));
        zone.put("introduce", listener == null ? "" : listener.introduce);
        zone.put("fansNum", String.valueOf(fansOf(uid).size()));
        zone.put("focusNum", String.valueOf(following(uid).size()));
        return Backend.ok("", zone);
    }

    private List<Map<String, Object>> reviewRows(List<Review> reviews, String toUid, String storeId, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Review review : reviews) {
            boolean of = storeId.isEmpty() ? review.toUid.equals(toUid) : review.storeId.equals(storeId);
            if (of && (type.isEmpty() || "4".equals(type) || review.type.equals(type))) {
                rows.add(row("username", backend.state().name(review.uid), "content", review.content, "time", review.time));
            }
        }
        return rows;
    }

    /**
     * FollowService.fetchMyEvaluate, fetchMyEvaluateV3 and getUserCommentList
     * (ReceiveEvaluateActivity, UserCommentActivity): the reviews of the work room "storeId" if
     * sent, else of the listener "uid"; "type" 1, 2 or 3 only the good, neutral or bad ones, 4 all.
     */
    private Map<String, Object> reviews(Backend.Request request) {
        return Backend.ok("", page(reviewRows(data().comments, request.param("uid"), request.param("storeId"),
                request.param("type")), request, PAGE_SIZE));
    }

    /**
     * FollowService.fetchMyEncourage (DataManager.fetchMyEncourage, ReceiveEvaluateActivity): the
     * encouragements the current user received from listeners.
     */
    private Map<String, Object> encourages(Backend.Request request) {
        return Backend.ok("", page(reviewRows(data().encourages, request.param("deviceUid"), "", ""), request, PAGE_SIZE));
    }
}
