/*
 * Receives a DataManager and the host Activity through its injected constructor and keeps both in
 * final fields.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;

import javax.inject.Inject;

/**
 * 上传倾听者证书的 presenter。
 */
public class UploadCertificatePresenter {
    private final DataManager dataManager;
    private final Activity activity;

    @Inject
    public UploadCertificatePresenter(DataManager dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = activity;
    }
}
