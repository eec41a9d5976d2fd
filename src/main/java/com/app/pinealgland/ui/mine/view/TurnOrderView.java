/*
 * View contract for the turn-order screen: it receives the listeners available to take the order
 * and closes on request.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.data.entity.StandByListenerEntity;
import com.app.pinealgland.ui.base.core.MvpView;

import java.util.List;

/**
 * 转单：显示可接单的倾听者，转单成功后关闭。
 */
public interface TurnOrderView extends MvpView {

    void showListeners(List<StandByListenerEntity.ListenerBean> listeners);

    void closeView();
}
