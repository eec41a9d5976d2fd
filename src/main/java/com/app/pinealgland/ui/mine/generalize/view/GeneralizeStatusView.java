/*
 * Calls a status screen takes to show a price, prompts, top-up and status text, a success or
 * failure result and button state, and to report whether it is loading.
 */
package com.app.pinealgland.ui.mine.generalize.view;

import com.app.pinealgland.ui.base.core.BasePresenter2;

public interface GeneralizeStatusView extends BasePresenter2 {
    void setPrice(float price);
    void showPriceItem(String temp, float price);
    void showPrompt(String prompt);
    void setTopUpText(String prompt);
    void setStatusText(String prompt);
    void showResult(boolean isSuccess, String status);
    void setButtonEnabled(boolean isEnabled);

    boolean isLoading();
}
