/*
 * Callbacks a submitting presenter uses: a loading toggle and the result dialog after submission.
 */
package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 提交倾听者申请的页面：提交中的加载状态和提交后的结果对话框。
 */
public interface InternshipView extends MvpView {

    void showMainLoading(boolean show);

    void showResultDialog();
}
