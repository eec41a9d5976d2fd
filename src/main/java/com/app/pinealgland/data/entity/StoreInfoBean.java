/*
 * Describes the user's studio membership. storeStatus is an int, so a missing value reads as 0,
 * and two string flags are turned into booleans.
 */
package com.app.pinealgland.data.entity;

/**
 * 自己所在机构（工作室）的信息。storeStatus：0 无，1 审核中，2、3 已加入。
 */
public class StoreInfoBean {

    private String storeId;
    private String storeName;
    private int storeStatus;
    /**
     * surplusMoney is a float, so amounts are binary approximations. For example, 0.1 is not held
     * exactly, which matters when amounts are compared or summed.
     */
    private float surplusMoney;
    private String storeAllowed;
    private String storeMember;

    /**
     * 机构允许查看收益明细（机构主）。
     */
    public boolean isStoreAllowed() {
        // Only the exact string "1" gives true; null or "0" gives false.
        return "1".equals(storeAllowed);
    }

    /**
     * 自己是机构成员。
     */
    public boolean isStoreMember() {
        return "1".equals(storeMember);
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public float getSurplusMoney() {
        return surplusMoney;
    }
}
