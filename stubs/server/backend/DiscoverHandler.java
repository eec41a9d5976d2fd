package backend;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Paths of the discover tab: the recommend feed, the focus feed of the users one follows with its
 * recommended users, following, the radios with their comments and upload, the live rooms, the
 * need plaza's demands, and the package list.
 * The current user is the one whose uid the app sends as "deviceUid".
 */
class DiscoverHandler {
    static final int RECOMMEND_PAGE_SIZE = 6;
    static final int FOCUS_PAGE_SIZE = 5;
    static final int COMMENT_PAGE_SIZE = 10;
    static final int PACKAGE_PAGE_SIZE = 10;
    /** Fields of the data file's items that hold a path on the server, answered as full addresses. */
    private static final List<String> LINKS = Arrays.asList("url", "videoUrl", "voiceUrl", "aipaiUrl", "hdlUrl");

    private final Backend backend;

    DiscoverHandler(Backend backend) {
        this.backend = backend;
        backend.route("homePage/getRecommendPage", this::recommend);
        backend.route("homePage/focusHomePage", this::focus);
        backend.route("follow/add", this::follow);
        backend.route("zhibo/getAudio", this::radio);
        backend.route("topic/commentList", this::radioComments);
        backend.route("radio/upload", this::uploadRadio);
        backend.route("radio/intoRadio", this::liveRoom);
        backend.route("demand/commentListV3", this::demand);
        backend.route("package/packageList", this::packages);
        backend.route("package/packageListByCate", this::packages);
    }

