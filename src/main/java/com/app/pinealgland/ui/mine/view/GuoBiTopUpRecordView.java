/*
 * The coin-record screen implements this so its presenter can hand it the recharge list and the
 * consumption list separately.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.data.entity.GuoBiCostEntity;
import com.app.pinealgland.ui.base.core.MvpView;

import java.util.List;

/**
 * 果币记录：显示充值记录和消费记录。
 */
public interface GuoBiTopUpRecordView extends MvpView {

    void showRecharges(List<GuoBiCostEntity.ListBean> records);

    void showConsumes(List<GuoBiCostEntity.ListBean> records);
}
