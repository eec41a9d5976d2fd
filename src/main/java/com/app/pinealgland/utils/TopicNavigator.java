/*
 * Starts TopicDetailActivity with the topic id in the "topic_id" extra, from any kind of context.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.content.Intent;

import com.app.pinealgland.activity.TopicDetailActivity;

/**
 * 打开心情（话题）详情页。
 */
public class TopicNavigator {

    private static TopicNavigator instance;

    private TopicNavigator() {
    }

    /**
     * The context argument is not used, and the instance has no state.
     */
    public static TopicNavigator getInstance(Context context) {
        if (instance == null) {
            instance = new TopicNavigator();
        }
        return instance;
    }

    public void toTopicDetail(Context context, String topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topic_id", topicId);
        // Starting an activity from a non-Activity context, such as a Service or the application,
        // needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
