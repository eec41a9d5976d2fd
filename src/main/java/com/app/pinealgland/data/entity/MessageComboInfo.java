/*
 * Holds a listener's combo settings: on/off and bought switches, a validation value, three text
 * prices, a refund setting, and the custom combos under custom.list. Only isText, isCall and
 * custom have setters, so those are the values that can be changed locally. Each custom combo is
 * Parcelable on its own: writeToParcel writes its nine strings in a fixed order and the Parcel
 * constructor reads them back in that same order. MessageComboInfo and CustomBean are not
 * Parcelable, so only single ListBean entries can go into a Parcel.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 倾听者的套餐设置（getComboInfo 返回）：文字 / 通话套餐开关、文字套餐价格和自定义套餐列表。开关是 "1" / "0"。
 */
public class MessageComboInfo {

    /**
     * Switch values stay raw text; unlike LoginBean's flags nothing here turns them into booleans,
     * so callers compare the strings themselves.
     */
    private String isText;
    private String isCall;
    private String isTextBought;
    private String isCallBought;
    private String validation;
    /**
     * Three text combo prices kept as the strings received; nothing here parses or checks them.
     */
    private String textPrice1;
    private String textPrice2;
    private String textPrice3;
    private String refundToThird;
    /**
     * custom has no initial value, so getCustom() may return null even though a CustomBean's own
     * list starts empty.
     */
    private CustomBean custom;

    public String getIsText() {
        return isText;
    }

    public void setIsText(String isText) {
        this.isText = isText;
    }

    public String getIsCall() {
        return isCall;
    }

    public void setIsCall(String isCall) {
        this.isCall = isCall;
    }

    public String getIsTextBought() {
        return isTextBought;
    }

    public String getIsCallBought() {
        return isCallBought;
    }

    public String getValidation() {
        return validation;
    }

    public String getTextPrice1() {
        return textPrice1;
    }

    public String getTextPrice2() {
        return textPrice2;
    }

    public String getTextPrice3() {
        return textPrice3;
    }

    public String getRefundToThird() {
        return refundToThird;
    }

    public CustomBean getCustom() {
        return custom;
    }

    public void setCustom(CustomBean custom) {
        this.custom = custom;
    }

    public static class CustomBean {
        /**
         * Starts empty, so getList() is non-null on a new CustomBean; it returns the live list,
         * not a copy.
         */
        private List<ListBean> list = new ArrayList<>();

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一个自定义套餐。packageType "1" 是时长套餐，status "0" 审核中、"-2" 未通过。
         */
        public static class ListBean implements Parcelable {
            private String id;
            private String name;
            private String packageType;
            private String status;
            private String totalPrice;
            private String duration;
            private String cateId;
            private String cateName;
            private String introduction;

            public ListBean() {
            }

            /**
             * Reads the nine strings in exactly the order writeToParcel writes them; adding,
             * removing or reordering a field must change both methods together, or values land in
             * the wrong fields.
             */
            protected ListBean(Parcel in) {
                id = in.readString();
                name = in.readString();
                packageType = in.readString();
                status = in.readString();
                totalPrice = in.readString();
                duration = in.readString();
                cateId = in.readString();
                cateName = in.readString();
                introduction = in.readString();
            }

            /**
             * Parcelable needs this static CREATOR for unmarshalling; createFromParcel hands off
             * to the Parcel constructor.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            @Override
            public int describeContents() {
                // 0 because only strings are written, with no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the parcel layout: id, name, packageType, status, totalPrice,
                // duration, cateId, cateName, introduction. writeString accepts null, and
                // readString gives null back.
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(packageType);
                dest.writeString(status);
                dest.writeString(totalPrice);
                dest.writeString(duration);
                dest.writeString(cateId);
                dest.writeString(cateName);
                dest.writeString(introduction);
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * packageType and status are returned as raw strings; nothing here interprets their
             * values.
             */
            public String getPackageType() {
                return packageType;
            }

            public String getStatus() {
                return status;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public String getDuration() {
                return duration;
            }

            public String getCateId() {
                return cateId;
            }

            public String getCateName() {
                return cateName;
            }

            public String getIntroduction() {
                return introduction;
            }
        }
    }
}
