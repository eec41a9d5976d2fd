/*
 * Carries both edited values at once, fixed in the constructor, so remark and description arrive
 * together.
 */
package com.app.pinealgland.event;

/**
 * 备注已修改：remark 是备注名，describe 是备注描述。
 */
public class DescribeEvent {

    private String remark;
    private String describe;

    public DescribeEvent(String remark, String describe) {
        this.remark = remark;
        this.describe = describe;
    }

    public String getRemark() {
        return remark;
    }

    public String getDescribe() {
        return describe;
    }
}
