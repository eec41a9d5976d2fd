/*
 * Base chat message model with three serialized forms: a Parcel, a ContentValues row for the
 * message table, and a compact extras JSON. A static registry maps integer type codes to message
 * classes. The no-arg constructor fixes the final messageType from the registry entry for its own
 * runtime class, and construct(type) goes the other way by reflection. Subclasses extend the
 * Parcel constructor, writeToParcel, getExtras and parseExtras by calling super first and then
 * appending their own fields, so field order is shared down the hierarchy. The unread state and
 * the incoming direction are bits in messageFlag.
 */
package im.coco.sdk.message;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RowHolder;

public class CocoMessage extends RowHolder implements Parcelable, MessageConstants.MessageTypeCodes, Cloneable {
    public static final String TAG = "CocoMessage";

    private static final int FLAG_BASE = 1;

    /**
     * Bit values: FLAG_UNREAD is 1 and FLAG_IO_IN is 2, so an unread incoming message has
     * messageFlag 3.
     */
    public static final int FLAG_UNREAD = FLAG_BASE << 0;
    // 消息方向，进站消息标示（非自己发出）
    public static final int FLAG_IO_IN = FLAG_BASE << 1;

    public static final Creator<CocoMessage> CREATOR = new MessageCreator<>(CocoMessage.class);

    // 消息类型与消息类的对应关系
    private static final MessageClassRegistry TYPE_REGISTRY = new MessageClassRegistry();

    private String senderId;      // 发送者ID
    private String receiverId;    // 接受者ID
    private String conversationId;// 会话ID
    private Category category = Category.UNKNOWN;
    private Typed typed = Typed.UNKNOWN;
    private String messageId;    // 消息ID
    /**
     * Final: each constructor assigns it exactly once and there is no setter, so an object's type
     * cannot change after creation.
     */
    private final int messageType;         // 消息类型
    private int subType;           // 子类型
    private String messageData;  // 消息内容
    /**
     * Bit set of FLAG_ values, changed through addMessageFlag and removeMessageFlag.
     */
    private int messageFlag;       // 消息附加数据
    private String messageUrl;   // 消息体URL
    private String localPath;    // 消息体path
    private String messageFrom;  // 消息来源
    private long timestamp;        // 消息时间戳
    private Status status = Status.UNKNOWN;
    /**
     * Created lazily by getExtras and then reused, so the keys getExtras puts accumulate on this
     * one object.
     */
    private JSONObject extras;  // 消息Extras


    /**
     * 注册消息类型，重复注册同一类型会抛出异常
     *
     * @param registry 自定义的消息类型
     */
    public static void registerMessageType(MessageTypeRegistry registry) {
        // The loop stops at the first type code that already has a class and throws. Codes handled
        // earlier in the same loop stay registered, so a failed call can leave a partial
        // registration.
        SparseArray types = registry.getMessageTypes();
        for (int i = 0, size = types.size(); i < size; i++) {
            int type = types.keyAt(i);
            Class newClass = (Class) types.valueAt(i);
            Class oldClass = TYPE_REGISTRY.getMessageClass(type);
            // Only the type code is checked here; one class placed under two different codes
            // passes this check.
            if (oldClass != null) {
                throw new IllegalStateException("This message type is registered,type = " + type
                        + ",oldClass = " + oldClass.getName()
                        + "newClass = " + (newClass == null ? " null" : newClass.getName()));
            }
            TYPE_REGISTRY.register(type, newClass);
        }
    }

    /**
     * 根据消息类型获取消息实体类型
     *
     * @param type 类型码
     * @return Class
     */
    public static Class<? extends CocoMessage> getClassByType(int type) {
        return TYPE_REGISTRY.getMessageClass(type);
    }

    /**
     * 根据消息实体 class 获取消息类型
     *
     * @return 类型码
     */
    public static int getTypeByClass(Class<? extends CocoMessage> clz) {
        return TYPE_REGISTRY.getMessageType(clz);
    }

    public static int parseMessageType(JSONObject extras) {
        // Returns -1 when extras is null or "t" is missing or not a number; for example {"t":3}
        // gives 3 and {} gives -1.
        return extras != null ? extras.optInt("t", -1) : -1;
    }

    public static CocoMessage construct(int type) throws IllegalAccessException, InstantiationException {
        // A code with no registered class yields null, which is the case registerMessageType tests
        // for, and the next line then throws NullPointerException. Any registered class needs an
        // accessible no-arg constructor for newInstance.
        Class<? extends CocoMessage> clz = getClassByType(type);
        return clz.newInstance();
    }

    /**
     * Values are stored by ordinal in parcels and table rows, so reordering constants changes how
     * stored data is read; appending keeps old values valid.
     */
    public enum Category {
        UNKNOWN,        // 未知，默认值
        ALL,            // 全部，用来获取未读消息
        USER,
        GROUP,
        SYSTEM,
        BROADCAST;

