/*
 * The listener topic settings screen implements this so its presenter can drive a loading dialog,
 * show topics and labels with their two audit flags, and confirm a submission.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.data.entity.TopicLabelBean;
import com.app.pinealgland.ui.base.core.MvpView;

import java.util.List;

/**
 * 倾听者话题设置：显示话题和标签（以及审核状态），提交成功提示。
 */
public interface ListenerSettingView extends MvpView {

    void showLoading(String text);

    void hideLoading();

    void showTopicSettings(List<TopicLabelBean> topics, List<TopicLabelBean> labels, String haveTopicAudit, String haveMoreAudit);

    void showSubmitSuccess();
}
