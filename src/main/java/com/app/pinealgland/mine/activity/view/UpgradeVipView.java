/*
 * Screen contract the upgrade presenter drives for pickers, loading, toasts, tips and dialogs,
 * plus reading the entered text.
 */
package com.app.pinealgland.mine.activity.view;

public interface UpgradeVipView {
    void clearInputs();
    void openPicker(String action);
    void showLoading();

    void hideLoading();

    void showToast(String text);

    void showToasts(String... toasts);

    void showTip(String text);

    public void showTitle(String title);

    void showTips(String... toasts);

    void finishPage();

    void dismissDialog();
    String getInputText();
}
