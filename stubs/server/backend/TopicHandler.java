package backend;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Paths of the mood tab: the newest and the hottest moods, publishing one, and comments on them. The current user
 * is the one whose uid the app sends as "deviceUid".
 */
class TopicHandler {
    static final int MAX_COMMENT = 200;

    private final Backend backend;

    TopicHandler(Backend backend) {
        this.backend = backend;
        backend.route("topic/homeTopicListV18", request -> moods(request, false));
        backend.route("topic/homeTopicListV20", request -> moods(request, true));
        backend.route("topic/addComment", this::comment);
        backend.route("topic/add", this::publish);
    }

    /**
     * FollowService.getNewTopicList / getHotTopicList (DataManager.getTopicList / getHotTopicList,
     * FeelingActivityPresenter): the newest moods, after mood "topicId" ("0" from the newest) and
     * only those of users who are not listeners when "notListener" is 1; or the hottest (most
     * viewed) moods, "page" by page. "pageSize" moods at a time.
     */
    private Map<String, Object> moods(Backend.Request request, boolean hot) {
        State state = backend.state();
        int size = Math.max(1, DiscoverHandler.parseInt(request.param("pageSize"), 20));
        List<State.Mood> moods = new ArrayList<>();
        long cursor = DiscoverHandler.parseInt(request.param("topicId"), 0);
        for (State.Mood mood : state.moods) {
            boolean after = cursor == 0 || Long.parseLong(mood.id) < cursor;
            boolean byListener = "1".equals(request.param("notListener")) && state.isListener(mood.uid);
            if (hot || after && !byListener) {
                moods.add(mood);
            }
        }
        if (hot) {
            moods.sort(Comparator.comparingInt((State.Mood mood) -> mood.views).reversed());
        } else {
            moods.sort(Comparator.comparingLong((State.Mood mood) -> Long.parseLong(mood.id)).reversed());
        }
        int from = hot ? (Math.max(1, DiscoverHandler.parseInt(request.param("page"), 1)) - 1) * size : 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < Math.min(from + size, moods.size()); i++) {
            list.add(bean(moods.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Backend.ok("", data);
    }

    /**
     * FollowService.addMoodComment (DataManager.sendComment, FeelingActivityPresenter): the current
     * user's comment "content" (at most 200 characters) on mood "topic_id".
     */
    private Map<String, Object> comment(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        State.Mood mood = null;
        for (State.Mood each : backend.state().moods) {
            if (each.id.equals(request.param("topic_id"))) {
                mood = each;
            }
        }
        String content = request.param("content").trim();
        if (mood == null) {
            return Backend.fail(1, "心情不存在");
        }
        if (content.isEmpty()) {
            return Backend.fail(1, "评论不能为空");
        }
        if (content.length() > MAX_COMMENT) {
            return Backend.fail(1, "最多输入200字");
        }
        State.Comment comment = new State.Comment();
        comment.uid = user.uid;
        comment.content = content;
        comment.time = System.currentTimeMillis();
        mood.comments.add(0, comment);
        return Backend.ok("评论成功", null);
    }

    /**
     * HttpUrl.RELEASE (DataManager.publishTopic, ActivityAddTopic): a new mood "content" of the
     * current user.
     */
    private Map<String, Object> publish(Backend.Request request) {
        State state = backend.state();
        State.User user = state.byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        if (request.param("content").trim().isEmpty()) {
            return Backend.fail(1, "说点什么吧");
        }
        long id = 0;
        for (State.Mood mood : state.moods) {
            id = Math.max(id, Long.parseLong(mood.id));
        }
        State.Mood mood = new State.Mood();
        mood.id = String.valueOf(id + 1);
        mood.uid = user.uid;
        mood.content = request.param("content").trim();
        mood.time = System.currentTimeMillis();
        state.moods.add(mood);
        return Backend.ok("发布成功", null);
    }

    /**
     * MessageTopicHome.ListBean as the app reads it, with the comments newest first.
     */
    private Map<String, Object> bean(State.Mood mood) {
        State state = backend.state();
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", mood.id);
        bean.put("type", 1);
        bean.put("topicType", "0");
        bean.put("title", "");
        bean.put("content", mood.content);
        bean.put("icon", mood.icon);
        bean.put("ownUid", mood.uid);
        bean.put("ownName", state.name(mood.uid));
        bean.put("userType", state.isListener(mood.uid) ? "1" : "0");
        bean.put("isV", "0");
        bean.put("isShowAuthIcon", "0");
        bean.put("viewNum", String.valueOf(mood.views));
        bean.put("commentNum", mood.comments.size());
        bean.put("praiseNum", 0);
        bean.put("hasPraise", 0);
        bean.put("addTimeStr", DateTimeFormatter.ofPattern("MM-dd HH:mm").format(Instant.ofEpochMilli(mood.time).atZone(ZoneId.systemDefault())));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (State.Comment comment : mood.comments) {
            Map<String, Object> author = new LinkedHashMap<>();
            author.put("uid", comment.uid);
            author.put("username", state.name(comment.uid));
            author.put("name", state.name(comment.uid));
            author.put("type", state.isListener(comment.uid) ? "1" : "0");
            Map<String, Object> each = new LinkedHashMap<>();
            each.put("userInfo", author);
            each.put("time", String.valueOf(comment.time));
            each.put("content", comment.content);
            comments.add(each);
        }
        bean.put("comment", comments);
        return bean;
    }
}
