/*
 * Holds one badge title that can move between screens as a Parcelable. The no-argument constructor
 * leaves title null. The Parcel constructor reads back the single string that writeToParcel
 * writes.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 倾听者已有的一个经历徽章，随 "labelList" 传给添加徽章页做查重。
 */
public class ExperienceBean implements Parcelable {

    private String title;

    public ExperienceBean() {
    }

    protected ExperienceBean(Parcel in) {
        title = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public static final Creator<ExperienceBean> CREATOR = new Creator<ExperienceBean>() {
        @Override
        public ExperienceBean createFromParcel(Parcel in) {
            return new ExperienceBean(in);
        }

        @Override
        public ExperienceBean[] newArray(int size) {
            return new ExperienceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }
}
