/*
 * ComboInfoBean only groups Custom. Custom is filled either from a JSON object by parse or from a
 * Parcel, and is written back to a Parcel.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 套餐信息。
 */
public class ComboInfoBean {

    /**
     * 保存自定义套餐后服务器返回的套餐：id 和审核状态（"0" 审核中）。
     */
    public static class Custom implements Parcelable {
        private String id;
        private String status;

        public Custom() {
        }

        /**
         * Reads id, then status, matching writeToParcel's order. Changing one order without the
         * other swaps the two values.
         */
        protected Custom(Parcel in) {
            id = in.readString();
            status = in.readString();
        }

        public static final Creator<Custom> CREATOR = new Creator<Custom>() {
            @Override
            public Custom createFromParcel(Parcel in) {
                return new Custom(in);
            }

            @Override
            public Custom[] newArray(int size) {
                return new Custom[size];
            }
        };

        /**
         * parse overwrites both fields. optString returns an empty string for a missing key, so a
         * missing key gives "" rather than null.
         */
        public void parse(JSONObject data) {
            id = data.optString("id");
            status = data.optString("status");
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(status);
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }
    }
}
