/*
 * Declares the one view call the web presenter needs: showing or hiding a loading hint.
 */
package com.app.pinealgland.tools.web;

import com.app.pinealgland.ui.base.core.MvpView;

public interface SimpleWebMvpView extends MvpView {
    void showMainLoading(boolean show, String hint);
}
