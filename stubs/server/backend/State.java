package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The backend stand-in's state, read from its data file (a JSON object with "users") and then
 * kept and changed in memory only.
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
