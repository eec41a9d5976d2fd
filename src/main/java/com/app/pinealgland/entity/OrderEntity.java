/*
 * Holds an order as strings, filled in two steps: parse copies six fields from the order JSON, and
 * setPrepay_id adds the payment id afterwards. Parcelling carries all seven fields, prepay_id
 * included, so the id set after parse survives the trip through the Intent.
 */
package com.app.pinealgland.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 支付页创建的订单。parse 读取下单接口返回的订单字段，prepay_id 另行设置。Returned to the caller in an Intent as a Parcelable.
 */
public class OrderEntity implements Parcelable {

    private String id;
    private String tradeNO;
    private String serviceType;
    private String serviceStatus;
    private String useServerMoney;
    private String thirdPayMoney;
    private String prepay_id;

    public OrderEntity() {
    }

    /**
     * The read order must mirror writeToParcel exactly: id, tradeNO, serviceType, serviceStatus,
     * useServerMoney, thirdPayMoney, prepay_id. A field added to one method but not the other
     * shifts every later value.
     */
    protected OrderEntity(Parcel in) {
        id = in.readString();
        tradeNO = in.readString();
        serviceType = in.readString();
        serviceStatus = in.readString();
        useServerMoney = in.readString();
        thirdPayMoney = in.readString();
        prepay_id = in.readString();
    }

    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel in) {
            return new OrderEntity(in);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };

    /**
     * optString gives an empty string for a missing key, so each parsed field is non-null. Calling
     * parse again overwrites all six fields but keeps prepay_id.
     */
    public void parse(JSONObject data) {
        id = data.optString("id");
        tradeNO = data.optString("tradeNO");
        serviceType = data.optString("serviceType");
        serviceStatus = data.optString("serviceStatus");
        useServerMoney = data.optString("useServerMoney");
        thirdPayMoney = data.optString("thirdPayMoney");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tradeNO);
        dest.writeString(serviceType);
        dest.writeString(serviceStatus);
        dest.writeString(useServerMoney);
        dest.writeString(thirdPayMoney);
        dest.writeString(prepay_id);
    }

    public String getId() {
        return id;
    }

    public String getTradeNO() {
        return tradeNO;
    }

    public String getServiceType() {
        return serviceType;
    }

    /**
     * After parse, only serviceStatus and prepay_id can change; the other fields stay as parsed.
     */
    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getUseServerMoney() {
        return useServerMoney;
    }

    public String getThirdPayMoney() {
        return thirdPayMoney;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }
}
