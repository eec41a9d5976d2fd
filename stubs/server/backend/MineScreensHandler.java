package backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Paths of the other Mine screens: the combos (switches and text prices, the deposit, custom
 * packages), the listener settings, a work room's member settings, and the visitors, zone
 * comments, apply progress, black list, collection, transaction statistics and turn order. The
 * current user is the one whose uid the app sends as "deviceUid".
 */
class MineScreensHandler {
    /** The text packages' lowest prices (one week, two weeks, one month), as the combo screen's hints say. */
    static final int[] TEXT_PRICE_FLOOR = {50, 60, 100};
    /** The deposit that opens the combos, paid once. */
    static final String DEPOSIT = "50.00";
    /** A custom package's longest name and lowest price. */
    static final int NAME_MAX = 18;
    static final int PACKAGE_PRICE_FLOOR = 1998;
    static final int BLACK_PAGE_SIZE = 20;
    static final int COMMENT_PAGE_SIZE = 20;
    static final int COLLECTION_PAGE_SIZE = 20;
    /** A listener's most topics, and the longest text of one. */
    static final int MAX_TOPICS = 20;
    static final int TOPIC_CONTENT_MAX = 30;

    /**
     * The state of these screens (State.mineScreens).
     */
    static class Data {
        /** Each user's combo settings by uid, as MessageComboInfo reads them (without the custom list). */
        Map<String, Map<String, String>> combos = new LinkedHashMap<>();
        List<Map<String, String>> cates = new ArrayList<>();
        List<Package> packages = new ArrayList<>();
        /** Each listener's settings by uid, as ListenerSettingBean reads them. */
        Map<String, Map<String, Object>> settings = new LinkedHashMap<>();
        /** Work rooms' owners by work-room id, members, and each user's level (userTypeLevel). */
        Map<String, String> storeOwners = new LinkedHashMap<>();
        List<Member> members = new ArrayList<>();
        Map<String, String> levels = new LinkedHashMap<>();
        /** Each user's visitors (uid and time, newest first), black list and zone comments. */
        Map<String, List<Map<String, String>>> visitors = new LinkedHashMap<>();
        Map<String, List<Map<String, String>>> blacks = new LinkedHashMap<>();
        Map<String, List<ZoneComment>> zoneComments = new LinkedHashMap<>();
        /** Each user's sales: days ago and amount. */
        Map<String, List<Trade>> trades = new LinkedHashMap<>();
    }

    /**
     * A custom package: packageType 1 a call package, 2 a shared text package; status 0 under
     * review, 1 on sale, -2 refused.
     */
    static class Package {
        String id;
        String uid;
        String name;
        String packageType = "2";
        String status = "0";
        String totalPrice;
        String duration;
        String cateId;
        String introduction;
    }

    /**
     * A work-room member: the member's share of the income in tenths (7 is 70 %) and the month
     * (yyyy-MM) of the last change.
     */
    static class Member {
        String memberId;
        String uid;
        String storeId;
        int scale;
        String scaleMonth = "";
    }

    static class ZoneComment {
        String id;
        String uid;
        String content;
        String replyId = "0";
        long time;
    }

    static class Trade {
        int daysAgo;
        String money;
    }

    private final Backend backend;

    MineScreensHandler(Backend backend) {
        this.backend = backend;
        backend.route("package/getPackage", this::comboInfo);
        backend.route("package/setPackage", this::setCombo);
        backend.route("package/getCate", this::cates);
        backend.route("package/addCustomPackage", this::addPackage);
        backend.route("package/editCustomPackage", this::editPackage);
        backend.route("package/deleteCustomPackage", this::deletePackage);
        backend.route("newUser/getListenerEditInfo", this::listenerSettings);
        backend.route("user/editApplyInfoV2", this::saveListenerSettings);
        backend.route("newUser/editTagV2", this::saveTopics);
        backend.route("store/memberSetting", this::memberSetting);
        backend.route("property/editMemberScale", this::editScale);
        backend.route("store/editMemberScale", this::editScale);
        backend.route("store/removeMember", this::removeMember);
        backend.route("userZone/visitor", this::visitors);
        backend.route("userZone/zoneCommentList", this::zoneComments);
        backend.route("userZone/addZoneComment", this::addZoneComment);
        backend.route("newUser/applyView", this::applyProgress);
        backend.route("blackList/getList", this::blackList);
        backend.route("blackList/ShieldUser_new", this::updateBlack);
        backend.route("chat/imCollectList", this::collections);
        backend.route("newOrder/tradeDataStatics", this::tradeStatistics);
        backend.route("newOrder/beginTransOrder", this::standByListeners);
        backend.route("newOrder/transOrder", this::transOrder);
    }

