package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Paths of the listeners on the home tab: the home list with its header, the list filtered by
 * topic and filters, a listener's experiences and their praises, the quick match with its daily
 * free quota and paid search order, and the application to become a listener with its uploads.
 * The current user is the one whose uid the app sends as "deviceUid".
 */
class ListenerHandler {
    static final int PAGE_SIZE = 10;

    private final Backend backend;

    ListenerHandler(Backend backend) {
        this.backend = backend;
        backend.route("listener/indexListenerList", this::homeList);
        backend.route("listener/userListV26", this::homeList);
        backend.route("search/searchSynV4", this::search);
        backend.route("search/searchSynV3", this::search);
        backend.route("newUser/getUserUndergo", this::experiences);
        backend.route("newUser/praiseUserUndergo", request -> praise(request, false));
        backend.route("newUser/praiseUserTopic", request -> praise(request, true));
        backend.route("search/getSearchCount", this::matchCount);
        backend.route("search/fastSearch", this::match);
        backend.route("search/createSearchOrder", this::searchOrder);
        backend.route("newUser/checkUsername", this::checkUsername);
        backend.route("upload/avatar", this::uploadAvatar);
        backend.route("upload/image", this::uploadCertificate);
        backend.route("voice/introVoice", this::uploadVoice);
        backend.route("newUser/applyListenerV3", this::apply);
    }

    /**
     * HttpUrl.LISTENER_LIST (DataManager.getListenerList(int), MockListenerListActivityPresenter,
     * LoadingActivity's preload) and HttpUrl.USER_LIST (LoadingActivity.preloadWeexPage, the weex
     * home page's list, prefetched with its parameters after "&"): the listeners, "page" by page;
     * page 1 also carries the header (banners, topics in pages of ten, campaign).
     */
    private Map<String, Object> homeList(Backend.Request request) {
        State state = backend.state();
        int page = Math.max(1, DiscoverHandler.parseInt(request.param("page"), 1));
        Map<String, Object> data = new LinkedHashMap<>();
        if (page == 1) {
            data.put("androidFocus", state.banners);
            data.put("theme", state.themes);
            List<List<Map<String, String>>> pages = new ArrayList<>();
            for (int i = 0; i < state.themes.size(); i += 10) {
                pages.add(state.themes.subList(i, Math.min(i + 10, state.themes.size())));
            }
            data.put("viewPagerList", pages);
            data.put("trend", new ArrayList<>());
            data.put("huodongBean", new LinkedHashMap<>());
        }
        data.put("list", items(state.listeners, (page - 1) * PAGE_SIZE, request.param("deviceUid")));
        return Backend.ok("", data);
    }

