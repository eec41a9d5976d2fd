package com.app.pinealgland;

import com.app.pinealgland.injection.util.network.NetworkBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The other side of a chat, played through the IM server of the backend stand-in as the IM SDK
 * stand-in talks to it: a login with the uid and IM password, messages sent to a user or group
 * (text, CMD, a revoke notice), read receipts, and what waits for the peer (the app's messages).
 */
final class ImPeer {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    final String uid;
    private final String token;
    /** What the peer received so far: messages (by their fields) and read receipts. */
    final List<JSONObject> received = new ArrayList<>();

    private ImPeer(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    /**
     * Logs uid in with its IM password (as the data file gives it).
     */
    static ImPeer login(String uid, String password) throws Exception {
        JSONObject reply = post("im/login", new FormBody.Builder().add("username", uid).add("password", password));
        if (reply.optInt("code") != 0) {
            throw new IOException(reply.optString("msg"));
        }
        return new ImPeer(uid, reply.optJSONObject("data").optString("token"));
    }

    /**
     * Sends a text to a user with the attributes (JSON) and answers its id.
     */
    String text(String to, String text, String ext) throws Exception {
        return send(to, "Chat", "TXT", text, "", ext);
    }

    /**
     * Sends a text to a group, with the attributes the app gives a group's messages (groupName,
     * the sender's name).
     */
    String groupText(String group, String groupName, String name, String text) throws Exception {
        return send(group, "GroupChat", "TXT", text, "", new JSONObject().put("groupName", groupName).put("name", name).toString());
    }

    /**
     * Sends the CMD action to a user.
     */
    void command(String to, String action) throws Exception {
        send(to, "Chat", "CMD", "", action, "{}");
    }

    /**
     * Sends the CMD action to a user with the attributes (JSON).
     */
    void command(String to, String action, String ext) throws Exception {
        send(to, "Chat", "CMD", "", action, ext);
    }

    /**
     * Revokes the message msgId sent to a user, as the app's message menu does: a notice that
     * carries the message's id.
     */
    void revoke(String to, String msgId) throws Exception {
        send(to, "Chat", "TXT", "撤回了一条消息", "", new JSONObject().put("msgId", msgId).put("name", uid).toString());
    }

    /**
     * Tells the sender of msgId that the peer read it.
     */
    void read(String to, String msgId) throws Exception {
        post("im/ack", login().add("to", to).add("msgId", msgId));
    }

    /**
     * Fetches what waits for the peer into received and answers it.
     */
    List<JSONObject> fetch() throws Exception {
        JSONArray list = post("im/fetch", login()).optJSONObject("data").optJSONArray("list");
        List<JSONObject> fetched = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            fetched.add("message".equals(item.optString("kind")) ? item.optJSONObject("message") : item);
        }
        received.addAll(fetched);
        return fetched;
    }

    private String send(String to, String chatType, String type, String text, String action, String ext) throws Exception {
        String msgId = UUID.randomUUID().toString();
        JSONObject reply = post("im/send", login().add("msgId", msgId).add("to", to).add("chatType", chatType)
                .add("type", type).add("text", text).add("action", action).add("ext", ext));
        if (reply.optInt("code") != 0) {
            throw new IOException(reply.optString("msg"));
        }
        return msgId;
    }

    private FormBody.Builder login() {
        return new FormBody.Builder().add("username", uid).add("token", token);
    }

    private static JSONObject post(String path, FormBody.Builder form) throws Exception {
        Request request = new Request.Builder().url(NetworkBase.getHost() + path).post(form.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
