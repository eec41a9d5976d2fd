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
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * The backend stand-in's state, read from its data file (a JSON object with "users",
 * "listeners", "banners", "themes", "matchQuota", "recommend", "feed", "moods", "radios",
 * "stores", "tests", "groups", "hotWords", "orders", "freeChats", "rechargeAmounts", "promotionPackages", "matchPrice", "answers", "pages", "binaries", "deals", "coupons", "earnings", "promotions", "demands", "appVersion", "workRooms", "topicScreens" and "mineForms") and then kept and changed in memory only.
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
        /** The uids of the users and listeners this user follows. */
        List<String> following = new ArrayList<>();
        /** The listener of the user's last quick match not yet committed, by kind ("1" for jackaroo). */
        Map<String, String> matched = new LinkedHashMap<>();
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
        /** The IM password (the SDK's login with the uid). */
        String emchatPwd = "";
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

    /**
     * An item of the focus feed: its author, when it was posted, and its content as the app
     * reads it (dataType 1 package, 2 public class, 3 article, 4 radio, 5 mood with pictures,
     * 7 recorded voice, with that type's fields). Ids grow with time.
     */
    public static class FeedItem {
        String id;
        String uid;
        String createTime;
        Map<String, Object> content = new LinkedHashMap<>();
    }

    /**
     * A mood of the mood tab: its author, text, picture, views, time (ms) and comments, newest
     * first. Ids grow with time.
     */
    public static class Mood {
        String id;
        String uid;
        String content = "";
        String icon = "";
        int views;
        long time;
        List<Comment> comments = new ArrayList<>();
    }

    /**
     * A comment on a mood or a radio: its author, text and time (ms).
     */
    public static class Comment {
        String uid;
        String content;
        long time;
    }

    /**
     * A radio (an audio of the focus feed) with its comments, newest first; an uploaded radio
     * waits for review (published false).
     */
    public static class Radio {
        String id;
        String uid;
        String title = "";
        String detail = "";
        String picUrl = "";
        /** Path of the audio on the server. */
        String voice = "";
        boolean published = true;
        List<Comment> comments = new ArrayList<>();
        byte[] picture;
        byte[] audio;
    }

    /**
     * A demand of the need plaza: its author, text and time (ms).
     */
    public static class Demand {
        String id;
        String uid;
        String content = "";
        long time;
    }

    /**
     * A work room: its id, name, members and orders taken.
     */
    public static class Store {
        String id;
        String name;
        int members;
        int orders;
    }

    /**
     * A psychological test: its kind (type), title, description, times taken and page.
     */
    public static class Test {
        String type;
        String title;
        String description = "";
        int count;
        String url = "";
    }

    /**
     * A chat group: price 0 is free (joined by application, which the owner reviews), any other
     * price is paid for; capacity is its most members.
     */
    public static class Group {
        String groupNo;
        String name;
        String description = "";
        String price = "0";
        String ownUid;
        int capacity;
        List<String> members = new ArrayList<>();
        List<String> applicants = new ArrayList<>();
        /** The announcement and when it was set (s). */
        String announcement = "";
        long announceTime;
    }

    /**
     * An order of a listener's service (kind text, call or video) that a user bought and that is
     * not finished.
     */
    public static class Order {
        String id;
        String buyUid;
        String sellUid;
        String kind;
        String serviceType = "";
        /** A call or video order's service length (min), the time used of it (s), its media time (s), and whether it ended. */
        int serviceDuration;
        int used;
        int agoraUsed;
        boolean finished;
    }

    /**
     * A user's IM account on the server: the token of its current login, whether that login took
     * the account from an earlier one (whose next poll is told so), and what waits for it: the
     * messages sent to it and the read receipts of its own messages, in order.
     */
    public static class Inbox {
        String token = "";
        String takenToken = "";
        boolean taken;
        List<Map<String, Object>> waiting = new ArrayList<>();
    }

    /**
     * A message kept in a user's collection: its id, sender, receiver, sender's name, content
     * (text, or the address of the picture or voice), time (ms) and class (2 text, 3 picture,
     * 4 voice), with the voice's length.
     */
    public static class Collected {
        String msgId;
        String fromUid;
        String toUid;
        String fromUser;
        String content;
        String time;
        String type;
        String length;
    }

    /**
     * An answer of the customer service: the words a question must have, and the topics it offers
     * (each a title with links, as CustomerEntity reads them).
     */
    public static class Answer {
        List<String> keywords = new ArrayList<>();
        List<Map<String, Object>> topics = new ArrayList<>();
    }

    List<User> users = new ArrayList<>();
    List<Listener> listeners = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    /** The home topics as the list's header shows them: title and type (the topic's query value). */
    List<Map<String, String>> themes = new ArrayList<>();
    /** Free quick matches a day. */
    int matchQuota;
    /** The recommend feed of the discover tab, each item as the app reads it, with its dataType (1 to 5). */
    List<Map<String, Object>> recommend = new ArrayList<>();
    List<FeedItem> feed = new ArrayList<>();
    List<Mood> moods = new ArrayList<>();
    List<Radio> radios = new ArrayList<>();
    List<Store> stores = new ArrayList<>();
    List<Test> tests = new ArrayList<>();
    List<Group> groups = new ArrayList<>();
    /** The hot words of the search screen: name and the page it links to. */
    List<Map<String, String>> hotWords = new ArrayList<>();
    /** The gifts of the chat (data file "gifts", GiftHandler) and the encouragements written on orders. */
    List<Map<String, String>> gifts = new ArrayList<>();
    List<GiftHandler.Encouragement> encouragements = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    /** Free messages a user may send to a listener before ordering. */
    int freeChats;
    /** The top-up amounts offered (yuan), the promotion's top-up packages (type, price, give) and a paid quick match's price in coins. */
    List<String> rechargeAmounts = new ArrayList<>();
    List<Map<String, String>> promotionPackages = new ArrayList<>();
    int matchPrice;
    /** The customer service's answers. */
    List<Answer> answers = new ArrayList<>();
    /** The IM passwords of the system's accounts by uid (10000 sends the system's commands). */
    Map<String, String> systemImPasswords = new LinkedHashMap<>();
    /** IM accounts by uid, and the attachments sent by id: in memory only. */
    Map<String, Inbox> inboxes = new LinkedHashMap<>();
    Map<String, byte[]> attachments = new LinkedHashMap<>();
    /** Each user's collected messages, and free messages sent to each listener (uid + ">" + listener uid). */
    Map<String, List<Collected>> collections = new LinkedHashMap<>();
    Map<String, Integer> freeChatted = new LinkedHashMap<>();
    /**
     * Files served as they are: text (web pages, weex bundles) by path, and binaries (native
     * libraries, audio) by path with their size, their bytes made from the path.
     */
    Map<String, String> pages = new LinkedHashMap<>();
    Map<String, Integer> binaries = new LinkedHashMap<>();
    /** The other Mine screens' state: combos, custom packages, listener settings, work-room members, visitors, black lists, zone comments, sales. */
    MineScreensHandler.Data mineScreens = new MineScreensHandler.Data();
    /** The Mine tab's lists: follows of listeners and of work rooms, gifts, assistants, posts, reviews and encouragements. */
    MineListsHandler.Data mineLists = new MineListsHandler.Data();
    /** The Mine tab's forms' state: feedbacks, new customers, covers, peak prices, coins' records, debits, experience labels. */
    MineFormsHandler.Data mineForms = new MineFormsHandler.Data();
    /** The orders of the checkout and the top-ups, the users' coupons, the listeners' earnings and promotions (by uid). */
    List<OrderHandler.Deal> deals = new ArrayList<>();
    List<OrderHandler.Coupon> coupons = new ArrayList<>();
    List<EarningsHandler.Earning> earnings = new ArrayList<>();
    Map<String, EarningsHandler.Promotion> promotions = new LinkedHashMap<>();
    /** The need plaza's demands, and the version code of the app's newest release. */
    List<Demand> demands = new ArrayList<>();
    int appVersion;
    /** The work rooms' introductions and tags, the applications to join one or for a new one, and the members' services. */
    WorkRoomHandler.Data workRooms = new WorkRoomHandler.Data();
    /** The group files and the committed quick matches. */
    TopicScreensHandler.Data topicScreens = new TopicScreensHandler.Data();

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
     * The name of a user or listener, "" when there is none with this uid.
     */
    public String name(String uid) {
        User user = byUid(uid);
        if (user != null) {
            return user.username;
        }
        Listener listener = listener(uid);
        return listener == null ? "" : listener.username;
    }

    /**
     * The IM password of a user or listener, null when there is none with this uid.
     */
    public String imPassword(String uid) {
        User user = byUid(uid);
        if (user != null) {
            return user.emchatPwd;
        }
        Listener listener = listener(uid);
        return listener == null ? systemImPasswords.get(uid) : listener.emchatPwd;
    }

    /**
     * The IM account of uid, made when first used.
     */
    public Inbox inbox(String uid) {
        Inbox inbox = inboxes.get(uid);
        if (inbox == null) {
            inbox = new Inbox();
            inboxes.put(uid, inbox);
        }
        return inbox;
    }

    public Group group(String groupNo) {
        for (Group group : groups) {
            if (group.groupNo.equals(groupNo)) {
                return group;
            }
        }
        return null;
    }

    /**
     * Whether uid is a listener: one of the listeners, or a user whose type is 1.
     */
    public boolean isListener(String uid) {
        User user = byUid(uid);
        return listener(uid) != null || user != null && "1".equals(user.type);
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
