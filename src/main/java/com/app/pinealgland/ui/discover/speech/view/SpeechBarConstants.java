/*
 * Holds a numeric code and an action string for closing the bottom bar.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface SpeechBarConstants extends MvpView {
    int CLOSE_BAR_CODE = 10010;
    String CLOSE_BOTTOM_BAR_ACTION = "close_bottom_bar";

}
