/*
 * Describes one payment option built in code, with a mutable check flag that lets a list mark
 * which option is chosen.
 */
package com.app.pinealgland.data.entity;

/**
 * 支付页上的一种支付方式：图标、名称、说明和支付类型代码（1 支付宝，2 微信，5 银行卡）。
 */
public class PayTypeBean {

    private int iconResId;
    private String typeTitle;
    private String typeIntro;
    private String payType;
    /**
     * check starts false because no constructor sets it, so nothing is selected until
     * setCheck(true) is called. Keeping only one option checked is left to the caller.
     */
    private boolean check;

    public PayTypeBean(int iconResId, String typeTitle, String typeIntro, String payType) {
        this.iconResId = iconResId;
        this.typeTitle = typeTitle;
        this.typeIntro = typeIntro;
        this.payType = payType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public String getPayType() {
        return payType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
