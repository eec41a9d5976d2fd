package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Paths of the work-room screens: the work rooms to join and a listener's application to join
 * one, a work room's space, the application for a new work room and the owner's edit of its
 * details, the owner's members and a member's service statistics. The work rooms are the data
 * file's "stores", their owners and members those of "mineScreens"; the rest is the data file's
 * "workRooms". The current user is the one whose uid the app sends as "deviceUid".
 */
class WorkRoomHandler {
    static final int PAGE_SIZE = 20;

    /**
     * The state of these screens (State.workRooms).
     */
    static class Data {
        /** Each work room's introduction and tags (divided by spaces), by work-room id. */
        Map<String, Zone> zones = new LinkedHashMap<>();
        /** The listeners' applications to join a work room, and the applications for a new one. */
        List<Map<String, String>> joins = new ArrayList<>();
        List<Application> applications = new ArrayList<>();
        /** The members' services: who, how many days ago, how long (min), whether praised. */
        List<Service> services = new ArrayList<>();
    }

    static class Zone {
        String intro = "";
        String tag = "";
        byte[] head;
    }

    /**
     * An application for a new work room, waiting for review.
     */
    static class Application {
        String uid;
        String name;
        String intro;
        String tag;
        byte[] head;
    }

    static class Service {
        String uid;
        int daysAgo;
        int minutes;
        boolean praised;
    }

    private final Backend backend;

    WorkRoomHandler(Backend backend) {
        this.backend = backend;
        backend.route("store/storeList", this::workRooms);
        backend.route("store/applyMemberV2", this::applyToJoin);
        backend.route("store/storeZone", this::space);
        backend.route("store/apply", this::apply);
        backend.route("store/editStoreInfo", this::edit);
        backend.route("store/memberList", this::members);
        backend.route("store/serviceQualityStat", this::statistics);
    }

    private Data data() {
        return backend.state().workRooms;
    }

    private State.User current(Backend.Request request) {
        return backend.state().byUid(request.param("deviceUid"));
    }

    private State.Store store(String id) {
        for (State.Store store : backend.state().stores) {
            if (store.id.equals(id)) {
                return store;
            }
        }
        return null;
    }

    private Zone zone(String id) {
        Zone zone = data().zones.get(id);
        if (zone == null) {
            zone = new Zone();
            data().zones.put(id, zone);
        }
        return zone;
    }

