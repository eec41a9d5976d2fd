package com.app.pinealgland.ui.mine.combo.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 定制套餐页。CustomComboPresenter 直接把它当作 CustomComboActivity 使用。
 */
public interface CustomComboView extends MvpView {
}
