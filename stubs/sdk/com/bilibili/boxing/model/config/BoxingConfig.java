/*
 * Stand-in for bilibili Boxing (image picker), which cannot be had here.
 * What the picker is asked for: the mode, whether the camera is offered and how many images may be
 * picked. Handed to the picker screen inside its intent.
 */
package com.bilibili.boxing.model.config;

import android.os.Parcel;
import android.os.Parcelable;

public class BoxingConfig implements Parcelable {

    public enum Mode {
        MULTI_IMG
    }

    private Mode mode;
    private boolean needCamera;
    private int maxCount = 9;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public BoxingConfig needCamera() {
        this.needCamera = true;
        return this;
    }

    public BoxingConfig withMaxCount(int count) {
        this.maxCount = count;
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode.ordinal());
        dest.writeByte(needCamera ? (byte) 1 : (byte) 0);
        dest.writeInt(maxCount);
    }

    public static final Creator<BoxingConfig> CREATOR = new Creator<BoxingConfig>() {
        @Override
        public BoxingConfig createFromParcel(Parcel source) {
            BoxingConfig config = new BoxingConfig(Mode.values()[source.readInt()]);
            config.needCamera = source.readByte() != 0;
            config.maxCount = source.readInt();
            return config;
        }

        @Override
        public BoxingConfig[] newArray(int size) {
            return new BoxingConfig[size];
        }
    };
}
