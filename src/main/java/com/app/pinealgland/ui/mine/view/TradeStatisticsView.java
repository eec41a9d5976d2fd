/*
 * View contract through which a presenter hands over the full list of trade statistics to show.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.data.entity.TradeStaticsBean;
import com.app.pinealgland.ui.base.core.MvpView;

import java.util.List;

/**
 * 交易统计：显示各项统计。
 */
public interface TradeStatisticsView extends MvpView {

    void showStatistics(List<TradeStaticsBean> trades);
}
