/*
 * Declares the callbacks a listener-settings screen implements so other code can push values into
 * it: tag, topic, service and package strings, boolean switches for order handling, internship and
 * search shielding, a tax-rate string and a success notice. REQ_TAG and REQ_TOPIC are two distinct
 * int constants.
 */
package com.app.pinealgland.ui.mine.listenerSettings.view;

import com.app.pinealgland.ui.base.core.BasePresenter2;

public interface ListenerSettingsView extends BasePresenter2 {
    public static final int REQ_TAG = 14;
    public static final int REQ_TOPIC = 11;

    void updateTag(String type, String tag);

    void updateTagRedDot();

    void updateTextService(String textService);

    void updateCallService(String callService);

    void showVideoService(boolean isShow);

    void updateVideoService(String videoService);

    void isTurnOrder(boolean isTurnOrder);

    void isRefuseOrder(boolean isRefuseOrder);

    void isShowInternship(boolean isShowInternship);

    void updateSearchShield(boolean isShow);

    void updateListenerTopic(String topic);

    void updateCallPackage(String value);

    void onOffListenerSuccess();

    void updateTextPackage(String value);

    void setTaxRate(String invite);
}
