package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The backend stand-in's state, read from its data file (a JSON object with "users",
 * "listeners", "banners", "themes" and "matchQuota") and then kept and changed in memory only.
 */
public class State {

    /**
     * A user. Switches ("online", "restOn", ...) are kept as the "1"/"0" that the app sends and
     * reads; money as text with two decimals. device is the device id (the app's "mtoken") that
     * the user last logged in from.
     */
    public static class User {
        String uid;
        String username;
        String password = "";
        String token = "";
        String device = "";
        String mobile = "";
        String type = "0";
        String sex = "0";
        String money = "0.00";
        String gold = "0";
        String levelScore = "0";
        String memberLevel = "0";
        String online = "0";
        String fastigium = "0";
        String haveFastPrice = "0";
        String restOn = "0";
        String restStartTime = "2200";
        String restEndTime = "0800";
        String restWeek = "1_1_1_1_1_1_1";
        String fastOn = "0";
        String fastStartTime = "1200";
        String fastEndTime = "2100";
        String fastWeek = "1_1_1_1_1_1_1";
        String storeId = "";
        String storeName = "";
        int storeStatus;
        int beatInterval;
        String emchatPwd = "";
        int fansTotal;
        int focuTotal;
        int visitorNum;
        List<Bind> binds = new ArrayList<>();
        /** The day (yyyy-MM-dd) of the last sign-in and the number of days signed in in a row. */
        String signInDay = "";
        int signInStreak;
        Packet packet;
        /** The day (yyyy-MM-dd) of the quick matches counted in matchesUsed, by kind ("0", or "1" for jackaroo). */
        String matchDay = "";
        Map<String, Integer> matchesUsed = new LinkedHashMap<>();
        /** Bytes of the uploaded avatar, certificates (by name) and voice introduction. */
        byte[] avatar;
        Map<String, byte[]> certificates = new LinkedHashMap<>();
        byte[] voice;
        /** The last application to become a listener, as sent. */
        Map<String, String> application;
    }

    /**
     * A listener shown in the lists. Filters are matched on: sex "1" male / "2" female, age,
     * price per minute, topics, family, education, constellation, job, traits, credentials,
     * city, and the "1"/"0" switches store (work room), famous (名师), jackaroo (新手), commend
     * (慢必赔) and punctuality (准时服务). Lists keep the order of the data file.
     */
    public static class Listener {
        String uid;
        String username;
        String sex = "1";
        int age;
        String price = "0";
        List<String> topics = new ArrayList<>();
        String family = "";
        String education = "";
        String constellation = "";
        String job = "";
        List<String> traits = new ArrayList<>();
        String credentials = "";
        String city = "";
        String online = "0";
        String store = "0";
        String famous = "0";
        String jackaroo = "0";
        String commend = "0";
        String punctuality = "0";
        int serviceDur;
        int rebuy;
        int comments;
        String levelIcoType = "0";
        String levelIcoNum = "0";
        String introduce = "";
        /** Path of the voice introduction on the server, "" when there is none. */
        String voice = "";
        List<Entry> undergo = new ArrayList<>();
        List<Entry> posts = new ArrayList<>();
    }

    /**
     * One experience (undergo) or topic post of a listener, with its praises.
     */
    public static class Entry {
        String id;
        String title = "";
        String content = "";
        List<String> praisedBy = new ArrayList<>();
    }

    /**
     * A banner of the home list: subType says what a tap opens (4 a web page).
     */
    public static class Banner {
        String id;
        String icon;
        String subType;
        String website;
    }

    /**
     * A login bound to a user: type (e.g. "wechat"), the outside account's key, its nick name.
     */
    public static class Bind {
        String type;
        String key;
        String nickName;
    }

    /**
     * The sign-in packet of one day: its id, amount and whether it was opened.
     */
    public static class Packet {
        String id;
        String money;
        boolean opened;
    }

    List<User> users = new ArrayList<>();
    List<Listener> listeners = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    /** The home topics as the list's header shows them: title and type (the topic's query value). */
    List<Map<String, String>> themes = new ArrayList<>();
    /** Free quick matches a day. */
    int matchQuota;

    static State load(File file) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, State.class);
        }
    }

    public User byUid(String uid) {
        for (User user : users) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    public User byToken(String token) {
        for (User user : users) {
            if (!token.isEmpty() && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user whose uid or mobile number is account.
     */
    public User byAccount(String account) {
        for (User user : users) {
            if (user.uid.equals(account) || (!account.isEmpty() && account.equals(user.mobile))) {
                return user;
            }
        }
        return null;
    }

    public Listener listener(String uid) {
        for (Listener listener : listeners) {
            if (listener.uid.equals(uid)) {
                return listener;
            }
        }
        return null;
    }

    /**
     * A new user with the next free uid.
     */
    public User add(String username) {
        int max = 10000;
        for (User user : users) {
            max = Math.max(max, Integer.parseInt(user.uid));
        }
        User user = new User();
        user.uid = String.valueOf(max + 1);
        user.username = username;
        users.add(user);
        return user;
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