    private Data data() {
        return backend.state().mineScreens;
    }

    private State.User current(Backend.Request request) {
        return backend.state().byUid(request.param("deviceUid"));
    }

    /**
     * The level (MessageMine.userTypeLevel) of a user, for the status sync: "2" may open a work
     * room itself.
     */
    static String level(State state, String uid) {
        String level = state.mineScreens.levels.get(uid);
        return level == null ? "0" : level;
    }

    /**
     * FollowService.getComboInfo (DataManager.getComboInfo, ComboInfoPresenter.loadComboInfo):
     * the current user's combo switches, text prices and whether the deposit is paid
     * (validation), with the user's custom packages.
     */
    private Map<String, Object> comboInfo(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        Map<String, Object> info = new LinkedHashMap<>(combo(user.uid));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Package pack : data().packages) {
            if (pack.uid.equals(user.uid)) {
                list.add(packageBean(pack));
            }
        }
        Map<String, Object> custom = new LinkedHashMap<>();
        custom.put("list", list);
        info.put("custom", custom);
        return Backend.ok("", info);
    }

    private Map<String, String> combo(String uid) {
        Map<String, String> combo = data().combos.get(uid);
        if (combo == null) {
            combo = new LinkedHashMap<>();
            combo.put("isText", "0");
            combo.put("isCall", "0");
            combo.put("isTextBought", "0");
            combo.put("isCallBought", "0");
            combo.put("validation", "0");
            combo.put("textPrice1", "");
            combo.put("textPrice2", "");
            combo.put("textPrice3", "");
            combo.put("refundToThird", "0");
            data().combos.put(uid, combo);
        }
        return combo;
    }

    private Map<String, Object> packageBean(Package pack) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", pack.id);
        bean.put("name", pack.name);
        bean.put("packageType", pack.packageType);
        bean.put("status", pack.status);
        bean.put("totalPrice", pack.totalPrice);
        bean.put("duration", pack.duration);
        bean.put("cateId", pack.cateId);
        bean.put("cateName", cateName(pack.cateId));
        bean.put("introduction", pack.introduction);
        return bean;
    }

    private String cateName(String cateId) {
        for (Map<String, String> cate : data().cates) {
            if (cate.get("cateId").equals(cateId)) {
                return cate.get("cateName");
            }
        }
        return null;
    }

    /**
     * FollowService.setComboInfo (DataManager.updateComboInfo, ComboInfoPresenter.saveComboInfo):
     * "isCall" / "isText" and the three text prices ("textPrice1" to "textPrice3", each at least
     * its floor when the text service is on). Before the deposit is paid nothing is saved: the
     * answer asks for it (data.newPackage 1 with its cost and name), and its order stays unpaid.
     */
    private Map<String, Object> setCombo(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        if (!backend.state().isListener(user.uid)) {
            return Backend.fail(1, "成为倾听者后才能设置套餐");
        }
        Map<String, String> combo = combo(user.uid);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!"1".equals(combo.get("validation"))) {
            reply.put("newPackage", "1");
            reply.put("cost", DEPOSIT);
            reply.put("name", "套餐保证金");
            return Backend.ok("请先缴纳保证金", reply);
        }
        String[] names = {"一周套餐", "两周套餐", "一月套餐"};
        if ("1".equals(request.param("isText"))) {
            for (int i = 0; i < 3; i++) {
                BigDecimal price = decimal(request.param("textPrice" + (i + 1)));
                if (price == null || price.compareTo(new BigDecimal(TEXT_PRICE_FLOOR[i])) < 0) {
                    return Backend.fail(1, names[i] + "价格不能低于" + TEXT_PRICE_FLOOR[i] + "元");
                }
            }
            for (int i = 1; i <= 3; i++) {
                combo.put("textPrice" + i, request.param("textPrice" + i));
            }
        }
        combo.put("isCall", "1".equals(request.param("isCall")) ? "1" : "0");
        combo.put("isText", "1".equals(request.param("isText")) ? "1" : "0");
        reply.put("newPackage", "0");
        return Backend.ok("套餐设置已保存", reply);
    }

    /**
     * FollowService.fetchCate (DataManager.getMessageCates, ComboPresenter.loadMessageCates): the
     * package categories.
     */
    private Map<String, Object> cates(Backend.Request request) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("cateList", data().cates);
        return Backend.ok("", reply);
    }

    /**
     * FollowService.submitCustomCombo (DataManager.createCombo, ComboPresenter.saveCombo): a new
     * shared package of the current listener, under review until checked.
     */
    private Map<String, Object> addPackage(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        if (!backend.state().isListener(user.uid)) {
            return Backend.fail(1, "成为倾听者后才能添加套餐");
        }
        String refusal = packageRefusal(request);
        if (refusal != null) {
            return Backend.fail(1, refusal);
        }
        Package pack = new Package();
        pack.id = "p" + System.nanoTime();
        pack.uid = user.uid;
        fill(pack, request);
        data().packages.add(pack);
        return Backend.ok("提交成功，系统将在24小时内审核", packageBean(pack));
    }

    /**
     * FollowService.updateCustomCombo (DataManager.createComboWithId, ComboPresenter.saveCombo):
     * the current user's package "id" with new fields, reviewed again.
     */
    private Map<String, Object> editPackage(Backend.Request request) {
        State.User user = current(request);
        Package pack = ownPackage(user, request.param("id"));
        if (pack == null) {
            return Backend.fail(1, "套餐不存在");
        }
        String refusal = packageRefusal(request);
        if (refusal != null) {
            return Backend.fail(1, refusal);
        }
        fill(pack, request);
        return Backend.ok("提交成功，系统将在24小时内审核", packageBean(pack));
    }

    /**
     * FollowService.deleteCustomCombo (DataManager.queryCustomCombo, ComboPresenter.submitCustomCombo,
     * CustomComboPresenter.loadCustom): deletes the current user's package "id".
     */
    private Map<String, Object> deletePackage(Backend.Request request) {
        Package pack = ownPackage(current(request), request.param("id"));
        if (pack == null) {
            return Backend.fail(1, "套餐不存在");
        }
        data().packages.remove(pack);
        return Backend.ok("套餐已删除", null);
    }

    private Package ownPackage(State.User user, String id) {
        for (Package pack : data().packages) {
            if (user != null && pack.id.equals(id) && pack.uid.equals(user.uid)) {
                return pack;
            }
        }
        return null;
    }

    /**
     * A package needs a name of at most NAME_MAX characters, a known category, an introduction
     * and a price of at least PACKAGE_PRICE_FLOOR.
     */
    private String packageRefusal(Backend.Request request) {
        String name = request.param("name");
        BigDecimal price = decimal(request.param("totalPrice"));
        if (name.isEmpty() || name.length() > NAME_MAX) {
            return "套餐名称为1到" + NAME_MAX + "个字";
        }
        if (cateName(request.param("cateId")) == null) {
            return "请选择套餐类型";
        }
        if (request.param("introduction").isEmpty()) {
            return "套餐介绍不能为空";
        }
        if (price == null || price.compareTo(new BigDecimal(PACKAGE_PRICE_FLOOR)) < 0) {
            return "服务价格不能低于" + PACKAGE_PRICE_FLOOR + "元";
        }
        return null;
    }

    private static void fill(Package pack, Backend.Request request) {
        pack.name = request.param("name");
        pack.totalPrice = request.param("totalPrice");
        pack.duration = request.param("duration");
        pack.cateId = request.param("cateId");
        pack.introduction = request.param("introduction");
        pack.status = "0";
    }

    /**
     * FollowService.loadListenerSettingsInfo (DataManager.loadListenerSettingsInfo,
     * ListenerSettingsPresenter.loadSettings): data.extends is the listener's settings as JSON
     * text, data.limit.level whether the video service may be set (memberLevel 2 and up).
     */
    private Map<String, Object> listenerSettings(Backend.Request request) {
        State.User user = current(request);
        Map<String, Object> settings = user == null ? null : data().settings.get(user.uid);
        if (settings == null) {
            return Backend.fail(1, "还不是倾听者");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("extends", new com.google.gson.Gson().toJson(settings));
        Map<String, Object> limit = new LinkedHashMap<>();
        limit.put("level", DiscoverHandler.parseInt(user.memberLevel, 0) >= 2 ? "1" : "0");
        reply.put("limit", limit);
        reply.put("failInfo", "");
        return Backend.ok("", reply);
    }

    /**
     * FollowService.listenerSettings (DataManager.updateListenerSettings,
     * ListenerSettingsPresenter.setChatOn / setTransOrderRemind / toggleSearchScreen): saves the
     * switches sent ("is_chat_on" as isChatOn, "transOrderRemind", "searchScreen"), each 1 or 0.
     */
    private Map<String, Object> saveListenerSettings(Backend.Request request) {
        State.User user = current(request);
        Map<String, Object> settings = user == null ? null : data().settings.get(user.uid);
        if (settings == null) {
            return Backend.fail(1, "还不是倾听者");
        }
        String[][] names = {{"is_chat_on", "isChatOn"}, {"transOrderRemind", "transOrderRemind"}, {"searchScreen", "searchScreen"}};
        boolean saved = false;
        for (String[] name : names) {
            String value = request.params.get(name[0]);
            if (value != null) {
                if (!"1".equals(value) && !"0".equals(value)) {
                    return Backend.fail(1, "设置不正确");
                }
                settings.put(name[1], value);
                saved = true;
            }
        }
        return saved ? Backend.ok("设置成功", null) : Backend.fail(1, "设置不正确");
    }

    /**
     * FollowService.editTagV2 (DataManager.submitListenerSettings,
     * ListenerSettingPresenter.submitTopicList): the listener's topics ("newTopic", a JSON array
     * of title and content, at most MAX_TOPICS, each content at most TOPIC_CONTENT_MAX
     * characters) and custom labels ("more", the same form); what is not sent stays.
     */
    private Map<String, Object> saveTopics(Backend.Request request) {
        State.User user = current(request);
        Map<String, Object> settings = user == null ? null : data().settings.get(user.uid);
        if (settings == null) {
            return Backend.fail(1, "还不是倾听者");
        }
        com.google.gson.reflect.TypeToken<List<Map<String, String>>> type = new com.google.gson.reflect.TypeToken<List<Map<String, String>>>() {
        };
        List<Map<String, String>> topics = request.params.containsKey("newTopic")
                ? new com.google.gson.Gson().<List<Map<String, String>>>fromJson(request.param("newTopic"), type.getType()) : null;
        List<Map<String, String>> labels = request.params.containsKey("more")
                ? new com.google.gson.Gson().<List<Map<String, String>>>fromJson(request.param("more"), type.getType()) : null;
        if (topics != null && topics.size() > MAX_TOPICS) {
            return Backend.fail(1, "最多设置" + MAX_TOPICS + "个话题");
        }
        for (Map<String, String> topic : topics == null ? new ArrayList<Map<String, String>>() : topics) {
            if (topic.get("content") != null && topic.get("content").length() > TOPIC_CONTENT_MAX) {
                return Backend.fail(1, "话题介绍最多" + TOPIC_CONTENT_MAX + "个字");
            }
        }
        if (topics != null) {
            StringBuilder titles = new StringBuilder();
            for (Map<String, String> topic : topics) {
                titles.append(titles.length() == 0 ? "" : " ").append(topic.get("title"));
            }
            settings.put("newTopic", topics);
            settings.put("topic", titles.toString());
        }
        if (labels != null) {
            List<String> more = new ArrayList<>();
            for (Map<String, String> label : labels) {
                more.add(label.get("title"));
            }
            settings.put("more", more);
        }
        return Backend.ok("提交成功", null);
    }

    /**
     * FollowService.loadMemberInfo (DataManager.loadMemberInfo, WorkRoomMorePresenter.loadData):
     * the share ("scale", in %) of member "memberUid" of the current user's work room.
     */
    private Map<String, Object> memberSetting(Backend.Request request) {
        Member member = ownMember(current(request), "memberUid", request);
        if (member == null) {
            return Backend.fail(1, "不是工作室的成员");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("scale", String.valueOf(member.scale * 10));
        reply.put("scaleStatus", "");
        return Backend.ok("", reply);
    }

    /**
     * FollowService.workRoomEditMemberScale (WorkRoomMorePresenter.changeScale) and
     * FollowService.updateScale (WorkRoomMangerActivity): the owner sets
     * member "memberUid"'s share to "scale" tenths (0 to 10), once a calendar month.
     */
    private Map<String, Object> editScale(Backend.Request request) {
        Member member = ownMember(current(request), "memberUid", request);
        if (member == null) {
            return Backend.fail(1, "不是工作室的成员");
        }
        int scale = DiscoverHandler.parseInt(request.param("scale"), -1);
        if (scale < 0 || scale > 10) {
            return Backend.fail(1, "分成比例不正确");
        }
        String month = LocalDate.now().toString().substring(0, 7);
        if (month.equals(member.scaleMonth)) {
            return Backend.fail(1, "每个自然月只能调整一次分成比例");
        }
        member.scale = scale;
        member.scaleMonth = month;
        return Backend.ok("分成比例已调整", null);
    }

    /**
     * FollowService.removeMember (DataManager.removeMember, WorkRoomMorePresenter.deleteMember):
     * the owner removes member "memberId" from the work room.
     */
    private Map<String, Object> removeMember(Backend.Request request) {
        Member member = ownMember(current(request), "memberId", request);
        if (member == null) {
            return Backend.fail(1, "不是工作室的成员");
        }
        data().members.remove(member);
        for (State.Store store : backend.state().stores) {
            if (store.id.equals(member.storeId)) {
                store.members--;
            }
        }
        return Backend.ok("已移除", null);
    }

    /**
     * The member (by uid for "memberUid", by member id for "memberId") of a work room that owner
     * owns.
     */
    private Member ownMember(State.User owner, String key, Backend.Request request) {
        String value = request.param(key);
        for (Member member : data().members) {
            String id = "memberId".equals(key) ? member.memberId : member.uid;
            if (owner != null && id.equals(value) && owner.uid.equals(data().storeOwners.get(member.storeId))) {
                return member;
            }
        }
        return null;
    }

    /**
     * FollowService.myVisitor (DataManager.getVisitorList, VisitorListActivityPresenter): the
     * visitors of "uid", newest first, with whether the current user follows each (isFocus).
     */
    private Map<String, Object> visitors(Backend.Request request) {
        State.User self = current(request);
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, String>> visitors = data().visitors.get(request.param("uid"));
        for (Map<String, String> visitor : visitors == null ? new ArrayList<Map<String, String>>() : visitors) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("uid", visitor.get("uid"));
            bean.put("username", backend.state().name(visitor.get("uid")));
            bean.put("time", visitor.get("time"));
            bean.put("isFocus", self != null && self.following.contains(visitor.get("uid")) ? "1" : "0");
            list.add(bean);
        }
        return Backend.ok("", list);
    }

    /**
     * FollowService.zoneCommentList (DataManager.getZoneCommentList, ActivityCommentPresenter):
     * the comments on the zone of "zoneUid", newest first, "pageSize" a "page"; a reply names the
     * comment it answers in its content.
     */
    private Map<String, Object> zoneComments(Backend.Request request) {
        List<ZoneComment> comments = data().zoneComments.get(request.param("zoneUid"));
        comments = comments == null ? new ArrayList<ZoneComment>() : comments;
        int size = Math.max(1, DiscoverHandler.parseInt(request.param("pageSize"), COMMENT_PAGE_SIZE));
        int from = (Math.max(1, DiscoverHandler.parseInt(request.param("page"), 1)) - 1) * size;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < Math.min(from + size, comments.size()); i++) {
            ZoneComment comment = comments.get(i);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", comment.id);
            bean.put("username", backend.state().name(comment.uid));
            ZoneComment answered = comment(comments, comment.replyId);
            bean.put("content", answered == null ? comment.content
                    : "回复" + backend.state().name(answered.uid) + "：" + comment.content);
            list.add(bean);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", list);
        return Backend.ok("", reply);
    }

    private static ZoneComment comment(List<ZoneComment> comments, String id) {
        for (ZoneComment comment : comments) {
            if (comment.id.equals(id)) {
                return comment;
            }
        }
        return null;
    }

    /**
     * FollowService.addComment (DataManager.addZoneComment, ActivityCommentPresenter): the current
     * user's comment "content" on the zone of "zoneUid", answering comment "reply_id" (0 none),
     * first in the list.
     */
    private Map<String, Object> addZoneComment(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        String content = request.param("content").trim();
        if (content.isEmpty()) {
            return Backend.fail(1, "评论不能为空");
        }
        List<ZoneComment> comments = data().zoneComments.get(request.param("zoneUid"));
        if (comments == null) {
            comments = new ArrayList<>();
            data().zoneComments.put(request.param("zoneUid"), comments);
        }
        String replyId = request.param("reply_id");
        if (!"0".equals(replyId) && comment(comments, replyId) == null) {
            return Backend.fail(1, "回复的评论不存在");
        }
        ZoneComment comment = new ZoneComment();
        comment.id = "z" + System.nanoTime();
        comment.uid = user.uid;
        comment.content = content;
        comment.replyId = replyId;
        comment.time = System.currentTimeMillis();
        comments.add(0, comment);
        return Backend.ok("评论成功", null);
    }

    /**
     * FollowService.applyProgress (DataManager.applyProgress, ApplyListenerProgressPresenter):
     * the steps of the current user's application to become a listener (data.progress) and the
     * refund order of its fee (none: the application is free).
     */
    private Map<String, Object> applyProgress(Backend.Request request) {
        State.User user = current(request);
        if (user == null || user.application == null) {
            return Backend.fail(1, "还没有提交申请");
        }
        List<Map<String, String>> progress = new ArrayList<>();
        progress.add(step("提交申请"));
        progress.add(step("1".equals(user.type) ? "审核通过" : "资料审核中"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("refundOrder", "");
        reply.put("progress", progress);
        return Backend.ok("", reply);
    }

    private static Map<String, String> step(String title) {
        Map<String, String> step = new LinkedHashMap<>();
        step.put("title", title);
        step.put("time", "");
        return step;
    }

    /**
     * FollowService.getBlackList (DataManager.getBlackList, BlackOrderPresenter.loadBlackList):
     * the current user's black list, "pageSize" a "page".
     */
    private Map<String, Object> blackList(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        List<Map<String, String>> blacks = blacks(user.uid);
        int size = Math.max(1, DiscoverHandler.parseInt(request.param("pageSize"), BLACK_PAGE_SIZE));
        int from = (Math.max(1, DiscoverHandler.parseInt(request.param("page"), 1)) - 1) * size;
        return Backend.ok("", new ArrayList<>(blacks.subList(Math.min(from, blacks.size()), Math.min(from + size, blacks.size()))));
    }

    private List<Map<String, String>> blacks(String uid) {
        List<Map<String, String>> blacks = data().blacks.get(uid);
        if (blacks == null) {
            blacks = new ArrayList<>();
            data().blacks.put(uid, blacks);
        }
        return blacks;
    }

    /**
     * FollowService.updateBlack (DataManager.updateBlack, BlackOrderPresenter.removeFromBlackList):
     * "loginUid" (the current user) puts "uid" on its black list ("status" 1) or takes it off (0).
     */
    private Map<String, Object> updateBlack(Backend.Request request) {
        State.User user = current(request);
        if (user == null || !user.uid.equals(request.param("loginUid"))) {
            return Backend.fail(1, "请先登录");
        }
        List<Map<String, String>> blacks = blacks(user.uid);
        String uid = request.param("uid");
        Map<String, String> entry = null;
        for (Map<String, String> black : blacks) {
            if (black.get("uid").equals(uid)) {
                entry = black;
            }
        }
        if ("0".equals(request.param("status"))) {
            if (entry == null) {
                return Backend.fail(1, "不在黑名单中");
            }
            blacks.remove(entry);
            return Backend.ok("已移出黑名单", null);
        }
        if (entry == null && !backend.state().name(uid).isEmpty()) {
            entry = new LinkedHashMap<>();
            entry.put("uid", uid);
            entry.put("username", backend.state().name(uid));
            blacks.add(0, entry);
        }
        return entry == null ? Backend.fail(1, "用户不存在") : Backend.ok("已加入黑名单", null);
    }

    /**
     * FollowService.getAllCollection (DataManager.getAllCollection, CollectionPresenter): the
     * current user's collection, newest first, COLLECTION_PAGE_SIZE a "page": type 1 a theme
     * and 5 a voice course (their title), 2 a text, 3 a picture, 4 a voice (with its length).
     */
    private Map<String, Object> collections(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        List<State.Collected> collected = backend.state().collections.get(user.uid);
        collected = collected == null ? new ArrayList<State.Collected>() : collected;
        List<Map<String, Object>> list = new ArrayList<>();
        int from = (Math.max(1, DiscoverHandler.parseInt(request.param("page"), 1)) - 1) * COLLECTION_PAGE_SIZE;
        for (int i = collected.size() - 1 - from; i >= 0 && i > collected.size() - 1 - from - COLLECTION_PAGE_SIZE; i--) {
            State.Collected item = collected.get(i);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", item.msgId);
            bean.put("type", item.type);
            bean.put("fromUser", item.fromUser);
            bean.put("time", item.time);
            bean.put("title", "1".equals(item.type) || "5".equals(item.type) ? item.content : "");
            bean.put("content", item.content);
            bean.put("length", item.length);
            list.add(bean);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", list);
        return Backend.ok("", reply);
    }

    /**
     * FollowService.getTradeDataStatics (DataManager.getTradeDataStatics,
     * TradeStatisticsPresenter): the current user's sales, all told and over the last 7 and 30
     * days: their number and their amount.
     */
    private Map<String, Object> tradeStatistics(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        List<Trade> trades = data().trades.get(user.uid);
        trades = trades == null ? new ArrayList<Trade>() : trades;
        int[] counts = new int[3];
        BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (Trade trade : trades) {
            int[] within = {Integer.MAX_VALUE, 7, 30};
            for (int i = 0; i < 3; i++) {
                if (trade.daysAgo < within[i]) {
                    counts[i]++;
                    sums[i] = sums[i].add(new BigDecimal(trade.money));
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(statistic("成交订单", counts[0] + "单", String.valueOf(counts[1]), String.valueOf(counts[2])));
        list.add(statistic("成交金额", sums[0].setScale(2) + "元", sums[1].setScale(2).toPlainString(), sums[2].setScale(2).toPlainString()));
        return Backend.ok("", list);
    }

    private static Map<String, Object> statistic(String title, String value, String seven, String thirty) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("title", title);
        bean.put("titleValue", value);
        bean.put("sevenName", "近7天");
        bean.put("sevenValue", seven);
        bean.put("thirtyName", "近30天");
        bean.put("thirtyValue", thirty);
        bean.put("hasSevenOrThirty", 1);
        return bean;
    }

    /**
     * FollowService.beginTransOrder (DataManager.beginTransOrder, TurnOrderPresenter): the
     * listeners that could take the current user's order "orderId": online, not its seller or
     * buyer, of the "topic" (its query value), "sex" (0 male, 1 female) and "age" (1 up to 22,
     * 2 23 to 30, 3 over 30) when given.
     */
    private Map<String, Object> standByListeners(Backend.Request request) {
        State.Order order = ownOrder(current(request), request.param("orderId"));
        if (order == null) {
            return Backend.fail(1, "订单不存在");
        }
        String topic = "";
        for (Map<String, String> theme : backend.state().themes) {
            if (theme.get("type").equals(request.param("topic"))) {
                topic = theme.get("title");
            }
        }
        String sex = request.param("sex");
        String age = request.param("age");
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Listener listener : backend.state().listeners) {
            boolean fits = "1".equals(listener.online) && !listener.uid.equals(order.sellUid) && !listener.uid.equals(order.buyUid)
                    && (request.param("topic").isEmpty() || listener.topics.contains(topic))
                    && (sex.isEmpty() || listener.sex.equals("0".equals(sex) ? "1" : "2"))
                    && (age.isEmpty() || age.equals(listener.age <= 22 ? "1" : listener.age <= 30 ? "2" : "3"));
            if (fits) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("uid", listener.uid);
                bean.put("username", listener.username);
                bean.put("introduce", listener.introduce);
                bean.put("totalTime", String.valueOf(listener.serviceDur));
                bean.put("commentNum", String.valueOf(listener.comments));
                list.add(bean);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", list);
        return Backend.ok("", reply);
    }

    /**
     * FollowService.transOrder (DataManager.transferOrder, TurnOrderPresenter): the current user
     * hands order "orderId" to listener "uid".
     */
    private Map<String, Object> transOrder(Backend.Request request) {
        State.Order order = ownOrder(current(request), request.param("orderId"));
        State.Listener listener = backend.state().listener(request.param("uid"));
        if (order == null) {
            return Backend.fail(1, "订单不存在");
        }
        if (listener == null || listener.uid.equals(order.sellUid) || listener.uid.equals(order.buyUid)) {
            return Backend.fail(1, "不能转给这位倾听者");
        }
        order.sellUid = listener.uid;
        return Backend.ok("订单已转给" + listener.username, null);
    }

    private State.Order ownOrder(State.User seller, String id) {
        for (State.Order order : backend.state().orders) {
            if (seller != null && order.id.equals(id) && order.sellUid.equals(seller.uid)) {
                return order;
            }
        }
        return null;
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
