/*
 * Carries one listener entry between screens, either parcelled or serialized inside a larger
 * object. The caller sets type before sending. The five string fields have no setters here, so
 * within this class only the Parcel constructor assigns them.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 倾听者的一条经历或话题：标题、内容和点赞。type 由调用方标记（0 经历，1 话题），不来自服务器。
 * Serializable as well, because UMengEntity carries a list of them in an Intent.
 */
public class UnderGoBean implements Parcelable, Serializable {

    /**
     * Public, and also settable through setType; it stays 0 when the caller never sets it.
     */
    public int type;
    private String id;
    private String title;
    private String content;
    private String praiseNum;
    private String isPraise;

    public UnderGoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: type as an int first, then id, title,
     * content, praiseNum and isPraise. A field added to only one of the two methods shifts every
     * later value into the wrong field.
     */
    protected UnderGoBean(Parcel in) {
        type = in.readInt();
        id = in.readString();
        title = in.readString();
        content = in.readString();
        praiseNum = in.readString();
        isPraise = in.readString();
    }

    public static final Creator<UnderGoBean> CREATOR = new Creator<UnderGoBean>() {
        @Override
        public UnderGoBean createFromParcel(Parcel in) {
            return new UnderGoBean(in);
        }

        @Override
        public UnderGoBean[] newArray(int size) {
            return new UnderGoBean[size];
        }
    };

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getIsPraise() {
        return isPraise;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(praiseNum);
        dest.writeString(isPraise);
    }
}
