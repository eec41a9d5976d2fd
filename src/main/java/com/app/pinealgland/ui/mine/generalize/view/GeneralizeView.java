/*
 * Calls the main generalize screen takes to show price, money and prompts, restyle its on/off
 * button and open prompt or status dialogs, plus constants shared with its callers.
 */
package com.app.pinealgland.ui.mine.generalize.view;

import com.app.pinealgland.ui.base.core.BasePresenter2;

public interface GeneralizeView extends BasePresenter2 {

    int NOT_OPERATE = 0;
    int TO_TOP_UP = 1;
    int TO_SETTINGS = 2;
    int UPDATE_GENERALIZE_STATUS = 3;
    int TO_GREEN = 4;

    /**
     * Request codes 301 to 303, distinct from each other and from the 401 coupon code in
     * GeneralizeTopUpView.
     */
    int REQ_SETTINGS = 301;
    int REQ_TOP_UP = 302;
    int REQ_GREEN = 303;

    String CLICKED_TOP_UP = "clicked_top_up";
    String CLICKED_GENERALIZE = "clicked_generalize";

    void updatePrice(float price);

    void updateMoney(float money);

    void setTopUpPrompt(String prompt);

    void updateGeneralizeBtnStyle(boolean isOpen);

    void showDialogPrompt(String title, String temp, String cancelBtnText, String confirmBtnText, int operation);

    void showStatusDialog(String orderId);
}
