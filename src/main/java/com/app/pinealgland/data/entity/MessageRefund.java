/*
 * Pairs a refund order string with a list of progress steps, each holding a title and a time. The
 * steps keep the order the reply gives, and this class does not sort them.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 退款详情 / 进度（refundDetails、applyProgress 返回）。
 */
public class MessageRefund {

    private String refundOrder;
    private List<ProgressBean> progress;

    public String getRefundOrder() {
        return refundOrder;
    }

    public List<ProgressBean> getProgress() {
        return progress;
    }

    public static class ProgressBean {

        private String title;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }
    }
}
