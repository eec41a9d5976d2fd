/*
 * Plain holder of bank card order parameters. It is written only through setters and read through
 * Gson serialization in BaseHelper.
 */
package com.app.pinealgland.bankpay;

/**
 * 银行卡（连连支付）订单，字段名即提交给支付 SDK 的参数名
 */
public class PayOrder {

    /**
     * Field names are serialized as they stand, so renaming one changes the parameter name that is
     * sent and its place in the sorted string that is signed.
     */
    private String busi_partner;
    private String no_order;
    private String dt_order;
    private String name_goods;
    private String notify_url;
    private String sign_type;
    private String user_id;
    private String money_order;
    private String risk_item;
    private String oid_partner;
    /**
     * sortParam skips this field, so the signature never covers itself, while toJSONString
     * includes it.
     */
    private String sign;

    public void setBusi_partner(String busi_partner) {
        this.busi_partner = busi_partner;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    public void setDt_order(String dt_order) {
        this.dt_order = dt_order;
    }

    public void setName_goods(String name_goods) {
        this.name_goods = name_goods;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setMoney_order(String money_order) {
        this.money_order = money_order;
    }

    public void setRisk_item(String risk_item) {
        this.risk_item = risk_item;
    }

    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