        public static Category from(int ordinal) {
            // Out-of-range ordinals fall back to UNKNOWN: 3 gives GROUP and 9 gives UNKNOWN.
            return ordinal >= 0 && ordinal < values().length ? Category.values()[ordinal] : UNKNOWN;
        }

        public static Category from(String name) {
            // Matching ignores case after upper-casing, so "group" gives GROUP. An unknown name
            // such as "foo" is logged and gives UNKNOWN instead of throwing.
            if (TextUtils.isEmpty(name)) {
                return UNKNOWN;
            } else {
                Category category;
                try {
                    category = Category.valueOf(name.toUpperCase());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    category = UNKNOWN;
                    Log.e(TAG, "CocoMessage.Category from name = " + name + ",IllegalArgumentException :" + e.getMessage());
                }
                return category;
            }
        }
    }

    public enum Typed {
        UNKNOWN,    // 未知，默认值
        CHAT,
        APPSVR;

        /**
         * Same ordinal rule as Category.from: 1 gives CHAT and anything outside 0 to 2 gives
         * UNKNOWN.
         */
        public static Typed from(int ordinal) {
            return ordinal >= 0 && ordinal < values().length ? Typed.values()[ordinal] : UNKNOWN;
        }

        public static Typed from(String name) {
            Typed typed;
            if (TextUtils.isEmpty(name)) {
                typed = UNKNOWN;
            } else {
                try {
                    typed = Typed.valueOf(name.toUpperCase());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    typed = UNKNOWN;
                    Log.e(TAG, "CocoMessage.Typed from name = " + name + ",IllegalArgumentException :" + e.getMessage());
                }
            }
            return typed;
        }
    }

    public enum Status {
        UNKNOWN,    // 未知，默认值
        SENDING,    // 正在发送中
        SENT,       // 已发送
        RECEIPT,    // 已送达
        FAILED;     // 发送失败

        public static Status from(int ordinal) {
            return ordinal >= 0 && ordinal < Status.values().length ? Status.values()[ordinal] : UNKNOWN;
        }

        /**
         * Like the other enums, an empty or unknown name gives UNKNOWN, but this one only prints
         * the stack trace and does not log through Log.e.
         */
        public static Status from(String name) {
            Status typed;
            if (TextUtils.isEmpty(name)) {
                typed = UNKNOWN;
            } else {
                try {
                    typed = Status.valueOf(name.toUpperCase());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    typed = UNKNOWN;
                }
            }
            return typed;
        }
    }

