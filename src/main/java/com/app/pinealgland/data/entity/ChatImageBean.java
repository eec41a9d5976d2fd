/*
 * Carries one chat image's remote, local and thumbnail addresses across screens as a Parcelable.
 * It is built either from an image message body or from a Parcel.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.pinealgland.im.SGImageMessageBody;

/**
 * 聊天里的一张图片，随 "imageList" 传给大图页：原图地址、本地路径和缩略图地址。
 */
public class ChatImageBean implements Parcelable {

    private String remoteUrl;
    private String localUrl;
    private String thumbnailUrl;

    /**
     * Copies the three addresses at construction, so later changes to body are not seen here.
     */
    public ChatImageBean(SGImageMessageBody body) {
        this.remoteUrl = body.getRemoteUrl();
        this.localUrl = body.getLocalUrl();
        this.thumbnailUrl = body.getThumbnailUrl();
    }

    protected ChatImageBean(Parcel in) {
        // The read order must match the write order in writeToParcel: remote, local, thumbnail.
        // Swapping either side mixes up the addresses.
        remoteUrl = in.readString();
        localUrl = in.readString();
        thumbnailUrl = in.readString();
    }

    public static final Creator<ChatImageBean> CREATOR = new Creator<ChatImageBean>() {
        @Override
        public ChatImageBean createFromParcel(Parcel in) {
            return new ChatImageBean(in);
        }

        @Override
        public ChatImageBean[] newArray(int size) {
            return new ChatImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        // A result of 0 means the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remoteUrl);
        dest.writeString(localUrl);
        dest.writeString(thumbnailUrl);
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
