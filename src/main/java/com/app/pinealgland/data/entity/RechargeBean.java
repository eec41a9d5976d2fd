/*
 * Holds one recharge option in public string fields and exposes the amount as an int through
 * NumberUtils.
 */
package com.app.pinealgland.data.entity;

import android.text.TextUtils;

import com.base.pinealagland.util.NumberUtils;

/**
 * 充值金额列表中的一项（getPriceList 返回）。isSelect 为 "1" 的一项默认选中。
 */
public class RechargeBean {

    public String money;
    public String title;
    public String liveId;
    public String albumId;
    public String isSelect;

    public int getMoney() {
        // Converts the stored string again on every call; for example, "30" gives 30.
        return NumberUtils.toInt(money);
    }

    /**
     * 有 title 的金额在角上显示标记。
     */
    public boolean showCornerMark() {
        return !TextUtils.isEmpty(title);
    }
}
