/*
 * Returns two lists of UnderGoBean, one for experiences and one for topics, and either one is null
 * when the reply lacks it.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 倾听者的经历（undergo）和话题（topic），用于经历弹窗。
 */
public class MessagePraiseTopic {

    private List<UnderGoBean> undergo;
    private List<UnderGoBean> topic;

    public List<UnderGoBean> getUndergo() {
        return undergo;
    }

    public List<UnderGoBean> getTopic() {
        return topic;
    }
}