    public CocoMessage() {
        // messageType becomes whatever the registry holds for the runtime class at this moment;
        // registering later does not change objects already built.
        messageType = CocoMessage.getTypeByClass(getClass());
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; subclass constructors read
     * their own fields after this returns.
     */
    protected CocoMessage(Parcel in) {
        senderId = in.readString();
        receiverId = in.readString();
        conversationId = in.readString();
        category = Category.from(in.readInt());
        typed = Typed.from(in.readInt());
        messageId = in.readString();
        messageType = in.readInt();
        subType = in.readInt();
        messageData = in.readString();
        messageFlag = in.readInt();
        messageUrl = in.readString();
        localPath = in.readString();
        messageFrom = in.readString();
        timestamp = in.readLong();
        status = Status.from(in.readInt());

        // An empty string stands for no extras, matching what writeToParcel writes for null. Text
        // that fails to parse also leaves extras null.
        String strExtras = in.readString();
        if (!TextUtils.isEmpty(strExtras)) {
            try {
                extras = new JSONObject(strExtras);
            } catch (JSONException e) {
                // 无法解析的extras忽略
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(senderId);
        out.writeString(receiverId);
        out.writeString(conversationId);
        out.writeInt(category.ordinal());
        out.writeInt(typed.ordinal());
        out.writeString(messageId);
        out.writeInt(messageType);
        out.writeInt(subType);
        out.writeString(messageData);
        out.writeInt(messageFlag);
        out.writeString(messageUrl);
        out.writeString(localPath);
        out.writeString(messageFrom);
        out.writeLong(timestamp);
        out.writeInt(status.ordinal());

        // Writes an empty string instead of null, so the reader always finds a string here.
        String strExtra = "";
        if (extras != null) {
            strExtra = extras.toString();
        }
        out.writeString(strExtra);
    }

    /**
     * talkType goes into the TALK_ID column, and the enums are stored as ordinals. Extras come
     * from getExtras, so subclass fields are included and this object's extras gets updated as a
     * side effect. If getExtras throws, the EXTRAS column is left out of the row.
     */
    public final ContentValues toContentValues(int talkType) {
        ContentValues values = new ContentValues();
        values.put(MessageTable.TALK_ID.name, talkType);
        values.put(MessageTable.SENDER_ID.name, senderId);
        values.put(MessageTable.RECEIVER_ID.name, receiverId);
        values.put(MessageTable.CONVERSATION_ID.name, conversationId);
        values.put(MessageTable.CATEGORY.name, category.ordinal());
        values.put(MessageTable.TYPED.name, typed.ordinal());
        values.put(MessageTable.MESSAGE_ID.name, messageId);
        values.put(MessageTable.MESSAGE_TYPE.name, messageType);
        values.put(MessageTable.SUB_TYPE.name, subType);
        values.put(MessageTable.MESSAGE_DATA.name, messageData);
        values.put(MessageTable.MESSAGE_FLAG.name, messageFlag);
        values.put(MessageTable.MESSAGE_URL.name, messageUrl);
        values.put(MessageTable.LOCAL_PATH.name, localPath);
        values.put(MessageTable.MESSAGE_FROM.name, messageFrom);
        values.put(MessageTable.TIMESTAMP.name, timestamp);
        values.put(MessageTable.STATUS.name, status.ordinal());
        try {
            String extras = getExtras().toString();
            values.put(MessageTable.EXTRAS.name, extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return values;
    }

    @Override
    public CocoMessage clone() {
        CocoMessage message;
        try {
            message = (CocoMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            message = null;
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Always writes "i" and "t"; "y" is written only when non-zero and "f" only when non-empty.
     * For example, id "m1", type 2 and subType 0 give {"i":"m1","t":2}. Keys put by earlier calls
     * stay in the reused object.
     */
    public JSONObject getExtras() throws JSONException {
        if (extras == null) {
            extras = new JSONObject();
        }
        extras.put("i", messageId);
        extras.put("t", messageType);
        if (subType != 0) {
            extras.put("y", subType);
        }
        if (!TextUtils.isEmpty(messageFrom)) {
            extras.put("f", messageFrom);
        }
        return extras;
    }

    /**
     * "t" is not read because messageType is final and fixed at construction. A missing "i" or "f"
     * becomes an empty string and a missing "y" becomes 0. The given JSON is not kept in
     * this.extras.
     */
    public void parseExtras(final JSONObject extras) {
        this.messageId = extras.optString("i");
        this.subType = extras.optInt("y");
        this.messageFrom = extras.optString("f");
    }

    /**
     * Returns the new flag value: from 1, adding FLAG_IO_IN gives 3, and removing FLAG_UNREAD from
     * 3 gives 2.
     */
    public final int addMessageFlag(int flag) {
        return messageFlag |= flag;
    }

    public final int removeMessageFlag(int flag) {
        return messageFlag &= ~flag;
    }

    /**
     * True only when every bit of the argument is set, so passing 0 always returns true.
     */
    public final boolean hasMessageFlag(int flag) {
        return (messageFlag & flag) == flag;
    }

    /**
     * Sets or clears the bits depending on value and returns the resulting flags.
     */
    public final int updateFlagValue(int flag, boolean value) {
        return value ? addMessageFlag(flag) : removeMessageFlag(flag);
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Typed getTyped() {
        return typed;
    }

    public void setTyped(Typed typed) {
        this.typed = typed;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public final int getMessageType() {
        return messageType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getMessageData() {
        return messageData;
    }

    public void setMessageData(String messageData) {
        this.messageData = messageData;
    }

    public int getMessageFlag() {
        return messageFlag;
    }

    public void setMessageFlag(int messageFlag) {
        this.messageFlag = messageFlag;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMessageFrom() {
        return messageFrom;
    }

    public void setMessageFrom(String messageFrom) {
        this.messageFrom = messageFrom;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isIOInput() {
        return hasMessageFlag(FLAG_IO_IN);
    }

    public void setIOInput(boolean input) {
        updateFlagValue(FLAG_IO_IN, input);
    }

    public boolean isUnread() {
        return hasMessageFlag(FLAG_UNREAD);
    }

    public void setUnread(boolean unread) {
        updateFlagValue(FLAG_UNREAD, unread);
    }

    @Override
    public String toString() {
        return "CocoMessage{" +
                "senderId='" + senderId + '\'' +
                ", receiverId='" + receiverId + '\'' +
                ", conversationId='" + conversationId + '\'' +
                ", category=" + category +
                ", typed=" + typed +
                ", messageId='" + messageId + '\'' +
                ", messageType=" + messageType +
                ", subType=" + subType +
                ", messageData='" + messageData + '\'' +
                ", messageFlag=" + messageFlag +
                ", messageUrl='" + messageUrl + '\'' +
                ", localPath='" + localPath + '\'' +
                ", messageFrom='" + messageFrom + '\'' +
                ", timestamp=" + timestamp +
                ", status=" + status +
                ", isIOInput=" + isIOInput() +
                ", isUnread=" + isUnread() +
                ", extras=" + extras +
                '}';
    }


}
