package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Paths of the screens that the Mine, chat, home and search screens open: the rest time
 * (TimeSettingActivity), a chat group's detail and files (GroupDetailActivity), deleting a mood
 * (TopicDetailActivity), the search tags and the search by tags (SearchTagActivity) and the
 * commit of a quick match (QuickMatchResultActivity). The current user is the one whose uid the
 * app sends as "deviceUid".
 */
class TopicScreensHandler {
    static final int FILE_PAGE_SIZE = 20;

    /**
     * The state of these screens (State.topicScreens).
     */
    static class Data {
        /** The files uploaded to the chat groups, in the order uploaded; ids grow with time. */
        List<GroupFile> groupFiles = new ArrayList<>();
        /** The quick matches committed (or cancelled), in order. */
        List<Commit> commits = new ArrayList<>();
    }

    /**
     * A file of a chat group: its uploader, name, time (ms) and bytes.
     */
    static class GroupFile {
        String id;
        String groupNo;
        String uid;
        String name;
        long time;
        byte[] bytes;
    }

    /**
     * A quick match that its user committed: the listener matched, the kind ("1" jackaroo) and
     * whether it was cancelled.
     */
    static class Commit {
        String uid;
        String listener;
        String kind;
        boolean cancelled;
    }

    private final Backend backend;

    TopicScreensHandler(Backend backend) {
        this.backend = backend;
        backend.route("newUser/getUserRest", this::restTime);
        backend.route("chatGroup/my", this::group);
        backend.route("chatGroup/uploadList", this::files);
        backend.route("chatGroup/uploadFile", this::upload);
        backend.route("chatGroup/deleteUpload", this::deleteFile);
        backend.route("topic/delTopic", this::deleteMood);
        backend.route("search/screenCondition", this::tags);
        backend.route("search/user", this::searchByTags);
        backend.route("search/fastSearchCommit", this::commitMatch);
    }

    private Data data() {
        return backend.state().topicScreens;
    }

    private State.User current(Backend.Request request) {
        return backend.state().byUid(request.param("deviceUid"));
    }

    /**
     * FollowService.fetchSettingUserSleepTime (DataManager.getUserSleepTime, TimeSettingActivity):
     * the current user's automatic rest (as MineHandler's setUserRestTimeV2 keeps it).
     */
    private Map<String, Object> restTime(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("restOn", user.restOn);
        data.put("restStartTime", user.restStartTime);
        data.put("restEndTime", user.restEndTime);
        data.put("restWeek", user.restWeek);
        return Backend.ok("", data);
    }

    /**
     * The group "groupNo" when the current user is one of its members, else null.
     */
    private State.Group memberOf(Backend.Request request, String groupNo) {
        State.Group group = backend.state().group(groupNo);
        return group != null && group.members.contains(request.param("deviceUid")) ? group : null;
    }

    /**
     * FollowService.getGroupInfo (DataManager.getGroupInfo, GroupDetailActivity): the GroupBean of
     * the group whose number the app sends as "type", for one of its members.
     */
    private Map<String, Object> group(Backend.Request request) {
        State.Group group = memberOf(request, request.param("type"));
        if (group == null) {
            return Backend.fail(1, "你不是该群成员");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("groupNo", group.groupNo);
        data.put("name", group.name);
        data.put("description", group.description);
        data.put("ownUid", group.ownUid);
        data.put("memberNum", group.members.size());
        data.put("announcement", group.announcement);
        return Backend.ok("", data);
    }

    /**
     * FollowService.fetchGroupFileList (DataManager.fetchGroupFileList): the files of the group
     * "groupNo", newest first, "pageSize" (20) a "page".
     */
    private Map<String, Object> files(Backend.Request request) {
        State state = backend.state();
        if (memberOf(request, request.param("groupNo")) == null) {
            return Backend.fail(1, "你不是该群成员");
        }
        List<GroupFile> files = new ArrayList<>();
        for (GroupFile file : data().groupFiles) {
            if (file.groupNo.equals(request.param("groupNo"))) {
                files.add(0, file);
            }
        }
        int size = Math.max(1, DiscoverHandler.parseInt(request.param("pageSize"), FILE_PAGE_SIZE));
        int from = (Math.max(1, DiscoverHandler.parseInt(request.param("page"), 1)) - 1) * size;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < Math.min(from + size, files.size()); i++) {
            GroupFile file = files.get(i);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", file.id);
            bean.put("name", file.name);
            bean.put("uid", file.uid);
            bean.put("username", state.name(file.uid));
            list.add(bean);
        }
        return Backend.ok("", list);
    }

