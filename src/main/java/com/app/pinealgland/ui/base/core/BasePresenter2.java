package com.app.pinealgland.ui.base.core;

/**
 * A view of the MVP screens that show a loading state while their presenter works.
 */
public interface BasePresenter2 extends MvpView {

    void showLoading();

    void showLoading(String text);

    void hideLoading();
}
