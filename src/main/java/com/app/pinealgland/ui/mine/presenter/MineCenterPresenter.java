package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;

import javax.inject.Inject;

/**
 * 个人资料页的 presenter。
 */
public class MineCenterPresenter {
    private final Activity activity;
    private final DataManager dataManager;

    @Inject
    public MineCenterPresenter(Activity activity, DataManager dataManager) {
        this.activity = activity;
        this.dataManager = dataManager;
    }
}