    /**
     * FollowService.uploadGroupFile (DataManager.uploadGroupFile): the part "file" of a member of
     * the group "groupNo" is kept as a file of the group under the name it was sent with.
     */
    private Map<String, Object> upload(Backend.Request request) {
        if (memberOf(request, request.param("groupNo")) == null) {
            return Backend.fail(1, "你不是该群成员");
        }
        byte[] bytes = request.files.get("file");
        if (bytes == null || bytes.length == 0) {
            return Backend.fail(1, "请选择文件");
        }
        GroupFile file = new GroupFile();
        file.id = String.valueOf(System.currentTimeMillis());
        for (GroupFile each : data().groupFiles) {
            file.id = String.valueOf(Math.max(Long.parseLong(file.id), Long.parseLong(each.id) + 1));
        }
        file.groupNo = request.param("groupNo");
        file.uid = request.param("deviceUid");
        file.name = request.fileNames.get("file");
        file.time = System.currentTimeMillis();
        file.bytes = bytes;
        data().groupFiles.add(file);
        return Backend.ok("上传成功", null);
    }

    /**
     * FollowService.deleteUploadGroupFile (DataManager.deleteUploadGroupFile): the file "id", by
     * its uploader or the group's owner.
     */
    private Map<String, Object> deleteFile(Backend.Request request) {
        String uid = request.param("deviceUid");
        for (GroupFile file : data().groupFiles) {
            if (file.id.equals(request.param("id"))) {
                State.Group group = backend.state().group(file.groupNo);
                if (!file.uid.equals(uid) && (group == null || !group.ownUid.equals(uid))) {
                    return Backend.fail(1, "只有上传者和群主可以删除");
                }
                data().groupFiles.remove(file);
                return Backend.ok("删除成功", null);
            }
        }
        return Backend.fail(1, "文件不存在");
    }

    /**
     * HttpUrl.DELETE_THEME (DataManager.deleteTheme, TopicDetailActivity): the current user's mood
     * "target".
     */
    private Map<String, Object> deleteMood(Backend.Request request) {
        State.Mood mood = null;
        for (State.Mood each : backend.state().moods) {
            if (each.id.equals(request.param("target"))) {
                mood = each;
            }
        }
        if (mood == null) {
            return Backend.fail(1, "心情不存在");
        }
        if (!mood.uid.equals(request.param("deviceUid"))) {
            return Backend.fail(1, "只能删除自己的心情");
        }
        backend.state().moods.remove(mood);
        return Backend.ok("删除成功", null);
    }

    /**
     * FollowService.getSearchTag (DataManager.getSearchTag, SearchTagActivity): the tag groups, from
     * the listeners: sex (one of), the topics and the traits (several of), each led by "不限".
     */
    private Map<String, Object> tags(Backend.Request request) {
        Set<String> topics = new LinkedHashSet<>();
        Set<String> traits = new LinkedHashSet<>();
        for (State.Listener listener : backend.state().listeners) {
            topics.addAll(listener.topics);
            traits.addAll(listener.traits);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(tagGroup("性别", false, Arrays.asList("男", "女")));
        list.add(tagGroup("话题", true, topics));
        list.add(tagGroup("性格", true, traits));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Backend.ok("", data);
    }

    private static Map<String, Object> tagGroup(String title, boolean multi, Collection<String> tags) {
        List<String> all = new ArrayList<>();
        all.add("不限");
        all.addAll(tags);
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("title", title);
        group.put("multi", multi ? "1" : "0");
        group.put("tags", all);
        return group;
    }

    /**
     * FollowService.searchListener (DataManager.searchListener, SearchTagActivity): the listeners
     * that have every tag of "q" (words apart by spaces): 男 / 女, a topic or a trait.
     */
    private Map<String, Object> searchByTags(Backend.Request request) {
        String q = request.param("q").trim();
        if (q.isEmpty()) {
            return Backend.fail(1, "请选择标签");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Listener listener : backend.state().listeners) {
            boolean fits = true;
            for (String tag : q.split("\\s+")) {
                fits &= listener.topics.contains(tag) || listener.traits.contains(tag)
                        || tag.equals("1".equals(listener.sex) ? "男" : "女");
            }
            if (fits) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("uid", listener.uid);
                bean.put("username", listener.username);
                bean.put("topic", String.join(",", listener.topics));
                list.add(bean);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Backend.ok(list.isEmpty() ? "没有找到相关倾听者" : "", data);
    }

    /**
     * FollowService.fastSearchCommit (DataManager.requestListenerData, RefreshPresenter): the
     * current user commits (or with "isCancel" 1 cancels) the listener of its last quick match
     * of the kind "isJackaroo".
     */
    private Map<String, Object> commitMatch(Backend.Request request) {
        State.User user = current(request);
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        String kind = "1".equals(request.param("isJackaroo")) ? "1" : "0";
        String listener = user.matched.remove(kind);
        if (listener == null) {
            return Backend.fail(1, "没有匹配结果");
        }
        Commit commit = new Commit();
        commit.uid = user.uid;
        commit.listener = listener;
        commit.kind = kind;
        commit.cancelled = "1".equals(request.param("isCancel"));
        data().commits.add(commit);
        return Backend.ok(commit.cancelled ? "已取消匹配" : "匹配成功", null);
    }
}
