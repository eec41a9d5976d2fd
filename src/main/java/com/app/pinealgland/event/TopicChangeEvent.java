/*
 * Event carrying one topic name, fixed at construction and read back through getTopicName.
 */
package com.app.pinealgland.event;

/**
 * 切换到话题 topicName 的标签。
 */
public class TopicChangeEvent {

    private String topicName;

    public TopicChangeEvent(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicName() {
        return topicName;
    }
}
