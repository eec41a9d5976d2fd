package backend;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * The IM server that the IM SDK stand-in (stubs/sdk/com/hyphenate) talks to: a login with the uid
 * and the IM password of the data file's users and listeners ("emchatPwd"), messages stored for
 * their receivers (each member of a group but the sender) until the receiver's client fetches
 * them, read receipts passed back to the sender, and the attachments sent (a message's file
 * is kept and given an address). A second login of the same account takes it over: the earlier
 * login's next fetch is told so (code 206); a login whose account is gone is told that (207).
 * A message as it travels: msgId, from, to, chatType (Chat, GroupChat, ChatRoom), type (TXT,
 * IMAGE, VOICE, CMD), time (ms, set here), text, action (of a CMD), length (of a voice, s),
 * fileName, url (the attachment's address) and ext (the attributes, a JSON object).
 */
class ImHandler {
    /** The SDK's EMError codes that this server answers. */
    static final int AUTHENTICATION_FAILED = 202;
    static final int USER_NOT_FOUND = 204;
    static final int LOGIN_ANOTHER_DEVICE = 206;
    static final int USER_REMOVED = 207;
    static final int GROUP_PERMISSION_DENIED = 603;
    static final String FILES = "im/files/";

    private final Backend backend;

    ImHandler(Backend backend) {
        this.backend = backend;
        backend.route("im/login", this::login);
        backend.route("im/logout", this::logout);
        backend.route("im/send", this::send);
        backend.route("im/fetch", this::fetch);
        backend.route("im/ack", this::ack);
        backend.routeFiles(FILES, name -> backend.state().attachments.get(name));
    }

    /**
     * EMClient.login: "username" (the uid) and "password" (its IM password) give a new login
     * (data.token); an earlier login of the account is taken over.
     */
    private Map<String, Object> login(Backend.Request request) {
        State state = backend.state();
        String uid = request.param("username");
        String password = state.imPassword(uid);
        if (password == null) {
            return Backend.fail(USER_NOT_FOUND, "用户不存在");
        }
        if (password.isEmpty() || !password.equals(request.param("password"))) {
            return Backend.fail(AUTHENTICATION_FAILED, "用户名或密码错误");
        }
        State.Inbox inbox = state.inbox(uid);
        inbox.taken = !inbox.token.isEmpty();
        inbox.takenToken = inbox.token;
        inbox.token = State.newToken();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", inbox.token);
        return Backend.ok("登录成功", data);
    }

    /**
     * EMClient.logout: ends the login "token" of "username".
     */
    private Map<String, Object> logout(Backend.Request request) {
        State.Inbox inbox = backend.state().inbox(request.param("username"));
        if (inbox.token.equals(request.param("token"))) {
            inbox.token = "";
        }
        return Backend.ok("", null);
    }

    /**
     * EMChatManager.sendMessage: the message of the login "token" of "username" (its fields as
     * parameters, the attachment as the part "file") is stored for its receivers. data.time and
     * data.url are the server's time and the attachment's address.
     */
    private Map<String, Object> send(Backend.Request request) {
        State state = backend.state();
        String from = request.param("username");
        if (!loggedIn(from, request)) {
            return Backend.fail(AUTHENTICATION_FAILED, "请先登录");
        }
        List<String> receivers = new ArrayList<>();
        String to = request.param("to");
        if ("Chat".equals(request.param("chatType"))) {
            receivers.add(to);
        } else {
            State.Group group = state.group(to);
            if (group == null || !group.members.contains(from)) {
                return Backend.fail(GROUP_PERMISSION_DENIED, "不在该群中");
            }
            receivers.addAll(group.members);
            receivers.remove(from);
        }
        Map<String, Object> message = new LinkedHashMap<>();
        for (String field : new String[]{"msgId", "to", "chatType", "type", "text", "action", "length", "fileName"}) {
            message.put(field, request.param(field));
        }
        message.put("from", from);
        message.put("time", System.currentTimeMillis());
        message.put("url", "");
        byte[] file = request.files.get("file");
        if (file != null) {
            String name = UUID.randomUUID().toString().replace("-", "") + "-" + request.param("fileName");
            state.attachments.put(name, file);
            message.put("url", backend.link(FILES + name));
        }
        try {
            message.put("ext", new Gson().fromJson(request.param("ext").isEmpty() ? "{}" : request.param("ext"), Map.class));
        } catch (JsonSyntaxException e) {
            return Backend.fail(1, "消息扩展不正确");
        }
        for (String receiver : receivers) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("kind", "message");
            item.put("message", message);
            state.inbox(receiver).waiting.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("time", message.get("time"));
        data.put("url", message.get("url"));
        return Backend.ok("", data);
    }

    /**
     * The SDK stand-in's receiving (EMClient's receiver): what waits for the login "token" of
     * "username", in order (data.list: {kind: message, message} or {kind: read, msgId, from}),
     * once. A login that was taken over is told so once (206); one whose account is gone, 207.
     */
    private Map<String, Object> fetch(Backend.Request request) {
        State state = backend.state();
        String uid = request.param("username");
        if (state.imPassword(uid) == null) {
            return Backend.fail(USER_REMOVED, "账号已被移除");
        }
        State.Inbox inbox = state.inbox(uid);
        String token = request.param("token");
        if (!token.isEmpty() && token.equals(inbox.takenToken)) {
            inbox.takenToken = "";
            return Backend.fail(LOGIN_ANOTHER_DEVICE, "账号已在其他设备登录");
        }
        if (!loggedIn(uid, request)) {
            return Backend.fail(AUTHENTICATION_FAILED, "请先登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(inbox.waiting));
        inbox.waiting.clear();
        return Backend.ok("", data);
    }

    /**
     * EMChatManager.ackMessageRead: the login "token" of "username" has read the message "msgId"
     * of "to", which is told so.
     */
    private Map<String, Object> ack(Backend.Request request) {
        String uid = request.param("username");
        if (!loggedIn(uid, request)) {
            return Backend.fail(AUTHENTICATION_FAILED, "请先登录");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("kind", "read");
        item.put("msgId", request.param("msgId"));
        item.put("from", uid);
        backend.state().inbox(request.param("to")).waiting.add(item);
        return Backend.ok("", null);
    }

    private boolean loggedIn(String uid, Backend.Request request) {
        String token = backend.state().inbox(uid).token;
        return !token.isEmpty() && token.equals(request.param("token"));
    }
}
