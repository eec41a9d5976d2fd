/*
 * Holds a call-order message so it can be passed between Android components as a Parcelable: a
 * count string, a page number, a nested OrderBean, a room value and two key strings. writeToParcel
 * and the protected Parcel constructor write and read the fields in one fixed order. CREATOR is
 * the static field the platform uses to rebuild instances. OrderBean can also be turned to and
 * from JSON with Gson, separately from the parcel path. Both classes are plain mutable holders,
 * and no setter checks its input.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class MessageCallOrder implements Parcelable{

    /**
     * Starts as an empty string rather than null, but after a parcel round trip it holds whatever
     * was written, including null.
     */
    private String count="";
    private int page;
    /**
     * Created eagerly so getOrderInfo does not return null on a freshly built object; the Parcel
     * constructor replaces it with the value read, which is null when null was written.
     */
    private OrderBean orderInfo=new OrderBean();
    /**
     * Unlike the other strings it has no default, so it stays null until it is set or read from a
     * parcel.
     */
    private String inCallRoom;
    private String fromAgoraKey="";
    private String toAgoraKey="";



    public String getInCallRoom() {
        return inCallRoom;
    }

    public void setInCallRoom(String inCallRoom) {
        this.inCallRoom = inCallRoom;
    }

    public MessageCallOrder() {
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public OrderBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getFromAgoraKey() {
        return fromAgoraKey;
    }

    public void setFromAgoraKey(String fromAgoraKey) {
        this.fromAgoraKey = fromAgoraKey;
    }

    public String getToAgoraKey() {
        return toAgoraKey;
    }

    public void setToAgoraKey(String toAgoraKey) {
        this.toAgoraKey = toAgoraKey;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format: the Parcel constructor must read count, page,
        // orderInfo, fromAgoraKey, toAgoraKey and inCallRoom in exactly this sequence, and a new
        // field has to be added at the same position in both places.
        dest.writeString(this.count);
        dest.writeInt(this.page);
        // writeParcelable records the nested bean's class name before its contents, which is why
        // the reader passes OrderBean's class loader to find its CREATOR.
        dest.writeParcelable(this.orderInfo, flags);
        dest.writeString(this.fromAgoraKey);
        dest.writeString(this.toAgoraKey);
        dest.writeString(this.inCallRoom);
    }

    /**
     * Reading out of order would shift every later value into the wrong field, because a parcel
     * carries no field names.
     */
    protected MessageCallOrder(Parcel in) {
        this.count = in.readString();
        this.page = in.readInt();
        this.orderInfo = in.readParcelable(OrderBean.class.getClassLoader());
        this.fromAgoraKey = in.readString();
        this.toAgoraKey = in.readString();
        this.inCallRoom = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling; newArray only allocates,
     * leaving each slot null.
     */
    public static final Creator<MessageCallOrder> CREATOR = new Creator<MessageCallOrder>() {
        @Override
        public MessageCallOrder createFromParcel(Parcel source) {
            return new MessageCallOrder(source);
        }

        @Override
        public MessageCallOrder[] newArray(int size) {
            return new MessageCallOrder[size];
        }
    };

    /**
     * Order details carried inside a call message; every field is a string, so durations and flags
     * are kept as text and are never parsed here.
     */
    public static class OrderBean implements Parcelable{

        private String id;
        private String agoraDuration;
        private String serviceDuration;
        private String sell_uid;
        private String actualDuration;
        private String serviceType;
        private String buy_uid;
        /**
         * These defaults apply to objects built with the no-arg constructor, which Gson also uses,
         * so JSON without these keys keeps "0" and the preset sigType; a parcel read instead
         * overwrites both with the written values.
         */
        private String engineType="0";
        private String sigType="songYu.call.communication_AGORA";

        private String isPopup;
        private String actualSLDuration;

        /**
         * The accessor pair is named audioType but reads and writes engineType, and Gson works on
         * fields, so the JSON key is engineType.
         */
        public String getAudioType() {
            return engineType;
        }

        public void setAudioType(String audioType) {
            this.engineType = audioType;
        }

        public String getSigType() {
            return sigType;
        }

        public void setSigType(String sigType) {
            this.sigType = sigType;
        }

        private String isSignalling;

        public String getIsVideo() {
            return isVideo;
        }

        public void setIsVideo(String isVideo) {
            this.isVideo = isVideo;
        }

        private String username;
        private String isVideo;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getActualSLDuration() {
            return actualSLDuration;
        }

        public void setActualSLDuration(String actualSLDuration) {
            this.actualSLDuration = actualSLDuration;
        }

        public String getIsSignalling() {
            return isSignalling;
        }

        public void setIsSignalling(String isSignalling) {
            this.isSignalling = isSignalling;
        }

        /**
         * Builds a new Gson on each call; serialization walks the fields rather than the getters,
         * so keys match field names such as sell_uid and buy_uid, and null fields are left out by
         * default.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }

        /**
         * Gson returns null for null or empty input and throws a syntax exception for malformed
         * JSON, so callers must handle both.
         */
        public static OrderBean fromJson(String json) {
            return new Gson().fromJson(json, OrderBean.class);
        }

        public String getIsPopup() {
            return isPopup;
        }

        public void setIsPopup(String isPopup) {
            this.isPopup = isPopup;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAgoraDuration() {
            return agoraDuration;
        }

        public void setAgoraDuration(String agoraDuration) {
            this.agoraDuration = agoraDuration;
        }

        public String getServiceDuration() {
            return serviceDuration;
        }

        public void setServiceDuration(String serviceDuration) {
            this.serviceDuration = serviceDuration;
        }

        public String getSell_uid() {
            return sell_uid;
        }

        public void setSell_uid(String sell_uid) {
            this.sell_uid = sell_uid;
        }

        public String getActualDuration() {
            return actualDuration;
        }

        public void setActualDuration(String actualDuration) {
            this.actualDuration = actualDuration;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        public String getBuy_uid() {
            return buy_uid;
        }

        public void setBuy_uid(String buy_uid) {
            this.buy_uid = buy_uid;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence of these 14 strings is the wire format; the Parcel constructor mirrors
            // it one for one, and it differs from the declaration order, so compare against this
            // method rather than the field list.
            dest.writeString(this.id);
            dest.writeString(this.agoraDuration);
            dest.writeString(this.serviceDuration);
            dest.writeString(this.sell_uid);
            dest.writeString(this.actualDuration);
            dest.writeString(this.serviceType);
            dest.writeString(this.buy_uid);
            dest.writeString(this.isPopup);
            dest.writeString(this.actualSLDuration);
            dest.writeString(this.isSignalling);
            dest.writeString(this.username);
            dest.writeString(this.isVideo);
            dest.writeString(this.engineType);
            dest.writeString(this.sigType);
        }

        public OrderBean() {
        }

        /**
         * Reads the strings in the order writeToParcel wrote them; engineType and sigType come
         * last and replace their field defaults.
         */
        protected OrderBean(Parcel in) {
            this.id = in.readString();
            this.agoraDuration = in.readString();
            this.serviceDuration = in.readString();
            this.sell_uid = in.readString();
            this.actualDuration = in.readString();
            this.serviceType = in.readString();
            this.buy_uid = in.readString();
            this.isPopup = in.readString();
            this.actualSLDuration = in.readString();
            this.isSignalling = in.readString();
            this.username = in.readString();
            this.isVideo = in.readString();
            this.engineType = in.readString();
            this.sigType = in.readString();
        }

        /**
         * The outer class's readParcelable reaches this CREATOR through the class name written by
         * writeParcelable.
         */
        public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
            @Override
            public OrderBean createFromParcel(Parcel source) {
                return new OrderBean(source);
            }

            @Override
            public OrderBean[] newArray(int size) {
                return new OrderBean[size];
            }
        };
    }
}
