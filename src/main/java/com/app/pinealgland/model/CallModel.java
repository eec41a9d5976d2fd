/*
 * Parcelable call record that can come from a parcel, from the constructor that starts an outgoing
 * call, or from a default instance filled by EmChatParse (chat message JSON) or agoraParse (split
 * Agora fields). The static callModel is a shared current instance that isAgainCall compares
 * channels against. writeToParcel and the parcel constructor must keep the same field order.
 * callDuration is not among the written fields, so it does not survive a parcel round trip.
 */
package com.app.pinealgland.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.pinealgland.data.entity.MessageCallOrder;
import com.app.pinealgland.utils.StatisticsUtils;
import com.tencent.mars.xlog.Log;

import org.json.JSONObject;

public class CallModel extends Call implements Parcelable {

    public static final Creator<CallModel> CREATOR = new Creator<CallModel>() {
        @Override
        public CallModel createFromParcel(Parcel in) {
            return new CallModel(in);
        }

        @Override
        public CallModel[] newArray(int size) {
            return new CallModel[size];
        }
    };
    /**
     * Shared instance, created empty, that isAgainCall reads.
     */
    public static CallModel callModel = new CallModel();

    protected CallModel(Parcel in) {
        // Reads must mirror the write order in writeToParcel exactly, or fields land in the wrong
        // members.
        order = in.readParcelable(MessageCallOrder.class.getClassLoader());
        channel = in.readString();
        toUid = in.readString();
        toName = in.readString();
        phoneState = in.readString();
        isPlayer = in.readByte() != 0;
        sigType = in.readString();
        mState = in.readInt();
    }

    public CallModel() {
    }

    public CallModel(boolean isPlayer, String uid, String toName, String id, String video) {
        setPlayer(isPlayer);
        this.toUid = uid;
        this.toName = toName;
        // A fresh channel is the order id, "_", then the current millisecond time, e.g. id "88"
        // gives "88_<millis>".
        this.channel = id + "_" + System.currentTimeMillis();
        setIsVideo(video);
        setOrderId(id);
    }

    @Override
    public boolean isPlayer() {
        return isPlayer;
    }

    @Override
    public void setPlayer(boolean player) {
        isPlayer = player;
    }

    public void EmChatParse(JSONObject jsonObject) {
        try {
            // optString yields "" for missing keys, so absent fields become empty strings rather
            // than null.
            toUid = jsonObject.optString("uid");
            toName = jsonObject.optString("username");
            setActualDuration(jsonObject.optString("actualDuration"));
            setAgoraDuration(jsonObject.optString("agoraTime"));
            setFromAgoraKey(jsonObject.optString("agoraDynamicKey"));
            setServiceDuration(jsonObject.optString("serviceDuration"));
            channel = jsonObject.optString("channel");
            String extra = jsonObject.optString("extra");
            // The order id is the text before the first "_", e.g. "88_123" gives "88"; a channel
            // without "_" is used whole.
            if (!TextUtils.isEmpty(channel)) {
                setOrderId(channel.split("_")[0]);
            }
            setBuy_uid(jsonObject.optString("buy_uid"));
            if (!TextUtils.isEmpty(extra)) {
                // A parsed extra replaces the whole order info, which discards the durations,
                // order id and buy_uid written into the previous bean above. The Agora key sits on
                // the order itself and survives.
                MessageCallOrder.OrderBean parse = MessageCallOrder.OrderBean.fromJson(extra);
                if (parse != null) {
                    setOrderInfo(parse);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // list holds the order id, the channel suffix and the Agora key, in that order
    public void agoraParse(String list[], String toUid, String orderJson) {
        // When orderJson parses, it replaces the order info before the key and id are written
        // into it.
        if (!TextUtils.isEmpty(orderJson)) {
            MessageCallOrder.OrderBean parse = MessageCallOrder.OrderBean.fromJson(orderJson);
            if (parse != null) {
                setOrderInfo(parse);
            }
        }
        this.toUid = toUid;
        // list must hold at least three entries, or indexing throws.
        setFromAgoraKey(list[2]);
        setOrderId(list[0]);
        // Rebuilds the channel from its two parts, e.g. {"88","123",key} gives "88_123".
        this.channel = list[0] + "_" + list[1];

    }

    public boolean isAgainCall() {
        // A call counts as repeated when its channel equals that of the shared callModel.
        return callModel != null && this.channel.equals(callModel.getChannel());
    }

    public boolean isCanCall() {
        // A call without an Agora key is rejected and logged. Otherwise a received event is
        // recorded through StatisticsUtils before returning true.
        if (TextUtils.isEmpty(getFromAgoraKey())) {
            Log.i("Call", "Data is not legal");
            return false;
        } else {
            StatisticsUtils.getInstance().onReceived(this);
        }
        return true;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(order, i);
        parcel.writeString(channel);
        parcel.writeString(toUid);
        parcel.writeString(toName);
        parcel.writeString(phoneState);
        // The boolean is stored as byte 1 or 0, and the parcel constructor reads any non-zero byte
        // as true.
        parcel.writeByte((byte) (isPlayer ? 1 : 0));
        parcel.writeString(sigType);
        parcel.writeInt(mState);
    }
}
