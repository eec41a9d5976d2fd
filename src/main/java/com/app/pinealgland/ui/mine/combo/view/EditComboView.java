/*
 * Callbacks an edit-package presenter uses to toggle loading, supply categories, and report saved
 * or customized results.
 */
package com.app.pinealgland.ui.mine.combo.view;

import com.app.pinealgland.data.entity.MessageCate;
import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 编辑套餐页：加载分类、保存套餐和删除套餐的结果。
 */
public interface EditComboView extends MvpView {

    void showLoading();

    void hideLoading();

    void showCates(MessageCate messageCate);

    void onSaveSuccess();

    void onCustomSuccess();
}