    /**
     * FollowService.workRoomList (DataManager.getWorkRoomList, JoinWorkRoomPresenter): the work
     * rooms, "pageSize" on the page "page" (id, name, members, orders).
     */
    private Map<String, Object> workRooms(Backend.Request request) {
        List<State.Store> stores = backend.state().stores;
        int size = Math.max(1, DiscoverHandler.parseInt(request.param("pageSize"), PAGE_SIZE));
        int from = Math.max(0, DiscoverHandler.parseInt(request.param("page"), 1) - 1) * size;
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Store store : stores.subList(Math.min(from, stores.size()), Math.min(from + size, stores.size()))) {
            Map<String, Object> room = new LinkedHashMap<>();
            room.put("id", store.id);
            room.put("name", store.name);
            room.put("memberNum", String.valueOf(store.members));
            room.put("orderNum", String.valueOf(store.orders));
            list.add(room);
        }
        return Backend.ok("", list);
    }

    /**
     * FollowService.applyJoinWorkRoom (JoinWorkRoomPresenter.applyJoin): the current user asks to
     * join the work room "storeId"; the application waits for the work room and the user's
     * work-room status is 1 (applying) until then. A user in a work room, or with an application
     * waiting, is refused.
     */
    private Map<String, Object> applyToJoin(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        if (user.storeStatus == 2 || user.storeStatus == 3) {
            return Backend.fail(1, "你已加入工作室");
        }
        if (user.storeStatus == 1) {
            return Backend.fail(1, "已申请加入工作室，请等待审核");
        }
        if (store(request.param("storeId")) == null) {
            return Backend.fail(1, "工作室不存在");
        }
        Map<String, String> join = new LinkedHashMap<>();
        join.put("uid", user.uid);
        join.put("storeId", request.param("storeId"));
        data().joins.add(join);
        user.storeStatus = 1;
        return Backend.ok("申请已提交，等待工作室审核", null);
    }

    /**
     * FollowService.getSpaceDetails (WorkRoomSpaceActivity): the work room "storeId": its name,
     * owner, members, orders, introduction and tags.
     */
    private Map<String, Object> space(Backend.Request request) {
        State.Store store = store(request.param("storeId"));
        if (store == null) {
            return Backend.fail(1, "工作室不存在");
        }
        String owner = backend.state().mineScreens.storeOwners.get(store.id);
        Map<String, Object> space = new LinkedHashMap<>();
        space.put("storeId", store.id);
        space.put("name", store.name);
        space.put("ownerUid", owner == null ? "" : owner);
        space.put("ownerName", owner == null ? "" : backend.state().name(owner));
        space.put("memberNum", String.valueOf(store.members));
        space.put("orderNum", String.valueOf(store.orders));
        space.put("intro", zone(store.id).intro);
        space.put("tag", zone(store.id).tag);
        return Backend.ok("", space);
    }

    /**
     * FollowService.submitWorkRoomIntro (ApplyWorkRoomActivity): the current user applies for a
     * new work room with "name", "intro", "tag" and the picture "head"; it waits for review.
     */
    private Map<String, Object> apply(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        Map<String, Object> refused = refusal(request);
        if (refused != null) {
            return refused;
        }
        Application application = new Application();
        application.uid = user.uid;
        application.name = request.param("name");
        application.intro = request.param("intro");
        application.tag = request.param("tag");
        application.head = request.files.get("head");
        data().applications.add(application);
        return Backend.ok("申请已提交，等待审核", null);
    }

    /**
     * FollowService.updateWorkRoomIntro (ApplyWorkRoomActivity opened by the space): the owner of
     * the work room "storeId" sets its "name", "intro", "tag" and picture "head" at once.
     */
    private Map<String, Object> edit(Backend.Request request) {
        State.User user = current(request);
        State.Store store = store(request.param("storeId"));
        if (user == null || store == null || !user.uid.equals(backend.state().mineScreens.storeOwners.get(store.id))) {
            return Backend.fail(1, "只有工作室的负责人可以修改资料");
        }
        Map<String, Object> refused = refusal(request);
        if (refused != null) {
            return refused;
        }
        store.name = request.param("name");
        user.storeName = store.name;
        Zone zone = zone(store.id);
        zone.intro = request.param("intro");
        zone.tag = request.param("tag");
        if (request.files.containsKey("head")) {
            zone.head = request.files.get("head");
        }
        return Backend.ok("工作室资料已修改", null);
    }

    /**
     * A work room's details need a name and an introduction.
     */
    private static Map<String, Object> refusal(Backend.Request request) {
        if (request.param("name").trim().isEmpty()) {
            return Backend.fail(1, "请填写工作室名称");
        }
        if (request.param("intro").trim().isEmpty()) {
            return Backend.fail(1, "请填写工作室介绍");
        }
        return null;
    }

    /**
     * FollowService.getMemberList (WorkRoomMangerActivity): the members of the current user's
     * work room, twenty on the page "page" (member id, uid, name, share in %).
     */
    private Map<String, Object> members(Backend.Request request) {
        State.User user = current(request);
        List<Map<String, Object>> list = new ArrayList<>();
        for (MineScreensHandler.Member member : backend.state().mineScreens.members) {
            if (user != null && user.uid.equals(backend.state().mineScreens.storeOwners.get(member.storeId))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("memberId", member.memberId);
                item.put("uid", member.uid);
                item.put("username", backend.state().name(member.uid));
                item.put("scale", String.valueOf(member.scale * 10));
                list.add(item);
            }
        }
        int from = Math.max(0, DiscoverHandler.parseInt(request.param("page"), 1) - 1) * PAGE_SIZE;
        return Backend.ok("", list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size())));
    }

    /**
     * FollowService.serviceQualityStatistics (ActivityWorkRoomMemberStatistics): the services of
     * "uid" of the period "time" (1 today, 2 the last 7 days, 3 the last 30; otherwise all):
     * orders, minutes and praises.
     */
    private Map<String, Object> statistics(Backend.Request request) {
        int days = "1".equals(request.param("time")) ? 1 : "2".equals(request.param("time")) ? 7
                : "3".equals(request.param("time")) ? 30 : Integer.MAX_VALUE;
        int orders = 0;
        int minutes = 0;
        int praises = 0;
        for (Service service : data().services) {
            if (service.uid.equals(request.param("uid")) && service.daysAgo < days) {
                orders++;
                minutes += service.minutes;
                praises += service.praised ? 1 : 0;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNum", String.valueOf(orders));
        data.put("serviceDur", String.valueOf(minutes));
        data.put("praiseNum", String.valueOf(praises));
        return Backend.ok("", data);
    }
}