    /**
     * FollowService.needPlazaDetailV3 (DataManager.needPlazaDetailV3, NeedPlazaDetailActivity): the
     * demand "id" of the need plaza, its author and text.
     */
    private Map<String, Object> demand(Backend.Request request) {
        for (State.Demand demand : backend.state().demands) {
            if (demand.id.equals(request.param("id"))) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("uid", demand.uid);
                data.put("username", backend.state().name(demand.uid));
                data.put("time", time(demand.time));
                data.put("content", demand.content);
                return Backend.ok("", data);
            }
        }
        return Backend.fail(1, "需求不存在");
    }

    /**
     * FollowService.packageList and getPackageCategoryList (DataManager.getPackageList and
     * getTopicPackageList, PackageActivityPresenter): the listeners' packages on sale (the custom
     * packages of MineScreensHandler with status 1), of category "cateId" when it is sent, newest
     * first, ten a "page", each of dataType 2 (the list's 最新); recommendList has all packages on
     * sale, which the app shows when the list has none.
     */
    private Map<String, Object> packages(Backend.Request request) {
        State state = backend.state();
        List<Map<String, Object>> onSale = new ArrayList<>();
        List<Map<String, Object>> matching = new ArrayList<>();
        for (int i = state.mineScreens.packages.size() - 1; i >= 0; i--) {
            MineScreensHandler.Package pack = state.mineScreens.packages.get(i);
            if ("1".equals(pack.status)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("dataType", "2");
                bean.put("uid", pack.uid);
                bean.put("username", state.name(pack.uid));
                bean.put("title", pack.name);
                bean.put("price", pack.totalPrice);
                bean.put("picUrl", "");
                onSale.add(bean);
                if (request.param("cateId").isEmpty() || request.param("cateId").equals(pack.cateId)) {
                    matching.add(bean);
                }
            }
        }
        int from = Math.min((Math.max(1, parseInt(request.param("page"), 1)) - 1) * PACKAGE_PAGE_SIZE, matching.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", new ArrayList<>(matching.subList(from, Math.min(from + PACKAGE_PAGE_SIZE, matching.size()))));
        data.put("recommendList", onSale);
        return Backend.ok("", data);
    }

    /**
     * FollowService.recommendPage (DataManager.getRecommendList, RecommendFragmentPresenter): the
     * recommend feed, "page" by page; a page after the last is empty.
     */
    private Map<String, Object> recommend(Backend.Request request) {
        List<Map<String, Object>> items = backend.state().recommend;
        int from = (Math.max(1, parseInt(request.param("page"), 1)) - 1) * RECOMMEND_PAGE_SIZE;
        List<Object> page = new ArrayList<>();
        for (int i = from; i < Math.min(from + RECOMMEND_PAGE_SIZE, items.size()); i++) {
            page.add(links(items.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", page);
        return Backend.ok("", data);
    }

    /**
     * FollowService.focusHomePage (DataManager.getFocusList, FocusFragmentPresenter): what the
     * users and listeners the current user follows posted, newest first, five at a time after the
     * item "curCheckId" ("0" from the newest); data.curCheckId is the last item sent. The first
     * page starts with the recommended users: the authors of the feed the user does not follow.
     */
    private Map<String, Object> focus(Backend.Request request) {
        State state = backend.state();
        State.User user = state.byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        long cursor = parseInt(request.param("curCheckId"), 0);
        List<State.FeedItem> feed = new ArrayList<>(state.feed);
        feed.sort(Comparator.comparingLong((State.FeedItem item) -> Long.parseLong(item.id)).reversed());
        List<Object> page = new ArrayList<>();
        if (cursor == 0) {
            List<Map<String, Object>> recommended = new ArrayList<>();
            for (State.FeedItem item : feed) {
                if (!item.uid.equals(user.uid) && !user.following.contains(item.uid) && !contains(recommended, item.uid)) {
                    Map<String, Object> person = new LinkedHashMap<>();
                    person.put("uid", item.uid);
                    person.put("username", state.name(item.uid));
                    person.put("backPicUrl", "");
                    person.put("focus", false);
                    recommended.add(person);
                }
            }
            if (!recommended.isEmpty()) {
                Map<String, Object> block = new LinkedHashMap<>();
                block.put("content", recommended);
                page.add(block);
            }
        }
        String last = String.valueOf(cursor);
        int posts = 0;
        for (State.FeedItem item : feed) {
            if (posts < FOCUS_PAGE_SIZE && user.following.contains(item.uid) && (cursor == 0 || Long.parseLong(item.id) < cursor)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("uid", item.uid);
                bean.put("userName", state.name(item.uid));
                bean.put("createTime", item.createTime);
                bean.put("content", links(item.content));
                page.add(bean);
                last = item.id;
                posts++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", page);
        data.put("curCheckId", last);
        return Backend.ok("", data);
    }

    /**
     * FollowService.follow (DataManager.setFollowStatus, FocusRecommendAdapter.follow): user "uid"
     * follows user or listener "fuid", once.
     */
    private Map<String, Object> follow(Backend.Request request) {
        State state = backend.state();
        State.User user = state.byUid(request.param("uid"));
        String target = request.param("fuid");
        if (user == null || !user.uid.equals(request.param("deviceUid"))) {
            return Backend.fail(1, "请先登录");
        }
        if (state.name(target).isEmpty() || target.equals(user.uid)) {
            return Backend.fail(1, "用户不存在");
        }
        if (user.following.contains(target)) {
            return Backend.fail(1, "已经关注过了");
        }
        user.following.add(target);
        user.focuTotal++;
        return Backend.ok("关注成功", null);
    }

    /**
     * FollowService.fetchAudioInfo (DataManager.fetchAudioInfo, MediaPlayerActivityPresenter): the
     * radio "id" (published ones only): title, cover and the address of its audio.
     */
    private Map<String, Object> radio(Backend.Request request) {
        State.Radio radio = radio(request.param("id"));
        if (radio == null || !radio.published) {
            return Backend.fail(1, "电台不存在或正在审核");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", radio.title);
        data.put("picUrl", radio.picUrl);
        data.put("voiceUrl", backend.link(radio.voice));
        return Backend.ok("", data);
    }

    /**
     * FollowService.fetchAudioComment (DataManager.fetchAudioComment, MediaPlayerActivityPresenter):
     * the comments of radio "topic_id" ("type" 1), newest first, ten a "page".
     */
    private Map<String, Object> radioComments(Backend.Request request) {
        State.Radio radio = radio(request.param("topic_id"));
        if (radio == null || !"1".equals(request.param("type"))) {
            return Backend.fail(1, "电台不存在");
        }
        int from = (Math.max(1, parseInt(request.param("page"), 1)) - 1) * COMMENT_PAGE_SIZE;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < Math.min(from + COMMENT_PAGE_SIZE, radio.comments.size()); i++) {
            State.Comment comment = radio.comments.get(i);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("uid", comment.uid);
            bean.put("username", backend.state().name(comment.uid));
            bean.put("content", comment.content);
            bean.put("time", time(comment.time));
            list.add(bean);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Backend.ok("", data);
    }

    /**
     * HttpUrl.UPLOAD_RADIO (DataManager.uploadRadio, UploadRadioResourcePresenter): a radio of the
     * current user, title "topic", text "detail", the cover "sgRadioPic" and the audio
     * "sgRadioMp3"; it waits for review before it is published.
     */
    private Map<String, Object> uploadRadio(Backend.Request request) {
        State state = backend.state();
        State.User user = state.byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        byte[] picture = request.files.get("sgRadioPic");
        byte[] audio = request.files.get("sgRadioMp3");
        if (request.param("topic").isEmpty()) {
            return Backend.fail(1, "请输入电台标题");
        }
        if (picture == null || picture.length == 0 || audio == null || audio.length == 0) {
            return Backend.fail(1, "请上传封面图片和音频");
        }
        State.Radio radio = new State.Radio();
        long id = 0;
        for (State.Radio each : state.radios) {
            id = Math.max(id, Long.parseLong(each.id));
        }
        radio.id = String.valueOf(id + 1);
        radio.uid = user.uid;
        radio.title = request.param("topic");
        radio.detail = request.param("detail");
        radio.picture = picture;
        radio.audio = audio;
        radio.published = false;
        state.radios.add(radio);
        return Backend.ok("上传成功", null);
    }

    /**
     * FollowService.radioRoom (DataManager.getRadioRoom, LiveRoomPresenter): the live room "id",
     * which is a listener's uid: its title and host.
     */
    private Map<String, Object> liveRoom(Backend.Request request) {
        State state = backend.state();
        String id = request.param("id");
        if (!state.isListener(id)) {
            return Backend.fail(1, "直播间不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("title", state.name(id) + "的直播间");
        data.put("uid", id);
        data.put("username", state.name(id));
        return Backend.ok("", data);
    }

    private State.Radio radio(String id) {
        for (State.Radio radio : backend.state().radios) {
            if (radio.id.equals(id)) {
                return radio;
            }
        }
        return null;
    }

    private static boolean contains(List<Map<String, Object>> people, String uid) {
        for (Map<String, Object> person : people) {
            if (uid.equals(person.get("uid"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A copy of the item whose paths (see LINKS) are full addresses on this server, also in its
     * lists of items.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> links(Map<String, Object> item) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : item.entrySet()) {
            Object value = entry.getValue();
            if (LINKS.contains(entry.getKey()) && value instanceof String) {
                value = backend.link((String) value);
            } else if (value instanceof List) {
                List<Object> list = new ArrayList<>();
                for (Object element : (List<Object>) value) {
                    list.add(element instanceof Map ? links((Map<String, Object>) element) : element);
                }
                value = list;
            }
            copy.put(entry.getKey(), value);
        }
        return copy;
    }

    static String time(long millis) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
