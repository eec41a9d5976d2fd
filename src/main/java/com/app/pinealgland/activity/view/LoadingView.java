package com.app.pinealgland.activity.view;

/**
 * The start screen, as its presenter drives it: the skip label and the three ways out.
 */
public interface LoadingView {

    void gotoMain();

    void gotoGuide();

    void gotoGestureLock();

    void setTvSkipText(CharSequence charSequence);
}
