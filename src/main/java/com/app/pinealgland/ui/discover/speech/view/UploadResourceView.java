/*
 * Callbacks an upload presenter uses to report loading, progress, success or error, and to reset
 * or enable the upload control.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface UploadResourceView extends MvpView {

    void showMainLoading(boolean iswifi);

    void showSuccess();

    void showError();

    void setProgress(float p);

    void reSetStatus();

    void enableUpload(boolean enable);

}
