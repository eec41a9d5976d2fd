package com.app.pinealgland.ui.mine.combo.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 套餐介绍编辑页。它不由 presenter 驱动，只作为 MVP 的视图。
 */
public interface ComboIntroView extends MvpView {
}
