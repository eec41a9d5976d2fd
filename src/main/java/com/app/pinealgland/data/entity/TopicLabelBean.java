/*
 * Listener topic label that implements Parcelable so it can travel inside a Bundle or Intent,
 * written by writeToParcel and rebuilt by the protected constructor through CREATOR.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 倾听者的一个话题标签：标题和对它的介绍。
 */
public class TopicLabelBean implements Parcelable {

    private String title;
    private String content;

    /**
     * The empty constructor lets a label be created in code or by reflection and then filled
     * through setters.
     */
    public TopicLabelBean() {
    }

    protected TopicLabelBean(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild labels from a Parcel; newArray
     * serves typed array creation.
     */
    public static final Creator<TopicLabelBean> CREATOR = new Creator<TopicLabelBean>() {
        @Override
        public TopicLabelBean createFromParcel(Parcel in) {
            return new TopicLabelBean(in);
        }

        @Override
        public TopicLabelBean[] newArray(int size) {
            return new TopicLabelBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reading constructor. Swapping the two writes would swap
        // title and content on the receiving side.
        dest.writeString(title);
        dest.writeString(content);
    }
}
