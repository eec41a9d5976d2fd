package com.app.pinealgland.ui.mine.presenter;

import com.app.pinealgland.data.DataManager;

import javax.inject.Inject;

/**
 * 果币充值记录的 presenter；DataManager 由构造和成员注入给出。
 */
public class GuoBiTopUpRecordPresenter {

    @Inject
    DataManager dataManager;

    @Inject
    public GuoBiTopUpRecordPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }
}
