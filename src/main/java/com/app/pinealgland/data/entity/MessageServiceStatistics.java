/*
 * Wraps the statistics in a nested data object, so a caller reads getData() first and must handle
 * null before it reads the three string counters.
 */
package com.app.pinealgland.data.entity;

/**
 * 工作室成员的服务质量统计（getServiceQualityStatistics 返回）：一段时间里的接单数、服务时长（分钟）和好评数。
 */
public class MessageServiceStatistics {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderNum;
        /**
         * serviceDur is text. For example, "90" must be parsed to 90 before it can be shown as 1.5
         * hours.
         */
        private String serviceDur;
        private String praiseNum;

        public String getOrderNum() {
            return orderNum;
        }

        public String getServiceDur() {
            return serviceDur;
        }

        public String getPraiseNum() {
            return praiseNum;
        }
    }
}
