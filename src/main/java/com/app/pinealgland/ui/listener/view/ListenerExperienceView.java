package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 倾听者经历/话题的详情卡片。点赞由 presenter 直接提交，卡片不需要回调。
 */
public interface ListenerExperienceView extends MvpView {
}
