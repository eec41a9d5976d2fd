/*
 * Callbacks a package presenter uses to refresh the screen from a MessageComboInfo and to start
 * payment with a price and name.
 */
package com.app.pinealgland.ui.mine.combo.view;

import com.app.pinealgland.data.entity.MessageComboInfo;
import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 套餐设置页：显示套餐信息，缴纳保证金时去支付。
 */
public interface ComboView extends MvpView {

    void updateView(MessageComboInfo comboInfo);

    void gotoPaid(String price, String name);
}