    /**
     * FollowService.startSearchV4 (DataManager.getCategoryPage, TopicCategoryPresenter) and
     * FollowService.startSearch (DataManager.startSearch, ListenerSearchActivity): the
     * listeners that fit the filters (see fits), sorted by "sort" (pos, the order of the data;
     * thirtyDaysServiceDur; rebuyCount), ten at a time from "scrollId" (or from "page" without
     * one); data.scrollId is where the next page starts, "" after the last.
     */
    private Map<String, Object> search(Backend.Request request) {
        List<State.Listener> found = new ArrayList<>();
        for (State.Listener listener : backend.state().listeners) {
            if (fits(listener, request)) {
                found.add(listener);
            }
        }
        if ("thirtyDaysServiceDur".equals(request.param("sort"))) {
            found.sort(Comparator.comparingInt((State.Listener listener) -> listener.serviceDur).reversed());
        } else if ("rebuyCount".equals(request.param("sort"))) {
            found.sort(Comparator.comparingInt((State.Listener listener) -> listener.rebuy).reversed());
        }
        int from = request.param("scrollId").isEmpty()
                ? (Math.max(1, DiscoverHandler.parseInt(request.param("page"), 1)) - 1) * PAGE_SIZE : DiscoverHandler.parseInt(request.param("scrollId"), 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", items(found, from, request.param("deviceUid")));
        data.put("scrollId", from + PAGE_SIZE < found.size() ? String.valueOf(from + PAGE_SIZE) : "");
        data.put("showJackarooNotice", "0");
        return Backend.ok("", data);
    }

    /**
     * FollowService.fetchPariseTopic (DataManager.loadUserGroup, the card's experience button):
     * listener "uid"'s experiences (undergo) and topic posts (topic), each with its praises and
     * whether the current user praised it.
     */
    private Map<String, Object> experiences(Backend.Request request) {
        State.Listener listener = backend.state().listener(request.param("uid"));
        if (listener == null) {
            return Backend.fail(1, "倾听者不存在");
        }
        String viewer = request.param("deviceUid");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("undergo", entries(listener.undergo, viewer));
        data.put("topic", entries(listener.posts, viewer));
        return Backend.ok("", data);
    }

    /**
     * FollowService.pariseUserUndergo / pariseUserTopic (ListenerExperiencePresenter.praise): the
     * current user praises experience / topic post "id", once.
     */
    private Map<String, Object> praise(Backend.Request request, boolean post) {
        String uid = request.param("deviceUid");
        for (State.Listener listener : backend.state().listeners) {
            for (State.Entry entry : post ? listener.posts : listener.undergo) {
                if (entry.id.equals(request.param("id"))) {
                    if (entry.praisedBy.contains(uid)) {
                        return Backend.fail(1, "已经赞过了");
                    }
                    entry.praisedBy.add(uid);
                    return Backend.ok("点赞成功", null);
                }
            }
        }
        return Backend.fail(1, "内容不存在");
    }

    /**
     * FollowService.getSearchCount (DataManager.getSearchCount, QuickMatchPresenter.loadInfo): the
     * quick matches left today for the current user ("isJackaroo" 1 counts the jackaroo matches).
     */
    private Map<String, Object> matchCount(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", Math.max(0, backend.state().matchQuota - matchesUsed(user, request.param("isJackaroo"))));
        return Backend.ok("", data);
    }

    /**
     * FollowService.startQuickSearch (DataManager.startQuickSearch, QuickMatchPresenter.startMatch):
     * the first listener that fits the filters (see fits), online ones first; it uses one of the
     * day's free matches, and is refused when none is left (a paid search order is never paid).
     */
    private Map<String, Object> match(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        String kind = request.param("isJackaroo");
        if (matchesUsed(user, kind) >= backend.state().matchQuota) {
            return Backend.fail(1, "今日免费匹配次数已用完");
        }
        State.Listener found = null;
        for (State.Listener listener : backend.state().listeners) {
            if (!listener.uid.equals(user.uid) && fits(listener, request) && (found == null || "1".equals(listener.online) && !"1".equals(found.online))) {
                found = listener;
            }
        }
        if (found == null) {
            return Backend.fail(1, "暂时没有符合条件的倾听者");
        }
        user.matchesUsed.put(kind(kind), matchesUsed(user, kind) + 1);
        user.matched.put(kind(kind), found.uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", found.uid);
        data.put("username", found.username);
        return Backend.ok("匹配成功", data);
    }

    /**
     * FollowService.createSearchOrder (DataManager.createSearchOrder, QuickMatchPresenter): the
     * order of a paid quick match, the data file's "matchPrice" in coins. It is paid from the
     * user's coins and gives one more match today; with too few coins it stays unpaid.
     */
    private Map<String, Object> searchOrder(Backend.Request request) {
        State state = backend.state();
        State.User user = state.byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        OrderHandler.Deal deal = new OrderHandler.Deal();
        deal.id = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        deal.kind = "search";
        deal.buyUid = user.uid;
        deal.gold = String.valueOf(state.matchPrice);
        deal.time = System.currentTimeMillis();
        state.deals.add(deal);
        int gold = Integer.parseInt(user.gold);
        if (gold < state.matchPrice) {
            return Backend.fail(1, "果币不足");
        }
        user.gold = String.valueOf(gold - state.matchPrice);
        deal.status = OrderHandler.DONE;
        user.matchesUsed.put(kind("0"), matchesUsed(user, "0") - 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", deal.id);
        return Backend.ok("", data);
    }

    /**
     * FollowService.validUserName (DataManager.validUserName, FragmentBriefPresenter): "username"
     * may be used when it is not empty and no other user or listener has it.
     */
    private Map<String, Object> checkUsername(Backend.Request request) {
        String name = request.param("username");
        if (name.isEmpty()) {
            return Backend.fail(1, "昵称不能为空");
        }
        if (nameTaken(name, request.param("deviceUid"))) {
            return Backend.fail(1, "昵称已被使用");
        }
        return Backend.ok("", null);
    }

    /**
     * HttpUrl.UPLOAD_AVATAR (DataManager.uploadAvatarData): the current user's avatar, the image
     * in base64 ("uploadPhotoData").
     */
    private Map<String, Object> uploadAvatar(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        byte[] image = Base64.getMimeDecoder().decode(request.param("uploadPhotoData"));
        if (image.length == 0) {
            return Backend.fail(1, "图片为空");
        }
        user.avatar = image;
        return Backend.ok("头像上传成功", null);
    }

    /**
     * HttpUrl.UPLOAD_IMAGE (DataManager.uploadCertificate(String, File)): a certificate of the
     * current user, the file "identityPic" named by "type".
     */
    private Map<String, Object> uploadCertificate(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        byte[] image = request.files.get("identityPic");
        if (image == null || image.length == 0 || request.param("type").isEmpty()) {
            return Backend.fail(1, "请上传证书图片");
        }
        user.certificates.put(request.param("type"), image);
        return Backend.ok("证书上传成功", null);
    }

    /**
     * HttpUrl.ADD_AUDIO (DataManager.uploadVoiceFile): the current user's voice introduction, the
     * file "audio".
     */
    private Map<String, Object> uploadVoice(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        byte[] voice = request.files.get("audio");
        if (voice == null || voice.length == 0) {
            return Backend.fail(1, "请先录制语音");
        }
        user.voice = voice;
        return Backend.ok("语音上传成功", null);
    }

    /**
     * FollowService.applyListener (DataManager.submitListenerInfo / submitListenerBasicInfo,
     * InternshipPresenter): the current user's application. It is refused while the avatar or a
     * field is missing (name, sex, birthday, the topics in "topic" or "newTopic", introduction);
     * an applicant with a certificate passes at once (data.isPass 1, a listener now), any other
     * waits for review (isPass 0, type 2).
     */
    private Map<String, Object> apply(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        String topics = request.param("topic").isEmpty() ? request.param("newTopic") : request.param("topic");
        String[][] required = {{"username", "请填写昵称"}, {"sex", "请选择性别"}, {"birthday", "请填写生日"},
                {"topics", "请选择擅长的话题"}, {"introduce", "请填写自我介绍"}};
        if (user.avatar == null) {
            return Backend.fail(1, "请上传头像");
        }
        for (String[] field : required) {
            if (("topics".equals(field[0]) ? topics : request.param(field[0])).isEmpty()) {
                return Backend.fail(1, field[1]);
            }
        }
        if (nameTaken(request.param("username"), user.uid)) {
            return Backend.fail(1, "昵称已被使用");
        }
        user.application = new LinkedHashMap<>(request.params);
        user.username = request.param("username");
        user.sex = request.param("sex");
        boolean pass = !user.certificates.isEmpty();
        user.type = pass ? "1" : "2";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isPass", pass ? "1" : "0");
        return Backend.ok(pass ? "申请已通过" : "申请已提交，请等待审核", data);
    }

    /**
     * Whether the listener fits the request's filters, each ignored when empty or "不限": topic
     * ("topicType", else "param_topic"), search word "q" (in name, introduction, topics, job),
     * "sex" (0 any), "age" (indexes of TopicCategoryPresenter.AGE joined by "、": 1 up to 22,
     * 2 over 22 up to 30, 3 over 30; 0 any), "callPrice" (1 under 1 yuan a minute, 2 under 2,
     * 3 under 3, 4 from 3), the choices "family", "education", "constellation", "jobs",
     * "credentials", "trait" (any of them, joined by "、"), "city", and the switches "isStore",
     * "famousTeacher", "isJackaroo", "commend", "punctuality" when "1".
     */
    static boolean fits(State.Listener listener, Backend.Request request) {
        String topic = request.param("topicType").isEmpty() ? request.param("param_topic") : request.param("topicType");
        if (!any(topic) && !listener.topics.contains(topic)) {
            return false;
        }
        String q = request.param("q");
        if (!q.isEmpty() && !listener.username.contains(q) && !listener.introduce.contains(q)
                && !listener.topics.contains(q) && !listener.job.contains(q)) {
            return false;
        }
        String sex = request.param("sex");
        if (!any(sex) && !"0".equals(sex) && !sex.equals(listener.sex)) {
            return false;
        }
        String age = request.param("age");
        int ageBand = listener.age <= 22 ? 1 : listener.age <= 30 ? 2 : 3;
        if (!any(age) && !"0".equals(age) && !choices(age).contains(String.valueOf(ageBand))) {
            return false;
        }
        double price = Double.parseDouble(listener.price);
        String priceBand = String.valueOf(price < 1 ? 1 : price < 2 ? 2 : price < 3 ? 3 : 4);
        if (!any(request.param("callPrice")) && !request.param("callPrice").equals(priceBand)) {
            return false;
        }
        String[][] choices = {{"family", listener.family}, {"education", listener.education},
                {"constellation", listener.constellation}, {"jobs", listener.job},
                {"credentials", listener.credentials}, {"city", listener.city}};
        for (String[] choice : choices) {
            if (!any(request.param(choice[0])) && !choices(request.param(choice[0])).contains(choice[1])) {
                return false;
            }
        }
        String trait = request.param("trait");
        if (!any(trait) && choices(trait).stream().noneMatch(listener.traits::contains)) {
            return false;
        }
        String[][] switches = {{"isStore", listener.store}, {"famousTeacher", listener.famous},
                {"isJackaroo", listener.jackaroo}, {"commend", listener.commend}, {"punctuality", listener.punctuality}};
        for (String[] on : switches) {
            if ("1".equals(request.param(on[0])) && !"1".equals(on[1])) {
                return false;
            }
        }
        return true;
    }

    /**
     * One page of FragmentListenerItem as the cards read them, from the given position.
     */
    private List<Map<String, Object>> items(List<State.Listener> listeners, int from, String viewer) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = from; i < Math.min(from + PAGE_SIZE, listeners.size()); i++) {
            State.Listener listener = listeners.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", listener.uid);
            item.put("username", listener.username);
            item.put("sex", "1".equals(listener.sex) ? "0" : "1");
            item.put("age", String.valueOf(listener.age));
            item.put("online", listener.online);
            item.put("miniCharge", listener.price);
            item.put("commentNum", String.valueOf(listener.comments));
            item.put("thirtyDaysServiceDur", String.valueOf(listener.serviceDur));
            item.put("isStore", "1".equals(listener.store) ? "1" : "");
            item.put("isJackaroo", listener.jackaroo);
            item.put("levelIcoType", listener.levelIcoType);
            item.put("levelIcoNum", listener.levelIcoNum);
            item.put("introduce", listener.introduce);
            item.put("topic", String.join(",", listener.topics));
            if (!listener.voice.isEmpty()) {
                Map<String, Object> voice = new LinkedHashMap<>();
                voice.put("total", "");
                voice.put("voiceIntro", "http://127.0.0.1:" + backend.getPort() + "/" + listener.voice);
                item.put("userIntroVoice", voice);
            }
            List<String> experience = new ArrayList<>();
            for (String value : Arrays.asList(listener.job, listener.education, listener.constellation)) {
                if (!value.isEmpty()) {
                    experience.add(value);
                }
            }
            item.put("experience", experience);
            item.put("custom", listener.traits);
            item.put("undergo", entries(listener.undergo, viewer));
            item.put("newTopic", entries(listener.posts, viewer));
            items.add(item);
        }
        return items;
    }

    /**
     * UnderGoBean as the app reads it: id, title, content, praiseNum, isPraise.
     */
    private static List<Map<String, Object>> entries(List<State.Entry> entries, String viewer) {
        List<Map<String, Object>> beans = new ArrayList<>();
        for (State.Entry entry : entries) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", entry.id);
            bean.put("title", entry.title);
            bean.put("content", entry.content);
            bean.put("praiseNum", String.valueOf(entry.praisedBy.size()));
            bean.put("isPraise", entry.praisedBy.contains(viewer) ? "1" : "0");
            beans.add(bean);
        }
        return beans;
    }

    private boolean nameTaken(String name, String uid) {
        for (State.User user : backend.state().users) {
            if (name.equals(user.username) && !user.uid.equals(uid)) {
                return true;
            }
        }
        for (State.Listener listener : backend.state().listeners) {
            if (name.equals(listener.username) && !listener.uid.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The quick matches of this kind the user made today.
     */
    private static int matchesUsed(State.User user, String kind) {
        if (!LocalDate.now().toString().equals(user.matchDay)) {
            user.matchDay = LocalDate.now().toString();
            user.matchesUsed.clear();
        }
        Integer used = user.matchesUsed.get(kind(kind));
        return used == null ? 0 : used;
    }

    private static String kind(String isJackaroo) {
        return "1".equals(isJackaroo) ? "1" : "0";
    }

    /**
     * No restriction: empty or "不限" (with or without a trailing "、").
     */
    private static boolean any(String value) {
        return value.isEmpty() || "不限".equals(value) || "不限、".equals(value) || "全部".equals(value);
    }

    private static List<String> choices(String value) {
        return Arrays.asList(value.split("、"));
    }
}
